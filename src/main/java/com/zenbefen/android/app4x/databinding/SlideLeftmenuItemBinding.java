/*
 * Gives typed access to the views of the slide_leftmenu_item layout. inflate builds the tree and
 * passes its root to bind, which casts the root into the slideLeftmenuItem field and finds the
 * icon and title by id. All three views and the root are kept in final fields that are non-null
 * once construction returns.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.slide_leftmenu_item}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   SlideLeftmenuItemBinding view = SlideLeftmenuItemBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   SlideLeftmenuItemBinding view = SlideLeftmenuItemBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class SlideLeftmenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, since bind assigns it from the root rather than by id.
   */
  @NonNull
  public final RelativeLayout slideLeftmenuItem;

  @NonNull
  public final ImageView slideLeftmenuItemIcon;

  @NonNull
  public final TextView slideLeftmenuItemTitle;

  private SlideLeftmenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout slideLeftmenuItem, @NonNull ImageView slideLeftmenuItemIcon,
      @NonNull TextView slideLeftmenuItemTitle) {
    this.rootView = rootView;
    this.slideLeftmenuItem = slideLeftmenuItem;
    this.slideLeftmenuItemIcon = slideLeftmenuItemIcon;
    this.slideLeftmenuItemTitle = slideLeftmenuItemTitle;
  }

  @Override
  @NonNull
  
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static SlideLeftmenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static SlideLeftmenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the returned view that bind expects. Attaching
    // happens below, and then parent must not be null.
    View root = inflater.inflate(R.layout.slide_leftmenu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideLeftmenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException at once, and id is never read in that case.
      RelativeLayout slideLeftmenuItem = (RelativeLayout) rootView;

      id = R.id.slide_leftmenu_item_icon;
      ImageView slideLeftmenuItemIcon = rootView.findViewById(id);
      if (slideLeftmenuItemIcon == null) {
        break missingId;
      }

      id = R.id.slide_leftmenu_item_title;
      TextView slideLeftmenuItemTitle = rootView.findViewById(id);
      if (slideLeftmenuItemTitle == null) {
        break missingId;
      }

      return new SlideLeftmenuItemBinding((RelativeLayout) rootView, slideLeftmenuItem,
          slideLeftmenuItemIcon, slideLeftmenuItemTitle);
    }
    // Names the first missing id in lookup order. If the icon is absent, the title is never
    // checked, so the message mentions slide_leftmenu_item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
