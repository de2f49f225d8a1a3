/*
 * Binds one main_drawer_bottom_list_item row to typed fields for its root LinearLayout and four
 * children. The inflate overloads build the row and pass its root to bind, which looks up each
 * child by id in a fixed order and throws NullPointerException naming the first missing id;
 * otherwise the private constructor stores the references.
 */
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
import com.zenbefen.android.factory.main.menu.ui.LeftMenuView2;

public final class MainDrawerBottomListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final LeftMenuView2 itemLayout;

  @NonNull
  public final View itemSpace;

  /**
   * Takes itemDivider and itemSpace, both plain Views, in that order; the call in bind must keep
   * it, since swapping them still compiles.
   */
  private MainDrawerBottomListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View itemDivider, @NonNull ImageView itemImg, @NonNull LeftMenuView2 itemLayout,
      @NonNull View itemSpace) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.itemImg = itemImg;
    this.itemLayout = itemLayout;
    this.itemSpace = itemSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBottomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the row root, not parent, is returned; attachment then
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_drawer_bottom_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerBottomListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = (ImageView) rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LeftMenuView2 itemLayout = (LeftMenuView2) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_space;
      View itemSpace = rootView.findViewById(id);
      if (itemSpace == null) {
        break missingId;
      }

      // Reached after all four lookups succeeded; rootView must be a LinearLayout or this cast
      // throws ClassCastException.
      return new MainDrawerBottomListItemBinding((LinearLayout) rootView, itemDivider, itemImg,
          itemLayout, itemSpace);
    }
    // id holds the first id whose lookup was null, for example item_img when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
