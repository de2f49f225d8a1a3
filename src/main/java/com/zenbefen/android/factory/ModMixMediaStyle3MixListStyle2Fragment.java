/*
 * Shows a two-column grid of video items beneath a single header view, all held in a
 * SmartRecyclerViewLayout built in code. getContentView sets up the grid, its spacing and the
 * header, registers this fragment as the data-load listener and starts a refresh. onLoadMore
 * requests the "column_newklb" URL and splits each valid response two ways: header beans rebuild
 * the header through setDataToHeader, and video beans go to the grid adapter, which is cleared
 * first on a refresh. The two header LinearLayout fields are assigned in initLiveHeader and shown
 * or hidden by the response callbacks.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListNewsVodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodNewAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.Mix3MediaJsonUtil;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public class ModMixMediaStyle3MixListStyle2Fragment extends BaseSimpleFragment implements
		SmartRecyclerDataLoadListener {
	private SmartRecyclerViewLayout mRecyclerViewLayout;
	private ModMixMediaStyle3VodNewAdapter mAdapter;
	/**
	 * Only when this is true does a valid response make the header mark layout visible.
	 */
	private boolean showColumnListHeader = false;
	/**
	 * Read from the module's "attrs/vodListCustomOutlink" and passed to Go2Util.goTo when the
	 * large first header item is tapped.
	 */
	private String vodListCustomOutlink;
	private LinearLayout mixmedia_list_header_3_layout, mixmedia_list_header_mark3_layout;


	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Bottom padding in dp: taken from the arguments, else from ModuleData when zero and the
		// sign is not a "more" module, so the last rows can scroll clear of the menu bar.
		int menuBarHeight = 0;
		if (getArguments() != null) {
			menuBarHeight = getArguments().getInt(Constants.MENU_HEIGHT, 0);
			String mTitle = getArguments().getString("title");
			if (!TextUtils.isEmpty(mTitle)) {
				actionBar.setTitle(mTitle);
			}
		}
		if (menuBarHeight==0 && !ConfigureUtils.isMoreModule(sign)) {
			menuBarHeight = ModuleData.getMenuHeight();
		}

		vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");

		mRecyclerViewLayout = new SmartRecyclerViewLayout(mContext);
		mRecyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
		// The 3dp side padding adds to the per-item offsets set in the decoration below.
		mRecyclerViewLayout.setPadding(Util.dip2px(3), 0, Util.dip2px(3), Util.dip2px(menuBarHeight));
		mRecyclerViewLayout.setBackgroundColor(0xFFFAFAFA);

		mAdapter = new ModMixMediaStyle3VodNewAdapter(mContext, module_data);
		// Adapter position 0 is the header whenever one is set, so it gets no offsets; grid cells
		// alternate by position parity.
		mRecyclerViewLayout.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);

				int position = parent.getChildAdapterPosition(view);

				if (mRecyclerViewLayout.getHeaderView() == null || position > 0) { //header只有一个，位置一直是0
					// Example: position 2 gets left dip2px(2.5) and right dip2px(4.5); position 3
					// gets the reverse. Both also get a 5dp bottom gap.
					if (position % 2 == 0) {//偶数
						//如果是偶数，左边加
						outRect.left = Util.dip2px(4.5f - 2);
						outRect.right = Util.dip2px(4.5f);
					} else {
						//如果是奇数，右边加
						outRect.left = Util.dip2px(4.5f);
						outRect.right = Util.dip2px(4.5f - 2);
					}
					outRect.bottom = SizeUtils.dp2px(5);
				}

			}
		});

		mRecyclerViewLayout.setAdapter(mAdapter);
		// Registering this fragment routes refresh requests into onLoadMore.
		mRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
		mRecyclerViewLayout.setPullLoadEnable(false);
		mRecyclerViewLayout.startRefresh();
		// Sets the two header layout fields that onLoadMore's callbacks show and hide.
		initLiveHeader();
		return mRecyclerViewLayout;

	}

	/**
	 * Inflates the header, styles its mark and picks the header title text before attaching it to
	 * the recycler layout.
	 */
	private void initLiveHeader() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.mixmedia3_mixlist_detail_header_3, null);
		mixmedia_list_header_3_layout = (LinearLayout) view.findViewById(R.id.mixmedia_list_header_3_layout);
		TextView live_header_mark = (TextView) view
				.findViewById(R.id.mixmedia_list_header_mark3);
		TextView live_header_name = (TextView) view
				.findViewById(R.id.mixmedia_list_header_name3);

		mixmedia_list_header_mark3_layout = (LinearLayout) view.findViewById(R.id.mixmedia_list_header_mark3_layout);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Variable.MAIN_COLOR);
		int corners = SizeUtils.dp2px(2);
		// Eight values because GradientDrawable takes an x and y radius for each of the four
		// corners, giving every corner a 2dp radius.
		drawable.setCornerRadii(new float[]{corners, corners, corners, corners, corners, corners, corners, corners});
		live_header_mark.setBackground(drawable);

		// Uses the navBarTitle attribute when it is not empty, else the module's "name".
		String title = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""),
				module_data != null ? module_data.get("name") : "");
		String value = "";
		try {
			String mixmedia_column = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
			// mixmedia_column may hold per-language entries split by ";"; the current APP_LANGUAGE
			// entry wins, else the raw string is used.
			Map<String, String> splitMap = Util.getSplitMap(mixmedia_column, ";");
			value = ConvertUtils.outFirstNotEmpty(splitMap != null ? splitMap.get(Variable.APP_LANGUAGE) : "",
					mixmedia_column);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (!TextUtils.isEmpty(value)) {
				// With one comma part the title plus the "boutique" string is shown; with two or
				// more the second part is, so "A,B" shows "B". Any exception falls back to the
				// title form.
				String[] split = value.split(",");
				if (split.length == 1) {
					live_header_name.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
				} else if (split.length == 2) {
					live_header_name.setText(split[1]);
				} else {
					live_header_name.setText(split[1]);
				}
			} else {
				live_header_name.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
			}

		} catch (Exception e) {
			live_header_name.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
		}

		mRecyclerViewLayout.setHeaderView(view);
	}

	/**
	 * Fills the large first item of one header item view, or hides it when vodBean is null.
	 */
	private void setFirstItem(final VodBean vodBean, View headerView) {
		if (headerView == null) {
			return;
		}
		RelativeLayout firstItemLayout = (RelativeLayout) headerView.findViewById(R.id.mixmedia3_first_item_layout);
		ImageView imageView = (ImageView) headerView.findViewById(R.id.mixmedia3_first_item_img);
		TextView mTextView = (TextView) headerView.findViewById(R.id.mixmedia3_first_item_title);
		LinearLayout firstItemLayoutMore = (LinearLayout) headerView.findViewById(R.id.mixmedia3_item_more);
		if (vodBean != null) {
			Util.setVisibility(firstItemLayout, View.VISIBLE);
			//图片固定性比例
			int imageW = Variable.WIDTH;//全屏宽度
			// Fixed 0.562 height-to-width ratio: a 1080px screen gives (int)606.96 = 606px.
			int imageH = (int) (Variable.WIDTH * 0.562);
			if (imageView.getLayoutParams() != null) {
				imageView.getLayoutParams().height = imageH;
			}
			ImageLoaderUtil.loadingImgWithOutAnim(mContext, vodBean.getIcon(), imageView, imageW, imageH);
			String time = "";
			try {
				// content_update_time is in seconds, so it is multiplied by 1000 for milliseconds;
				// a parse failure leaves time empty and the label reads only "期".
				long l = ConvertUtils.toLong(vodBean.getContent_update_time());
				time = DataConvertUtil.timestampToString(l * 1000, "yyyy-MM-dd");
			} catch (Exception e) {
			}
			Util.setText(mTextView, time + "期");
			// The "more" entry is shown only when a more link and at least one sub item both
			// exist; its click listener is attached either way.
			if (!TextUtils.isEmpty(vodBean.getMore_link()) && vodBean.getSubListBeans() != null && vodBean.getSubListBeans().size() > 0) {
				Util.setVisibility(firstItemLayoutMore, View.VISIBLE);
			} else {
				Util.setVisibility(firstItemLayoutMore, View.GONE);
			}
			firstItemLayoutMore.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View view) {
					Go2Util.goTo(mContext, "", vodBean.getMore_link(), "", null);
				}
			});
			firstItemLayout.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View view) {
					// The column detail page receives id, name and the raw update time through
					// this bundle.
					Bundle bundle = new Bundle();
					bundle.putString("id", vodBean.getId());
					bundle.putString("name", vodBean.getName());
					bundle.putString("time", vodBean.getContent_update_time());
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), vodBean.getLinkurl(), vodListCustomOutlink, bundle);
				}
			});
		} else {
			Util.setVisibility(firstItemLayout, View.GONE);
		}
	}

	/**
	 * Each call builds a fresh adapter for the nested list and hides the list when there are no
	 * sub items.
	 */
	private void setSecondItem(ArrayList<VodBean> subBean, View headerView) {
		if (headerView == null) {
			return;
		}
		NoScrollListview mRecyclerView = (NoScrollListview) headerView
				.findViewById(R.id.mixmedia_list_news_recylcer);
		ModMixMediaStyle3ListNewsVodAdapter adapter = new ModMixMediaStyle3ListNewsVodAdapter(mContext, sign);
		mRecyclerView
				.setAdapter(adapter);
		if (subBean != null && subBean.size() > 0) {
			mRecyclerView.setVisibility(View.VISIBLE);
			adapter.clearData();
			adapter.appendData(subBean);
		} else {
			mRecyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Called for both refresh and load-more; isRefresh decides whether the grid is cleared and
	 * whether header layouts are hidden on failure.
	 */
	@Override
	public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
		String url = ConfigureUtils.getUrl(api_data, "column_newklb");
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String info) {
						try {
							if (ValidateHelper.isValidData(mActivity, info)) {
								// The header is rebuilt from every valid response, even when the
								// video list turns out empty.
								if (showColumnListHeader) {
									Util.setVisibility(mixmedia_list_header_mark3_layout, View.VISIBLE);
								}
								ArrayList<VodBean> subBean = Mix3MediaJsonUtil.getHeaderList(info);
								Util.setVisibility(mixmedia_list_header_3_layout, View.VISIBLE);
								setDataToHeader(subBean);
								ArrayList<VodBean> vodBeanArrayList = Mix3MediaJsonUtil.getVideoList(info);
								// An empty video list ends the load: a "no more data" toast on
								// load-more, a hidden mark on refresh. The finally block still
								// runs showData.
								if (vodBeanArrayList.size() == 0) {
									if (!isRefresh) {
										CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
									}
									if (isRefresh) {
										Util.setVisibility(mixmedia_list_header_mark3_layout, View.GONE);
									}
									return;
								}
								if (isRefresh) {
									mAdapter.clearData();
								}
								mAdapter.appendData(vodBeanArrayList);
							} else {
								// An invalid response on refresh hides both header layouts and
								// empties the grid; on load-more the current content is kept.
								if (isRefresh) {
									Util.setVisibility(mixmedia_list_header_mark3_layout, View.GONE);
									Util.setVisibility(mixmedia_list_header_3_layout, View.GONE);
									mAdapter.clearData();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Runs on every success path, including early return and exceptions,
							// so the refresh state always ends.
							mRecyclerViewLayout.showData(true);
						}
					}
				},
				new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String error) {
						if (isRefresh) {
							Util.setVisibility(mixmedia_list_header_mark3_layout, View.GONE);
							Util.setVisibility(mixmedia_list_header_3_layout, View.GONE);
						}
						// The connection toast appears only when the device is offline; other
						// errors just end the load.
						if (!Util.isConnected()) {
							ModMixMediaStyle3MixListStyle2Fragment.this.showToast(R.string.error_connection, 100);
						}
						mRecyclerViewLayout.showData(true);
					}
				});
	}

	/**
	 * Clearing old children first keeps repeated refreshes from stacking duplicate header items;
	 * each bean gets its own inflated item with a first item and a nested list.
	 */
	private void setDataToHeader(ArrayList<VodBean> subBean) {
		mixmedia_list_header_3_layout.removeAllViews();

		for (final VodBean vodBean : subBean) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.mixmedia3_mixlist_detail_header_3_item, null);
			setFirstItem(vodBean, view);
			setSecondItem(vodBean.getSubListBeans(), view);
			mixmedia_list_header_3_layout.addView(view);
		}
	}

}
