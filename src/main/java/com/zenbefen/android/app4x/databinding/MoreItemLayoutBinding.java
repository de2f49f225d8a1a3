package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.more_item_layout}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MoreItemLayoutBinding view = MoreItemLayoutBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MoreItemLayoutBinding view = MoreItemLayoutBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MoreItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private MoreItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeLayout,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.homeLayout = homeLayout;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value, and parent provides only layout params.
    View root = inflater.inflate(R.layout.more_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up at the time of a miss, which is the one named in the
    // exception.
    missingId: {
      // homeLayout is the root itself, taken by cast before any lookup. A root that is not a
      // LinearLayout fails here with ClassCastException rather than a missing-id error.
      LinearLayout homeLayout = (LinearLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // homeLayout and getRoot() refer to the same view.
      return new MoreItemLayoutBinding((LinearLayout) rootView, homeLayout, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
