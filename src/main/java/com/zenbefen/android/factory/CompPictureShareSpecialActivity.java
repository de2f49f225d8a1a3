/*
 * Shows a swipeable row of share posters above a row of share platforms, and binds the share
 * buttons to whichever poster is currently on screen. Poster URLs come from
 * share_multi_poster_images; when that list is empty they are first fetched over the network and
 * then paged. initParams forces image-only share options into the shared bundle and reads the
 * display flags. initView sizes the pager from the screen width and starts loading data. Each page
 * change rewrites "pic_url" in the bundle and re-binds the share view. Tapping a poster, tapping
 * cancel or receiving the page-finished event closes the activity.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareStyle12Utils;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.Download;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class CompPictureShareSpecialActivity extends CompShareBaseActivity {
    private ViewPager mViewPager;
    private int mCurSelectedPosition = 0;
    private TextView tv_cancel;
    /**
     * Poster size in pixels, computed once in initView and forced onto every page's ImageView so
     * all pages match the pager height.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * URL of the poster most recently passed to the image loader; it is a single field shared by
     * every page rather than one per page.
     */
    private String mPoster_img;
    private boolean showDownload;
    private boolean showShareViewStyle;
    /**
     * Set after the first load failure, so the URL-decoding retry in loadPosterImg happens at most
     * once for the whole activity, not once per page.
     */
    private boolean isTryDecodeUrl;

    PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and sized to imgWidth x imgHeight before its image
            // starts loading.
            View view = View.inflate(CompPictureShareSpecialActivity.this, R.layout.poster_view_item, null);
            final ImageView iv_poster = view.findViewById(R.id.iv_poster);
            iv_poster.getLayoutParams().width = imgWidth;
            iv_poster.getLayoutParams().height = imgHeight;
            loadPosterImg(position, iv_poster);
            container.addView(view);

            // Tapping the poster itself closes the share screen, the same as the cancel button.
            view.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    finish();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages rather than throwing.
            return null == share_multi_poster_images ? 0 : share_multi_poster_images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    };

    @Override
    protected void initView() {
        super.initView();
        tv_cancel = findViewById(R.id.tv_cancel);
        // The flag is filled in initParams, so it only takes effect if that has already run. When
        // false, the share panel gets its own background, 10dp side and top margins, a 15dp bottom
        // margin, is pinned to the bottom of the parent, and the cancel text is hidden.
        if (!showShareViewStyle) {
            mShareLayout.setBackground(ThemeUtil.getDrawable(R.drawable.share_style8_bg));
            //设置margin
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShareLayout.getLayoutParams();
            params.setMargins(Util.dip2px(10), Util.dip2px(10), Util.dip2px(10), Util.dip2px(15));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_cancel.setVisibility(View.GONE);
        }
        mViewPager = findViewById(R.id.viewpager);
        // Poster width is 272/375 of the screen width, and height follows a 0.56 width-to-height
        // ratio; e.g. width 1080 gives 1080*272/375 = 783 (integer division), height 783/0.56 =
        // 1398, and side padding (1080-783)/2 = 148.
        imgWidth = Variable.WIDTH * 272 / 375;
        imgHeight = (int) (imgWidth / 0.56);
        int margin = (Variable.WIDTH - imgWidth) / 2;
        mViewPager.getLayoutParams().height = imgHeight;
        // Padding equal to the side margin centres the current poster and leaves the neighbours
        // partly visible at the edges.
        mViewPager.setPadding(margin, 0, margin, 0);
        mViewPager.setPageMargin(Util.dip2px(26));
        // Keeps up to three pages on each side of the current one alive, so nearby posters are not
        // reloaded while swiping.
        mViewPager.setOffscreenPageLimit(3);
        initDataAndView();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout_special;
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_DOWNLOAD, R.drawable.share_pic_download);
        iconResMap.put(SharePlatform.SHARE_SCREENSHOT, R.drawable.share_screenshot_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
    }

    @Override
    protected void initFuncPlats() {

    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> allSharePlats = ShareUtils.getSharePlats(mActivity);
        mSharePlats = new ArrayList<>();
        if (allSharePlats != null && allSharePlats.size() > 0) {
            for (IShare iShare : allSharePlats) {
                //过滤海报分享 短信、邮件、图片分享 不予展示
                if (!TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_MESSAGE)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_EMAIL)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_PICTURE)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_SCREENSHOT)) {
                    mSharePlats.add(iShare);
                }
            }
        }
        // Download is inserted at index 0 so it appears first, ahead of all the filtered
        // platforms.
        if (showDownload) {
            mSharePlats.add(0, new Download(mActivity));
        }
        return mSharePlats;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // These values are written into the same bundle that resetShareBundle later hands to the
        // share view, so every platform receives them.
        bundle.putString("wx_share_is_bitmap", "1");
        bundle.putBoolean("only_image", true);
        bundle.putBoolean("showCopyLink", false);
        bundle.putString("share_from_pic_style7", "1");

        // Both flags are read as strings that default to "1" when the key is absent, and are
        // converted with ConvertUtils.toBoolean.
        showDownload = ConvertUtils.toBoolean(bundle.getString("showDownload", "1"));
        showShareViewStyle = ConvertUtils.toBoolean(bundle.getString("show_share_view_style", "1"));

        if (bundle == null) {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }

    @Override
    protected void initIconSize() {
        int plat_size;
        if (ListUtils.isEmpty(mSharePlats)) {
            plat_size = 4;
        } else {
            // With no platforms four columns are assumed; more than four caps the row at five
            // columns, otherwise the count is used. For example, three platforms give itemWidth =
            // (width - toDip(40)) / 3.
            plat_size = mSharePlats.size() == 0 || mSharePlats.size() > 4 ? 5 : mSharePlats.size();
        }
        if (ConvertUtils.toBoolean(isFullVideo)) {
            itemWidth = (Variable.HEIGHT - ShareCommonUtil.toDip(40)) / plat_size;
        } else {
            itemWidth = (Variable.WIDTH - ShareCommonUtil.toDip(40)) / plat_size;
        }
        itemTopPadding = ShareCommonUtil.toDip(15);
        iconWidth = ShareCommonUtil.toDip(35);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurSelectedPosition = position;
                // Re-binding on every selection keeps "pic_url" pointing at the poster the user is
                // looking at.
                resetShareBundle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_cancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    private void resetShareBundle() {
        // Requires a non-empty list and a position inside it; callers only reach here after the
        // list has entries.
        String poster_img = share_multi_poster_images.get(mCurSelectedPosition);
        bundle.putString("pic_url", poster_img);
        mShareView.setData(this, iconResMap, mSharePlats, bundle, "1".equals(isFullVideo), sign);
    }

    private void initDataAndView() {
        // With posters already supplied the pager is filled and position 0 is bound straight away.
        // Otherwise the list is fetched first, and a null or empty result shows a toast and closes
        // the activity.
        if (share_multi_poster_images.size() > 0) {
            mViewPager.setAdapter(mAdapter);
            resetShareBundle();
        } else {
            new ShareStyle12Utils().getPosterImgUrlFromNet(this, bundle, new ShareStyle12Utils.GetPosterListener() {
                @Override
                public void onSuccess(ArrayList<String> list) {
                    if (null == list || list.size() <= 0) {
                        ToastUtil.showToast(mActivity, "未生成海报，请重试");
                        finish();
                    } else {
                        share_multi_poster_images.addAll(list);
                        // The list is now non-empty, so this recursive call takes the first
                        // branch, which sets the adapter and binds the share bundle.
                        initDataAndView();
                        mViewPager.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(mActivity, msg);
                    finish();
                }
            });
        }
    }

    private void loadPosterImg(int position, final ImageView iv_poster) {
        mPoster_img = share_multi_poster_images.get(position);
        ImageLoaderUtil.loadingImg(this, mPoster_img, new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                // Clears the placeholder background colour once a bitmap arrives, so only the
                // poster shows.
                iv_poster.setBackgroundColor(0);
                iv_poster.setImageBitmap((Bitmap) resource);
            }

            @Override
            public void onLoadFailed() {
                // On the first failure the stored URL is URL-decoded as UTF-8 and the same
                // position is requested again; later failures are ignored.
                if (!isTryDecodeUrl) {
                    try {
                        mPoster_img = URLDecoder.decode(mPoster_img, "UTF-8");
                        loadPosterImg(position, iv_poster);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    isTryDecodeUrl = true;
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Lets another screen close this one by posting a "sign" event with value
        // "share_action_page_finished".
        if (EventUtil.isEvent(eventBean, "sign", "share_action_page_finished")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus so onEventMainThread is not delivered to a destroyed
        // activity.
        EventUtil.getInstance().unregister(this);
    }
}
