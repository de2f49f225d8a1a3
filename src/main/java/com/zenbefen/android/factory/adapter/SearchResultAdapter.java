/*
 * Binds search results to one of two row layouts chosen by the module's list style. Style "1" uses
 * a compact row with a thumbnail, play marker, special-topic mark and share button; any other
 * style uses a row with an image, highlighted title, column name and optional publish date. The
 * constructor reads image ratios from list-style config through getConfigData, and it reads the
 * theme colour used in the title markup. Each bind also drives a search report: the first bind
 * starts a one-minute timer that reports "0" unless a row was clicked, and a click within that
 * minute reports "1".
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.constants.SearchConstants;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SearchResultAdapter extends DataListAdapter {
	private Context mContext;
	private RelativeLayout.LayoutParams indexpicpar;
	/**
	 * Passed to Go2Util for sharing and for the outlink configuration used on click.
	 */
	private String sign;
	/**
	 * Module-level list-style settings; getConfigData checks these before the global
	 * list_style_map.
	 */
	private Map<String, String> list_data;
	private String listStyle;

	/**
	 * Default thumbnail size. The constructor replaces it when ratios are configured, and a style
	 * "1" inflation replaces it with a fixed 87 by 69.
	 */
	private int picWidth = Util.toDip(86);
	private int picHeight = Util.toDip(70);

	private boolean search_showTime;
	/**
	 * Zero means no row has been bound yet; the first bind sets it once, and it marks the start of
	 * the one-minute report window.
	 */
	private long searchTimeJustFirst = 0;
	private String columnCheckColor;
	private String keyword;
	/**
	 * Set by any row click; the delayed report reads it and skips the "0" report once it is true.
	 */
	private boolean clicked;

	public SearchResultAdapter(Context mContext, String sign, Map<String, String> module_data) {
		this.mContext = mContext;
		this.sign = sign;
		// Formats the scheme colour as #RRGGBB: toHexString of an opaque ARGB int gives eight hex
		// digits, and substring(2) drops the alpha pair, e.g. 0xfff44336 becomes "#f44336".
		this.columnCheckColor = "#" + Integer.toHexString(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#fff44336")).substring(2);
		list_data = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
		// Width is a fraction of the screen width, and height is that width divided by the second
		// ratio; an empty value keeps the default.
		String img_width = getConfigData("imageWidthAsScreenRatio", "");
		String img_height = getConfigData("imageHeightAsWidthRatio", "");

		listStyle = SearchConstants.getSearchListStyle(module_data, "0");
		search_showTime = ConvertUtils.toBoolean(SearchConstants.getSearchShowTime(module_data, ""));
		if (!TextUtils.isEmpty(img_width)) {
			// e.g. a Variable.WIDTH of 1080 and a ratio of "0.3" give 324.
			picWidth = (int) (Variable.WIDTH * ConvertUtils.toFloat(img_width));
		}
		if (!TextUtils.isEmpty(img_height)) {
			// The ratio is width over height, so a width of 324 with "1.5" gives 216.
			picHeight = (int) (picWidth / ConvertUtils.toFloat(img_height));
		}
	}

	public void setKeyWord(String keyord) {
		this.keyword = keyord;
	}

	/**
	 * Looks up key in the module's list settings first; only when that is empty does it look in
	 * the global list_style_map, where defaultValue applies.
	 */
	public String getConfigData(String key, String defaultValue) {
		String result = ConfigureUtils.getSingleValue(list_data, key, "");
		if (TextUtils.isEmpty(result)) {
			result = ConfigureUtils.getSingleValue(ConfigureUtils.list_style_map, key, defaultValue);
		}
		return result;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast assumes items holds only SearchResultBean entries.
		final SearchResultBean bean = (SearchResultBean) items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// listStyle is fixed for the adapter, so every recycled view carries holder fields for
			// the same layout.
			if (TextUtils.equals("1", listStyle)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search1_result_item2, null);

				holder.index_layout = (RelativeLayout) convertView.findViewById(R.id.index_layout);
				holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
				holder.history_play_img = (ImageView) convertView.findViewById(R.id.history_play_img);
				holder.left_mark_icon = (ImageView) convertView.findViewById(R.id.left_mark_icon);
				holder.action_more = (ImageView) convertView.findViewById(R.id.action_more);
				holder.left_click_num_tv = (TextView) convertView.findViewById(R.id.left_click_num_tv);
				// Overwrites the adapter-wide size, so style "1" image loads use 87 by 69 whatever
				// ratios were configured.
				picWidth = Util.toDip(87);
				picHeight = Util.toDip(69);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search1_result_item1, null);

				holder.search_result_image = (ImageView) convertView.findViewById(R.id.search_result_image);
				holder.search_result_title_tv = (TextView) convertView.findViewById(R.id.search_result_title_tv);
				holder.search_result_brief_tv = (TextView) convertView.findViewById(R.id.search_result_brief_tv);
				holder.search_result_time_tv = (TextView) convertView.findViewById(R.id.search_result_time_tv);
				holder.search_result_topline = convertView.findViewById(R.id.search_result_topline);
				holder.search_result_text = (RelativeLayout) convertView.findViewById(R.id.search_result_text);

				// Gives the text block the same height as the image.
				if(holder.search_result_text.getLayoutParams() != null){
					holder.search_result_text.getLayoutParams().height = picHeight;
				}

				// Mutates the image's existing params in place, so the size applies without a
				// setLayoutParams call.
				indexpicpar = (RelativeLayout.LayoutParams) holder.search_result_image.getLayoutParams();
				indexpicpar.width = picWidth;
				indexpicpar.height = picHeight;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (TextUtils.equals("1", listStyle)) {
			String result = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");

			holder.title_tv.setText(result);
			holder.index_img.setVisibility(View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.index_img, R.drawable.default_logo_50, picWidth, picHeight);
			// Only results from the "vod" module show the play marker; setting GONE otherwise
			// clears it from recycled rows.
			if (TextUtils.equals("vod", bean.getModule_id())) {
				Util.setVisibility(holder.history_play_img, View.VISIBLE);
			} else {
				Util.setVisibility(holder.history_play_img, View.GONE);
			}

			if (!TextUtils.isEmpty(bean.getClick_num())) {
				Util.setText(holder.left_click_num_tv, bean.getClick_num() + "阅读");
			}
			Util.setText(holder.left_click_num_tv, bean.getColumn_name());
			Util.setVisibility(holder.left_click_num_tv, View.VISIBLE);

			// Bundle ids starting with "special" get the special mark, keep the image area visible
			// and hide the column text.
			if (bean.getBundle_id().startsWith("special")) {
				Util.setVisibility(holder.left_mark_icon, View.VISIBLE);
				ThemeUtil.setImageResource(mContext, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
				Util.setVisibility(holder.index_layout, View.VISIBLE);
				Util.setVisibility(holder.left_click_num_tv, View.GONE);
			} else {
				Util.setVisibility(holder.left_mark_icon, View.GONE);
			}

			// Shares through getShareBundle with an empty outlink and no extra menu.
			holder.action_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, "", false), null);
				}
			});
			// Rows with neither an image nor a special mark hide the image area and return early
			// with a click listener that does nothing, so they skip navigation and this bind's
			// timer setup.
			if (!TextUtils.isEmpty(bean.getImg_url()) || bean.getBundle_id().startsWith("special")) {
				Util.setVisibility(holder.index_layout, View.VISIBLE);
			} else {
				Util.setVisibility(holder.index_layout, View.GONE);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				return convertView;
			}
		} else {
			// Only the first row shows the top divider; other rows reset it, since their views may
			// be recycled.
			if (position == 0) {
				Util.setVisibility(holder.search_result_topline, View.VISIBLE);
			} else {
				Util.setVisibility(holder.search_result_topline, View.GONE);
			}

			if (bean != null) {
				if (!Util.isEmpty(bean.getImg_url())) {
					holder.search_result_image.setVisibility(View.VISIBLE);
					ImageLoaderUtil.loadingImg(mContext, bean.getImg_url(), holder.search_result_image, picWidth, picHeight);
				} else {
					holder.search_result_image.setVisibility(View.GONE);
				}

				String temp = SearchParseJson.setWordColorByLabel(bean.getTitle().toString(), "em");

				holder.search_result_title_tv.setText(temp);
				// Replaces the text set on the line above with the HTML rendering of
				// setWordColorByLabel2, given the highlight colour and keyword.
				holder.search_result_title_tv.setText(Html.fromHtml(SearchParseJson.setWordColorByLabel2(temp, columnCheckColor, keyword)));

				holder.search_result_brief_tv.setText(bean.getColumn_name());
				if (search_showTime) {
					// Numeric publish times are treated as seconds and scaled to milliseconds,
					// e.g. 1700000000 becomes 1700000000000, then formatted as yyyy/MM/dd.
					if (Util.isNumeric(bean.getPublish_time())) {
						holder.search_result_time_tv.setText(DataConvertUtil.getRefrshTime((Long.parseLong(bean.getPublish_time()) * 1000), "yyyy/MM/dd"));
					} else if (bean.getPublish_time().length() > 10) {
						long timestamp = DataConvertUtil.stringToTimestamp(bean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
						holder.search_result_time_tv.setText(DataConvertUtil.timestampToString(timestamp, "yyyy/MM/dd"));
					} else {
						holder.search_result_time_tv.setText(bean.getPublish_time());
					}
				}
			}
		}

		// 搜索结果上报：一分钟内未点击则上报 "0"，点击则上报 "1"
		if (searchTimeJustFirst == 0) {
			searchTimeJustFirst = System.currentTimeMillis();
			// Only the first bind posts the timer, so the "0" report runs once for the search
			// while nothing has been clicked.
			Util.getHandler(mContext).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!clicked) {
						// A null or empty bundleId is sent as an empty string.
						HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("search", "" + System.currentTimeMillis() / 1000, Variable.SETTING_USER_ID,
								Variable.DEVICE_TOKEN, "", "", "", "keyword", TextUtils.isEmpty(bundleId) ? "" : bundleId, "0", ""), "Yichun");
					}
				}
			}, 60 * 1000);
		}

		// A new listener on each bind captures the current bean, so a recycled row opens the item
		// it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content_fromid = bean.getContent_fromid();
				String id = bean.getId();
				String module_id = bean.getModule_id();
				String outLink = bean.getOutlink();
				Map<String, String> param = new HashMap<>();
				param.put("id", id);
				param.put("content_fromid", content_fromid);
				param.put("is_payment", bean.getIs_payment());
				Bundle bundle = new Bundle();
				// The third-party fields are added only when the bean has a from value.
				if (!TextUtils.isEmpty(bean.getFrom())) {
					param.put("from", bean.getFrom());
					param.put("channelTag", bean.getChannelTag());
					param.put("third_id", bean.getThird_id());
					param.put("third_sec_id", bean.getThird_sec_id());
					param.put("recId", bean.getRecId());
					param.put("infoId", bean.getInfoId());
				}
				// Go2Util.join builds the target from the module id and params; the Bundle passed
				// along is always empty.
				String bundleUrl = Go2Util.join(module_id, "", param);
				Go2Util.goTo(mContext, bundleUrl, outLink, Go2Util.parseConfigOutLink(sign, "NewsSearch", 1), bundle);

				// A click event is reported on every click, separate from the one-minute search
				// report.
				HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));
				clicked = true;

				// Measured from the first bind: a click 45000 ms after it reports "1", one at
				// 70000 ms does not, and each click inside the window sends its own "1".
				long timeDiff = System.currentTimeMillis() - searchTimeJustFirst;
				if (timeDiff <= 60 * 1000) {
					HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams("search", "" + System.currentTimeMillis() / 1000, Variable.SETTING_USER_ID,
							Variable.DEVICE_TOKEN, "", "", "", "keyword", TextUtils.isEmpty(bundleId) ? "" : bundleId, "1", ""), "Yichun");
				}

			}
		});

		return convertView;
	}

	/**
	 * Returns null when the bean or its title is missing.
	 */
	public Bundle getShareBundle(SearchResultBean shareBean, String hgOutlink, boolean showOtherMenu) {
		if (shareBean == null || TextUtils.isEmpty(shareBean.getTitle())) {
			return null;
		}

		String contentUrl;
		// With no default share link, _hgOutLink and id are appended to the content URL, joined
		// with & if it already has a query and ? otherwise. For example, "a.html" with id 7 and an
		// empty outlink becomes "a.html?_hgOutLink=&id=7". With a default link set, the URL is
		// that link plus the news page path and id.
		if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
			String content_url = TextUtils.isEmpty(shareBean.getContent_url()) ? "" : shareBean.getContent_url();

			if (content_url.contains("?")) {
				contentUrl = content_url + "&_hgOutLink=" + hgOutlink + "&id=" + shareBean.getId();
			} else {
				contentUrl = content_url + "?_hgOutLink=" + hgOutlink + "&id=" + shareBean.getId();
			}
		} else {
			contentUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + shareBean.getId();
		}

		String pic_url = shareBean.getImgUrl();
		Bundle bundle = new Bundle();
		bundle.putString("content", shareBean.getBrief());
		bundle.putString("content_url", contentUrl);
		bundle.putString("title", shareBean.getTitle());
		bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
		bundle.putBoolean("is_night_mode", false);
		// The key is absent unless requested.
		if (showOtherMenu) {
			bundle.putString("show_other_menu", "1");
		}

		return bundle;
	}

	/**
	 * Each instance fills only the fields of the layout chosen by listStyle.
	 */
	class ViewHolder {
		ImageView search_result_image;
		TextView search_result_title_tv;
		TextView search_result_brief_tv;
		TextView search_result_time_tv;
		View search_result_topline;
		ImageView pic_1;
		ImageView pic_2;
		ImageView pic_3;

		TextView image_num;
		RelativeLayout search_result_text;

		RelativeLayout index_layout;

		TextView title_tv;
		ImageView index_img;
		ImageView history_play_img;

		ImageView left_mark_icon;
		ImageView action_more;

		TextView left_click_num_tv;
	}

	@Override
	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}
}
