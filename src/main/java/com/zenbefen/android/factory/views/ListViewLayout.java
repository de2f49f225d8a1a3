/*
 * Wraps a pull-to-refresh XListView and a set of full-size status panels (loading animation,
 * failure with retry, generic, search and comment empty pages, and an optional login page),
 * showing one panel or the list depending on load results. Every load is handed to the
 * DataLoadListener through onLoadMore(this, isRefresh): on first display, on pull-down, on footer
 * load-more, on retry and on sub-tag clicks. The loader reports back through showData or
 * showFailure, which choose the panel from the adapter's item count and the empty-handling flags.
 * An optional row of sub-tag buttons sets subTag and triggers a refresh. Header views added to the
 * list are kept in fields so they can be removed later.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.PauseOnScrollListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnCommentListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list calls back into onRefresh and onLoadMore as its IXListViewListener, loaders drive the
 * panels through the DataListView methods, and the list calls removeColumnHeader through
 * RemoveColumnListener.
 */
public class ListViewLayout extends LinearLayout implements IXListViewListener, DataListView, XListView.RemoveColumnListener{

	private XListView listView;
	private LinearLayout mLoginLayout;
	private DataListAdapter adapter;
	private DataLoadListener listLoadCall;
	private LinearLayout mRequestLayout;// 请求动画布局

	private ImageView mRequestLoadingIv;

	private LinearLayout mFailureLayout;// 请求失败图
	private TextView mFailureRetryText;// 请求失败的重试
	private ImageView mFailureImageView;// 请求失败图
	private TextView mFailureRetryTip;// 请求失败的重试提示语
	private RelativeLayout mEmptyLayout;// 请求空图
	private RelativeLayout mRootLayout;
	private TextView comment_empty_retry_tv;// 空评论页重试按钮
	private RelativeLayout comment_empty_layout;// 空评论页
	private TextView search_empty_tip_tv;// 空搜索提示
	private TextView search_empty_retry_tv;// 空搜索页重试按钮
	private RelativeLayout search_empty_layout;// 空搜索页

	/**
	 * Built in initSubTag, where each button's index, its view id and its position in the sub-tab
	 * list are the same number. It stays null until sub tags are first set, and setSubTagDates
	 * uses that to add the list's top margin only once.
	 */
	private ArrayList<TextView> btns;
	/**
	 * The sub tag the loader should fetch, read through getSubTag. It defaults to the first tag
	 * and is replaced on each tag click before the refresh starts.
	 */
	private TagBean subTag;
	/**
	 * The last selected tag button, kept so a click on another button can clear its selected
	 * state.
	 */
	private View mPreTagView;

	/**
	 * Set by firstLoad so that later firstLoad calls only check the refresh age. Local lists never
	 * set it, so they reload on every firstLoad.
	 */
	private boolean isLoad = false;

	private TabData tabData;
	private View columnView;
	private String title;
	private int tagsize;
	private String firstColumn;
	private HogeActionBar actionBar;// 栏目条所在的actionbar

	private View secondHeaderView;// 显示层一位置的headview
	private View cardView;
	private View cardLineView;
	private View marqueeView;
	private View mixTitleHScrollView;

	private Context mContext;
	private boolean hasnewmsg;
	private int index;
	private boolean isLocal;
	private View view;
	private ViewStub mCustomHeader;
	private int oldPosition;
	private ImageView emptyView;
	private View headerView;// 显示在列表顶部的view
	private TextView mEmptyText;

	/**
	 * When true, an empty adapter leaves the list visible and no empty page is shown. setEmptyText
	 * and setEmptyTextSearch turn it on when given "-1", and nothing in this class turns it back
	 * off except the setter.
	 */
	private boolean isIgnoreEmpty=false;
    /**
     * When true, showData makes the list visible even while an empty page is showing.
     */
    private boolean isPullRefreshInEmpty=false;
	//标签(分类)布局
	private HorizontalScrollView list_view_group_subtag_layout;
	/**
	 * Configuration map read for button and tag colors. Only the login constructor and
	 * setModule_data assign it.
	 */
	private Map<String, String> module_data;
	
	private LinearLayout list_view_group_subtag_rg;

