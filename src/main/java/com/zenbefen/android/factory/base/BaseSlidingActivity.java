/*
 * Wraps a SlidingMenu around the activity. onCreate builds the menu before the base onCreate runs,
 * so a subclass can call setBehindContentView and findViewById on it in its own onCreate.
 * onPostCreate then attaches the menu once with SLIDING_CONTENT, after the content view is in
 * place. The remaining methods pass straight through to the menu.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Base of the main frame with a side menu (MainSlideActivity). It owns the SlidingMenu: the
 * activity's content view is the front page, setBehindContentView sets the menu behind it, and
 * the menu is attached to the activity once its content is in place.
 */
public class BaseSlidingActivity extends BaseActivity {

    private SlidingMenu mSlidingMenu;
    private boolean menuAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the menu exists for everything from there on, including
        // the subclass's code after its own super call.
        mSlidingMenu = new SlidingMenu(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The flag makes any later onPostCreate call on this instance skip attaching.
        if (!menuAttached) {
            mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            menuAttached = true;
        }
    }

    /** Finds the menu's views too, also before the menu is attached (its fragments go there in onCreate). */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // The activity's own views come first. mSlidingMenu is null when this runs before
        // onCreate, and then the activity's null result is returned as it is.
        return view != null || mSlidingMenu == null ? view : mSlidingMenu.findViewById(id);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void setBehindContentView(int layoutResId) {
        // Inflated with no parent, so the layout attributes on the layout's root are not applied.
        setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    public void setBehindContentView(View view) {
        mSlidingMenu.setMenu(view);
    }

    /** Opens the menu when the content shows, and the other way round. */
    public void toggle() {
        mSlidingMenu.toggle();
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    /** Opens the right-hand menu (the user centre). */
    public void showSecondaryMenu() {
        mSlidingMenu.showSecondaryMenu();
    }

    public void showContent() {
        mSlidingMenu.showContent();
    }
}
