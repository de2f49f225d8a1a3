// Stand-in for the FAB menu library's DefaultAnimationHandler2: items fly out from the main button while
// fading in, and back while fading out. Not the library's code.
package com.library;

import android.graphics.Point;
import android.view.View;

public class DefaultAnimationHandler2 extends MenuAnimationHandler {
    private static final long DURATION_MS = 300;
    private static final long STAGGER_MS = 30;

    @Override
    public void animateMenuOpening(Point center) {
        int i = 0;
        for (FloatingActionMenu.Item item : menu.getSubActionItems()) {
            View view = item.view;
            float dx = center.x - (item.x + item.width / 2f);
            float dy = center.y - (item.y + item.height / 2f);
            view.setTranslationX(dx);
            view.setTranslationY(dy);
            view.setAlpha(0f);
            view.animate().translationX(0).translationY(0).alpha(1f)
                    .setStartDelay(i++ * STAGGER_MS).setDuration(DURATION_MS).start();
        }
    }

    @Override
    public void animateMenuClosing(Point center) {
        int i = 0;
        int count = menu.getSubActionItems().size();
        for (FloatingActionMenu.Item item : menu.getSubActionItems()) {
            View view = item.view;
            float dx = center.x - (item.x + item.width / 2f);
            float dy = center.y - (item.y + item.height / 2f);
            final boolean last = ++i == count;
            view.animate().translationX(dx).translationY(dy).alpha(0f)
                    .setStartDelay((count - i) * STAGGER_MS).setDuration(DURATION_MS)
                    .withEndAction(last ? new Runnable() {
                        @Override
                        public void run() {
                            menu.removeItems();
                        }
                    } : null).start();
        }
        if (count == 0) {
            menu.removeItems();
        }
    }
}
