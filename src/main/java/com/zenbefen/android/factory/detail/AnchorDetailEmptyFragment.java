/*
 * Supplies an empty page for the live room's pager, so swiping to it shows only the video behind.
 */
package com.zenbefen.android.factory.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The live room's first menu page: empty and see-through, so swiping to it leaves the video
 * uncovered.
 */
public class AnchorDetailEmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A bare FrameLayout has no background, so nothing is drawn over the video; a new one is
        // built each time the view is created.
        return new FrameLayout(inflater.getContext());
    }
}
