// Stand-in for the codbking wheel's OnSureLisener: the date the user confirmed. Not the library's code.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
