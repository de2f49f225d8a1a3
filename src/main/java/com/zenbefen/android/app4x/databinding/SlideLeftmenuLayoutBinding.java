/*
 * Binds the views of slide_leftmenu_layout to typed fields. inflate builds the view tree and
 * passes it to bind, or a caller passes an existing tree straight to bind. bind looks up the list,
 * the logo and the logo container by ID, and creates an instance only when all three are found, so
 * every field of a returned binding is non-null.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

public final class SlideLeftmenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView slideLeftmenuList;

  @NonNull
  public final ImageView slideLeftmenuLogo;

  @NonNull
  public final LinearLayout slideLeftmenuLogoLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private SlideLeftmenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView slideLeftmenuList, @NonNull ImageView slideLeftmenuLogo,
      @NonNull LinearLayout slideLeftmenuLogoLayout) {
    this.rootView = rootView;
    this.slideLeftmenuList = slideLeftmenuList;
    this.slideLeftmenuLogo = slideLeftmenuLogo;
    this.slideLeftmenuLogoLayout = slideLeftmenuLogoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideLeftmenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideLeftmenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for the root without
    // attaching it, so bind gets the layout root rather than the parent. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.slide_leftmenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideLeftmenuLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out, the message names that
    // view. Only the first missing view, in the order list, logo, logo layout, is reported.
    int id;
    missingId: {
      id = R.id.slide_leftmenu_list;
      RecyclerView slideLeftmenuList = rootView.findViewById(id);
      if (slideLeftmenuList == null) {
        break missingId;
      }

      id = R.id.slide_leftmenu_logo;
      ImageView slideLeftmenuLogo = rootView.findViewById(id);
      if (slideLeftmenuLogo == null) {
        break missingId;
      }

      id = R.id.slide_leftmenu_logo_layout;
      LinearLayout slideLeftmenuLogoLayout = rootView.findViewById(id);
      if (slideLeftmenuLogoLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SlideLeftmenuLayoutBinding((LinearLayout) rootView, slideLeftmenuList,
          slideLeftmenuLogo, slideLeftmenuLogoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
