/*
 * Binds subcription_layout, whose root must be a RelativeLayout, to typed fields. inflate builds
 * the tree and hands it to bind, which needs to find only the list view and throws a
 * NullPointerException naming its ID if it is absent.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

public final class SubcriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: it is the root itself, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout homeLayout;

  @NonNull
  public final ListView listview;

  private SubcriptionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout homeLayout, @NonNull ListView listview) {
    this.rootView = rootView;
    this.homeLayout = homeLayout;
    this.listview = listview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubcriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens below, so a non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.subcription_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcriptionLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a RelativeLayout, before the list is searched.
    RelativeLayout homeLayout = (RelativeLayout) rootView;

    ListView listview = rootView.findViewById(R.id.listview);
    if (listview == null) {
      // getResourceName turns the numeric ID into its package:id/listview form for the message.
      String missingId = rootView.getResources().getResourceName(R.id.listview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SubcriptionLayoutBinding((RelativeLayout) rootView, homeLayout, listview);
  }
}
