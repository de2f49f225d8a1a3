// Stand-in for the XRefreshView library's FloorView: the "second floor" shown when a list is pulled far down,
// with a rotating logo. Whoever drives the pull moves it through its stages; reaching JUMP tells the listener
// to open the second-floor page. One view per process, as the library keeps it. Not the library's code.
package com.andview.refreshview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloorView extends FrameLayout {
    public enum FloorStage {
        /** hidden */
        CLOSED,
        /** being pulled into view */
        PULLING,
        /** pulled far enough: the second floor opens */
        JUMP
    }

    public interface OnStageChangedListener {
        void onStateChanged(FloorStage stage);
    }

    private static FloorView instance;

    private final ImageView ivFloorRotate;
    private FloorStage stage = FloorStage.CLOSED;
    private OnStageChangedListener listener;

    public static synchronized FloorView getInstance(Context context) {
        if (instance == null || instance.getContext() != context) {
            instance = new FloorView(context);
        }
        return instance;
    }

    private FloorView(Context context) {
        super(context);
        ivFloorRotate = new ImageView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(ivFloorRotate, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** The logo that rotates while the floor is pulled. */
    public ImageView getIvFloorRotate() {
        return ivFloorRotate;
    }

    public void setOnStageJumpListener(OnStageChangedListener listener) {
        this.listener = listener;
    }

    public FloorStage getStage() {
        return stage;
    }

    public void setStage(FloorStage newStage) {
        if (stage == newStage) {
            return;
        }
        stage = newStage;
        setVisibility(newStage == FloorStage.CLOSED ? GONE : VISIBLE);
        if (newStage == FloorStage.JUMP && listener != null) {
            listener.onStateChanged(newStage);
        }
    }
}
