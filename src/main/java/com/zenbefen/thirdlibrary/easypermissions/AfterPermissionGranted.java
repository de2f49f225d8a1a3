/*
 * Runtime retention is required because EasyPermissions finds these methods by reflection, walking
 * the receiver's class and its superclasses; value is the request code to match.
 */
package com.zenbefen.thirdlibrary.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method without parameters to run again once all permissions asked with this request
 * code have been granted (see {@link EasyPermissions#onRequestPermissionsResult}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
