/*
 * An abstract base that only declares operations for showing, resetting, setting state on and
 * querying a widget. All behaviour comes from subclasses.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

public abstract class WidgetController {

    public abstract void setVisible(boolean b);

    public abstract boolean isVisible();

    public abstract void reset();

    public abstract void setState(int state);

    public abstract boolean isExpanded();

    public abstract void setFocusable(boolean focus);

    public abstract boolean isEnabled();
}
