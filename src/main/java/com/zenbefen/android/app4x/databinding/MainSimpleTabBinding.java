/*
 * Binds a main_simple_tab layout, rooted at a RelativeLayout, to typed fields for six children,
 * two of them ViewStubs. The inflate overloads build the tree and pass its root to bind, which
 * looks up each child by id in a fixed order and throws NullPointerException naming the first
 * missing id; otherwise the private constructor stores the references.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

public final class MainSimpleTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Holds the ViewStub, not what it inflates: ViewStub.inflate replaces the stub in its parent, so
   * after inflation this field still points at the detached stub.
   */
  @NonNull
  public final ViewStub loadingFailureLayoutViewstub;

  @NonNull
  public final ViewStub requestLoadingLayoutViewstub;

  @NonNull
  public final FrameLayout tabChildLayout;

  @NonNull
  public final FrameLayout tabLayout;

  @NonNull
  public final ImageView tabLayoutBg;

  /**
   * Both ViewStub parameters and both FrameLayout parameters share a type, so swapping either pair
   * at the call in bind compiles but wires the wrong view.
   */
  private MainSimpleTabBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ViewStub loadingFailureLayoutViewstub, @NonNull ViewStub requestLoadingLayoutViewstub,
      @NonNull FrameLayout tabChildLayout, @NonNull FrameLayout tabLayout,
      @NonNull ImageView tabLayoutBg) {
    this.rootView = rootView;
    this.divider = divider;
    this.loadingFailureLayoutViewstub = loadingFailureLayoutViewstub;
    this.requestLoadingLayoutViewstub = requestLoadingLayoutViewstub;
    this.tabChildLayout = tabChildLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutBg = tabLayoutBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSimpleTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSimpleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off here so the returned view is the root itself; attaching goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_simple_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSimpleTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loading_failure_layout_viewstub;
      ViewStub loadingFailureLayoutViewstub = (ViewStub) rootView.findViewById(id);
      if (loadingFailureLayoutViewstub == null) {
        break missingId;
      }

      id = R.id.request_loading_layout_viewstub;
      ViewStub requestLoadingLayoutViewstub = (ViewStub) rootView.findViewById(id);
      if (requestLoadingLayoutViewstub == null) {
        break missingId;
      }

      id = R.id.tab_child_layout;
      FrameLayout tabChildLayout = (FrameLayout) rootView.findViewById(id);
      if (tabChildLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      FrameLayout tabLayout = (FrameLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_bg;
      ImageView tabLayoutBg = (ImageView) rootView.findViewById(id);
      if (tabLayoutBg == null) {
        break missingId;
      }

      // Reached after all six lookups passed; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new MainSimpleTabBinding((RelativeLayout) rootView, divider,
          loadingFailureLayoutViewstub, requestLoadingLayoutViewstub, tabChildLayout, tabLayout,
          tabLayoutBg);
    }
    // Only reached via a break, so id is the first failed lookup, for example divider when every
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
