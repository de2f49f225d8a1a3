/*
 * A row of share-platform buttons that, on a tap, reports the share and hands the content to the
 * chosen platform. Callers first call a setData overload, which stores the platform list, the icon
 * map and the parameter Bundle, tidies the Bundle's title and content, and installs a
 * ShareAdapter. Binding an item can rewrite image keys in that same Bundle. A click then sends a
 * server report, runs the share (at once for copy-link, otherwise after any image loads) and then
 * sends statistics. The Bundle and statisticsShareBean are shared by the adapter, the click
 * handlers and the reporting methods, and later clicks see what earlier ones changed.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompShareView extends LinearLayout{
	private RecyclerView mRecyclerView;
	private Activity mActivity;
	/**
	 * Drives the adapter; a null list shows zero items.
	 */
	private ArrayList<IShare> mSharePlats;
	/**
	 * Icon lookup map that each IShare turns into a drawable id through getIcon.
	 */
	private HashMap<String, Integer> mShareImgRes;
	/**
	 * Held by reference, so edits from reSetBundleParam, binding, click handling and the logo-save
	 * callback all show up in the caller's Bundle.
	 */
	private Bundle mShareParams;
	private Context mContext;
	private boolean isFullVideo;
	/**
	 * When non-empty, replaces the label of every PicShare item; filled by
	 * setShowPictureShareText.
	 */
	public String pictureShareText;
	private IShareCallBack iShareCallBack;

	/**
	 * initView runs before initConfig, so the RecyclerView exists before any config flag is read;
	 * both run before any setData call can use them.
	 */
	public CompShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
		initView();
		initConfig();
	}
	/**
	 * 内容是否支持
	 * */
	private boolean is_support;
	
	/**
	 * Copied into the share report dictionary under "is_support" in clickShareUploadStatitic.
	 */
	public void setIs_Support(boolean is_support){
		this.is_support = is_support;
	}

	/**
	 * Both flags default to "0", so a missing config entry means false; reSetBundleParam reads
	 * them to decide what goes under "content".
	 */
	private void initConfig() {
		isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTitleIsBrief", "0"));
		isNotShowShareBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isNotShowShareBrief", "0"));
	}
	
	/**
	 * Gets the platform list from ShareUtils.getSharePlats and forwards to the six-argument
	 * overload.
	 */
	public void setData(Activity mActivity,
			HashMap<String, Integer> mShareImgRes, Bundle mShareParams,boolean isFullVideo ,String sign){
		setData(mActivity, mShareImgRes, ShareUtils.getSharePlats(mActivity),mShareParams,isFullVideo,sign);
	}

	/**
	 * mShareParams must be non-null, because reSetBundleParam reads it at once.
	 * "CloudStatisticsbean" must be absent or a CloudStatisticsShareBean, or the cast throws. This
	 * overload keeps the current layout manager and does not touch sign, isFullVideo or
	 * statisExtras.
	 */
	public void setData(Activity mActivity,
				   HashMap<String, Integer> mShareImgRes, Bundle mShareParams, ArrayList<IShare> mSharePlats){
		this.mActivity = mActivity;
		this.mSharePlats = mSharePlats;
		this.mShareImgRes = mShareImgRes;
		this.mShareParams = mShareParams;
		reSetBundleParam();
		statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
		mRecyclerView.setAdapter(new ShareAdapter());
	}

	/**
	 * Same as the five-argument form, but with the default platform list from ShareUtils.
	 */
	public void setData(Activity mActivity,
			HashMap<String, Integer> mShareImgRes, Bundle mShareParams,boolean isFullVideo){
		setData(mActivity, mShareImgRes, ShareUtils.getSharePlats(mActivity),mShareParams,isFullVideo);
	}

	/**
	 * Forwards with an empty sign.
	 */
	public void setData(Activity mActivity,
						HashMap<String, Integer> mShareImgRes,ArrayList<IShare> sharePlats, Bundle mShareParams,boolean isFullVideo){
		setData(mActivity,mShareImgRes,sharePlats,mShareParams,isFullVideo,"");
	}

	/**
	 * Fields are assigned before reSetBundleParam, which reads mShareParams, and the adapter is
	 * made last so that binding sees the full state. A false isFullVideo keeps whatever layout
	 * manager is already set. "Statitics_data_extras" must be absent or a map with String keys.
	 */
	public void setData(Activity mActivity,
						HashMap<String, Integer> mShareImgRes,ArrayList<IShare> sharePlats, Bundle mShareParams,boolean isFullVideo,String sign){
		this.sign = sign;
		this.mActivity = mActivity;
		this.mSharePlats = sharePlats;
		this.mShareImgRes = mShareImgRes;
		this.mShareParams = mShareParams;
		this.isFullVideo = isFullVideo;
		if(isFullVideo){
			// Full-video mode shows the platforms as a vertical grid of four columns instead of a
			// horizontal row.
			GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
			mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
			mRecyclerView.setLayoutManager(mLayoutManager);
		}
		reSetBundleParam();
		statisticsShareBean = (CloudStatisticsShareBean) mShareParams.get("CloudStatisticsbean");
		statisExtras = (HashMap<String, Object>) mShareParams.get("Statitics_data_extras");
		mRecyclerView.setAdapter(new ShareAdapter());
	}
	/**
	 * Must run before items are bound, because onBindViewHolder reads pictureShareText when it
	 * sets each label.
	 */
	public void setShowPictureShareText(){
		pictureShareText=ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.pictureShareText, "");
	}
	/**
	 * Does nothing until setData has set an adapter; notifyDataSetChanged rebinds the items so
	 * that scheduleLayoutAnimation can play the bottom entry animation on them.
	 */
	public void setAnimationToRecycleview(Context context) {
		if (null != mRecyclerView&&mRecyclerView.getAdapter()!=null) {
			LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(context, R.anim.share_layout_animation_from_bottom);
			mRecyclerView.setLayoutAnimation(lac);
			mRecyclerView.getAdapter().notifyDataSetChanged();
			mRecyclerView.scheduleLayoutAnimation();
		}
	}

	/**
	 * A single horizontal row is the default; setData in full-video mode or
	 * changeRecyclerOrientation can replace it.
	 */
	public void initView(){
		mRecyclerView = new RecyclerView(mContext);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
        addView(mRecyclerView);
	}

	/**
	 * Values from a "mxushare_bean" win only when non-empty. For example, a bean title "A" with an
	 * empty brief sets title to "A" and keeps the old content. The mini-program keys are always
	 * overwritten, even with null. isNotShowShareBrief removes "content" even after isShowTitle
	 * filled it from the title.
	 */
	public void reSetBundleParam(){
		ShareBean mxuShareBean = (ShareBean)mShareParams.get("mxushare_bean");
		if(mxuShareBean != null){
			mShareParams.putString("title", TextUtils.isEmpty(mxuShareBean.getTitle()) ? mShareParams.getString("title") : mxuShareBean.getTitle());
			mShareParams.putString("content",TextUtils.isEmpty(mxuShareBean.getBrief()) ? mShareParams.getString("content") : mxuShareBean.getBrief());
			mShareParams.putString("pic_url", TextUtils.isEmpty(mxuShareBean.getIndexpic()) ? mShareParams.getString("pic_url") : mxuShareBean.getIndexpic());
			mShareParams.putString("miniProgram_id",mxuShareBean.getMiniprogram_username());
			mShareParams.putString("miniProgram_path",mxuShareBean.getMiniprogram_path());
		}
		if(isShowTitle){
			if(TextUtils.isEmpty(mShareParams.getString("content"))){
				mShareParams.putString("content",mShareParams.getString("title"));
			}
		}
		if (isNotShowShareBrief){
			mShareParams.remove("content");
		}else if (isShowTitle){
			if(TextUtils.isEmpty(mShareParams.getString("content"))){
				mShareParams.putString("content",mShareParams.getString("title"));
			}
		}
	}

	/**
	 * Layout overrides set through setIconSize; zero keeps the default in each case.
	 */
	private int itemWidth;
	private int iconWidth;
	private int fontSize;
	private int fontTextColor;
	private int itemPadding;
	private int itemTopPadding;
	/**
	 * Must be called before the adapter creates and binds holders, since onCreateViewHolder and
	 * onBindViewHolder read these fields; isemPadding becomes itemPadding.
	 */
	public void setIconSize(int itemWidth,int iconWidth,int fontSize,int fontTextColor,int isemPadding,int itemTopPadding){
		this.itemWidth = itemWidth;
		this.iconWidth = iconWidth;
		this.fontSize = fontSize;
		this.fontTextColor = fontTextColor;
		this.itemPadding = isemPadding;
		this.itemTopPadding = itemTopPadding;
	}

	/**
	 * Replaces the layout manager; a later setData with isFullVideo true replaces it again with
	 * the grid.
	 */
	public void changeRecyclerOrientation(LinearLayoutManager mLayoutManager){
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * Creates one item per IShare in mSharePlats, in list order, using the outer view's fields and
	 * Bundle.
	 */
	public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder>{

		@Override
		public int getItemCount() {
			return null!=mSharePlats?mSharePlats.size():0;
		}


		@Override
		public CompShareView.ShareAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
																		int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.share_plat_item_view, viewGroup, false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.mImg = (ImageView)view.findViewById(R.id.share_plat_item_img);
			viewHolder.mTxt = (TextView)view.findViewById(R.id.share_plat_item_text);
			// With no itemWidth, each item is a quarter of Variable.WIDTH wide, e.g. 1080 gives
			// 270, so four items fill that width.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth==0?Variable.WIDTH/4:itemWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
			final IShare iShare = mSharePlats.get(position);
			viewHolder.mImg.setImageResource(iShare.getIcon(mShareImgRes));
			// Falls back to getName when getFuncName is empty.
			String funcName = TextUtils.isEmpty(iShare.getFuncName()) ? iShare.getName() : iShare.getFuncName();
			if(iShare instanceof PicShare && !TextUtils.isEmpty(pictureShareText)){
				funcName = pictureShareText;
			}
			ThemeUtil.setTextFont(mContext,viewHolder.mTxt);
			viewHolder.mTxt.setText(funcName);
			// Icons are square, with iconWidth used for both sides.
			if(iconWidth!=0){
				viewHolder.mImg.getLayoutParams().width = iconWidth;
				viewHolder.mImg.getLayoutParams().height = iconWidth;
			}
			if(fontSize!=0){
				viewHolder.mTxt.setTextSize(fontSize);
			}
			if(fontTextColor!=0){
				viewHolder.mTxt.setTextColor(fontTextColor);
			}
			//修改内外部边距
			LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
			if(pp != null ){
				pp.setMargins(itemPadding, itemTopPadding, itemPadding, 0);
			}

			LinearLayout.LayoutParams pp1 = (LinearLayout.LayoutParams) viewHolder.mTxt.getLayoutParams();
			if(pp1 != null){
				pp1.setMargins(0, 0, 0, itemTopPadding);
			}
			// Copies pic_url into the poster key only if the poster key is empty, and before the
			// custom-icon step below may overwrite or clear pic_url.
			if (TextUtils.isEmpty(mShareParams.getString("share_img_url_for_poster"))
					&& !TextUtils.isEmpty(mShareParams.getString("pic_url"))) {
				mShareParams.putString("share_img_url_for_poster",mShareParams.getString("pic_url"));
			}

			//自定义分享图片
            boolean share_from_pic_style7 = ConvertUtils.toBoolean(mShareParams.getString("share_from_pic_style7","0"));
			// Runs on every bind. With a custom URL, pic_url is replaced. Otherwise pic_url is
			// cleared and the app logo is saved, and its file path is stored as "pic_path" only
			// when the save succeeds. A click before that callback finds no pic_path.
			if(Variable.shareImageIsCustomIcon && !share_from_pic_style7) {
				if(!TextUtils.isEmpty(Variable.shareImageIsCustomUrl)){
					mShareParams.putString("pic_url",Variable.shareImageIsCustomUrl);
				}else{
					//关闭微信图片分享
					//微信显示链接分享
					mShareParams.putString("pic_url","");
					//保存应用图标到本地
                    ShareCommonUtil.saveResToPath(mActivity, ShareVariable.APP_LOGO, new BitmapCompressUtil.ISaveImageListener() {
                        @Override
                        public void success(String filePath) {
                            mShareParams.putString("pic_path", filePath);
                        }

                        @Override
                        public void failed() {

                        }
                    });
                }
			}

			// Each click sends the shareCreate report, runs the share, then sends statistics; the
			// general page report runs on both branches.
			viewHolder.itemView.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {

					// 分享上报
					if (statisticsShareBean != null) {
						HashMap<String, String> shareMap = new HashMap<>();
						shareMap.put("bundle_id", statisticsShareBean.getBundle_id());
						shareMap.put("module_id", statisticsShareBean.getModule_id());
						shareMap.put("content_fromid", statisticsShareBean.getContent_fromid());
						shareMap.put("column_id", statisticsShareBean.getColumn_id());
						String shareUrl = ConfigureUtils.getUrl(
								ConfigureUtils.api_map,
								"publish/shareCreate", shareMap);
						DataRequestUtil.getInstance(mContext).request(shareUrl,
								new HGLNet.SuccessResponseListener() {
									@Override
									public void successResponse(String result) {
										LogUtil.d("分享上报：" + result);
									}
								}, new HGLNet.ErrorResponseListener() {
									@Override
									public void errorResponse(String result) {
										LogUtil.d("分享上报失败：" + result);
									}
								});
					}

					// Copy-link sends at once with no image loading, uses onClickStatistic instead
					// of clickShareUploadStatitic, and never calls iShareCallBack.
					if(iShare instanceof CopyLink){
						iShare.send(mShareParams);
						String url = mShareParams.getString("content_url");
						if(statisticsShareBean!=null){
							statisticsShareBean.setShareUrl(url);
						}
						onClickStatistic(iShare);// 统计接口

					}else{
						String destPath = mShareParams.getString("pic_url");
						// True only when "only_image" is set, no local pic_path exists and a
						// picture URL is present.
						boolean onlyShareImage = mShareParams.getBoolean("only_image",false)&&TextUtils.isEmpty(mShareParams.getString("pic_path")) && !TextUtils.isEmpty(destPath);
						if(!TextUtils.isEmpty(destPath)){
							// With a picture URL, the share starts inside the display callback, so
							// it runs only after ShareUtils.displayImg calls back.
							ShareUtils.displayImg(mActivity,destPath,onlyShareImage,new ShareUtils.IDisplayImgListener() {
								@Override
								public void displayListener(Bitmap bitmap, String filePath) {
									ShareUtils.startShare(mActivity, sign,iShare, mShareParams);
								}
							});
                        }else{
							// Without a URL, the static ShareUtils.loadBitmap is set just before
							// startShare: cleared when a local path exists and
							// "wx_share_is_bitmap" is "1", otherwise the app logo bitmap.
							if (!TextUtils.isEmpty(mShareParams.getString("pic_path")) && TextUtils.equals("1", mShareParams.getString("wx_share_is_bitmap"))){
								//走特殊处理
								ShareUtils.loadBitmap = null;
							}else{
								ShareUtils.loadBitmap = ImageUtils.getBitMapFromResource(mContext,ShareVariable.APP_LOGO);
							}
							ShareUtils.startShare(mActivity, sign,iShare, mShareParams);
                        }

						// Runs right after the share is started or scheduled, without waiting for
						// the image callback.
						String contentUrl = mShareParams.getString("content_url");
						clickShareUploadStatitic(contentUrl,iShare.getPlatSign());

						// Sends an extra "forward" event only when "xhzy_id" is non-empty.
						if (!Util.isEmpty(mShareParams.getString("xhzy_id"))) {
							Bundle simpleBean = new Bundle();
							simpleBean.putString("id", mShareParams.getString("xhzy_id"));
							ThirdStatisticsUtil.onEventSHW(simpleBean,"forward");
						}

						// Optional hook, called with the tapped platform for every platform except
						// copy-link.
						if (null != iShareCallBack) {
							iShareCallBack.next(iShare);
						}
					}

					// The general report goes out only when the Bundle's page tag is newsDetail.
					Serializable pageTag = mShareParams.getSerializable("event_page_tag");
					if(pageTag!=null&&pageTag instanceof EventTrackNameUtil.EventTrackPageTag ){
						if(pageTag.equals(EventTrackNameUtil.EventTrackPageTag.newsDetail)){
							reportGeneralShare((EventTrackNameUtil.EventTrackPageTag) pageTag,iShare);
						}
					}
				}
			});
		}

		/**
		 * mImg and mTxt are set in onCreateViewHolder, not in this constructor.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			ImageView mImg;
			TextView mTxt;
			public ViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

	/**
	 * Passed to ShareUtils.startShare and reported as "data_module_sign"; setSign and the
	 * six-argument setData both set it.
	 */
	private String sign;
	public void setSign(String bundle_id){
		this.sign = bundle_id;
	}

	/**
	 * Taken from the Bundle in setData. onGlobalShareStatistic replaces it with a bean built from
	 * the Bundle, so after that it is non-null and later clicks take the bean branches.
	 */
	private CloudStatisticsShareBean statisticsShareBean;
	private boolean isShowTitle = false;
	//是否取消“显示”分享简介
	private boolean isNotShowShareBrief = false;
	private HashMap<String, Object> statisExtras;
	/**
	 * With a bean, the tag comes from getStsatis_sign and defaults to "content". For example, an
	 * empty sign gives "content", which falls to the default case and builds content share params
	 * with platName. "live" and "default" choose other builders. Without a bean, the platform name
	 * is lower-cased for FaceBook and LINE and the global statistic runs.
	 */
	protected void clickShareUploadStatitic(String url,String platName) {
		if (null != statisticsShareBean) {
			String log_module_name = TextUtils.equals(statisticsShareBean.getModule_id(), "vod") ? "视频" : "文字新闻";
			String tag = TextUtils.isEmpty(statisticsShareBean.getStsatis_sign()) ? "content" : statisticsShareBean.getStsatis_sign();

			HashMap<String, Object> dict;
			statisticsShareBean.setShareUrl(url);
			switch (tag) {
				case "live"://直播
					log_module_name = "直播";
					dict = NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share));
					break;
				case "default":
					dict = NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.share));
					break;
				default:
					dict = NewsReportDataUtil.getContentShareParams(mContext, statisticsShareBean, platName);
					break;
			}
			dict.put("data_module_sign", sign);
			dict.put("data_content_id", statisticsShareBean.getContent_id());
			dict.put("data_title", statisticsShareBean.getTitle());
			// Only "FaceBook" and "LINE" are lower-cased; other platform names are reported as
			// given.
			if (TextUtils.equals("FaceBook", platName)) {
				dict.put("share_type", "facebook");
			} else if (TextUtils.equals("LINE", platName)) {
				dict.put("share_type", "line");
			} else {
				dict.put("share_type", platName);
			}
			Serializable pageTag = mShareParams.getSerializable("event_page_tag");
			if(pageTag!=null){
				dict.put("event_page_tag",pageTag);
			}
			dict.put("is_support",is_support);
			dict.put("content_type",statisticsShareBean.getContent_type());
			dict.put("type","2");
			dict.put("newsId",statisticsShareBean.getId());
			dict.put("memberId", Variable.SETTING_USER_ID);
			dict.put("createTime",DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
			dict.put("openStatus","1");
			dict.put("comment_num",statisticsShareBean.getCommentNum());
			dict.put("click_num",statisticsShareBean.getClick_num());
			dict.put("praise_num",statisticsShareBean.getPraise_num());
			dict.put("share_num",statisticsShareBean.getShare_num());
			dict.put("openStatus","1");
			dict.put("openStatus","1");
			// Sends the content report first, then the third-party action using the module label
			// picked at the top: "vod" or, for "live", the live label.
			HGLNewsReport.sendNewsReportWithDict(dict);
			ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(),
					statisticsShareBean.getId(), log_module_name, "分享");
		} else {
			// Gives the same name mapping as the bean branch before the global report.
			if (TextUtils.equals("FaceBook", platName)) {
				platName = "facebook";
			} else if (TextUtils.equals("LINE", platName)) {
				platName = "line";
			}
			onGlobalShareStatistic(platName);
		}
	}

	/**
	 * 在内容详情页面进行通用埋点分享上报处理<br>
	 * 拼接通用埋点数据bean，key为pageTag和当前分享控件对应的code
	 *
	 * @param pageTag，通用埋点页面标识
	 */
	private void reportGeneralShare(EventTrackNameUtil.EventTrackPageTag pageTag, IShare iShare) {
		// The module sign is fixed to "general", share_type is the platform's getName, and the
		// report goes only to the "ZhuGeStatistics" channel.
		HashMap<String, Object> dict = NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, EventTrackNameUtil.EventTrackOpType.share.name(), pageTag);
		//模块名称写死为通用模块
		dict.put("data_module_sign", "general");
		dict.put("share_type", iShare.getName());
		HGLNewsReport.sendNewsReportByPlat("ZhuGeStatistics", dict);
	}

	/**
	 * Maps copy-link and six platform signs to a function label and a platform label; any other
	 * sign leaves both null. Extras with null values are filled from statisExtras by the same key,
	 * and se_pageType is copied when present. The extras are set before the content report, and
	 * the global report follows.
	 */
	private void onClickStatistic(IShare iShare){
		String plantSign = iShare.getPlatSign();
		String funcName = null,trsPlatformName = null;
		if(iShare instanceof CopyLink){
			funcName = "复制链接";
			trsPlatformName = "复制链接";
		}else if(plantSign.equals(SharePlatform.SHARE_DINGTALK)){
			funcName = "分享到钉钉";
			trsPlatformName = "钉钉";
		}else if(plantSign.equals(SharePlatform.SHARE_QQ)){
			funcName = "分享到QQ";
			trsPlatformName = "QQ";
		}else if(plantSign.equals(SharePlatform.SHARE_QQZONE)){
			funcName = "分享到QQ空间";
			trsPlatformName = "QQ空间";
		}else if(plantSign.equals(SharePlatform.SHARE_WEIXINFRIEND)){
			funcName = "分享到微信好友";
			trsPlatformName = "微信好友";
		}else if(plantSign.equals(SharePlatform.SHARE_WEIXINTIMELINE)){
			funcName = "分享到微信朋友圈";
			trsPlatformName = "微信朋友圈";
		}else if(plantSign.equals(SharePlatform.SHARE_SINA)){
			funcName = "分享到微博";
			trsPlatformName = "微博";
		}
		HashMap<String,Object> trsExtras = NewsReportExtraUtil.getTRSExtraParams(null, funcName, trsPlatformName, null);
		if(null!=statisExtras && !statisExtras.isEmpty()){
			Set<Map.Entry<String, Object>> entrySet = trsExtras.entrySet();
			for(Map.Entry<String, Object> entry:entrySet){
				if(null==entry.getValue()){
					String key = entry.getKey();
					trsExtras.put(key,statisExtras.get(key));
				}
			}
			if(statisExtras.containsKey("se_pageType")){
				// 内部扩充字段。
				trsExtras.put("se_pageType",statisExtras.get("se_pageType"));
			}
		}
		HGLNewsReport.setExtraDatas(trsExtras);
		HashMap<String,Object> dict = NewsReportDataUtil.getContentShareParams(mContext,statisticsShareBean,trsPlatformName);
		HGLNewsReport.sendNewsReportWithDict(dict);
		onGlobalShareStatistic(trsPlatformName);
	}

	/**
	 * Returns without reporting when no Bundle has been set. Otherwise it builds a fresh bean from
	 * the Bundle, stores it in statisticsShareBean, and sends it only to the
	 * "InterfacesStatistics" channel.
	 */
	public void onGlobalShareStatistic(String platformName){
		if(mShareParams==null)return;
		statisticsShareBean = new CloudStatisticsShareBean();
		statisticsShareBean.setColumn_id(mShareParams.getString("column_id"));
		statisticsShareBean.setColumn_name(mShareParams.getString("column_name"));
		statisticsShareBean.setTitle(mShareParams.getString("title"));
		statisticsShareBean.setContent(mShareParams.getString("content"));
		statisticsShareBean.setContent_id(mShareParams.getString("content_id"));
		statisticsShareBean.setContent_fromid(mShareParams.getString("content_fromid"));
		statisticsShareBean.setShareUrl(mShareParams.getString("content_url"));
		statisticsShareBean.setIndexPic(mShareParams.getString("pic_url"));
		statisticsShareBean.setOp_hoge_type(StatsEventType.share.getValue());
		// When the Bundle has no content type, the qjyhfx content type is used.
		if(TextUtils.isEmpty(mShareParams.getString("content_type"))){
			statisticsShareBean.setLog_content_type(StatsContentType.qjyhfx.getValue());
		}else{
			statisticsShareBean.setLog_content_type(mShareParams.getString("content_type"));
		}
		HashMap<String,Object> params = NewsReportDataUtil.getContentShareParams(mContext,statisticsShareBean,platformName);
		HGLNewsReport.sendNewsReportByPlat(params,"InterfacesStatistics");
	}

	/**
	 * Optional; when it is null, clicks skip the callback.
	 */
	public void setiShareCallBack(IShareCallBack iShareCallBack) {
		this.iShareCallBack = iShareCallBack;
	}

	/**
	 * Called after a non-copy-link share has been started or scheduled, with the IShare that was
	 * tapped.
	 */
	public interface IShareCallBack{
		void next(IShare iShare);
	}
}
