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
 * A view representation for the layout {@code R.layout.menu_right_frame}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MenuRightFrameBinding view = MenuRightFrameBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MenuRightFrameBinding view = MenuRightFrameBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MenuRightFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout menuFrameTwo;

  private MenuRightFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout menuFrameTwo) {
    this.rootView = rootView;
    this.menuFrameTwo = menuFrameTwo;
  }

  @Override
  @NonNull
  
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MenuRightFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MenuRightFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated view instead of parent, and parent still supplies layout params.
    View root = inflater.inflate(R.layout.menu_right_frame, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRightFrameBinding bind(@NonNull View rootView) {
    // Only the root is bound, so no lookup can miss. The one check is this null test, which throws
    // with the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // menuFrameTwo is the root itself and equals getRoot(). A non-FrameLayout root throws
    // ClassCastException.
    FrameLayout menuFrameTwo = (FrameLayout) rootView;

    return new MenuRightFrameBinding((FrameLayout) rootView, menuFrameTwo);
  }
}
