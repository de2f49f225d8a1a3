package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.right_slide_layout_list_item}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   RightSlideLayoutListItemBinding view = RightSlideLayoutListItemBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   RightSlideLayoutListItemBinding view = RightSlideLayoutListItemBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class RightSlideLayoutListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final LinearLayout itemLayout;

  private RightSlideLayoutListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View itemDivider, @NonNull ImageView itemImg, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.itemImg = itemImg;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static RightSlideLayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static RightSlideLayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the inflated view as the result, and parent supplies only layout params.
    View root = inflater.inflate(R.layout.right_slide_layout_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightSlideLayoutListItemBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order: divider, image, then layout. id is set before each lookup,
    // so the exception names the first one missing and the remaining ones are not searched for.
    missingId: {
      id = R.id.item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout. That check comes
      // only after all three children were found.
      return new RightSlideLayoutListItemBinding((LinearLayout) rootView, itemDivider, itemImg,
          itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
