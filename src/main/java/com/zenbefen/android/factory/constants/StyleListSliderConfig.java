/*
 * Holds three slider attribute keys nested under "attrs/CompSlider/" rather than directly under
 * "attrs/"; unlike the ModuleData classes, it has no parent.
 */
package com.zenbefen.android.factory.constants;

public class StyleListSliderConfig {

    public final static String compUIStyleUniqueid = "attrs/CompSlider/compUIStyleUniqueid";
    public final static String mItemCorner = "attrs/CompSlider/mItemCorner";
    public final static String contentShowCircularBead = "attrs/CompSlider/contentShowCircularBead";

}
