/*
 * Checks, under Robolectric and against a StubServer started for each test, that the sign-in page
 * opened from the user centre labels its fields, links, hints and button in Chinese, with no word
 * in Latin letters on view. It also checks that the mobile-code form, reached through the page's
 * switch, keeps to the same rule. setUp borrows LoginTest.prepare, so each test starts signed out
 * with the config loaded and no event-bus subscribers left from earlier tests. The private helpers
 * read an input's hint and walk the view tree for Latin text.
 */
package com.zenbefen.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.StubServer;

/** What the login page of style 8 shows: each field, link and button labelled in the app's language. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    /**
     * Started anew in setUp and stopped in tearDown, so no request history carries from one test
     * to the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.AppHost.startServer();
        // Runs after the server is up; it clears the sign-in and event-bus state that an earlier
        // test in the same JVM leaves in statics.
        LoginTest.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSignInFormsLabelTheirFieldsLinksAndButtonsInChinese() throws Exception {
        Activity login = LoginTest.tap(LoginTest.userCentre(), "点击登录");
        View page = login.getWindow().getDecorView();
        List<String> shown = StartApp.AppHost.texts(page);
        for (String label : new String[]{"登录", "短信验证码登录", "忘记密码", "我已阅读并同意", "用户协议", "隐私政策"}) {
            assertTrue(label + " in " + shown, shown.contains(label));
        }
        assertEquals("请输入手机号或邮箱", hint(login, R.id.login_account_input1));
        assertEquals("请输入密码", hint(login, R.id.login_account_input2));
        // Walks the whole decor view but counts only shown views, so the hidden mobile form's
        // texts do not make this fail.
        assertFalse(shown.toString(), latinWords(page));
        // the button's word stands out from the button (the app's colour scheme)
        TextView button = login.findViewById(R.id.login_account_btn);
        // The cast holds only while the button's background is a GradientDrawable; getDefaultColor
        // takes the fill for the default state, and the test asks only that the text colour
        // differs from it.
        int background = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        assertNotEquals(background, button.getCurrentTextColor());

        // Switches the same activity to the mobile-code form; no new screen starts, so a fixed
        // idle lets the switch finish before the hint is read.
        login.findViewById(R.id.login_account_to_mobile).performClick();
        StartApp.AppHost.idle(1000);
        assertEquals("请输入手机号码", hint(login, R.id.login_mobile_input1));
        assertTrue(StartApp.AppHost.texts(page).contains("获取验证码"));
        assertFalse(latinWords(page));
    }

    private static String hint(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getHint().toString();
    }

    /** Whether a shown text or hint under v holds a word in Latin letters. */
    private static boolean latinWords(View v) {
        // isShown is false when the view or any ancestor is not visible, so a whole hidden subtree
        // is skipped at once.
        if (!v.isShown()) return false;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Text and hint are joined by a space, and a null hint adds nothing, so one regex
            // checks both.
            String s = t.getText() + " " + (t.getHint() == null ? "" : t.getHint());
            // Needs two Latin letters in a row anywhere, across line breaks too: "OK" matches,
            // while "A1" or a lone "v" does not.
            if (s.matches("(?s).*[A-Za-z]{2}.*")) return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (latinWords(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
