// Stand-in for the SafeKeyboard library: an in-app keypad for password and code fields, so the typed keys
// never pass through the system input method. The keypad is made of plain buttons and takes the place of the
// KeyboardView given to the builder (which is hidden), so no keyboard XML resources are needed.
// Keyboard types: 1 digits only, any other type letters and digits. Not the library's code.
package com.henley.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeKeyboard {
    public static final int TYPE_NUMBER = 1;

    private static final String[] LETTER_ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final Activity activity;
    private final boolean random;
    private final List<EditText> editTexts;
    private final KeyboardView keyboardView;
    private final int keyboardState;
    private boolean upper;
    private int keyboardType;
    private EditText target;
    private LinearLayout keypad;

    private SafeKeyboard(Builder builder) {
        activity = builder.activity;
        random = builder.random;
        upper = builder.upperLetter;
        editTexts = builder.editTexts;
        keyboardView = builder.keyboardView;
        keyboardType = builder.keyboardType;
        keyboardState = builder.keyboardState;
        for (EditText editText : editTexts) {
            // the system keyboard stays away from these fields
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean random;
        private boolean upperLetter = true;
        private final List<EditText> editTexts = new ArrayList<>();
        private KeyboardView keyboardView;
        private int keyboardType;
        private int keyboardState;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Shuffle the digit keys each time the keypad is shown. */
        public Builder setRandom(boolean random) {
            this.random = random;
            return this;
        }

        /** Start with capital letters. */
        public Builder setUpperLetter(boolean upper) {
            upperLetter = upper;
            return this;
        }

        /** A field the keypad types into; call once per field. */
        public Builder setEditText(EditText editText) {
            editTexts.add(editText);
            return this;
        }

        /** Where the keypad goes in the layout. */
        public Builder setKeyboardView(KeyboardView view) {
            keyboardView = view;
            return this;
        }

        public Builder setKeyboardType(int type) {
            keyboardType = type;
            return this;
        }

        /** @param state kept for the caller; the keypad shows on touch or on show() */
        public Builder setKeyboardState(int state) {
            keyboardState = state;
            return this;
        }

        public SafeKeyboard build() {
            return new SafeKeyboard(this);
        }
    }

    /** Types into the field with focus (else the first field) with the keypad of the given type. */
    void attach(EditText editText, int type) {
        target = editText;
        if (type != keyboardType || keypad == null) {
            keyboardType = type;
            rebuild();
        }
    }

    public void show() {
        if (keyboardView == null) {
            return;
        }
        if (target == null || !target.hasFocus()) {
            for (EditText editText : editTexts) {
                if (editText.hasFocus()) {
                    target = editText;
                }
            }
            if (target == null && !editTexts.isEmpty()) {
                target = editTexts.get(0);
            }
        }
        if (target != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
        if (keypad == null || random) {
            rebuild();
        }
        keypad.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (keypad != null) {
            keypad.setVisibility(View.GONE);
        }
    }

    private void rebuild() {
        if (keyboardView == null || !(keyboardView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) keyboardView.getParent();
        boolean visible = keypad != null && keypad.getVisibility() == View.VISIBLE;
        if (keypad == null) {
            keypad = new LinearLayout(activity);
            keypad.setOrientation(LinearLayout.VERTICAL);
            parent.addView(keypad, parent.indexOfChild(keyboardView), keyboardView.getLayoutParams());
            keyboardView.setVisibility(View.GONE);
        }
        keypad.removeAllViews();
        if (keyboardType == TYPE_NUMBER) {
            List<String> digits = new ArrayList<>();
            for (char c = '1'; c <= '9'; c++) {
                digits.add(String.valueOf(c));
            }
            digits.add("0");
            if (random) {
                Collections.shuffle(digits);
            }
            for (int row = 0; row < 3; row++) {
                addRow(digits.subList(row * 3, row * 3 + 3), false);
            }
            List<String> last = new ArrayList<>();
            last.add("⌫");
            last.add(digits.get(9));
            last.add("✓");
            addRow(last, false);
        } else {
            for (String row : LETTER_ROWS) {
                List<String> keys = new ArrayList<>();
                for (char c : row.toCharArray()) {
                    keys.add(String.valueOf(c));
                }
                if (random && Character.isDigit(row.charAt(0))) {
                    Collections.shuffle(keys);
                }
                addRow(keys, true);
            }
            List<String> last = new ArrayList<>();
            last.add("⇧");
            last.add("⌫");
            last.add("✓");
            addRow(last, false);
        }
        keypad.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void addRow(List<String> keys, boolean letters) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        for (final String key : keys) {
            Button button = new Button(activity);
            final String label = letters && upper ? key.toUpperCase() : key;
            button.setText(label);
            button.setAllCaps(false);
            button.setOnClickListener(v -> press(label));
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        keypad.addView(row);
    }

    private void press(String key) {
        switch (key) {
            case "✓":
                hide();
                return;
            case "⇧":
                upper = !upper;
                rebuild();
                return;
            default:
                break;
        }
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
        int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
        if (key.equals("⌫")) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            text.replace(start, end, key);
        }
    }
}
