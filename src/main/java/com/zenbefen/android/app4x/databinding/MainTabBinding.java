/*
 * Gives typed access to the views of the main_tab layout. inflate builds the view tree and hands
 * its root to bind. bind looks up eight child views by id in a fixed order and stores them, with
 * the root, in final fields. Callers either inflate through this class or pass an already inflated
 * root to bind. Either way every field is non-null once an instance exists, because bind throws
 * instead of returning when any lookup fails.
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
import com.lihang.ShadowLayout;

/**
 * A view representation for the layout {@code R.layout.main_tab}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   MainTabBinding view = MainTabBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   MainTabBinding view = MainTabBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class MainTabBinding implements ViewBinding {
  /**
   * bind only accepts a root that casts to RelativeLayout, and that cast runs after all eight
   * lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * This field holds the stub object itself. ViewStub removes itself from the hierarchy when it is
   * inflated, so bind has to run on the tree before either stub is inflated, or this lookup fails.
   */
  @NonNull
  public final ViewStub loadingFailureLayoutViewstub;

  @NonNull
  public final ViewStub requestLoadingLayoutViewstub;

  @NonNull
  public final View tabBtnShade;

  @NonNull
  public final FrameLayout tabChildLayout;

  @NonNull
  public final FrameLayout tabLayout;

  @NonNull
  public final ImageView tabLayoutBg;

  @NonNull
  public final ShadowLayout tabLayoutShade;

  private MainTabBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ViewStub loadingFailureLayoutViewstub,
      @NonNull ViewStub requestLoadingLayoutViewstub, @NonNull View tabBtnShade,
      @NonNull FrameLayout tabChildLayout, @NonNull FrameLayout tabLayout,
      @NonNull ImageView tabLayoutBg, @NonNull ShadowLayout tabLayoutShade) {
    this.rootView = rootView;
    this.divider = divider;
    this.loadingFailureLayoutViewstub = loadingFailureLayoutViewstub;
    this.requestLoadingLayoutViewstub = requestLoadingLayoutViewstub;
    this.tabBtnShade = tabBtnShade;
    this.tabChildLayout = tabChildLayout;
    this.tabLayout = tabLayout;
    this.tabLayoutBg = tabLayoutBg;
    this.tabLayoutShade = tabLayoutShade;
  }

  @Override
  @NonNull
  
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only supplies layout parameters for
    // the root. Attaching is done separately below, which keeps root, not parent, as the inflate
    // result that bind needs.
    View root = inflater.inflate(R.layout.main_tab, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one shared exit: each failed lookup breaks out with id still set to
    // the id that failed, and the code after the block turns it into an exception.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loading_failure_layout_viewstub;
      ViewStub loadingFailureLayoutViewstub = rootView.findViewById(id);
      if (loadingFailureLayoutViewstub == null) {
        break missingId;
      }

      id = R.id.request_loading_layout_viewstub;
      ViewStub requestLoadingLayoutViewstub = rootView.findViewById(id);
      if (requestLoadingLayoutViewstub == null) {
        break missingId;
      }

      id = R.id.tab_btn_shade;
      View tabBtnShade = rootView.findViewById(id);
      if (tabBtnShade == null) {
        break missingId;
      }

      id = R.id.tab_child_layout;
      FrameLayout tabChildLayout = rootView.findViewById(id);
      if (tabChildLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      FrameLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_bg;
      ImageView tabLayoutBg = rootView.findViewById(id);
      if (tabLayoutBg == null) {
        break missingId;
      }

      id = R.id.tab_layout_shade;
      ShadowLayout tabLayoutShade = rootView.findViewById(id);
      if (tabLayoutShade == null) {
        break missingId;
      }

      return new MainTabBinding((RelativeLayout) rootView, divider, loadingFailureLayoutViewstub,
          requestLoadingLayoutViewstub, tabBtnShade, tabChildLayout, tabLayout, tabLayoutBg,
          tabLayoutShade);
    }
    // Lookups run in a fixed order, so only the first missing id is reported. For example, if both
    // divider and tab_layout are missing, the message names divider, in the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
