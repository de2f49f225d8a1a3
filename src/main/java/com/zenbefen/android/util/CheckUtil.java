/*
 * Validates phone numbers and e-mail addresses with precompiled regular expressions. Each check
 * treats null as invalid and trims the text before matching.
 */
package com.zenbefen.android.util;

import java.util.regex.Pattern;

/**
 * Checks what users type in the login, register and contribute forms.
 */
public class CheckUtil {

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A phone number as people write it: a mobile number, or digits with an optional +country code. */
    private static final Pattern TEL = Pattern.compile("^(\\+?\\d{1,4}[- ]?)?\\d{5,15}$");
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean checkPHONE(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** Looser than {@link #checkPHONE}: also takes numbers with a country code or area code. */
    public static boolean checkTEL(String text) {
        // The TEL pattern alone already accepts 5 to 15 bare digits. "+1 12345" passes through the
        // optional country part, while "1234" fails.
        return text != null && (checkPHONE(text) || TEL.matcher(text.trim()).matches());
    }

    public static boolean checkEMAIL(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
