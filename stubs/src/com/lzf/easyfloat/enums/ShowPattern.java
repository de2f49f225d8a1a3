// Stand-in for EasyFloat's ShowPattern: where a floating window shows. Not the library's code.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** only over the activity that created it */
    CURRENT_ACTIVITY,
    /** over every screen while the app is in the foreground (needs the overlay permission) */
    FOREGROUND
}
