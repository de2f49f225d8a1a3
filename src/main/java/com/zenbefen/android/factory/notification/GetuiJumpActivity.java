package com.zenbefen.android.factory.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Opened from the notification of a Getui push (GeituiNotificationReceiver, above the main screen):
 * opens what the push links to, its outlink, else its module with the content id, as a push
 * (Go2Util.goToForPush: a module opens as a second-level page). While the main
 * screen runs (Variable.initSuccess) the link opens at once; else the app starts from its welcome
 * screen with the push's extras, which opens the link once the config is loaded
 * (WelcomeActivity.initPushOrScheme).
 */
public class GetuiJumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Variable.initSuccess) {
            String outlink = intent.getStringExtra("outlink");
            String moduleId = intent.getStringExtra("module_id");
            // A push with neither an outlink nor a module id opens nothing, but the activity still
            // finishes.
            if (!TextUtils.isEmpty(outlink) || !TextUtils.isEmpty(moduleId)) {
                Go2Util.goToForPush(this, moduleId, intent.getStringExtra("id"), outlink);
            }
        } else {
            // The launch intent of this package starts the app's entry screen, and copying all
            // extras passes the push on unchanged; without a launch intent the push is dropped.
            Intent welcome = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (welcome != null) {
                welcome.putExtras(intent);
                startActivity(welcome);
            }
        }
        // Finishes on every path, so this activity never stays in the back stack.
        finish();
    }
}
