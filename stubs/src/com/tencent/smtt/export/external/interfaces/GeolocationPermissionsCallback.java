// Stand-in for the Tencent X5 (TBS) SDK's GeolocationPermissionsCallback. Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
