// Stand-in for the Phoenix picker's PhoenixUIOption: colours of the picker screens. The stand-in hands
// picking to the system's own screens, which keep their own colours. Not the vendor's code.
package com.guoxiaoxing.phoenix.picker;

public class PhoenixUIOption {
    private int appTitleColor;
    private int appLeftBackColor;
    private int appRightMenuColor;
    private int appPreviewBtnTextColor;
    private int appPickerCommitBtnBgColor;
    private int appPickerCommitBtnTextColor;

    public void setAppTitleColor(int color) {
        appTitleColor = color;
    }

    public void setAppLeftBackColor(int color) {
        appLeftBackColor = color;
    }

    public void setAppRightMenuColor(int color) {
        appRightMenuColor = color;
    }

    public void setAppPreviewBtnTextColor(int color) {
        appPreviewBtnTextColor = color;
    }

    public void setAppPickerCommitBtnBgColor(int color) {
        appPickerCommitBtnBgColor = color;
    }

    public void setAppPickerCommitBtnTextColor(int color) {
        appPickerCommitBtnTextColor = color;
    }
}
