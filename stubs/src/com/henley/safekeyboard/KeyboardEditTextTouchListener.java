// Stand-in for the SafeKeyboard library's KeyboardEditTextTouchListener: touching the field brings up the
// safe keypad of the given type for it. Not the library's code.
package com.henley.safekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardEditTextTouchListener implements View.OnTouchListener {
    private final SafeKeyboard keyboard;
    private final int keyboardType;

    public KeyboardEditTextTouchListener(SafeKeyboard keyboard, int keyboardType) {
        this.keyboard = keyboard;
        this.keyboardType = keyboardType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            v.requestFocus();
            keyboard.attach((EditText) v, keyboardType);
            keyboard.show();
        }
        // the field still handles the touch (cursor placement)
        return false;
    }
}
