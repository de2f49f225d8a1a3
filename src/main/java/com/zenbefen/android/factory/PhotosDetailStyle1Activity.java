/*
 * Shows one photo gallery as a swipeable pager with a caption panel, a bottom action bar and a
 * slot for related content. After a 200 ms delay it requests the detail JSON for the id passed at
 * launch, parses it into photosBean and builds a pager whose page count is held in size. Selecting
 * a page refreshes the caption and index through setData. Reaching the middle page requests
 * related content, and on success size grows by one so the last page becomes a grid of related
 * items. The caption panel, share menu, bottom bar and save button are shown or hidden together,
 * and flag records which state new pages should use. Favorites go to a network service or to the
 * local database depending on the cloudCollection setting, and onResume refreshes both the
 * favorite state and the comment count.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.modnewsdetailstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图集1级 详情页
 * Style
 *
 */
public class PhotosDetailStyle1Activity extends BaseSimpleActivity {

    /**
     * Content id from the launch bundle. It is appended to the detail URL and sent with comment,
     * favorite and share requests; shared events are matched against it.
     */
    private String id_2;
    /**
     * When no per-module API map exists, the value "plus" selects the _plus variants of the global
     * detail and related URLs.
     */
    private String platformType;
    private String moduleSignForApi;
    private TextView mTitle;
    private TextView mBrief;
    private TextView mIndex;
    private TextView mIndexTotal;
    private NestViewPager mPager;
    private LinearLayout mContentLayout;
    private LinearLayout save_layout;
    private ScrollView mScrollView;
    private LinearLayout.LayoutParams sclp;
    private NewsDetailUtil mNewsDetailUtil;
    private PhotosBean photosBean;
    /**
     * Image URL of the page now shown. setData sets it, and download and share read it.
     */
    private String picUrl = "";
    /**
     * Holds the detail request URL while loading, then setData replaces it with the gallery's own
     * content URL.
     */
    private String content_url = "";
    private LinearLayout mRequestLayout;
    private LinearLayout mLoadingFailureLayout;
    private List<String> share_plat;
    private String brief;
    /**
     * Whether the gallery is currently a favorite. The add and remove callbacks in faver and the
     * checks in onResume update it, and it is passed to the share screen.
     */
    private boolean isFavor = false;
    /**
     * Page count returned by PhotoPagerAdapter: the number of images, plus one once the
     * related-content page has been appended.
     */
    private int size;
    /**
     * The caption panel's own layout params object. updateLayout and resetLayout change its height
     * and apply it again.
     */
    private RelativeLayout.LayoutParams lp;
    private ImageView menuOf6;
    /**
     * Menu id for the share button. onMenuClick dispatches on it.
     */
    private final int MENU_6 = 6;
    private TextView commentCount;
    /**
     * API map for the module given in the launch bundle. When it is non-null it takes priority
     * over the global api_map for both detail and related URLs.
     */
    private Map<String, String> detail_api_data;
    /**
     * True while the caption panel is capped at two thirds of the screen height and the ScrollView
     * inside it scrolls the text instead of the panel growing.
     */
    private boolean scrollEnable = false;
    /**
     * Raw screen Y of the previous touch event on the caption, used to compute the drag delta for
     * each move.
     */
    private float lastY;
    /**
     * Height reserved for the bottom action bar. setFooterLayout sets it to 0, and loadData
     * restores 49dp only when comments are allowed. Every caption height limit adds it.
     */
    private int bottomLayout = Util.toDip(49);
    /**
     * Set to true by showBottom and to false by hideBottom(true). When a new image page is
     * selected, it decides whether that page opens with the chrome shown or hidden.
     */
    private boolean flag = true;
    /**
     * Slide animations played when the action bar, caption panel, bottom bar or save button appear
     * or disappear.
     */
    private Animation anim_top_in;
    private Animation anim_top_out;
    private Animation anim_bottom_in;
    private Animation anim_bottom_out;
    /**
     * Becomes true once the related-content page has been appended. It stops repeat related
     * requests and marks the pager's last page as the related grid. A failed request sets it back
     * to false.
     */
    private boolean relateFlag = false;
    /**
     * Upper limit for dragging the caption panel taller. setData computes it from the caption's
     * line count.
     */
    private int briefTotalHeight;
    /**
     * Index of the page now shown. left2Right passes to the base class only while it is 0.
     */
    private int postion = 0;
    /**
     * Either the style2 bar or layout1 bar from the layout, chosen in getViews by
     * buttom_comment_style2. Only the style2 bar receives favorite callbacks.
     */
    private NewsDetailBottomBaseView detailBottomLayout;
    private boolean isShowAuditor;
    private String buttom_comment_style2;
    private String isCloudCollection;

