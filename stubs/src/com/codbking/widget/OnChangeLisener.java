// Stand-in for the codbking wheel's OnChangeLisener: the date while the user turns the wheels. Not the library's code.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
