/*
 * Shows a bottom menu for an external web page, with a row of app actions (copy link, refresh,
 * open in browser, and an optional report) and, unless hidden, a row of share platforms. onCreate
 * reads the page's title, URL, image and ids from the launching intent and reads three config
 * flags. It then builds both item lists, inflates one icon item per entry and wires the listeners.
 * Share bitmaps are loaded into fields that getShareBundle reads later, so a share tapped before a
 * load reports back goes out without bitmap bytes. Refresh and text-size choices reach the caller
 * through result code 2, while share results come back through onActivityResult, onNewIntent or
 * the event bus and go to the share kept in a field.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MenuCustom;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutLinkMenuActivity extends BaseActivity {
	/**
	 * Signs stored in each MenuCustom and matched in the click switch; the font-size sign swaps in
	 * the text size panel.
	 */
	private static final String SIGN_COPY_LINK = "copy_link";
	private static final String SIGN_REFRESH = "refresh";
	private static final String SIGN_OPEN_BROWSER = "open_browser";
	private static final String SIGN_FONT_SIZE = "font_size";
	private static final String SIGN_REPORT = "report";

	private LinearLayout mPopLayout, mChangeSizeLayout;
	private LinearLayout mOutlinkMenuHorizontalItemLayout, mOutlinkshareHorizontalItemLayout;
	private Button mMenuButtonCancel;
	private ImageView mChangeSizeSmall;
	private ImageView mChangeSizeNormal;
	private ImageView mChangeSizeLarge;
    /**
     * Shared by every inflated item, so each item is one fifth of Variable.WIDTH wide and wraps
     * its content in height; for a width of 1080 that is 216 pixels.
     */
    LinearLayout.LayoutParams params;

	private Context mContext;
	private List<MenuCustom> menu_list = new ArrayList<MenuCustom>();
	private IShare share;
	/**
	 * Platforms from ShareUtils. A platform's position in this list becomes the view id of its
	 * icon, so this order decides which platform a tap opens.
	 */
	private ArrayList<IShare> sharePlatsList = null;
	protected String content = "";
	protected String content_url = "";
	protected String img_url = "";
	protected String title = "";
	protected String content_id;
    private String newsId,columnId,columnName;
    /**
     * Defaults to true, so the share row stays hidden unless the intent passes false.
     */
    private boolean hide_share = true;
    private LinearLayout share_layout;
    private RelativeLayout web_share_layout;
    /**
     * img_url with its size placeholders set to 200 by 200; getShareBundle uses it for the
     * platforms it lists.
     */
    private String fix_size_share_img_url="";
    private boolean isShowTitle = false;
    private boolean isNotShowShareBrief = false;
    /**
     * Written by the image load callbacks and read in getShareBundle; each stays null until its
     * load reports a bitmap.
     */
    private Bitmap fixSizePicBitmap, oriPicBitmap;
    private String posterImg;
    private boolean outMenuReportLink;
    private boolean hasPictureShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.outlink_menu_layout);

		Intent intent = getIntent();
		// Missing string extras come back as null and replace the empty-string defaults above.
		if (null != intent) {
			content = intent.getStringExtra("content");
			content_url = intent.getStringExtra("content_url");
			img_url = intent.getStringExtra("pic_url");
			title = intent.getStringExtra("title");
			content_id = intent.getStringExtra("content_id");
			newsId = intent.getStringExtra("id");
			columnId = intent.getStringExtra("column_id");
			columnName = intent.getStringExtra("column_name");
			hide_share = intent.getBooleanExtra("hide_share", true);// 是否隐藏分享
			hasPictureShare = ConvertUtils.toBoolean(intent.getStringExtra("hasPictureShare"));
			posterImg = intent.getStringExtra("poster_img");

		}
        // Built before initViews, which applies it to every item it inflates.
        params = new LinearLayout.LayoutParams(Variable.WIDTH / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The order matters: getDatas reads outMenuReportLink set by initConfig, initViews reads
		// the lists getDatas fills, and setListener needs the views that initViews looks up.
		initConfig();
		getDatas();
		initViews();
		initShareData();
		setListener();
        // Registration lets onEventMainThread receive weixin share results and the page-finished
        // signal; goBack unregisters.
        EventUtil.getInstance().register(this);
	}

	private void initConfig(){
		// Each flag falls back to "0" when its config key is missing.
		outMenuReportLink = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/outMenuReportLink", "0"));
		isShowTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTitleIsBrief", "0"));
		isNotShowShareBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isNotShowShareBrief","0"));
	}

	private void initShareData(){
        // With a custom share icon, a non-empty custom URL is used. Otherwise the app logo is
        // saved to a file and, once the save succeeds, its path becomes img_url. If the save
        // fails, img_url stays as the intent gave it and no bitmap is loaded.
        if (Variable.shareImageIsCustomIcon)
        {
            if (!TextUtils.isEmpty(Variable.shareImageIsCustomUrl))
            {
                img_url = Variable.shareImageIsCustomUrl;
                initShareBitMap();
            } else {
                ShareCommonUtil.saveResToPath(mContext, ShareVariable.APP_LOGO, new BitmapCompressUtil.ISaveImageListener()
                {
                    @Override
                    public void success(String result)
                    {
                        img_url = result;
                        initShareBitMap();
                    }

                    @Override
                    public void failed()
                    {

                    }
                });
            }
        }else{
            initShareBitMap();
        }
	}

	private void initShareBitMap(){
		fix_size_share_img_url = img_url;
		if(!TextUtils.isEmpty(fix_size_share_img_url)){
			// The start and end markers are dropped and the width and height set to 200, so
			// "pic{$hgPicSizeStart}{$hgPicSizeWidth}x{$hgPicSizeHeight}{$hgPicSizeEnd}.jpg"
			// becomes "pic200x200.jpg". A URL without placeholders stays unchanged.
			fix_size_share_img_url = fix_size_share_img_url.replace("{$hgPicSizeStart}", "").replace("{$hgPicSizeEnd}", "")
					.replace("{$hgPicSizeWidth}", "200").replace("{$hgPicSizeHeight}", "200");
		}
		ShareUtils.displayImg(this, img_url, new ShareUtils.IDisplayImgListener() {
			@Override
			public void displayListener(Bitmap result, String path) {
				oriPicBitmap = result;
				// When no placeholder was replaced the two URLs are equal, so this one load fills
				// both bitmaps and the second load below is skipped.
				if(TextUtils.equals(img_url, fix_size_share_img_url)){
					fixSizePicBitmap = result;
				}
			}
		});
		if(!TextUtils.isEmpty(fix_size_share_img_url) && !TextUtils.equals(img_url, fix_size_share_img_url)){
			ShareUtils.displayImg(this, fix_size_share_img_url, new ShareUtils.IDisplayImgListener() {
				@Override
				public void displayListener(Bitmap result, String path) {
					fixSizePicBitmap = result;
				}
			});
		}
	}

	private void setListener() {
		mMenuButtonCancel.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				finish();
			}
		});
		// Each size button sets result code 2 with a "textsize" of 1, 2 or 3 inside an "extra"
		// bundle and leaves the menu open; the caller gets the last choice once this activity
		// finishes.
		mChangeSizeSmall.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Intent src = new Intent();
				src.setPackage(Variable.PACKAGE_NAME);
				Bundle bundle = new Bundle();
				bundle.putInt("textsize", 1);
				src.putExtra("extra", bundle);
				setResult(2, src);
			}
		});
		mChangeSizeNormal.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Intent src = new Intent();
				src.setPackage(Variable.PACKAGE_NAME);
				Bundle bundle = new Bundle();
				bundle.putInt("textsize", 2);
				src.putExtra("extra", bundle);
				setResult(2, src);
			}
		});
		mChangeSizeLarge.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Intent src = new Intent();
				src.setPackage(Variable.PACKAGE_NAME);
				Bundle bundle = new Bundle();
				bundle.putInt("textsize", 3);
				src.putExtra("extra", bundle);
				setResult(2, src);
			}
		});

		// Tapping the outer layout closes the menu, the same as cancel.
		web_share_layout.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				finish();
			}
		});
	}

	private void getDatas() {
		// Menu items are shown in the order they are added here; the report item is added only
		// when its config flag is on.
		menu_list.add(new MenuCustom(mActivity, SIGN_COPY_LINK, Util.getString(R.string.web_copy_link),
				R.drawable.outlink_menu_function_copyurl));
		menu_list.add(new MenuCustom(mActivity, SIGN_REFRESH, Util.getString(R.string.web_refresh),
				R.drawable.outlink_menu_function_refresh));
		menu_list.add(new MenuCustom(mActivity, SIGN_OPEN_BROWSER, Util.getString(R.string.web_open_by_brower),
				R.drawable.outlink_menu_function_openurl));
                if(outMenuReportLink){
                    menu_list.add(new MenuCustom(mActivity, SIGN_REPORT, Util.getString(R.string.web_report),
                            R.drawable.outlink_menu_function_report));
                }

		sharePlatsList = ShareUtils.getSharePlats((Activity) mContext, true);
	}

	private void initViews() {
		// Stretches the window to the display width before the layouts are looked up.
		setFullScreen();
		mPopLayout = (LinearLayout) findViewById(R.id.pop_layout);
		mChangeSizeLayout = (LinearLayout) findViewById(R.id.pop_changesize_layout);
		mPopLayout.setVisibility(View.VISIBLE);
		// The size panel starts hidden, and only the font-size menu case swaps it in.
		mChangeSizeLayout.setVisibility(View.GONE);

		/** 分享和应用提供的菜单选项 **/
		mOutlinkMenuHorizontalItemLayout = (LinearLayout) findViewById(R.id.outlink_menu_horizontal_item_layout);
		mOutlinkshareHorizontalItemLayout = (LinearLayout) findViewById(R.id.outlink_share_horizontal_item_layout);
		mMenuButtonCancel = (Button) findViewById(R.id.menu_button_cancel);
		mChangeSizeSmall = (ImageView) findViewById(R.id.changesize_small);
		mChangeSizeNormal = (ImageView) findViewById(R.id.changesize_normal);
		mChangeSizeLarge = (ImageView) findViewById(R.id.changesize_large);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        web_share_layout = (RelativeLayout) findViewById(R.id.web_share_layout);

        Util.setVisibility(share_layout,hide_share? View.GONE:View.VISIBLE);

		/** 显示应用提供的菜单项 **/
		if (mOutlinkMenuHorizontalItemLayout.getChildCount() > 0) {
			mOutlinkMenuHorizontalItemLayout.removeAllViews();
		}
		for (int i = 0; i < menu_list.size(); i++) {
			// Inflated with no parent, so the shared params are set on each item explicitly.
			LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.outlink_menu_layout_shareitem, null);
			item.setLayoutParams(params);

			TextView title = (TextView) item.findViewById(R.id.shareitem_text);
			ImageView imgView = (ImageView) item.findViewById(R.id.shareitem_image);

			MenuCustom menuCustom = menu_list.get(i);
			// A zero resource id leaves the image empty. Menu items pass null to getIcon, while
			// share items below pass the map field.
			int resource_id = menuCustom.getIcon(null);
			if (resource_id != 0) {
				Bitmap bitmap = ImageUtils.getBitMapFromResource(mContext, resource_id);
				imgView.setImageBitmap(bitmap);
			}
			title.setText(menuCustom.getName());

			mOutlinkMenuHorizontalItemLayout.addView(item);

			// 菜单项的id排在分享平台之后
			imgView.setId(sharePlatsList.size() + i);

			// Each icon gets its own listener, which reads the icon's id to tell a share platform
			// from a menu action.
			imgView.setOnClickListener(new ImageViewListener(imgView));
		}

		/** 显示分享按钮 **/
		if (mOutlinkshareHorizontalItemLayout.getChildCount() > 0) {
			mOutlinkshareHorizontalItemLayout.removeAllViews();
		}

		for (int i = 0; i < sharePlatsList.size(); i++) {
		    IShare iShare = sharePlatsList.get(i);
		    if(iShare instanceof PicShare && !hasPictureShare){
		        return;
            }
			LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.outlink_menu_layout_shareitem, null);
			item.setLayoutParams(params);

			TextView title = (TextView) item.findViewById(R.id.shareitem_text);
			ImageView imgView = (ImageView) item.findViewById(R.id.shareitem_image);
            // A failed icon lookup only logs, and the item still shows its name.
            try {
                Bitmap iconBitmap = ImageUtils.getBitMapFromResource(mContext, sharePlatsList.get(i).getIcon(map));
                imgView.setImageBitmap(iconBitmap);
            }catch (Exception e){
                e.printStackTrace();
            }

			title.setText(sharePlatsList.get(i).getName());
			mOutlinkshareHorizontalItemLayout.addView(item);
			// Share ids start at 0 and sit below the menu ids; with 5 platforms the menu ids start
			// at 5.
			imgView.setId(i);
			imgView.setOnClickListener(new ImageViewListener(imgView));
		}

	}

	class ImageViewListener implements View.OnClickListener {
		private ImageView imgaview;

		private ImageViewListener(ImageView imgaview) {
			this.imgaview = imgaview;
		}

		@Override
		public void onClick(View v) {
			// Ids below the platform count pick a share platform. Other ids index menu_list after
			// the count is subtracted, so with 5 platforms, id 7 gives index 2, the open-browser
			// item.
			if (imgaview.getId() < sharePlatsList.size()) {
				// Kept in the field so onActivityResult, onNewIntent and the weixin events can
				// report back to the chosen platform.
				share = sharePlatsList.get(imgaview.getId());
				Bundle bundle = getShareBundle(share);
				ShareUtils.startShare(OutLinkMenuActivity.this,sign,share,bundle);
				//统计。
				HashMap<String, Object> dictMap = new HashMap<String, Object>();
				dictMap.put("op_type", String.valueOf(StatsEventType.share));
				dictMap.put("share_type", share.getFuncName());
				dictMap.put("data_content_id", bundle.getString("id"));
				dictMap.put("data_column_id", bundle.getString("column_id"));
				dictMap.put("data_column_name", bundle.getString("column_name"));
				dictMap.put("data_title", bundle.getString("title"));
				dictMap.put("share_url",bundle.getString("content_url"));
				HGLNewsReport.sendNewsReportWithDict(dictMap);
			} else {
				int index = imgaview.getId() - sharePlatsList.size();
				String sign = menu_list.get(index).getPlatSign();

                switch (sign){
                    case SIGN_COPY_LINK:
                        ClipboardManager cm = (ClipboardManager) mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // Puts the page URL on the clipboard as plain text, then reports the copy
                        // as a share before closing.
                        ClipData clip = ClipData.newPlainText("simple text", content_url);
                        cm.setPrimaryClip(clip);
                        CustomToast.showToast(mContext, R.string.web_copylink_success, 0);
                        //统计。
                        HashMap<String, Object> dictMap5 = new HashMap<String, Object>();
                        dictMap5.put("op_type", String.valueOf(StatsEventType.share));
                        dictMap5.put("share_type", "复制链接");
                        dictMap5.put("data_content_id", newsId);
                        dictMap5.put("data_column_id", columnId);
                        dictMap5.put("data_column_name", columnName);
                        dictMap5.put("data_title", title);
                        dictMap5.put("share_url", content_url);
                        HGLNewsReport.sendNewsReportWithDict(dictMap5);
                        finish();
                        break;

                    case SIGN_REFRESH:
                        // Result code 2 with no data asks the caller to refresh; the size choices
                        // use the same code but carry data.
                        setResult(2);
                        finish();
                        break;
                    case SIGN_OPEN_BROWSER:
                        Util.openBrowser(mContext, content_url);
                        finish();
                        break;
                    case SIGN_REPORT:
                        String url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", "");
                        // The inherited bundle is reused when it is set, so the keys put here stay
                        // in it. content_title carries the page URL.
                        Bundle bundle = OutLinkMenuActivity.this.bundle;
                        if(null == bundle){
                            bundle = new Bundle();
                        }
                        bundle.putString("content_title", content_url);
                        // is_from_youliao is true only when the bundle's app_uniqueid equals
                        // "youliao"; a missing key reads as empty and gives false.
                        bundle.putBoolean("is_from_youliao", TextUtils.equals(bundle.getString("app_uniqueid", ""),"youliao"));
                        Go2Util.goTo(mActivity, "", url, "", bundle);
                        finish();
                        break;
                    case SIGN_FONT_SIZE:
                        mPopLayout.setVisibility(View.GONE);
                        mChangeSizeLayout.setVisibility(View.VISIBLE);
                        break;
                }
			}
		}
	}

	private Bundle getShareBundle(IShare share) {
	    String fixSizeImgUrl = img_url;
	    Bitmap oriBitmap = oriPicBitmap;
	    // These five platforms get the 200 by 200 URL and its bitmap, and every other platform
	    // gets the original ones.
	    if(share instanceof WeiXin || share instanceof WeiXinMoments || share instanceof QQ || share instanceof QQZone || share instanceof DingTalk){
	        fixSizeImgUrl = fix_size_share_img_url;
	        oriBitmap = fixSizePicBitmap;
        }
		// The inherited bundle is filled in place and kept, so each later share overwrites the
		// same keys.
		if (null == bundle){
            bundle = new Bundle();
        }
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content_url", content_url);
        bundle.putString("pic_url", fixSizeImgUrl);
        bundle.putString("content_id", content_id);
		bundle.putString("column_id", columnId);
		bundle.putString("column_name", columnName);
		bundle.putString("id", newsId);
		bundle.putString("share_from_web", "1");
		bundle.putString("poster_img", posterImg);
        // The bitmap is sent as PNG bytes under "bitmap" (PNG ignores the quality value). The key
        // is left out while the chosen bitmap is still null.
        if (oriBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            oriBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] images = baos.toByteArray();
            bundle.putByteArray("bitmap", images);
        }
        // With isNotShowShareBrief the content is removed altogether. Otherwise, when isShowTitle
        // is on and the content is empty, the title is used as the content.
        if(isNotShowShareBrief){
            bundle.remove("content");
        }else if(isShowTitle && TextUtils.isEmpty(bundle.getString("content"))){
            bundle.putString("content", bundle.getString("title"));
        }
		return bundle;
	}

    @Override
    public void goBack() {
        // goBack is where the event bus registration from onCreate is undone.
        finish();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void right2Left() {

    }

    @Override
    public void left2Right() {

    }

    private void setFullScreen() {
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Only the width is set to the full display width, and the window height stays as it was.
		p.width = dm.widthPixels;
		getWindow().setAttributes(p);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the platform's result to the last chosen share. QQ handles it itself, and Weibo
		// handles it through its API object when that object exists.
		if (null != share && share instanceof QQ) {
			((QQ) share).onActivityResultAction(requestCode, resultCode, data);
		}
		if (null != share && share instanceof SinaWeibo) {
		    IWBAPI iwbapi = (IWBAPI)share.getIShare();
		    if (iwbapi != null){
                iwbapi.doResultIntent(data, (SinaWeibo) share);
            }
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a Weibo share is cast to the Weibo types. Shares of any other type are skipped.
		if (null != share && share instanceof SinaWeibo) {
            IWBAPI iwbapi = (IWBAPI)share.getIShare();
            if (iwbapi != null){
                iwbapi.doResultIntent(intent, (SinaWeibo) share);
            }
        }
	}

	@Override
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		// Each weixin event reports to the stored share's listener and then clears the field, so a
		// repeated event does nothing until another share is chosen.
		if (EventUtil.isEvent(event, "weixin", "weixin_share_action")) {
            if (share != null) {
                share.getShareListener().shareSuccess();
                share = null;
            }
		} else if (EventUtil.isEvent(event, "weixin", "weixin_share_fail_action")) {
            if (share != null) {
                share.getShareListener().shareFail();
                share = null;
            }
		} else if (EventUtil.isEvent(event, "sign", "share_action_page_finished")) {
            finish();
		}
	}

    /**
     * Maps each platform sign to this menu's icon drawable and is passed to getIcon when the share
     * items are inflated. It is filled by an instance initializer, so it is ready before onCreate
     * runs.
     */
    Map<String, Integer> map = new HashMap<String, Integer>() {
        {
            put(SharePlatform.SHARE_SINA,R.drawable.outlink_share_icon_sina);
            put(SharePlatform.SHARE_MESSAGE,R.drawable.outlink_share_icon_message);
            put(SharePlatform.SHARE_EMAIL,R.drawable.outlink_share_icon_email);
            put(SharePlatform.SHARE_QQ,R.drawable.outlink_share_icon_qq);
            put(SharePlatform.SHARE_QQZONE,R.drawable.outlink_share_icon_qzone);
            put(SharePlatform.SHARE_WEIXINFRIEND,R.drawable.outlink_share_icon_wechat);
            put(SharePlatform.SHARE_WEIXINTIMELINE,R.drawable.outlink_share_icon_wechatmoments);
            put(SharePlatform.SHARE_DINGTALK,R.drawable.share_common_dingtalk);
            put(SharePlatform.SHARE_POSTER,R.drawable.share_style9_pic);
            put(SharePlatform.SHARE_PICTURE,R.drawable.share_h5_icon_picture);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets ShareUtils release the share data it holds for this activity.
        ShareUtils.releaseShareData(this);
    }
}
