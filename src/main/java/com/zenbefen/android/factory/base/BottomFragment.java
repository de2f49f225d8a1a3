/*
 * Turns the bottom sheet of BaseBottomFragment into a template. onCreateView inflates the
 * subclass's layout and hands the view to bindView before returning it, so subclasses do not
 * override onCreateView themselves.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A bottom sheet made from a layout: subclasses give the layout in getLayoutRes and find their
 * views in bindView.
 */
public abstract class BottomFragment extends BaseBottomFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }
}
