// Stand-in for the codbking wheel's DateType: which parts of a date the picker shows. Not the library's code.
package com.codbking.widget.bean;

public enum DateType {
    /** year, month, day */
    TYPE_YMD,
    /** year, month, day, hour, minute */
    TYPE_YMDHM
}
