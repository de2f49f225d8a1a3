/*
 * Adds two choice rows below the parent's rows. Play mode is stored under the "more" preference
 * and also posted as an event, so the row reopens on the stored choice. The sleep timer is only
 * posted as an event.
 */
package com.zenbefen.android.factory.baiduspeech;

import com.zenbefen.android.library.EventUtil;

/**
 * The fuller read-aloud settings sheet: voice and speed as in style one, plus whether to go on
 * with the next article of the list, and a sleep timer.
 */
public class BDTTsDialogStyleTwoActivity extends BDTTsDialogStyleOneActivity {

    /**
     * Indexed in step with the timer labels below: index 0 sends "close" and index 2 sends "30".
     * Both arrays must keep the same length and order.
     */
    private static final String[] TIMER_VALUES = {"close", "15", "30", "60", "90"};

    @Override
    protected void buildSheet() {
        super.buildSheet();
        sheet.addView(label("播放模式"));
        sheet.addView(choices(new String[]{"单篇播放", "连续播放"}, prefs.getBoolean("more", false) ? 1 : 0,
                new OnChoose() {
                    @Override
                    public void choose(int index) {
                        prefs.edit().putBoolean("more", index == 1).apply();
                        // The preference is written before the event is posted. Index 1 maps to
                        // "more_start" and index 0 to "one_start".
                        EventUtil.getInstance().post(EVENT_SIGN, index == 1 ? "more_start" : "one_start", null);
                    }
                }));
        sheet.addView(label("定时关闭"));
        // The timer runs in the service and is not kept: the sheet opens on "off".
        sheet.addView(choices(new String[]{"不开启", "15分钟", "30分钟", "60分钟", "90分钟"}, 0, new OnChoose() {
            @Override
            public void choose(int index) {
                EventUtil.getInstance().post(EVENT_SIGN, "Timer", TIMER_VALUES[index]);
            }
        }));
    }
}
