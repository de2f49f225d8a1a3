/*
 * Hosts the tab menu fragment as the whole content of the screen and sends module requests to it.
 * onCreate adds the TabMenuFragment under a fixed tag, onNewIntent keeps the newest intent, and
 * onResume passes that intent's "extra" bundle to gotoChild. gotoChild finds the menu by tag
 * through getTabMenu and either switches its tab or starts a separate module screen. toHome posts
 * an event instead of touching the menu, and the back key never steps back inside the app: it
 * always goes to the exit confirmation of MainApplication.
 */
package com.zenbefen.android.factory.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.main.menu.tab.TabMenuFragment;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

/**
 * The main frame of a "tabbed" app (ui_uniqueid "tabbed"): the tab bar of TabMenuFragment with
 * the selected module above it. Back asks whether to leave the app.
 * <p>
 * Go2Util starts this activity again with an "extra" bundle when a page opens a module of the
 * tab bar; the bundle's sign then picks the tab. Modules beyond the tabs open in ModuleActivity.
 */
public class MainTabActivity extends MainActivity implements HomeEvent {

    /**
     * Tag under which the tab menu fragment is added and later found; onCreate and getTabMenu both
     * rely on this one value.
     */
    private static final String TAG_TAB_MENU = "main_tab_menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished this activity in super.onCreate; nothing more
        // is set up then.
        if (isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // After a restart the fragment manager has put the tab menu back already.
        Fragment menu = manager.findFragmentByTag(TAG_TAB_MENU);
        if (menu == null) {
            // commitAllowingStateLoss lets the commit go through even after the state was saved,
            // where a plain commit would throw.
            manager.beginTransaction()
                    .replace(android.R.id.content, new TabMenuFragment(), TAG_TAB_MENU)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads the "extra" bundle of the newest intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openModuleOfIntent();
    }

    /**
     * Shows the module named by the "extra" bundle of the intent, once: the bundle is replaced
     * by an empty one, so the next onResume does not switch again.
     */
    private void openModuleOfIntent() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle == null || TextUtils.isEmpty(bundle.getString("sign"))) {
            return;
        }
        // Replaced rather than removed: an empty bundle fails the sign test above just as a
        // missing one does, so the check stays the same for both cases.
        getIntent().putExtra("extra", new Bundle());
        gotoChild(bundle);
    }

    private TabMenuFragment getTabMenu() {
        FragmentManager manager = getSupportFragmentManager();
        // The tab menu is added in onCreate; its bar must be built before a tab can be picked.
        manager.executePendingTransactions();
        Fragment menu = manager.findFragmentByTag(TAG_TAB_MENU);
        // Null when the fragment is missing or its view is not created yet. Callers then fall
        // back: gotoChild to Go2Util.startExtraModule, and rightClick to an empty sign.
        return menu instanceof TabMenuFragment && menu.getView() != null ? (TabMenuFragment) menu : null;
    }

    /** Shows the home tab, the one the app starts on. */
    @Override
    public void toHome() {
        // Posts a "changeTab" event under "mainTab" with Variable.TABBAR_SELECT_INDEX, so the tab
        // shown is whichever index that variable holds at the time of the call.
        EventUtil.getInstance().post("mainTab", "changeTab", Variable.TABBAR_SELECT_INDEX);
    }

    /**
     * A tabbed app has no side menu for the user centre, so the right button of the action bar
     * opens the user centre page (the login page first when nobody is logged in).
     */
    @Override
    public void rightClick() {
        TabMenuFragment menu = getTabMenu();
        // The sign of the module shown now goes to the user centre; an empty string is passed when
        // there is no menu or no bundle.
        Bundle current = menu != null ? menu.getBundle() : null;
        Go2Util.goUserCenterActivity(this, current != null ? current.getString("sign") : "");
    }

    /**
     * Shows the module of bundle's sign: in its tab when the tab bar holds it, otherwise in a
     * ModuleActivity above this screen.
     */
    @Override
    public void gotoChild(Bundle bundle) {
        // A bundle without a sign names no module, so it is ignored rather than opening an empty
        // tab or screen.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("sign"))) {
            return;
        }
        TabMenuFragment menu = getTabMenu();
        if (menu != null) {
            menu.switchModual(bundle);
        } else {
            Go2Util.startExtraModule(this, bundle);
        }
    }

    /** The tab frame has no side menu. */
    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for ACTION_DOWN consumes the back press, so the base class never finishes
        // the activity; exitApp, given the confirm_exit_system text, decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MainApplication.getInstance().exitApp(this, getString(R.string.confirm_exit_system));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