    /**
     * Order matters here: initConfig must run before getViews, setActionBar and setFooterLayout,
     * because all three read buttom_comment_style2. The event-bus registration is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail_style1, false);
        mNewsDetailUtil = new NewsDetailUtil(mContext, null, null, false);
        initConfig();
        getViews();
        share_plat = ConfigureUtils.readSharePlat();
        layout_4.setBackgroundColor(Color.BLACK);
        setActionBar();
        setFooterLayout();
        setHeaderLayout();
        setListeners();
        getStyle();

        // The detail request is posted to a handler with a 200 ms delay, so it starts only after
        // onCreate and the view setup have finished.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();

            }
        }, 200);

        EventUtil.getInstance().register(this);

    }

    /**
     * TODO  actionbar 设置
     */
    private void setActionBar() {
        // Color 0 is fully transparent, so the black page behind the action bar shows through.
        actionBar.setBackgroundColor(0);
        // Style "1" uses its own back icon and no title. Other styles use the standard back
        // selector and the gallery title.
        if (TextUtils.equals("1", buttom_comment_style2)) {
            actionBar.setBackView(R.drawable.mix_photo_icon_backimg);
        } else {
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.setTitle(getString(R.string.tuji_title));
        }
        actionBar.setDividerColor(0);
    }


    /**
     * TODO  header 布局
     */
    private void setHeaderLayout() {


    }

    /**
     * TODO 获取后台配置
     */
    private void initConfig() {
        // Each of these values may stay null when no bundle is passed. A null moduleSignForApi
        // skips the module API lookup below, and the URLs then come from the global api_map.
        if (bundle != null) {
            id_2 = bundle.getString("id");
            platformType = bundle.getString("platformType");
            moduleSignForApi = bundle.getString("moduleSignForApi");
        }

        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> detail_data = ConfigureUtils.getModuleData(moduleSignForApi);
            if (detail_data != null) {
                detail_api_data = ConfigureUtils.toMap(detail_data.get("api"));
            }
        }

