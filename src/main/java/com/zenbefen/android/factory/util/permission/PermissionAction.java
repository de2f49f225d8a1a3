/*
 * Lists the purposes a permission request can have. The constants are lower case, so name() yields
 * the key text directly.
 */
package com.zenbefen.android.factory.util.permission;

/**
 * What a permission request is for; decides the privacy notice shown first. The name is also
 * the key under which the notice's acceptance is kept.
 */
public enum PermissionAction {
    location,
    storage,
    camera,
    audio,
    camera_audio,
    calendar,
    phone,
    short_cut,
    contacts,
    unknown
}
