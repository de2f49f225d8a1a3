// Stand-in for EasyFloat's SidePattern: where a floating window goes after it was dragged. Not the library's code.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** stays where it was dropped */
    DEFAULT,
    /** moves to the nearer of the left and right edges */
    RESULT_HORIZONTAL
}
