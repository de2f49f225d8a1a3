package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

import java.util.Objects;

/**
 * A view representation for the layout {@code R.layout.main_tab_shade_stub}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Being a merge layout, this has no actual instances, but can be used with
 * {@link #inflate(LayoutInflater, ViewGroup)}.
 */
public final class MainTabShadeStubBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View tabBtnShade;

  private MainTabShadeStubBinding(@NonNull View rootView, @NonNull View tabBtnShade) {
    this.rootView = rootView;
    this.tabBtnShade = tabBtnShade;
  }

  @Override
  @NonNull
  
  public View getRoot() {
    return rootView;
  }

  @NonNull
  
  public static MainTabShadeStubBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent is mandatory. A null parent fails here
    // with a NullPointerException naming "parent".
    Objects.requireNonNull(parent, "parent");
    // This overload attaches the merged children directly to parent.
    inflater.inflate(R.layout.main_tab_shade_stub, parent);
    // The caller's parent becomes the binding's root, so getRoot() returns that ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static MainTabShadeStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_btn_shade;
      View tabBtnShade = rootView.findViewById(id);
      if (tabBtnShade == null) {
        break missingId;
      }

      return new MainTabShadeStubBinding(rootView, tabBtnShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
