package com.zenbefen.android.factory.baiduspeech.services;

/** What the read-aloud panel's buttons ask the reading service to do. */
public interface IReadNewsAction {

    /** Folds the panel back to the small floating button. */
    void onCloseSpread();

    /** Stops reading and closes the floating window. */
    void onStopAction();

    /** The previous article of the list. */
    void onBackAction();

    /** The next article of the list. */
    void onNextAction();

    /** Pauses or resumes. */
    void onPlayAction();

    /** Opens the settings (voice, speed, loop, sleep timer). */
    void onSettingAction();

    /** Downloads the article's audio. */
    void onDownLoadAction();
}