        // Defaults to "0", so the auditor line stays hidden unless the configuration enables it.
        isShowAuditor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.isShowAuditor, "0"));

        // Only the exact value "1" switches favorites to the network service; any other value uses
        // the local database.
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");

        buttom_comment_style2 = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.buttom_comment_style2, "0");


    }

    /**
     * TODO  底部布局设置
     */
    private void setFooterLayout() {

        // The bar height starts at 0 so the caption panel is sized without it. loadData sets it
        // back to 49dp if the gallery allows comments.
        bottomLayout = 0;

        menuOf6 = new ImageView(mContext);
        menuOf6.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));

        //查看更多
        ThemeUtil.setImageResource(menuOf6, R.drawable.content_6_more_2x);
        // The button is 37 by 25 dp. Its padding leaves the left edge flush and adds 10dp on the
        // other three sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
        menuOf6.setLayoutParams(params);
        // With style "1" the button is created but not added to the action bar. showBottom and
        // hideBottom still toggle its visibility.
        if (!TextUtils.equals(buttom_comment_style2, "1")) {
            actionBar.addMenu(MENU_6, menuOf6, false);
        }

        // The spacer stays hidden until loadData finds that comments are allowed.
        Util.setVisibility(findViewById(R.id.empty_space), View.GONE);

    }


    @Override
    public void onMenuClick(int mid, View v) {
        // Id -2 closes the screen, and MENU_6 opens the share sheet. Any other id is ignored.
        switch (mid) {
            case -2:
                finish();
                break;
            case MENU_6:
                goShareActivity();
                break;
        }
    }

    /**
     * TODO 分享
     */
    private void goShareActivity() {
        // The style2 layout passes false here, so the share sheet gets no extra "more" options.
        boolean showMore = !TextUtils.equals("1", buttom_comment_style2);
        mNewsDetailUtil.goShareActivity(sign, photosBean, id_2, brief, picUrl, isFavor, showMore);
    }

    /**
     * TODO 评论
     */
    private void goCommentActivity(boolean isCreate) {
        // Returns silently until the detail has loaded and an id exists, because every value sent
        // below comes from photosBean. isCreate is true for the comment action and false for
        // opening the comment list.
        if (photosBean == null || TextUtils.isEmpty(id_2)) {
            return;
        }
        // This local bundle hides the inherited bundle field. It carries the gallery's
        // identifiers, its statistics bean and the module sign to the comment screen.
        Bundle bundle = new Bundle();
        bundle.putString("cmid", id_2);
        bundle.putString("platformType", platformType);
        bundle.putString("site_id", photosBean.getSite_id());
        bundle.putString("app_uniqueid", photosBean.getBundle_id());
        bundle.putString("content_id", photosBean.getContent_fromid());
        bundle.putString("column_id", photosBean.getColumn_id());
        bundle.putString("mod_uniqueid", photosBean.getModule_id());
        bundle.putSerializable("CloudStatisticsbean", mNewsDetailUtil.getCloudPhotoBean(photosBean));
        bundle.putString("moduleSignForApi", moduleSignForApi);

        Go2Util.goToComment(mContext, sign, isCreate, bundle);

    }

    /**
     * TODO  风格设置
     */
    private void getStyle() {
        DBDetailBean dbDetailBean = Util.find(fdb, DBDetailBean.class, "myStyleUrl");
    }

    /**
     * TODO 收藏
     */
    private void faver() {

        // Two favorite back ends. With cloudCollection "1", a FavorBean goes to the network
        // service; otherwise a map of id, title, count and up to three picture URLs goes to the
        // local database.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            if (photosBean == null) {
                return;
            }
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid("tuji");
            favorBean.setMod_uniqueid("tuji");
            favorBean.setContent_id(id_2);
            favorBean.setTitle(photosBean.getTitle());
            favorBean.setIndexpic(photosBean.getIndexpicBean());
            // Requires the image list to be loaded; only photosBean is checked above.
            favorBean.setChild_num(photosBean.getImgs().size() + "");
            favorBean.setModule_id(photosBean.getModule_id());
            favorBean.setBrief(photosBean.getBrief());
            favorBean.setContent_url(photosBean.getContent_url());
            // The first listener handles the add result and the second handles the remove result.
            // Only a successful add records the "shoucang" event and the collect statistic.
            FavoriteUtil.handlerNetFavor(isFavor, mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    UploadCloudStatitic(String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    if (detailBottomLayout instanceof NewsDetailBottomStyle2) {
                        ((NewsDetailBottomStyle2) detailBottomLayout).favorCallBack(isFavor);
                    }
                }

                @Override
                public void error() {
                    CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                }
            }, new FavoriteUtil.FavorListener() {
                @Override
                public void success(String result) {
                    isFavor = false;
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    if (detailBottomLayout instanceof NewsDetailBottomStyle2) {
                        ((NewsDetailBottomStyle2) detailBottomLayout).favorCallBack(isFavor);
                    }
                }

                @Override
                public void error() {
                    // On a failed removal, isFavor is unchanged but is pushed to the style2 bar
                    // again so its icon matches the stored state.
                    CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
                    if (detailBottomLayout instanceof NewsDetailBottomStyle2) {
                        ((NewsDetailBottomStyle2) detailBottomLayout).favorCallBack(isFavor);
                    }
                }
            });

        } else {
            // The local path uses module "tuji". onResume uses the same module when it checks the
            // database, so the two must stay equal.
            Map<String, String> favorMap = new HashMap<>();
            favorMap.put("id", id_2);
            favorMap.put("module_id", "tuji");
            if (photosBean == null) {
                return;
            }
            favorMap.put("comment_count", TextUtils.isEmpty(photosBean.getComment_num()) ? "0" : photosBean.getComment_num());
            // Without an image list or a title nothing is stored, and the add-failure toast is
            // shown.
            if (photosBean.getImgs() == null || TextUtils.isEmpty(photosBean.getTitle())) {
                CustomToast.showToast(mActivity, R.string.add_favor_fail, 0);
                return;
            }
            favorMap.put("title", photosBean.getTitle());
            if (photosBean.getImgs() != null && photosBean.getImgs().size() > 0 && !TextUtils.isEmpty(photosBean.getTitle())) {
                favorMap.put("count", "" + photosBean.getImgs().size());

                // The keys follow image positions 0, 1 and 2, not the count of usable URLs. For
                // example, if only images 0 and 2 have URLs, the map gets pic1 and pic3. The loop
                // stops early only when the third image has a URL.
                int j = photosBean.getImgs().size();
                for (int i = 0; i < j; i++) {
                    ImageData data = photosBean.getImgs().get(i);
                    if (data != null && !TextUtils.isEmpty(data.url)) {
                        if (i == 0)
                            favorMap.put("pic1", data.url);
                        else if (i == 1)
                            favorMap.put("pic2", data.url);
                        else if (i == 2) {
                            favorMap.put("pic3", data.url);
                            break;
                        }
                    }
                }
            }

            // The two callbacks set isFavor, show the matching toast and sync the style2 bar icon.
            // Only addFavorite records the statistics events.
            FavoriteUtil.handlerFavor(isFavor, fdb, favorMap, new FavoriteUtil.HandleFavor() {

                @Override
                public void removeFavorite() {
                    isFavor = false;
                    CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                    if (detailBottomLayout instanceof NewsDetailBottomStyle2) {
                        ((NewsDetailBottomStyle2) detailBottomLayout).favorCallBack(isFavor);
                    }
                }

                @Override
                public void addFavorite() {
                    ThirdStatisticsReflectUtil.onEventMAgent(mContext, "shoucang", sign);
                    UploadCloudStatitic(String.valueOf(CloudEvent.collect));
                    isFavor = true;
                    CustomToast.showToast(mActivity, R.string.add_favor_success, 0);
                    if (detailBottomLayout instanceof NewsDetailBottomStyle2) {
                        ((NewsDetailBottomStyle2) detailBottomLayout).favorCallBack(isFavor);
                    }
                }
            });
        }

    }

    /**
     * TODO 下载
     */
    private void download() {
        // Asks for image storage permission with request code 7. If permission is denied, nothing
        // happens.
        requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {

            @Override
            public void permissionsGranted() {
                // picUrl is empty until a page has been shown through setData, so nothing can be
                // saved before that.
                if (TextUtils.isEmpty(picUrl))
                    return;

                // Creates the save directory on first use so the file can be written into it.
                final String path = Util.getPicSavePath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The file name is the MD5 of the image URL plus ".png", so the same image always
                // maps to the same file. A file that already exists is reported with its path
                // instead of being downloaded again.
                final File file = new File(path + EncodeUtils.md5(picUrl) + ".png");
                if (file.exists()) {
                    CustomToast.showToast(mActivity, getResources().getString(R.string.news_detail_saved_as) + file.getAbsolutePath(), 0);
                } else {
                    CustomToast.showToast(mActivity, getResources().getString(R.string.news_detail_downloading), 0);
                    mDataRequestUtil.downLoad(picUrl, path, EncodeUtils.md5(picUrl) + ".png", new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File response) {
                            CustomToast.showToast(mActivity, getResources().getString(R.string.news_detail_saved_as) + response.getAbsolutePath(), 0);
                            // Tells the gallery about the new file so other apps can see it. The
                            // path is rebuilt the same way as the name sent to downLoad.
                            Util.updateGallery(mContext, path + EncodeUtils.md5(picUrl) + ".png");
                        }
                    }, new HGLNet.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String t) {
                            CustomToast.showToast(mActivity, R.string.download_fail, 0);
                        }
                    }, null);
                }

            }

            @Override
            public void permissionsDenied() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the reading record that setDataToView started with recordEvent(..., true). It is
        // skipped when the detail never loaded.
        if (null != photosBean) {
            mNewsDetailUtil.recordEvent(photosBean.getContent_id(), false);
        }

        EventUtil.getInstance().unregister(this);

        // Empties the lists of related-grid pages and indicator dots that the related page filled.
        if (mPointViews != null) {
            mPointViews.clear();
        }

        if (mModuleViews != null) {
            mModuleViews.clear();
        }
    }

    private void getViews() {
        mRequestLayout = (LinearLayout) findViewById(R.id.request_layout);
        mLoadingFailureLayout = (LinearLayout) findViewById(R.id.loading_failure_layout);
        mPager = (NestViewPager) findViewById(R.id.photo_pager);
        mContentLayout = (LinearLayout) findViewById(R.id.text_layout);
        save_layout = (LinearLayout) findViewById(R.id.save_layout);
        // Keeps the panel's params object itself, so updateLayout and resetLayout change it in
        // place and apply it again.
        lp = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();

        mTitle = (TextView) findViewById(R.id.photo_pager_title);
        mIndex = ((TextView) findViewById(R.id.photo_pager_index_postion));
        mIndexTotal = ((TextView) findViewById(R.id.photo_pager_index_total));
        mBrief = (TextView) findViewById(R.id.photo_pager_description);

        anim_top_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        anim_top_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        anim_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        anim_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

        // Uses buttom_comment_style2, so initConfig must already have run. The style2 bar is told
        // it sits on a photo page.
        if (TextUtils.equals("1", buttom_comment_style2)) {
            detailBottomLayout = findViewById(R.id.detail_bottom_style2);
            ((NewsDetailBottomStyle2) detailBottomLayout).setIsPhoto(true);
        } else {
            detailBottomLayout = findViewById(R.id.detail_bottom_layout1);
        }

        // Sends the bottom bar's share, comment, comment-list, download and favorite actions to
        // the same methods the action bar menu and save button use.
        detailBottomLayout.setCallBackListener(new MixBottomLayoutListener() {
            @Override
            public void onShareAction() {
                goShareActivity();

            }

            @Override
            public void onCommentAction() {
                goCommentActivity(true);
            }

            @Override
            public void onDownloadPicAction() {
                download();
            }

            @Override
            public void goCommentList() {
                goCommentActivity(false);
            }

            @Override
            public void onFaverAction() {
                faver();
            }
        });
        detailBottomLayout.initPhotoView();

        mScrollView = (ScrollView) findViewById(R.id.text_scroll);
        // updateLayout switches this setting as the panel moves between resizing and scrolling its
        // text inside.
        mScrollView.requestDisallowInterceptTouchEvent(true);
        sclp = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
    }

    /**
     * Picks the related-content URL in the same order as loadData: the module map first, then the
     * global plus or default key.
     */
    private void loadRelateDataFromNet() {
        String url;
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "related_content_url");
        } else {
            if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url_plus");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url");
            }
        }

        // The query describes the current gallery: its column, its content id (both as the id and
        // as exclude_id), keywords, title and bundle. This needs photosBean, which is only set
        // once a detail response has been parsed.
        url = url + "&column_id=" + photosBean.getColumn_id() + "&exclude_id=" + photosBean.getContent_id() + "&keywords=" + photosBean.getKeywords() + "&title=" + photosBean.getTitle() + "&id=" + photosBean.getContent_id() + "&bundle_id=" + photosBean.getBundle_id();

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {

                if (!ValidateHelper.isValidData(mContext, t))
                    return;
                // Each successful response replaces the list that initModuleGridViews reads when
                // the related page is built.
                relateListData = DetailJsonUtil.getRelateList(t);

                if (!relateFlag && relateListData != null && relateListData.size() > 0) {
                    // One extra pager slot holds the related-content page; relateFlag set
                    // afterwards keeps this from being added twice, even when responses overlap.
                    size = size + 1;
                    // Because the adapter returns POSITION_NONE, this call rebuilds every page,
                    // and the new last position becomes the related grid.
                    mPager.getAdapter().notifyDataSetChanged();
                    relateFlag = true;
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Resetting the flag lets a later visit to the middle page try the request again.
                relateFlag = false;
            }
        });
    }

    private void setListeners() {
        // The save button downloads the image on the current page, the same as the bottom bar's
        // download action.
        save_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                download();

            }
        });

        // Retry tapped on the failure view: reloads the detail and shows the loading view in place
        // of the failure view.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                //相关推荐 控件显示
                if (position == mPager.getAdapter().getCount() - 1 && relateFlag) {
                    hideBottom(false);
                    enabledActionBar(true);
                    actionBar.setTitle(getResources().getString(R.string.news_detail_recommend));
                    actionBar.setTitleColor(Color.parseColor("#999999"));
                } else {

                    // Image pages keep the chrome state the user last chose. flag is true after a
                    // show and false after a tap that hid the chrome.
                    if (flag) {
                        showBottom();
                        actionBar.setTitle("");
                        setData(position);
                    } else {
                        hideBottom(true);
                        enabledActionBar(false);
                        actionBar.setTitle("");
                        setData(position);
                    }
                }

                //加载相关推荐
                if (position == mPager.getAdapter().getCount() / 2) {

                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!relateFlag) {
                                loadRelateDataFromNet();
                            }
                        }
                    }, 200);


                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Dragging the caption resizes the panel. lastY - currY is positive when the finger moves
        // up, which makes the panel taller. Returning true keeps these events for this handler.
        mBrief.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currY = event.getRawY();
                        int diff = (int) (lastY - currY);
                        lastY = event.getRawY();
                        updateLayout(diff);
                        break;
                }

                return true;
            }
        });

    }

    /**
     * 拖动描述文字时调整文字区域高度，超过屏幕 2/3 后改为内部滚动
     *
     * @param diff
     */
    private void updateLayout(int diff) {

        // With screen height H the panel may reach 2H/3. For example, with H 1920 the cap is 1280,
        // and a drag that would reach 1290 is clamped to 1280. The inner ScrollView is then sized
        // to the cap minus 25dp and the bottom bar so it scrolls the rest of the text.
        if (!scrollEnable && lp.height + diff > Variable.HEIGHT * 2 / 3) {
            lp.height = Variable.HEIGHT * 2 / 3;
            mContentLayout.setLayoutParams(lp);

            mScrollView.requestDisallowInterceptTouchEvent(false);// scrollview 控件滑动
            sclp.height = Variable.HEIGHT * 2 / 3 - Util.toDip(25) - bottomLayout;
            mScrollView.setLayoutParams(sclp);
            scrollEnable = true;
        } else if (mScrollView.getScrollY() <= 0 && lp.height + diff <= briefTotalHeight && lp.height + diff > Util.toDip(108) + bottomLayout) {
            lp.height = lp.height + diff;
            mContentLayout.setLayoutParams(lp);
            mScrollView.requestDisallowInterceptTouchEvent(true);// scrollview 控件不滑动

            // When moving out of scroll mode, the ScrollView goes back to -2 (WRAP_CONTENT) so it
            // follows the panel height again.
            if (scrollEnable) {
                scrollEnable = false;
                sclp.height = -2;
                mScrollView.setLayoutParams(sclp);
            }
        }
    }

    /**
     * Index 1 marks the selected page and index 0 the others. Both initModulePoint and
     * scrollModulePoint depend on this order.
     */
    private Drawable[] page_indicatorId = { // 创建drawable数组
            SliderIndicatorDrawable.getCircleDrawable(Color.parseColor("#d9d9d9")), //点1 设置背景图片
            SliderIndicatorDrawable.getDotDrawable(Color.parseColor("#d5d5d5")) //点2 设置背景图片
    };

    /**
     * TODO 恢复position=0的布局
     */
    private void resetLayout() {
        // Each page starts with the caption collapsed to 108dp plus the bar. The height rises to
        // 128dp when an auditor line is added to the caption text. This needs photosBean to be
        // set.
        lp.height = Util.toDip(108) + bottomLayout;
        if (isShowAuditor && !TextUtils.isEmpty(photosBean.getAuditor())) {
            lp.height = Util.toDip(128) + bottomLayout;
        }
        mContentLayout.setLayoutParams(lp);
    }

    private void loadData() {
        // Same URL order as the related request, with the gallery id appended.
        if (detail_api_data != null) {
            content_url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + "&id=" + id_2;
        } else {
            if ("plus".equals(platformType)) {
                content_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=" + id_2;
            } else {
                content_url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + id_2;
            }
        }


        mDataRequestUtil.request(content_url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                if (!ValidateHelper.isValidData(mActivity, t))
                    return;
                try {
                    photosBean = DetailJsonUtil.getPhotosBean(t);
                    if (photosBean != null) {

                        // Comments count as allowed for any value other than "0". In that case the
                        // bar height is restored before setDataToView, because setData includes
                        // bottomLayout in briefTotalHeight.
                        if (!TextUtils.equals("0", photosBean.getIsComment())) {
                            bottomLayout = Util.toDip(49);
                            Util.setVisibility(detailBottomLayout, View.VISIBLE);
                            Util.setVisibility(findViewById(R.id.empty_space), View.VISIBLE);
                        } else {
                            // When comments are off, bottomLayout keeps the 0 set in
                            // setFooterLayout.
                            Util.setVisibility(detailBottomLayout, View.GONE);
                        }

                        setDataToView();
                        getCommentCount();
                    }
                    // When a bean was parsed, setData has already replaced content_url with the
                    // gallery's content URL, so the raw response is saved under that key;
                    // otherwise it is saved under the request URL.
                    Util.save(fdb, DBDetailBean.class, t, content_url);

                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void setDataToView() {
        // A gallery with no image list leaves size at its earlier value.
        if (null != photosBean.getImgs()) {
            size = photosBean.getImgs().size();
        }
        // Every load installs a new adapter, so a retry rebuilds all pages. setData(0) then reads
        // image 0, so the list must not be empty.
        mPager.setAdapter(new PhotoPagerAdapter());
        setData(0);

        mPager.setCurrentItem(0);
        // Sends the click statistic and starts the reading record once per loaded detail.
        UploadCloudStatitic(String.valueOf(CloudEvent.click));
        mNewsDetailUtil.recordEvent(photosBean.getContent_id(), true);
        NewsRequestUtil.onClickAction(photosBean);
    }

    /**
     * Does nothing until the detail has loaded. The str argument is the event type, such as click
     * or collect.
     */
    public void UploadCloudStatitic(String str) {
        if (photosBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mNewsDetailUtil.getCloudPhotoBean(photosBean), str));
        }
    }

    /**
     * TODO 获取评论数
     */
    private void getCommentCount() {
        // onResume calls this before the detail arrives, and it returns early until then. loadData
        // calls it again after parsing.
        if (null == photosBean) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cmid", id_2);
        params.put("app_uniqueid", photosBean.getBundle_id());
        params.put("content_id", photosBean.getContent_fromid());
        params.put("column_id", photosBean.getColumn_id());
        params.put("mod_uniqueid", photosBean.getModule_id());

        // The Handler is created on the calling thread's looper, so the result is handled on that
        // thread. Only SUCCESS messages with a positive count change the bar; a count of 0 leaves
        // the earlier text.
        new CommentCountProcessor().getCommentCount(mContext, platformType, params, new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CommentCountProcessor.SUCCESS:
                        if (msg.arg1 > 0) {
                            //设置评论数
                            detailBottomLayout.setCommentNum(msg.arg1 + "");
                            if (commentCount == null)
                                return;

                            commentCount.setVisibility(View.VISIBLE);
                            commentCount.setText(msg.arg1 + " " + getResources().getString(R.string.news_detail_comment));
                        }
                        break;
                }
            }
        });
    }

    /**
     * position = 0 ,时底部显示部分
     *
     * @param position
     */
    private void setData(int position) {
        // Collapses the panel first so every page opens at the base height. position must point to
        // an image, so the related page is never passed here.
        resetLayout();
        postion = position;
        ImageData data = photosBean.getImgs().get(position);
        picUrl = data.url;
        mTitle.setText(ConvertUtils.outFirstNotEmpty(photosBean.getTitle()));
        brief = ConvertUtils.outFirstNotEmpty(data.content);
        mBrief.setText(getSourceAndAuthor(brief));

        content_url = photosBean.getContent_url();
        // The index is shown counting from 1, for example "3" with "/7" beside it.
        mIndex.setText(String.valueOf(position + 1));
        mIndexTotal.setText("/" + photosBean.getImgs().size());
        // The drag limit is the caption's lines plus one, times the line height, plus 20dp, plus
        // either the bar height or 5dp when there is no bar. For example, 3 lines of 40px with no
        // bar gives 160 + toDip(20) + toDip(5).
        briefTotalHeight = (mBrief.getLineCount() + 1) * mBrief.getLineHeight() + Util.toDip(20) + (bottomLayout == 0 ? Util.toDip(5) : bottomLayout);
    }

    private String getSourceAndAuthor(String content) {
        // Images without their own text fall back to the gallery brief.
        if (TextUtils.isEmpty(content)) {
            content = photosBean.getBrief();
        }
        String temp = "";
        if (!TextUtils.isEmpty(photosBean.getSource())) {
            temp = temp + getResources().getString(R.string.news_detail_source) + photosBean.getSource() + "   ";
        }
        if (!TextUtils.isEmpty(photosBean.getAuthor())) {
            temp = temp + getResources().getString(R.string.news_detail_author) + photosBean.getAuthor();
        }
        // The result is the text, a new line, the source and author line, then another new line
        // and the auditor when enabled. For example, with no source or author it is
        // "text\nauditor".
        if (!TextUtils.isEmpty(temp)) {
            temp = "\n" + temp;
        }
        if (isShowAuditor && !TextUtils.isEmpty(photosBean.getAuditor())) {
            temp = temp + "\n" + photosBean.getAuditor();
        }
        return content + temp;
    }

    /**
     * Builds image pages from photosBean and, once the count exceeds the image count, builds the
     * related grid at the last position.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public void destroyItem(View container, int position, Object view) {
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public Object instantiateItem(View container, final int position) {

            // The last position is the related page only after size has grown past the number of
            // images. Until then the last position is an ordinary image.
            if ((position == getCount() - 1) && (photosBean.getImgs() != null) && getCount() > photosBean.getImgs().size()) {

                View convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_pic_style1, null);
                NestViewPager photodetail_pagerview = (NestViewPager) convertView.findViewById(R.id.photodetail_pagerview);
                RelativeLayout photodetail_item_layout = (RelativeLayout) convertView.findViewById(R.id.photodetail_item_layout);
                LinearLayout indicator_layout = (LinearLayout) convertView.findViewById(R.id.photodetail_indicator_layout);
                initModuleGridViews(photodetail_pagerview, indicator_layout, photodetail_item_layout);
                ((ViewPager) container).addView(convertView, 0);

                return convertView;
            } else {
                View convertView = mLayoutInflater.inflate(R.layout.photo_pager, null);
                PhotoView imageView = (PhotoView) convertView.findViewById(R.id.photo_pager_img);
                ImageData data = photosBean.getImgs().get(position);
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, data.url, imageView, R.drawable.transparence);
                // Tapping the zoomable image shows or hides the chrome. Hiding passes true, which
                // shows the save button in place of the panel.
                imageView.setOnImageViewShowListener(new OnImageViewShowListener() {
                    @Override
                    public void show() {
                        enabledActionBar(true);
                        actionBar.startAnimation(anim_top_in);

                        showBottom();

                    }
                });
                imageView.setOnImageViewHideListener(new OnImageViewHideListener() {
                    @Override
                    public void hide() {
                        enabledActionBar(false);
                        actionBar.startAnimation(anim_top_out);
                        hideBottom(true);

                    }
                });
                ((ViewPager) container).addView(convertView, 0);
                return convertView;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its root view, which instantiateItem returns as the key.
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, which is how
            // the related page appears.
            return POSITION_NONE;
        }

    }

    @Override
    protected void left2Right() {

        // The base class handles the left-to-right swipe only on the first page. On other pages
        // the call does nothing and the pager handles the swipe.
        if (postion == 0) {
            super.left2Right();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the favorite state on every resume from the store that faver writes to: the
        // network service when cloudCollection is "1", otherwise the local "tuji" records.
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor();
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {

                @Override
                public void isFavorite() {
                    isFavor = FavoriteUtil.isFavor(fdb, id_2, "tuji");
                }
            });
        }
        // Refreshes the comment count so comments posted on another screen show here too.
        getCommentCount();

        SystemBarTintUtil.StatusBarDarkMode(mActivity);
    }

    private void checkFavor() {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(id_2);
        favorBean.setMod_uniqueid("tuji");
        FavoriteUtil.queryNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                // A result that contains "1" anywhere counts as a favorite. An error leaves
                // isFavor unchanged.
                if (!TextUtils.isEmpty(result) && result.contains("1")) {
                    isFavor = true;
                } else {
                    isFavor = false;
                }
                if (detailBottomLayout instanceof NewsDetailBottomStyle2) {
                    ((NewsDetailBottomStyle2) detailBottomLayout).favorCallBack(isFavor);
                }

            }

            @Override
            public void error() {

            }
        });


    }

    /**
     * TODO  隐藏底部布局以及状态显示
     */
    private void hideBottom(boolean isShowSaveLayout) {
        // Each element is hidden and animated only if it is visible now, so repeated calls do not
        // replay the slide animation.
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setVisibility(View.GONE);
            mContentLayout.startAnimation(anim_bottom_out);
        }

        if (menuOf6 != null && menuOf6.getVisibility() == View.VISIBLE) {
            menuOf6.setVisibility(View.GONE);
        }

        // The bottom bar is changed only when comments are allowed. Otherwise loadData has already
        // hidden it for good.
        if (!TextUtils.equals("0", photosBean.getIsComment())) {
            if (detailBottomLayout.getVisibility() == View.VISIBLE) {
                detailBottomLayout.setVisibility(View.GONE);
                detailBottomLayout.startAnimation(anim_bottom_out);
            }
        }

        // Hiding from an image page sets flag to false and shows the save button. Hiding for the
        // related page removes the save button and leaves flag unchanged.
        if (isShowSaveLayout) {
            flag = false;
            if (save_layout.getVisibility() == View.GONE) {
                Util.setVisibility(save_layout, View.VISIBLE);
                save_layout.startAnimation(anim_bottom_in);
            }
        } else if (save_layout.getVisibility() == View.VISIBLE) {
            Util.setVisibility(save_layout, View.GONE);
            save_layout.startAnimation(anim_bottom_out);
        }
    }

    /**
     * TODO  显示底部布局
     */
    private void showBottom() {
        // Restores the chrome for image pages. The save button is removed because the caption
        // panel replaces it.
        flag = true;
        if (mContentLayout.getVisibility() == View.GONE) {
            mContentLayout.setVisibility(View.VISIBLE);
            mContentLayout.startAnimation(anim_bottom_in);
        }

        if (menuOf6 != null && menuOf6.getVisibility() == View.GONE) {
            menuOf6.setVisibility(View.VISIBLE);

        }
        if (!TextUtils.equals("0", photosBean.getIsComment())) {
            if (detailBottomLayout.getVisibility() == View.GONE) {
                Util.setVisibility(detailBottomLayout, View.VISIBLE);
                detailBottomLayout.startAnimation(anim_bottom_in);
            }
        }

        if (save_layout.getVisibility() == View.VISIBLE) {
            save_layout.setVisibility(View.GONE);
            save_layout.startAnimation(anim_bottom_out);
        }
    }

    /**
     * Related items from the last successful request, shown by the grid on the related page.
     */
    private ArrayList<PhotosBean> relateListData;

    private void initModuleGridViews(final NestViewPager pager, final LinearLayout indicator_layout, final RelativeLayout photodetail_item_layout) {
        // With no related items the related page stays empty.
        if (null == relateListData || relateListData.size() <= 0) {
            return;
        }

        // mModuleViews is a shared list, so it is cleared each time the related page is built
        // again.
        mModuleViews.clear();
        // Splits the items into pages of up to four. For example, 9 items give 3 grid pages (4, 4
        // and 1), and 3 indicator dots.
        List<List> list2 = Util.splitList(relateListData, 4);
        final int tCount = null != list2 ? list2.size() : 0;//小圆点个数
        final int rows = list2.size();//viewpager个数

        // The container height is worked out once, from the first page. Tiles are (WIDTH -
        // 30*DESITY)/2 wide; with WIDTH 1080 and DESITY 3 that is 495. Several pages reserve two
        // tile rows (990 + 56dp). A single page of 3 items uses 2 rows and a single item uses 1
        // row.
        int gv_item_height = 0;//计算包含图文高度
        for (int i = 0; i < rows; i++) {
            final ArrayList item_list = (ArrayList) list2.get(i);
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_style1, null);

            NoScrollGridView gridView = (NoScrollGridView) convertView.findViewById(R.id.photo_pager_relate_list);

            final int width = (int) ((Variable.WIDTH - Variable.DESITY * 30) / 2);

            if (gv_item_height == 0) {
                if (rows > 1) {
                    gv_item_height = width * 2 + Util.dip2px(56);
                } else {
                    int w;
                    if (item_list.size() % 2 == 0) {
                        w = item_list.size() / 2;
                    } else {
                        w = item_list.size() / 2 + 1;
                    }
                    gv_item_height = w * width + Util.dip2px(56);
                }
            }

            if (item_list != null && item_list.size() > 0) {
                ArrayList<Map<String, String>> maps = new ArrayList<>();
                for (Object item : item_list) {
                    Map<String, String> map = new HashMap<>();
                    // "name" fills the text view and "img" the image view, following the from and
                    // to arrays given to SimpleAdapter.
                    map.put("name", ((PhotosBean) item).getTitle());
                    if (((PhotosBean) item).getRelateImg() != null) {
                        map.put("img", ((PhotosBean) item).getRelateImg().url);
                    }
                    maps.add(map);
                }

                gridView.setAdapter(new SimpleAdapter(mContext, maps, R.layout.photo_pager_relate_list_item_style1, new String[]{"name", "img"}, new int[]{R.id.photo_pager_relate_list_pic_text, R.id.photo_pager_relate_list_pic}) {

                    @Override
                    public void setViewImage(ImageView v, String value) {
                        // Images keep a 29:22 ratio. For example, a 495 width gives a height of
                        // 375.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 22 / 29);
                        v.setLayoutParams(params);
                        ImageLoaderUtil.loadingImg(mContext, value, v, ImageLoaderUtil.loading_400, width, width * 22 / 29);
                    }

                    @Override
                    public void setViewText(TextView v, String text) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                        v.setText(text);
                        v.setLayoutParams(params);
                    }
                });

                // position indexes this page's own sublist. The tapped item opens through its
                // module id, id and title, or through its outlink.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", ((PhotosBean) item_list.get(position)).getId());
                        map.put("title", ((PhotosBean) item_list.get(position)).getTitle());
                        Go2Util.goTo(mContext, Go2Util.join(((PhotosBean) item_list.get(position)).getModule_id(), "", map), ((PhotosBean) item_list.get(position)).getOutlink(), "", null);
                    }
                });

            }

            // Each page view is added even when its sublist is empty, so the page count always
            // matches the dot count.
            mModuleViews.add(convertView);
        }

        // The container is given the computed grid height plus 5dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photodetail_item_layout.getLayoutParams();
        params.height = gv_item_height + Util.dip2px(5);
        photodetail_item_layout.setLayoutParams(params);

        // Swiping between grid pages moves the highlighted dot.
        pager.setAdapter(new MyPagerAdapter(mModuleViews));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollModulePoint(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        initModulePoint(indicator_layout, tCount);
    }

    private void initModulePoint(LinearLayout indicator_layout, int tCount) {
        // Old dots are removed first because the related page can be built more than once. The
        // first dot gets the selected drawable because mPointViews is empty when it is created.
        indicator_layout.removeAllViews();
        mPointViews.clear();
        if (tCount == 0)
            return;

        for (int i = 0; i < tCount; i++) {
            ImageView view = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(6), Util.toDip(6));
            params.leftMargin = Util.toDip(3);
            params.rightMargin = Util.toDip(3);
            view.setBackgroundDrawable(mPointViews.isEmpty() ? page_indicatorId[1] : page_indicatorId[0]);
            mPointViews.add(view);
            indicator_layout.addView(view, params);
        }
    }

    /**
     * Gives the selected drawable to the dot at position and the normal drawable to all others.
     */
    private void scrollModulePoint(int position) {
        for (int i = 0; i < mPointViews.size(); i++) {
            if (position != i) {
                mPointViews.get(i).setBackgroundDrawable(page_indicatorId[0]);
            } else {
                mPointViews.get(position).setBackgroundDrawable(page_indicatorId[1]);
            }
        }
    }

    /**
     * Shared with initModuleGridViews, initModulePoint and scrollModulePoint, and cleared in
     * onDestroy.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
    private List<View> mModuleViews = new ArrayList<View>();

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // The share sheet's favorite action comes back through the event bus. Only an activity
        // whose sign and gallery id match the event toggles its favorite.
        if (TextUtils.equals(event.action, "share_action_collect") && TextUtils.equals(event.sign, sign) && TextUtils.equals(id_2, (CharSequence) event.object)) {
            faver();
        }
    }

}
