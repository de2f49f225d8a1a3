package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.main_simple_tab_item}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MainSimpleTabItemBinding view = MainSimpleTabItemBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MainSimpleTabItemBinding view = MainSimpleTabItemBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MainSimpleTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabText;

  private MainSimpleTabItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView tabIcon,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MainSimpleTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MainSimpleTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params. Attaching is done separately
    // below, so the inflated view is returned rather than the parent.
    View root = inflater.inflate(R.layout.main_simple_tab_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSimpleTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up. Leaving the block early therefore reports the first
    // required view that was not found.
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = rootView.findViewById(id);
      if (tabText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new MainSimpleTabItemBinding((RelativeLayout) rootView, tabIcon, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
