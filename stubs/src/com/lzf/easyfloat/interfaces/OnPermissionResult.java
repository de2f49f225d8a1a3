// Stand-in for EasyFloat's OnPermissionResult: whether the overlay permission was granted. Not the library's code.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
