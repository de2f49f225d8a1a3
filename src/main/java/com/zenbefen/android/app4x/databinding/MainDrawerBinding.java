/*
 * Gives typed, non-null access to the views of the main_drawer layout. Callers either use an
 * inflate overload, which builds the tree and passes its root to bind, or call bind directly on a
 * tree they already hold. bind looks up each required child by id in a fixed order, casts it to
 * its declared type and hands all of them to the private constructor, which only stores the
 * references. The root itself must be a DrawerLayout and is kept twice, as rootView and as
 * drawerLayout. If any lookup returns null, bind throws instead of building a partial binding.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.main.menu.ui.LeftMenuView2;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;

/**
 * Instances come only from bind, since the constructor is private, so every public field is set
 * exactly once and is never null in a built object.
 */
public final class MainDrawerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very object also stored in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout drawerBottomList;

  @NonNull
  public final ScrollView drawerCenterLayout;

  @NonNull
  public final View drawerFooterDivider;

  @NonNull
  public final LinearLayout drawerFooterLayout;

  /**
   * drawerFooterLeft and drawerFooterRight share the type LeftMenuView2 and are told apart only by
   * their ids, drawer_footer_left and drawer_footer_right.
   */
  @NonNull
  public final LeftMenuView2 drawerFooterLeft;

  @NonNull
  public final ImageView drawerFooterLeftImg;

  @NonNull
  public final LeftMenuView2 drawerFooterRight;

  @NonNull
  public final ImageView drawerFooterRightImg;

  @NonNull
  public final ImageView drawerHeaderCenter;

  @NonNull
  public final RelativeLayout drawerHeaderLayout;

  /**
   * Not looked up by id: bind fills it with the root view cast to DrawerLayout, so it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerTopExtraLayout;

  @NonNull
  public final TextView drawerTopFavor;

  @NonNull
  public final View drawerTopFavorLine;

  @NonNull
  public final TextView drawerTopJifeng;

  @NonNull
  public final ListView drawerTopList;

  @NonNull
  public final TextView drawerTopMeitu;

  @NonNull
  public final View drawerTopMeituLine;

  /**
   * Declared as CircleImageView; bind casts the view with id drawer_top_useravatar to that type,
   * so a view of another class under that id fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView drawerTopUseravatar;

  @NonNull
  public final TextView drawerTopUserlevel;

  @NonNull
  public final TextView drawerTopUsername;

  @NonNull
  public final ImageView drawerTopWeatherIcon;

  @NonNull
  public final TextView drawerTopWeatherInfo;

  @NonNull
  public final ImageView drawerTopWeatherSettings;

  @NonNull
  public final RelativeLayout drawerUserInfo;

  @NonNull
  public final View drawerWeatherDivider;

  @NonNull
  public final RelativeLayout drawerWeatherInfo;

  @NonNull
  public final FrameLayout endDrawer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout startDrawer;

  /**
   * Stores each argument unchanged with no checks. Many parameters share a type, six TextViews,
   * five ImageViews and four plain Views among them, so swapping two of them at the call in bind
   * still compiles but wires the wrong views; the argument order there must match this list.
   */
  private MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout drawerBottomList,
      @NonNull ScrollView drawerCenterLayout, @NonNull View drawerFooterDivider,
      @NonNull LinearLayout drawerFooterLayout, @NonNull LeftMenuView2 drawerFooterLeft,
      @NonNull ImageView drawerFooterLeftImg, @NonNull LeftMenuView2 drawerFooterRight,
      @NonNull ImageView drawerFooterRightImg, @NonNull ImageView drawerHeaderCenter,
      @NonNull RelativeLayout drawerHeaderLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout drawerTopExtraLayout, @NonNull TextView drawerTopFavor,
      @NonNull View drawerTopFavorLine, @NonNull TextView drawerTopJifeng,
      @NonNull ListView drawerTopList, @NonNull TextView drawerTopMeitu,
      @NonNull View drawerTopMeituLine, @NonNull CircleImageView drawerTopUseravatar,
      @NonNull TextView drawerTopUserlevel, @NonNull TextView drawerTopUsername,
      @NonNull ImageView drawerTopWeatherIcon, @NonNull TextView drawerTopWeatherInfo,
      @NonNull ImageView drawerTopWeatherSettings, @NonNull RelativeLayout drawerUserInfo,
      @NonNull View drawerWeatherDivider, @NonNull RelativeLayout drawerWeatherInfo,
      @NonNull FrameLayout endDrawer, @NonNull FrameLayout frameLayout,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout startDrawer) {
    this.rootView = rootView;
    this.drawerBottomList = drawerBottomList;
    this.drawerCenterLayout = drawerCenterLayout;
    this.drawerFooterDivider = drawerFooterDivider;
    this.drawerFooterLayout = drawerFooterLayout;
    this.drawerFooterLeft = drawerFooterLeft;
    this.drawerFooterLeftImg = drawerFooterLeftImg;
    this.drawerFooterRight = drawerFooterRight;
    this.drawerFooterRightImg = drawerFooterRightImg;
    this.drawerHeaderCenter = drawerHeaderCenter;
    this.drawerHeaderLayout = drawerHeaderLayout;
    this.drawerLayout = drawerLayout;
    this.drawerTopExtraLayout = drawerTopExtraLayout;
    this.drawerTopFavor = drawerTopFavor;
    this.drawerTopFavorLine = drawerTopFavorLine;
    this.drawerTopJifeng = drawerTopJifeng;
    this.drawerTopList = drawerTopList;
    this.drawerTopMeitu = drawerTopMeitu;
    this.drawerTopMeituLine = drawerTopMeituLine;
    this.drawerTopUseravatar = drawerTopUseravatar;
    this.drawerTopUserlevel = drawerTopUserlevel;
    this.drawerTopUsername = drawerTopUsername;
    this.drawerTopWeatherIcon = drawerTopWeatherIcon;
    this.drawerTopWeatherInfo = drawerTopWeatherInfo;
    this.drawerTopWeatherSettings = drawerTopWeatherSettings;
    this.drawerUserInfo = drawerUserInfo;
    this.drawerWeatherDivider = drawerWeatherDivider;
    this.drawerWeatherInfo = drawerWeatherInfo;
    this.endDrawer = endDrawer;
    this.frameLayout = frameLayout;
    this.pbLoading = pbLoading;
    this.startDrawer = startDrawer;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to DrawerLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the layout_* attributes of the
   * root element have no container to build LayoutParams from, so the caller supplies them when
   * adding the root somewhere.
   */
  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching: LayoutInflater.inflate with true would return
    // parent instead of the inflated root, and bind needs the root. Passing parent still lets the
    // root's layout parameters be generated from it.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    // Attachment is done by hand afterwards; with attachToParent true and a null parent, addView
    // fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the DrawerLayout root of a main_drawer tree. Each findViewById
   * searches rootView and its descendants; if an id is found on a view of another type, the cast
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null decides the error: if both
      // drawer_top_favor and pb_loading are absent, the message names drawer_top_favor, because
      // the block is left at that check.
      id = R.id.drawer_bottom_list;
      LinearLayout drawerBottomList = (LinearLayout) rootView.findViewById(id);
      if (drawerBottomList == null) {
        break missingId;
      }

      id = R.id.drawer_center_layout;
      ScrollView drawerCenterLayout = (ScrollView) rootView.findViewById(id);
      if (drawerCenterLayout == null) {
        break missingId;
      }

      id = R.id.drawer_footer_divider;
      // Declared as plain View, so whatever view carries drawer_footer_divider is accepted without
      // a cast.
      View drawerFooterDivider = rootView.findViewById(id);
      if (drawerFooterDivider == null) {
        break missingId;
      }

      id = R.id.drawer_footer_layout;
      LinearLayout drawerFooterLayout = (LinearLayout) rootView.findViewById(id);
      if (drawerFooterLayout == null) {
        break missingId;
      }

      id = R.id.drawer_footer_left;
      LeftMenuView2 drawerFooterLeft = (LeftMenuView2) rootView.findViewById(id);
      if (drawerFooterLeft == null) {
        break missingId;
      }

      id = R.id.drawer_footer_left_img;
      ImageView drawerFooterLeftImg = (ImageView) rootView.findViewById(id);
      if (drawerFooterLeftImg == null) {
        break missingId;
      }

      id = R.id.drawer_footer_right;
      LeftMenuView2 drawerFooterRight = (LeftMenuView2) rootView.findViewById(id);
      if (drawerFooterRight == null) {
        break missingId;
      }

      id = R.id.drawer_footer_right_img;
      ImageView drawerFooterRightImg = (ImageView) rootView.findViewById(id);
      if (drawerFooterRightImg == null) {
        break missingId;
      }

      id = R.id.drawer_header_center;
      ImageView drawerHeaderCenter = (ImageView) rootView.findViewById(id);
      if (drawerHeaderCenter == null) {
        break missingId;
      }

      id = R.id.drawer_header_layout;
      RelativeLayout drawerHeaderLayout = (RelativeLayout) rootView.findViewById(id);
      if (drawerHeaderLayout == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is cast directly, so a root that is not a
      // DrawerLayout throws ClassCastException at this point, after the first ten lookups have
      // passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_top_extra_layout;
      LinearLayout drawerTopExtraLayout = (LinearLayout) rootView.findViewById(id);
      if (drawerTopExtraLayout == null) {
        break missingId;
      }

      id = R.id.drawer_top_favor;
      TextView drawerTopFavor = (TextView) rootView.findViewById(id);
      if (drawerTopFavor == null) {
        break missingId;
      }

      id = R.id.drawer_top_favor_line;
      View drawerTopFavorLine = rootView.findViewById(id);
      if (drawerTopFavorLine == null) {
        break missingId;
      }

      id = R.id.drawer_top_jifeng;
      TextView drawerTopJifeng = (TextView) rootView.findViewById(id);
      if (drawerTopJifeng == null) {
        break missingId;
      }

      id = R.id.drawer_top_list;
      ListView drawerTopList = (ListView) rootView.findViewById(id);
      if (drawerTopList == null) {
        break missingId;
      }

      id = R.id.drawer_top_meitu;
      TextView drawerTopMeitu = (TextView) rootView.findViewById(id);
      if (drawerTopMeitu == null) {
        break missingId;
      }

      id = R.id.drawer_top_meitu_line;
      View drawerTopMeituLine = rootView.findViewById(id);
      if (drawerTopMeituLine == null) {
        break missingId;
      }

      id = R.id.drawer_top_useravatar;
      CircleImageView drawerTopUseravatar = (CircleImageView) rootView.findViewById(id);
      if (drawerTopUseravatar == null) {
        break missingId;
      }

      id = R.id.drawer_top_userlevel;
      TextView drawerTopUserlevel = (TextView) rootView.findViewById(id);
      if (drawerTopUserlevel == null) {
        break missingId;
      }

      id = R.id.drawer_top_username;
      TextView drawerTopUsername = (TextView) rootView.findViewById(id);
      if (drawerTopUsername == null) {
        break missingId;
      }

      id = R.id.drawer_top_weather_icon;
      ImageView drawerTopWeatherIcon = (ImageView) rootView.findViewById(id);
      if (drawerTopWeatherIcon == null) {
        break missingId;
      }

      id = R.id.drawer_top_weather_info;
      TextView drawerTopWeatherInfo = (TextView) rootView.findViewById(id);
      if (drawerTopWeatherInfo == null) {
        break missingId;
      }

      id = R.id.drawer_top_weather_settings;
      ImageView drawerTopWeatherSettings = (ImageView) rootView.findViewById(id);
      if (drawerTopWeatherSettings == null) {
        break missingId;
      }

      id = R.id.drawer_user_info;
      RelativeLayout drawerUserInfo = (RelativeLayout) rootView.findViewById(id);
      if (drawerUserInfo == null) {
        break missingId;
      }

      id = R.id.drawer_weather_divider;
      View drawerWeatherDivider = rootView.findViewById(id);
      if (drawerWeatherDivider == null) {
        break missingId;
      }

      id = R.id.drawer_weather_info;
      RelativeLayout drawerWeatherInfo = (RelativeLayout) rootView.findViewById(id);
      if (drawerWeatherInfo == null) {
        break missingId;
      }

      id = R.id.end_drawer;
      FrameLayout endDrawer = (FrameLayout) rootView.findViewById(id);
      if (endDrawer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.start_drawer;
      RelativeLayout startDrawer = (RelativeLayout) rootView.findViewById(id);
      if (startDrawer == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded; rootView is cast again and passed twice, first
      // as the root and again in the drawerLayout position.
      return new MainDrawerBinding((DrawerLayout) rootView, drawerBottomList, drawerCenterLayout,
          drawerFooterDivider, drawerFooterLayout, drawerFooterLeft, drawerFooterLeftImg,
          drawerFooterRight, drawerFooterRightImg, drawerHeaderCenter, drawerHeaderLayout,
          drawerLayout, drawerTopExtraLayout, drawerTopFavor, drawerTopFavorLine, drawerTopJifeng,
          drawerTopList, drawerTopMeitu, drawerTopMeituLine, drawerTopUseravatar, drawerTopUserlevel,
          drawerTopUsername, drawerTopWeatherIcon, drawerTopWeatherInfo, drawerTopWeatherSettings,
          drawerUserInfo, drawerWeatherDivider, drawerWeatherInfo, endDrawer, frameLayout, pbLoading,
          startDrawer);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the package:type/entry form, for example a name ending in id/pb_loading when only
    // pb_loading is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as NullPointerException whose message carries that resource name;
    // nothing is returned and no partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
