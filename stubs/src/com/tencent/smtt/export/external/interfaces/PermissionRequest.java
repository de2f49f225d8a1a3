// Stand-in for the Tencent X5 (TBS) SDK's PermissionRequest: a page asking for camera/microphone. Not the vendor's code.
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    String[] getResources();

    void grant(String[] resources);

    void deny();
}