	/**
	 * Delegates with zero top and bottom margins and header style 0.
	 */
	public ListViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 0);
		mContext = context;
	}

	public ListViewLayout(Context context, AttributeSet attrs, int topMargin, int bottomMargin) {
		this(context, attrs, topMargin, bottomMargin, 0);
	}

	/**
	 * The layout is inflated without a parent and then added as this view's only child. The stub
	 * and sub-tag views are looked up before initLayout because initLayout reads mCustomHeader to
	 * set its margin.
	 */
	public ListViewLayout(Context context, AttributeSet attrs, int topMargin, int bottomMargin, int headerStyle) {
		super(context, attrs);
		mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.mxu_x_list_layout, null);
		mRootLayout=(RelativeLayout) view.findViewById(R.id.rootRL);
		mCustomHeader = (ViewStub) view.findViewById(R.id.custom_header);
		list_view_group_subtag_layout = (HorizontalScrollView) view.findViewById(R.id.list_view_group_subtag_layout);
		list_view_group_subtag_rg = (LinearLayout) view.findViewById(R.id.list_view_group_subtag_rg);
		initLayout(topMargin, bottomMargin, headerStyle);
		addView(view);
	}
	
	/**
	 * Login variant: the layout holds login_layout, and initLayout1 does not look up the custom
	 * header stub or the sub-tag views, so those fields stay null here and setCustomHeader returns
	 * null. The isToLogin argument is not read.
	 */
	public ListViewLayout(Context context, AttributeSet attrs, int topMargin, int bottomMargin,boolean isToLogin,Map<String, String> module_data) {
		super(context, attrs);
		mContext = context;
		this.module_data = module_data;
		view = LayoutInflater.from(context).inflate(R.layout.x_list_layout_login, null);
		mLoginLayout = (LinearLayout) view.findViewById(R.id.login_layout);
		initLayout1(topMargin, bottomMargin, 0);
		Util.setVisibility(mEmptyLayout,View.GONE);
		Util.setVisibility(comment_empty_layout,View.GONE);
		Util.setVisibility(search_empty_layout,View.GONE);
		addView(view);
	}

	/**
	 * Applies the color to the list only; super is not called, so this layout's own background is
	 * left unchanged.
	 */
	@Override
	public void setBackgroundColor(int color) {
		if (listView != null) {
			listView.setBackgroundColor(color);
		}
	}

	/**
	 * A ViewStub can be inflated only once, because inflating replaces the stub in its parent, so
	 * a second call with the same stub fails. The header's height is read in a posted runnable
	 * because it is still 0 until the view has been laid out; the list then gets that height as
	 * extra top margin so its content starts below the header.
	 */
	public View setCustomHeader(int resourceId) {
		if (mCustomHeader == null) {
			return null;
		}
		mCustomHeader.setLayoutResource(resourceId);
		final View inflate = mCustomHeader.inflate();
		mCustomHeader.setVisibility(View.VISIBLE);
		inflate.post(new Runnable() {
			@Override
			public void run() {
				listView.addTopMargin(inflate.getHeight());
			}
		});
		return inflate;
	}

	public void setFooterClickTv(String string) {
		if (listView != null) {
			listView.setFooterClickTv(string);
		}
	}

	/**
	 * Ids of 0 or below are ignored, so 0 leaves every panel's background as it is.
	 */
	public void setModeBg(int id) {
		if (id > 0) {
			mRequestLayout.setBackgroundResource(id);
			mFailureLayout.setBackgroundResource(id);
			mEmptyLayout.setBackgroundResource(id);
			search_empty_layout.setBackgroundResource(id);
			comment_empty_layout.setBackgroundResource(id);
		}
	}

	/**
	 * Only switches the panels to the night color; passing false does not restore any earlier
	 * background.
	 */
	public void setNight(boolean isNight) {
		if (isNight) {
			mRequestLayout.setBackgroundResource(R.color.night_bg_color);
			mFailureLayout.setBackgroundResource(R.color.night_bg_color);
			mEmptyLayout.setBackgroundResource(R.color.night_bg_color);
			search_empty_layout.setBackgroundResource(R.color.night_bg_color);
			comment_empty_layout.setBackgroundResource(R.color.night_bg_color);
		}
	}

	public void setResetListHeaderListener(XListView.ResetListHeaderListener resetListHeaderListener) {
		listView.setResetListHeaderListener(resetListHeaderListener);
	}
	
	/**
	 * The stub's layout params are cast to RelativeLayout params, so the stub must sit in a
	 * RelativeLayout. The header style goes to the list as a string, for example 0 becomes "0".
	 */
	private void initLayout(int topMargin, int bottomMargin, int headerStyle) {
		listView = (XListView) view.findViewById(R.id.list_view);
		if (mCustomHeader != null) {
			((RelativeLayout.LayoutParams) mCustomHeader.getLayoutParams()).topMargin = topMargin;
		}
		listView.init(topMargin, bottomMargin, String.valueOf(headerStyle));
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		mRequestLoadingIv = (ImageView) mRequestLayout.findViewById(R.id.request_loading_iv);
		mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
		mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
		mFailureImageView = (ImageView) mFailureLayout.findViewById(R.id.failure_imageView);
		mFailureRetryTip = (TextView) mFailureLayout.findViewById(R.id.failure_retry_tip);
		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		emptyView = (ImageView) view.findViewById(R.id.empty_layout_img);
		mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_layout_text);
		search_empty_layout = (RelativeLayout) view.findViewById(R.id.search_empty_layout);
		search_empty_tip_tv = (TextView) view.findViewById(R.id.search_empty_tip_tv);
		search_empty_retry_tv = (TextView) view.findViewById(R.id.search_empty_retry_tv);
		comment_empty_layout = (RelativeLayout) view.findViewById(R.id.comment_empty_layout);
		comment_empty_retry_tv = (TextView) view.findViewById(R.id.comment_empty_retry_tv);
		// Initial state: every status panel and the list are hidden, and only the loading panel
		// with its animation is shown until the first showData or showFailure.
		Util.setVisibility(comment_empty_layout,View.GONE);
		Util.setVisibility(search_empty_layout,View.GONE);
		Util.setVisibility(mEmptyLayout,View.GONE);
		Util.setVisibility(mFailureLayout,View.GONE);
		Util.setVisibility(listView,View.GONE);
		Util.setVisibility(mRequestLayout,View.VISIBLE);
		ResourceLoadUtil.startRequestLoadingAnimation(mContext, mRequestLoadingIv);
		// This must run after all the lookups above, because setListener dereferences the retry
		// views directly.
		setListener();
	}
	
	/**
	 * Same setup as initLayout without the custom header margin, for the login layout, which has
	 * no stub lookup.
	 */
	private void initLayout1(int topMargin, int bottomMargin, int headerStyle) {
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.init(topMargin, bottomMargin, String.valueOf(headerStyle));
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		mRequestLoadingIv = (ImageView) mRequestLayout.findViewById(R.id.request_loading_iv);
		mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
		mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
		mFailureImageView = (ImageView) mFailureLayout.findViewById(R.id.failure_imageView);
		mFailureRetryTip = (TextView) mFailureLayout.findViewById(R.id.failure_retry_tip);
		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		emptyView = (ImageView) view.findViewById(R.id.empty_layout_img);
		mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_layout_text);
		search_empty_layout = (RelativeLayout) view.findViewById(R.id.search_empty_layout);
		search_empty_tip_tv = (TextView) view.findViewById(R.id.search_empty_tip_tv);
		search_empty_retry_tv = (TextView) view.findViewById(R.id.search_empty_retry_tv);
		comment_empty_layout = (RelativeLayout) view.findViewById(R.id.comment_empty_layout);
		comment_empty_retry_tv = (TextView) view.findViewById(R.id.comment_empty_retry_tv);
		Util.setVisibility(comment_empty_layout,View.GONE);
		Util.setVisibility(search_empty_layout,View.GONE);
		Util.setVisibility(mEmptyLayout,View.GONE);
		Util.setVisibility(mFailureLayout,View.GONE);
		Util.setVisibility(listView,View.GONE);
		Util.setVisibility(mRequestLayout,View.VISIBLE);
		ResourceLoadUtil.startRequestLoadingAnimation(mContext, mRequestLoadingIv);
		setListener();
	}

	public void setOnCommentListener(OnCommentListener onCommentListener) {
		this.onCommentListener = onCommentListener;
	}
	private OnCommentListener onCommentListener;

	public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
		this.onSearchContentListener = onSearchContentListener;
	}
	private OnSearchContentListener onSearchContentListener;

	/**
	 * 设置监听（重试。。。）
	 */
	private void setListener() {
		// Retry returns to the loading panel at once, then after 500 ms asks the loader for a
		// refresh load (isRefresh true). If no loader is set, the loading panel stays up.
		mFailureRetryText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.setVisibility(search_empty_layout,View.GONE);
				Util.setVisibility(comment_empty_layout,View.GONE);
				Util.setVisibility(mEmptyLayout, View.GONE);
				Util.setVisibility(mFailureLayout, View.GONE);
				Util.setVisibility(listView, View.GONE);
				Util.setVisibility(mRequestLayout, View.VISIBLE);
				Util.getHandler(mContext).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listLoadCall != null) {
							listLoadCall.onLoadMore(ListViewLayout.this, true);
						}
					}
				}, 500);
			}
		});
		// Comment and search retry buttons do nothing unless the matching listener was registered.
		comment_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (onCommentListener != null) {
					onCommentListener.setOnCommentListener();
				}

			}
		});
		search_empty_retry_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (onSearchContentListener != null) {
					onSearchContentListener.setOnSearchContentListener();
				}

			}
		});
	}

	/**
	 * Hides the login page if it is showing; in the non-login variant mLoginLayout is null and
	 * nothing happens.
	 */
	public void showContentLayout(){
		if(mLoginLayout!=null){
			if (mLoginLayout.getVisibility() == View.VISIBLE) {
				mLoginLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Hides every status panel and shows the login page, but unlike the no-argument version it
	 * leaves the list's visibility as it is. Each call styles the button again and replaces its
	 * click listener with one that calls iLogin.goLogin.
	 */
	public void showLoginLayout(final ILogin iLogin) {
		Util.setVisibility(search_empty_layout,View.GONE);
		Util.setVisibility(comment_empty_layout,View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoginLayout, View.VISIBLE);
		Button submitLoginBtn=(Button) mLoginLayout.findViewById(R.id.submit_login_btn);
		// The button color comes from module_data under this key, with "#2f8dd2" passed as the
		// default.
		int buttonColor= ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor", "#2f8dd2");
		if (submitLoginBtn!=null) {
			submitLoginBtn.setBackgroundDrawable(
					ThemeUtil.getButtonSelector(
							new ColorDrawable(Color.parseColor("#dddddd")),
							new ColorDrawable(buttonColor)

							));
			submitLoginBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (iLogin!=null) {
						iLogin.goLogin();
					}
				}
			});
		}

	}
	/**
	 * Styles and binds the login button exactly as showLoginLayout(ILogin) does, without changing
	 * which panel is visible.
	 */
	public void LoginBtnLisent(final ILogin iLogin){
		Button submitLoginBtn = (Button) mLoginLayout.findViewById(R.id.submit_login_btn);
		int buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
		if (submitLoginBtn != null) {
			submitLoginBtn.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")),
					new ColorDrawable(buttonColor)

			));
			submitLoginBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (iLogin != null) {
						iLogin.goLogin();
					}
				}
			});
		}

	}
	/**
	 * Shows only the login page and hides the list too; the login button is not bound here.
	 */
	public void showLoginLayout() {
		Util.setVisibility(search_empty_layout,View.GONE);
		Util.setVisibility(comment_empty_layout,View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoginLayout, View.VISIBLE);
		Util.setVisibility(listView,View.GONE);

	}
	/**
	 * A null or empty list does nothing, so the tag bar keeps its layout visibility. The bar's top
	 * margin is set to topMargin; bottomMargin is not read.
	 */
	@Override
	public void setSubTagDates(List<TabData> subtabs,int topMargin,int bottomMargin) {
	
		if (subtabs != null && subtabs.size() > 0) {
			
			list_view_group_subtag_layout.setVisibility(View.VISIBLE);
			// The generic column background is read first and then used as the default for the
			// sub-column background.
			String UnselectedBackgroundColor= ConfigureUtils.getMultiValue(module_data , "attrs/CompColumnBar/columnBackgroundColor","#ffffff");
			list_view_group_subtag_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/CompColumnBar/subColumnBackgroundColor",UnselectedBackgroundColor));
			
			if (list_view_group_subtag_layout.getLayoutParams()!=null) {
				RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) list_view_group_subtag_layout.getLayoutParams();
				lp.setMargins(0, topMargin, 0, 0);
				
			}
			// Only the first call adds 40 dp of top margin to the list, so repeated calls do not
			// stack it. The list stays hidden until the delayed refresh from initSubTag reaches
			// showData.
			if (btns == null) {
				listView.addTopMargin(Util.dip2px(40));
			}
			listView.setVisibility(View.GONE);

			initSubTag(subtabs);
		}
	}

	/**
	 * Requires a non-empty list, which setSubTagDates guarantees, since fewer than four tags
	 * divide by the tag count. Fewer than four tags share the screen width equally: with
	 * Variable.WIDTH 1080 and 5 dp equal to 15 px, 3 tags give (1080 - 4*15)/3 = 340 px each. Four
	 * or more wrap their content and scroll horizontally.
	 */
	private void initSubTag(final List<TabData> subtabs) {

		list_view_group_subtag_rg.removeAllViews();

		LinearLayout.LayoutParams tagParams = null;

		if (subtabs.size()<4) {
			
			tagParams = new LinearLayout.LayoutParams((Variable.WIDTH - (subtabs.size() + 1)*Util.dip2px(5))/subtabs.size(),Util.dip2px(30));
		}else{
			
			tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,Util.dip2px(30));
		}
		
	
		// All buttons share this one params object, each with a 5 dp right margin.
		tagParams.setMargins(0, 0, Util.dip2px(5), 0);
		btns = new ArrayList<>();
		TextView btn = null;

		for (int i = 0, size = subtabs.size(); i < size; i++) {

			// Each TabData's tag must be a TagBean, or the cast throws ClassCastException.
			final TagBean tag = (TagBean) subtabs.get(i).getTag();
			btn = (TextView) LayoutInflater.from(mContext).inflate(R.layout.listview_subtag_textview_item, null);

			// The first tag becomes the default selection; its button's selected state is set
			// later, in the delayed runnable at the end.
			if (i == 0) {
				mPreTagView = btn;
				subTag = tag;
			}

			// The button's view id is set to its index so the click handler can map v.getId() back
			// to subtabs and btns.
			btn.setId(i);
			btn.setTextColor(getTabTextColor());
			btn.setText(tag.getName());
			
			btn.setBackgroundDrawable(getButtonColor());

			btn.setLayoutParams(tagParams);
			btn.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Clicking the already selected button keeps it selected; otherwise the new
					// button is selected and the previous one cleared.
					if (mPreTagView != v) {
						v.setSelected(true);
						mPreTagView.setSelected(false);
					}
					scrollHorizontalScrollView(v.getId());
					final TagBean tag = (TagBean) subtabs.get(v.getId()).getTag();
					// subTag must be updated before onRefresh so the loader reads the new tag
					// through getSubTag. The progress offset is 60 dp scaled by the density, and
					// the list then jumps to its first row.
					subTag = tag;
					onRefresh();
					listView.showRefreshProgress((int) (60 * Variable.DESITY));
					mPreTagView = v;
					listView.setSelection(0);
				}
			});
			btns.add(btn);
			list_view_group_subtag_rg.addView(btn);

		}

		// All five status panels are pushed down 75 dp so they sit below the tag bar; their params
		// must be RelativeLayout params for these casts.
		RelativeLayout.LayoutParams emptyTextViewParams = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
		emptyTextViewParams.setMargins(0, Util.dip2px(75), 0, 0);
		mEmptyLayout.setLayoutParams(emptyTextViewParams);
		RelativeLayout.LayoutParams searchemptyTextViewParams = (RelativeLayout.LayoutParams) search_empty_layout.getLayoutParams();
		searchemptyTextViewParams.setMargins(0, Util.dip2px(75), 0, 0);
		search_empty_layout.setLayoutParams(searchemptyTextViewParams);
		RelativeLayout.LayoutParams commentemptyTextViewParams = (RelativeLayout.LayoutParams) comment_empty_layout.getLayoutParams();
		commentemptyTextViewParams.setMargins(0, Util.dip2px(75), 0, 0);
		comment_empty_layout.setLayoutParams(commentemptyTextViewParams);

		RelativeLayout.LayoutParams requeatTextViewParams = (RelativeLayout.LayoutParams) mRequestLayout.getLayoutParams();
		requeatTextViewParams.setMargins(0, Util.dip2px(75), 0, 0);
		mRequestLayout.setLayoutParams(requeatTextViewParams);

		RelativeLayout.LayoutParams failuretTextViewParams = (RelativeLayout.LayoutParams) mFailureLayout.getLayoutParams();
		failuretTextViewParams.setMargins(0, Util.dip2px(75), 0, 0);
		mFailureLayout.setLayoutParams(failuretTextViewParams);

		// After 200 ms the first button is marked selected and the first load for the default tag
		// is requested.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!btns.get(0).isSelected()) {
					btns.get(0).setSelected(true);
				}
				onRefresh();
			}
		}, 200);

	}

	/**
	 * ColorStateList uses the first state set that matches. Here pressedColor holds the unselected
	 * text color (default "#999999") and defaultcolor the selected one (default "#FFFFFF").
	 */
	public ColorStateList getTabTextColor() {

		int defaultcolor=ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedTextColor", "#FFFFFF");
		int pressedColor = ConfigureUtils.getMultiColor(module_data,
				"attrs/CompColumnBar/subColumnBtnUnSelectedTextColor", "#999999");

		int[][] states = new int[][] { { -android.R.attr.state_selected }, // not selected
			{ android.R.attr.state_selected }, }; // selected

		int[] colors = new int[] {pressedColor, defaultcolor};
		
		return new ColorStateList(states, colors);
	}

	/**
	 * 设置按钮选择
	 * @return 选中与非选中状态的背景
	 */
	private Drawable getButtonColor() {
	
		// StateListDrawable also uses the first matching state set, and the empty set matches
		// every state, so it must be added after the selected state or the selected color would
		// never show. The selected color falls back to the general button color, whose own default
		// is "#3B9AC6".
		StateListDrawable drawable = new StateListDrawable();
		String buttonColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");
		int selectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor", buttonColor);
		int unSelectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor", "#dddddd");
		try {
			drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(selectedColor));
			drawable.addState(new int[] {}, new ColorDrawable(unSelectedColor));

		} catch (Exception e) {
		}

		return drawable;
	}

	/**
	 * 滚动HorizontalScrollView
	 * @param position 滚动位置
	 */
	private void scrollHorizontalScrollView(int position) {
		int[] location = new int[2];
		btns.get(position).getLocationOnScreen(location);
		// 自动适应不同宽度的tag
		int offx = location[0] + btns.get(position).getWidth() / 2 - Variable.WIDTH / 3;
		// For the first tag the offset is 0, so smoothScrollBy does not move the bar at all.
		if (position == 0) {
			offx = 0;
		}
		list_view_group_subtag_layout.smoothScrollBy(offx, 0);
		oldPosition = position;
	}

	/**
	 * Colors are read when tags and login buttons are styled, so the map must be set before
	 * setSubTagDates or showLoginLayout to affect them.
	 */
	@Override
	public void setModule_data(Map<String, String> module_data) {

		this.module_data = module_data;
	}

	public LinearLayout getLoginLayout(){
		return  mLoginLayout;
	}

	@Override
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public boolean isLocal() {
		return isLocal;
	}

	@Override
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	public void setEmptyTextColor(String color){
		mEmptyText.setTextColor(Color.parseColor(color));
	}
	@Override
	public void setEmptyImage(int resId){
		emptyView.setImageResource(resId);
	}
	public TextView getmFailureRetryText() {
		return mFailureRetryText;
	}

	public ImageView getmFailureImageView() {
		return mFailureImageView;
	}

	public TextView getmFailureRetryTip() {
		return mFailureRetryTip;
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}

	/**
	 * The view is stored even when null but is only added to the list when non-null. showData
	 * checks this header's visibility when deciding whether to show an empty page.
	 */
	@Override
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		if (headerView != null) {
			getListView().addHeaderView(headerView);
		}
	}
	/**
	 * The field is kept after removal so readdHeaderView can add the same view back.
	 */
	public void removeHeaderView(){
		if (headerView != null) {
			getListView().removeHeaderView(headerView);
		}
	}
	public void readdHeaderView(){
		if (headerView != null) {
			getListView().addHeaderView(headerView);
		}
	}
	/**
	 * Layers the view over the panels in the root RelativeLayout; in the login variant mRootLayout
	 * is null and nothing is added.
	 */
	public void addExtraView(View view){
	   if (mRootLayout!=null) {
		   mRootLayout.addView(view);
	   }
	}

	/**
	 * "-1" is still set as the text, and it also turns on isIgnoreEmpty. Any text disables the
	 * load-more footer.
	 */
	@Override
	public void setEmptyText(String text) {
		if (TextUtils.equals("-1", text)) {
			isIgnoreEmpty=true;
		}
		mEmptyText.setText(text);
		listView.setPullLoadEnable(false);
	}
	
	/**
	 * Same rules as setEmptyText, for the search empty page's tip.
	 */
	public void setEmptyTextSearch(String text){
		if (TextUtils.equals("-1", text)) {
			isIgnoreEmpty=true;
		}
		search_empty_tip_tv.setText(text);
		listView.setPullLoadEnable(false);
	}

	public void setScrollListener(PauseOnScrollListener pauseOnScrollListener) {
		listView.setOnScrollListener(pauseOnScrollListener);
	}

	@Override
	public XListView getListView() {
		return listView;
	}

	public View getmRequestLayout() {
		return mRequestLayout;
	}

	public LinearLayout getmFailureLayout() {
		return mFailureLayout;
	}

	@Override
	public DataListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The adapter gets a back reference to this layout. A null adapter makes the last call throw
	 * NullPointerException.
	 */
	@Override
	public void setAdapter(DataListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		adapter.setListView(this);
	}

	@Override
	public void setListLoadCall(DataLoadListener listLoadCall) {
		this.listLoadCall = listLoadCall;
	}

	/**
	 * Nothing happens without a loader. The first call always requests a refresh load; later calls
	 * for non-local lists only refresh when the last refresh is old enough, through
	 * checkToRefreshList.
	 */
	@Override
	public void firstLoad() {
		if (listLoadCall != null) {
			if (!isLoad) {
				if (!isLocal) {
					isLoad = true;
				}
				listLoadCall.onLoadMore(this, true);
			} else {
				checkToRefreshList();
			}
		}
	}

	public void setisLoad(boolean load) {
		isLoad = load;
	}

	/**
	 * Reached from the list's pull-down and from tag clicks; true asks the loader for a refresh
	 * rather than a next page.
	 */
	@Override
	public void onRefresh() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	public void updateRefreshTime(String time) {
		listView.setRefreshTime(time);
	};

	@Override
	public void updateRefreshTime(){
		// Stores the time as a millisecond string, which checkToRefreshList parses back to compute
		// the age.
		listView.setRefreshTime(System.currentTimeMillis()+"");
	}

	/**
	 * Returns at once whenever Variable.NEWS_CAN_CHECKREFRESH is true. With no stored time it
	 * always loads.
	 */
	public void checkToRefreshList() {
		if(Variable.NEWS_CAN_CHECKREFRESH){
			return;
		}
		String preTime = listView.getRefreshTime();
		if (TextUtils.isEmpty(preTime)) {
			if (listLoadCall != null) {
				listLoadCall.onLoadMore(this, true);
			}
			return;
		} else {
			String currentTime = String.valueOf(System.currentTimeMillis());
			// Example: stored time 1000000, now 1600000 and a threshold of 300000 give an age of
			// 600000, which exceeds the threshold, so the list shows the refresh progress, jumps
			// to the top and refreshes.
			Long timeResult = Long.valueOf(currentTime) - ConvertUtils.toLong(preTime);
			if (timeResult > Variable.NEWS_CHECKREFRESH_TIME) {
				listView.showRefreshProgress((int) (80 * Variable.DESITY));
				listView.setSelection(0);
				onRefresh();
			}
		}
	}
	/**
	 * Footer load-more passes false so the loader appends the next page instead of replacing the
	 * data.
	 */
	@Override
	public void onLoadMore() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);
		}
	}

	/**
	 * The header and footer animations stop 200 ms later. An empty adapter shows the failure
	 * panel; otherwise, including when no adapter is set, the list stays visible with its existing
	 * items.
	 */
	@Override
	public void showFailure() {
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 200);

		mRequestLayout.setVisibility(View.GONE);
		if (adapter != null && adapter.getCount() == 0) {

			Util.setVisibility(search_empty_layout,View.GONE);
			Util.setVisibility(comment_empty_layout,View.GONE);
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(listView, View.GONE);
			Util.setVisibility(mFailureLayout, View.VISIBLE);
			Util.setVisibility(mRequestLayout, View.GONE);
		} else {
			Util.setVisibility(search_empty_layout,View.GONE);
			Util.setVisibility(comment_empty_layout,View.GONE);
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(mFailureLayout, View.GONE);
			Util.setVisibility(mRequestLayout, View.GONE);
			Util.setVisibility(listView, View.VISIBLE);
		}
	}

	@Override
	public void showData(boolean isRefresh) {
		showData(isRefresh, false ,false);
	}

	@Override
	public void showDataComment(boolean isRefresh) {
        showData(isRefresh, true ,false);
	}
	
	@Override
	public void showDataSearch(boolean isRefresh) {
        showData(isRefresh, false ,true);
	}
	/**
	 * Requires setAdapter to have been called first, because adapter.isEmpty is read without a
	 * null check. Non-empty data shows the list and hides the login page. Empty data shows the
	 * list without an empty page when the main header is visible or isIgnoreEmpty is true, and
	 * otherwise shows the empty page chosen by the two flags.
	 */
	@Override
	public void showData(boolean isRefresh, boolean isEmptyComment,boolean isSearch) {
		if(mLoginLayout!=null){
			if (mLoginLayout.getVisibility() == View.VISIBLE) {
				mLoginLayout.setVisibility(View.GONE);
			}
		}

		Util.setVisibility(search_empty_layout,View.GONE);
		Util.setVisibility(comment_empty_layout,View.GONE);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		if (adapter.isEmpty()) {
			if (headerView != null && headerView.getVisibility() == View.VISIBLE){//HeaderView不为空的时候不显示空页面
				Util.setVisibility(listView, View.VISIBLE);
				stopListRefresh(isRefresh);
                return;
			}

			if (!isIgnoreEmpty) {
				showEmpty(isEmptyComment,isSearch);
				if (isPullRefreshInEmpty) {
					Util.setVisibility(listView, View.VISIBLE);
				}
			} else {
				Util.setVisibility(listView, View.VISIBLE);
			}
		} else {
			Util.setVisibility(listView, View.VISIBLE);
			showContentLayout();
		}
		// This runs on every path except the early return above, which makes the same call itself.
		stopListRefresh(isRefresh);
	}
	
	public void setIsPullRefreshInEmpty(boolean can) {
		isPullRefreshInEmpty=can;
	}
	/**
	 * if isIgnoreEmpty is true, an empty result keeps the list visible instead of showing the empty page
	 * 
	 * @param ignore
	 */
	public void setIsIgnoreEmpty(boolean ignore) {
		this.isIgnoreEmpty = ignore;
	}

	/**
	 * After 500 ms the footer is always stopped; the pull-down header is stopped only for refresh
	 * loads.
	 */
	public void stopListRefresh(final boolean isRefresh) {

		Util.getHandler(mContext).postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isRefresh) {
					listView.stopRefresh();
				}
				listView.stopLoadMore();

			}

		}, 500);
	}

	public void showEmpty() {
		showEmpty(false,false);
	}

	/**
	 * When both flags are true the comment page wins over the search page. Any earlier touch
	 * listener on the generic empty page is replaced by one that returns false, which leaves the
	 * touch event unconsumed.
	 */
	public void showEmpty(boolean isEmptyComment,boolean isSearch) {

		stopListRefresh(true);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		mEmptyLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		if (isEmptyComment) {
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(search_empty_layout,View.GONE);
			Util.setVisibility(comment_empty_layout, View.VISIBLE);
		}else if(isSearch){
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(search_empty_layout, View.VISIBLE);
			Util.setVisibility(comment_empty_layout,View.GONE);
		}
		else {
			Util.setVisibility(mEmptyLayout, View.VISIBLE);
			Util.setVisibility(search_empty_layout,View.GONE);
			Util.setVisibility(comment_empty_layout,View.GONE);
		}
	}

	@Override
	public void showRefreshProgress(int i) {
		listView.showRefreshProgress(i);
	}

	@Override
	public void setRefreshTime(String time) {
		listView.setRefreshTime(time);
	}

	/**
	 * The second argument defaults to false.
	 */
	@Override
	public void setPullLoadEnable(boolean isEnable) {
		setPullLoadEnable(isEnable, false);
	}

	@Override
	public void setPullLoadEnable(boolean isEnable, boolean is2Top) {
		listView.setPullLoadEnable(isEnable, is2Top);
	}

	@Override
	public void setPullRefreshEnable(boolean isEnable) {
		listView.setPullRefreshEnable(isEnable);
	}

	@Override
	public void setTabData(TabData tab) {
		this.tabData = tab;
	}

	@Override
	public TabData getTab() {
		return tabData;
	}

	/**
	 * A column header is installed only while none is set, so later calls are ignored until
	 * removeColumnHeader clears it. When view is null the other fields are still assigned but
	 * nothing is added. The header height is the ListHeadViewForGZ.HEADVIEWHIGHT constant.
	 */
	@Override
	public void setColumnHeaderView(View view, HogeActionBar actionBar, String title, int tagsize, String firstColumn) {
		if (columnView != null) {
			return;
		}
		columnView = view;
		this.actionBar = actionBar;
		this.title = title;
		this.tagsize = tagsize;
		this.firstColumn = firstColumn;
		if (view != null) {
			listView.setExtraHeaderView(view, ListHeadViewForGZ.HEADVIEWHIGHT);
			// Registering this layout lets the list call removeColumnHeader itself.
			listView.setRemoveColumnHeaderListener(this);
		}
	}

	@Override
	public View getColumnHeaderView() {
		return columnView;
	}

	/**
	 * The selection is applied 100 ms later instead of immediately.
	 */
	@Override
	public void setSelection(final int position) {
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(position);
			}
		}, 100);
	}

	/**
	 * Clearing the field and the listener lets setColumnHeaderView install a new header again.
	 */
	@Override
	public void removeColumnHeader() {
		if (columnView != null) {
			listView.removeExtraHeaderView(columnView);
			columnView = null;
			listView.setRemoveColumnHeaderListener(null);
		}
	}

	@Override
	public void setColumnCount(int count) {
	}

	@Override
	public TagBean getSubTag() {
		return subTag;
	}

	@Override
	public View getSecondHeaderView() {
		return secondHeaderView;
	}

	/**
	 * The view is added to the list without a null check.
	 */
	@Override
	public void setSecondHeaderView(View headerView) {
		this.secondHeaderView = headerView;
		getListView().addHeaderView(headerView);
	}

	@Override
	public View getCardView() {
		return cardView;
	}

	/**
	 * A null header is ignored. When a line is requested, a 1 px light gray divider as wide as the
	 * screen is added as a separate header after the card; if styling it throws, the exception is
	 * printed and the divider is still added.
	 */
	@Override
	public void setCardHeaderView(View headerView,boolean isNeedLine) {
		if (headerView == null) {
			return;
		}
		cardView = headerView;
		getListView().addHeaderView(headerView);
		if (isNeedLine) {
			cardLineView = LayoutInflater.from(mContext).inflate(R.layout.h_line_transparent, null);
			try {
				cardLineView.setBackgroundColor(Color.LTGRAY);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(Variable.WIDTH, 1);
				cardLineView.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			getListView().addHeaderView(cardLineView);
		}
	}

	@Override
	public View getMarqueeView() {
		return marqueeView;
	}

	/**
	 * The view is added and tracked so removeCardHeaderView can remove it later.
	 */
	@Override
	public void setMarQHeaderView(View headerView, boolean isNeedLine) {
		marqueeView = headerView;
		getListView().addHeaderView(headerView);
	}

	@Override
	public void setMixTitleHScrollView(View headerView) {
		mixTitleHScrollView = headerView;
		getListView().addHeaderView(headerView);
	}

	@Override
	public View getMixTitleHScrollView() {
		return mixTitleHScrollView;
	}

	/**
	 * Removes the card, its divider, the marquee and the mixed title headers together and clears
	 * their fields. The main header and the second header are not touched.
	 */
	public void removeCardHeaderView() {
		if (cardView != null) {
			listView.removeHeaderView(cardView);
			cardView = null;
		}
		
		if (cardLineView != null) {
			listView.removeHeaderView(cardLineView);
			cardLineView = null;
		}
		
		if (marqueeView != null) {
			listView.removeHeaderView(marqueeView);
			marqueeView = null;
		}
		
		if (mixTitleHScrollView != null) {
			listView.removeHeaderView(mixTitleHScrollView);
			mixTitleHScrollView = null;
		}
	}

	@Override
	public boolean getNewMsg() {
		return hasnewmsg;
	}

	@Override
	public void setNewMsg(boolean newMsg) {
		hasnewmsg = newMsg;
	}

	@Override
	public void removeSecondHeaderView() {
		if (secondHeaderView != null) {
			listView.removeHeaderView(secondHeaderView);
			secondHeaderView = null;
		}
	}

	/**
	 * Callback run when the login page's button is tapped.
	 */
	public interface ILogin {
		public void goLogin();
	}

	@Override
	public void stopRefresh() {
		listView.stopRefresh();
	}

	public void setEmptyHeadImage(int resId) {
	}

	/**
	 * Lets callers holding only the DataListView interface get the Android view to add to their
	 * layout.
	 */
	@Override
	public View getView() {
		return this;
	}
}
