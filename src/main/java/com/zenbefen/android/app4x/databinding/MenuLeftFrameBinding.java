package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

import java.util.Objects;

/**
 * A view representation for the layout {@code R.layout.menu_left_frame}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MenuLeftFrameBinding view = MenuLeftFrameBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MenuLeftFrameBinding view = MenuLeftFrameBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MenuLeftFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout menuFrame;

  private MenuLeftFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout menuFrame) {
    this.rootView = rootView;
    this.menuFrame = menuFrame;
  }

  @Override
  @NonNull
  
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MenuLeftFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MenuLeftFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the result, with parent used only for layout params.
    View root = inflater.inflate(R.layout.menu_left_frame, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLeftFrameBinding bind(@NonNull View rootView) {
    // The layout's only bound view is its root. There is nothing to look up and no missing-id
    // path, so a null root fails here instead.
    Objects.requireNonNull(rootView, "rootView");

    // menuFrame is the root itself, so it and getRoot() are the same view. A root that is not a
    // FrameLayout throws ClassCastException.
    FrameLayout menuFrame = (FrameLayout) rootView;

    return new MenuLeftFrameBinding((FrameLayout) rootView, menuFrame);
  }
}
