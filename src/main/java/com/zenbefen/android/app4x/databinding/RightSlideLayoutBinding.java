/*
 * Gives typed access to the views of the right_slide_layout layout. inflate builds the tree and
 * hands its root to bind, which finds four children by id, then takes the root itself as
 * rightSlidMainLayout and keeps all of them in final fields. Any missing id stops construction
 * with a NullPointerException naming that id, so a built instance never has a null field.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;

/**
 * A view representation for the layout {@code R.layout.right_slide_layout}.<br>
 * A view binding allows direct reference to inflated views, eliminating the need to use
 * {@code findViewById} in code.<br>
 * <br>
 * Instances can be obtained in a number of different ways. For use when inflating separately:<br>
 * <pre class="prettyprint">
 *   RightSlideLayoutBinding view = RightSlideLayoutBinding.inflate(layoutInflater);<br>
 *   ViewGroup parent = ...;<br>
 *   RightSlideLayoutBinding view = RightSlideLayoutBinding.inflate(layoutInflater, parent, false);</pre>
 */
public final class RightSlideLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rightSlidLayout;

  @NonNull
  public final RelativeLayout rightSlidLayoutHeaderLayout;

  @NonNull
  public final ListView rightSlidLayoutList;

  @NonNull
  public final ImageView rightSlidLayoutLogo;

  /**
   * Not looked up by id: bind fills it with the root, so it and getRoot() refer to the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rightSlidMainLayout;

  private RightSlideLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rightSlidLayout,
      @NonNull RelativeLayout rightSlidLayoutHeaderLayout,
      @NonNull ListView rightSlidLayoutList, @NonNull ImageView rightSlidLayoutLogo,
      @NonNull RelativeLayout rightSlidMainLayout) {
    this.rootView = rootView;
    this.rightSlidLayout = rightSlidLayout;
    this.rightSlidLayoutHeaderLayout = rightSlidLayoutHeaderLayout;
    this.rightSlidLayoutList = rightSlidLayoutList;
    this.rightSlidLayoutLogo = rightSlidLayoutLogo;
    this.rightSlidMainLayout = rightSlidMainLayout;
  }

  @Override
  @NonNull
  
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  
  public static RightSlideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  
  public static RightSlideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which keeps root as the returned view.
    // parent still gives the root its layout parameters, and addView below needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.right_slide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightSlideLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed, and the code after the block names it.
    missingId: {
      id = R.id.right_slid_layout;
      LinearLayout rightSlidLayout = rootView.findViewById(id);
      if (rightSlidLayout == null) {
        break missingId;
      }

      id = R.id.right_slid_layout_header_layout;
      RelativeLayout rightSlidLayoutHeaderLayout = rootView.findViewById(id);
      if (rightSlidLayoutHeaderLayout == null) {
        break missingId;
      }

      id = R.id.right_slid_layout_list;
      // findViewById is generic, so this assignment casts implicitly. A view with this id that is
      // not a ListView throws ClassCastException instead of the missing-id error.
      ListView rightSlidLayoutList = rootView.findViewById(id);
      if (rightSlidLayoutList == null) {
        break missingId;
      }

      id = R.id.right_slid_layout_logo;
      ImageView rightSlidLayoutLogo = rootView.findViewById(id);
      if (rightSlidLayoutLogo == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so a root of the wrong type shows up as a
      // ClassCastException only when the children are all present.
      RelativeLayout rightSlidMainLayout = (RelativeLayout) rootView;

      return new RightSlideLayoutBinding((RelativeLayout) rootView, rightSlidLayout,
          rightSlidLayoutHeaderLayout, rightSlidLayoutList, rightSlidLayoutLogo,
          rightSlidMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
