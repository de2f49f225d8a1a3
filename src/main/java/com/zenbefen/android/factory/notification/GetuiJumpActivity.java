package com.zenbefen.android.factory.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened from the notification of a Getui push (GeituiNotificationReceiver, above the main screen):
 * opens what the push links to, its outlink, else its module with the content id. While the main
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
            String id = intent.getStringExtra("id");
            Map<String, String> params = null;
            if (!TextUtils.isEmpty(id)) {
                params = new HashMap<String, String>();
                params.put("id", id);
                params.put("data_content_push_id", id);
            }
            if (!TextUtils.isEmpty(outlink) || !TextUtils.isEmpty(moduleId)) {
                Go2Util.goTo(this, Go2Util.join(moduleId, "", params), outlink, "", null);
            }
        } else {
            Intent welcome = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (welcome != null) {
                welcome.putExtras(intent);
                startActivity(welcome);
            }
        }
        finish();
    }
}
