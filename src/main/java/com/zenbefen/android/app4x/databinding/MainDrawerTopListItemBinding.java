/*
 * Binds one main_drawer_top_list_item row to typed fields for its root LinearLayout and twelve
 * children. Among them are three ImageViews and three LeftMenuView2 fields numbered 1 to 3, five
 * plain View fields and a holder LinearLayout. The inflate overloads build the row and pass the
 * root to bind, which checks each id in a fixed order and throws NullPointerException naming the
 * first missing one; otherwise the private constructor stores every reference.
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

public final class MainDrawerTopListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appcenterListitemImg1;

  @NonNull
  public final ImageView appcenterListitemImg2;

  @NonNull
  public final ImageView appcenterListitemImg3;

  /**
   * Typed as plain View, like the four item*Line fields, so any view class under frame_line is
   * accepted without a cast.
   */
  @NonNull
  public final View frameLine;

  /**
   * holder is found by id; it is a different object from the root returned by getRoot unless the
   * layout gives the root itself the id holder, since findViewById checks the root first.
   */
  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final View itemBottomLine;

  @NonNull
  public final LeftMenuView2 itemLayout1;

  @NonNull
  public final LeftMenuView2 itemLayout2;

  @NonNull
  public final LeftMenuView2 itemLayout3;

  @NonNull
  public final View itemLeftLine;

  @NonNull
  public final View itemRightLine;

  @NonNull
  public final View itemTopLine;

  /**
   * Stores the twelve children and root unchanged. Five parameters are plain Views and three are
   * LeftMenuView2, so a reordered argument in bind still compiles yet binds the wrong view; keep
   * both lists in the same order.
   */
  private MainDrawerTopListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appcenterListitemImg1, @NonNull ImageView appcenterListitemImg2,
      @NonNull ImageView appcenterListitemImg3, @NonNull View frameLine,
      @NonNull LinearLayout holder, @NonNull View itemBottomLine,
      @NonNull LeftMenuView2 itemLayout1, @NonNull LeftMenuView2 itemLayout2,
      @NonNull LeftMenuView2 itemLayout3, @NonNull View itemLeftLine, @NonNull View itemRightLine,
      @NonNull View itemTopLine) {
    this.rootView = rootView;
    this.appcenterListitemImg1 = appcenterListitemImg1;
    this.appcenterListitemImg2 = appcenterListitemImg2;
    this.appcenterListitemImg3 = appcenterListitemImg3;
    this.frameLine = frameLine;
    this.holder = holder;
    this.itemBottomLine = itemBottomLine;
    this.itemLayout1 = itemLayout1;
    this.itemLayout2 = itemLayout2;
    this.itemLayout3 = itemLayout3;
    this.itemLeftLine = itemLeftLine;
    this.itemRightLine = itemRightLine;
    this.itemTopLine = itemTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerTopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerTopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the row root rather than parent; attachment, when asked for,
    // is the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_drawer_top_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDrawerTopListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order matters only for the message: with item_layout2 and item_top_line both absent, the
      // error names item_layout2, which is checked first.
      id = R.id.appcenter_listitem_img1;
      ImageView appcenterListitemImg1 = (ImageView) rootView.findViewById(id);
      if (appcenterListitemImg1 == null) {
        break missingId;
      }

      id = R.id.appcenter_listitem_img2;
      ImageView appcenterListitemImg2 = (ImageView) rootView.findViewById(id);
      if (appcenterListitemImg2 == null) {
        break missingId;
      }

      id = R.id.appcenter_listitem_img3;
      ImageView appcenterListitemImg3 = (ImageView) rootView.findViewById(id);
      if (appcenterListitemImg3 == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = rootView.findViewById(id);
      if (frameLine == null) {
        break missingId;
      }

      id = R.id.holder;
      LinearLayout holder = (LinearLayout) rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.item_bottom_line;
      View itemBottomLine = rootView.findViewById(id);
      if (itemBottomLine == null) {
        break missingId;
      }

      id = R.id.item_layout1;
      LeftMenuView2 itemLayout1 = (LeftMenuView2) rootView.findViewById(id);
      if (itemLayout1 == null) {
        break missingId;
      }

      id = R.id.item_layout2;
      LeftMenuView2 itemLayout2 = (LeftMenuView2) rootView.findViewById(id);
      if (itemLayout2 == null) {
        break missingId;
      }

      id = R.id.item_layout3;
      LeftMenuView2 itemLayout3 = (LeftMenuView2) rootView.findViewById(id);
      if (itemLayout3 == null) {
        break missingId;
      }

      id = R.id.item_left_line;
      View itemLeftLine = rootView.findViewById(id);
      if (itemLeftLine == null) {
        break missingId;
      }

      id = R.id.item_right_line;
      View itemRightLine = rootView.findViewById(id);
      if (itemRightLine == null) {
        break missingId;
      }

      id = R.id.item_top_line;
      View itemTopLine = rootView.findViewById(id);
      if (itemTopLine == null) {
        break missingId;
      }

      // Reached after all twelve lookups passed; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new MainDrawerTopListItemBinding((LinearLayout) rootView, appcenterListitemImg1,
          appcenterListitemImg2, appcenterListitemImg3, frameLine, holder, itemBottomLine,
          itemLayout1, itemLayout2, itemLayout3, itemLeftLine, itemRightLine, itemTopLine);
    }
    // getResourceName maps the stored id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
