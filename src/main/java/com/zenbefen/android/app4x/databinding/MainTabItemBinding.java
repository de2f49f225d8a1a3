/*
 * Gives typed access to the views of the main_tab_item layout. inflate creates the tree and passes
 * its root to bind, which finds five children by id and stores them, together with the root, in
 * final fields. The root itself fills the tabMainLayout field instead of being looked up, so that
 * field and getRoot() return the same object.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.main_tab_item}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MainTabItemBinding view = MainTabItemBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MainTabItemBinding view = MainTabItemBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MainTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ivIconLayout;

  @NonNull
  public final ImageView ivTabIcon;

  /**
   * This is the same object as rootView. bind assigns it by casting the root, so it is never
   * checked against an id.
   */
  @NonNull
  public final RelativeLayout tabMainLayout;

  @NonNull
  public final TextView tvTabMessage;

  @NonNull
  public final TextView tvTabText;

  @NonNull
  public final TextView tvTabTextBig;

  private MainTabItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ivIconLayout, @NonNull ImageView ivTabIcon,
      @NonNull RelativeLayout tabMainLayout, @NonNull TextView tvTabMessage,
      @NonNull TextView tvTabText, @NonNull TextView tvTabTextBig) {
    this.rootView = rootView;
    this.ivIconLayout = ivIconLayout;
    this.ivTabIcon = ivTabIcon;
    this.tabMainLayout = tabMainLayout;
    this.tvTabMessage = tvTabMessage;
    this.tvTabText = tvTabText;
    this.tvTabTextBig = tvTabTextBig;
  }

  @Override
  @NonNull
  
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root, not parent, is returned for bind. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon_layout;
      FrameLayout ivIconLayout = rootView.findViewById(id);
      if (ivIconLayout == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      // The cast comes after the icon lookups. A root that is not a RelativeLayout throws
      // ClassCastException here only when iv_icon_layout and iv_tab_icon were both found;
      // otherwise the missing-id exception comes first.
      RelativeLayout tabMainLayout = (RelativeLayout) rootView;

      id = R.id.tv_tab_message;
      TextView tvTabMessage = rootView.findViewById(id);
      if (tvTabMessage == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = rootView.findViewById(id);
      if (tvTabText == null) {
        break missingId;
      }

      id = R.id.tv_tab_text_big;
      TextView tvTabTextBig = rootView.findViewById(id);
      if (tvTabTextBig == null) {
        break missingId;
      }

      return new MainTabItemBinding((RelativeLayout) rootView, ivIconLayout, ivTabIcon,
          tabMainLayout, tvTabMessage, tvTabText, tvTabTextBig);
    }
    // id holds the last id tried, which is the first one missing in lookup order. For instance, if
    // tv_tab_text and tv_tab_text_big are both absent, only tv_tab_text is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
