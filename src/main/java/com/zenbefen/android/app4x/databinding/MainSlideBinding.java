package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.main_slide}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MainSlideBinding view = MainSlideBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MainSlideBinding view = MainSlideBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MainSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sildMenu;

  private MainSlideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sildMenu) {
    this.rootView = rootView;
    this.sildMenu = sildMenu;
  }

  @Override
  @NonNull
  
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MainSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MainSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params and the inflated view itself comes back.
    // Attaching is handled below.
    View root = inflater.inflate(R.layout.main_slide, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSlideBinding bind(@NonNull View rootView) {
    int id;
    // On a miss the block is left with id still set, and that id's resource name goes into the
    // exception.
    missingId: {
      id = R.id.sild_menu;
      LinearLayout sildMenu = rootView.findViewById(id);
      if (sildMenu == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new MainSlideBinding((LinearLayout) rootView, sildMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
