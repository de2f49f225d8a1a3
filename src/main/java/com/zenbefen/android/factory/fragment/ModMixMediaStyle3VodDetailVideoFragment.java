/*
 * Shows a list of video items for one column, headed by the cover image, title and brief of the
 * VodBean given to the constructor when show_brief is on. getContentView builds the list once, and
 * onLoadMore fills it in pages from the "vod" API. A refresh with an empty list first shows the
 * copy saved in fdb under the same URL, and each refresh that reaches the network saves its
 * response again. A local broadcast receiver and onResume both redraw the adapter after a
 * one-second delay. The receiver is registered in getContentView and released in onDestroyView.
 * The action bar has a back action and an optional share menu.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodDetailAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ModMixMediaStyle3FolderTextView;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModMixMediaStyle3VodDetailVideoFragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Column id, sent as column_id in list requests and as id in the share link. With the
     * no-argument constructor it stays empty.
     */
    private String id_2 = "";
    /**
     * Gives the title, header content and share fields. When it is null those steps are skipped
     * and getContentView starts no first load.
     */
    private VodBean bean;
    private ListViewLayout listViewLayout;
    private ModMixMediaStyle3VodDetailAdapter adapter;
    /**
     * Read in getModuleData and passed to the adapter constructor once. getModuleData must run
     * before the first getContentView for this setting to reach the adapter.
     */
    private boolean isShowStyleNew = false;

    public ModMixMediaStyle3VodDetailVideoFragment() {
    }

    public ModMixMediaStyle3VodDetailVideoFragment(String sign, String id, VodBean bean) {
        this.sign = sign;
        this.id_2 = id;
        this.bean = bean;
    }

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The content view is built once and reused when the fragment view is recreated. The
        // first load runs only on that first build; the receiver is registered whenever it is missing.
        if (mContentView == null) {
            mContentView = new RelativeLayout(mContext);
            // The default "1" shows the brief header unless the config turns it off;
            // removeBriefTitle defaults to off.
            show_brief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBrief", "1"));
            removeBriefTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/removeBriefTitle", "0"));

            // With the header the list gets 0 top padding, without it 10dp; both cases pass 15dp
            // as the last argument.
            int pt = 0;
            if (show_brief) {
                listViewLayout = new ListViewLayout(mContext, null, pt, SizeUtils.dp2px(15));
                listViewLayout.setHeaderView(getHeaderView());
            } else {
                listViewLayout = new ListViewLayout(mContext, null, SizeUtils.dp2px(10), SizeUtils.dp2px(15));
            }
            listViewLayout.setListLoadCall(this);
            // Pull-load starts off; onLoadMore turns it on only when a page returns at least
            // DEFAULT_COUNT items.
            listViewLayout.getListView().setPullLoadEnable(false);
            adapter = new ModMixMediaStyle3VodDetailAdapter(mContext, module_data, isShowStyleNew);
            listViewLayout.setAdapter(adapter);
            ((ViewGroup) mContentView).addView(listViewLayout);
            if (bean != null) {
                listViewLayout.firstLoad();
            }
        }
        if (receiver == null) {
            //Intent的过滤器
            receiver = new AudioStateReceiver();
            // Only broadcasts whose action is this app's package name plus ".media.state" reach
            // the receiver.
            IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
            //注册本地的广播
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        }
        // The reused view may still be attached to the parent of an earlier view. Detaching it
        // avoids the IllegalStateException Android throws when a child that already has a parent
        // is added again.
        ViewParent vp = mContentView.getParent();
        if (vp != null) {
            ViewGroup parent = ((ViewGroup) mContentView.getParent());
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        isShowStyleNew = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowOneData", "0"));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_selector);
        if (bean != null) {
            actionBar.setTitle(bean.getName());
        }
        // The share icon is added only when the config value is exactly "1". Menu id 3 matches the
        // share case in onMenuClick.
        boolean vodIsOpenShare = TextUtils.equals("1",
                ConfigureUtils.getMultiValue(module_data, "attrs/vodIsOpenShare", "0"));
        if (vodIsOpenShare) {
            int forImgPadding = Util.toDip(12);
            ImageView shareImg = new ImageView(mContext);
            shareImg.setPadding(forImgPadding, forImgPadding, forImgPadding, forImgPadding);
            ThemeUtil.setImageResource(mContext, shareImg, R.drawable.mixmedia3_icon_cloumn_share);
            actionBar.addMenu(3, (shareImg));
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            // -2 is handled as the back action.
            case -2:
                goBack();
                break;
            case 3:
                share();
                break;
        }
    }

    /**
     * 分享
     */
    public void share() {
        if (bean == null) {
            return;
        }
        String content_url = bean.getContent_url();
        Bundle bundle = new Bundle();
        // Falls back to the default share URL. If that is also empty, nothing is appended and an
        // empty link is shared.
        if (TextUtils.isEmpty(content_url)) {
            content_url = Variable.SHARE_URL_DEFAULT;
        }
        if (!TextUtils.isEmpty(content_url)) {
            // Picks the separator so the link stays one valid query, e.g. "a/b" with id 5 becomes
            // "a/b?_hgOutLink=musiclist/musiclistDetail&id=5", and "a/b?x=1" gets
            // "&_hgOutLink=..." instead.
            if (content_url.contains("?")) {
                content_url = content_url + "&_hgOutLink=musiclist/musiclistDetail&id=" + id_2;

            } else {
                content_url = content_url + "?_hgOutLink=musiclist/musiclistDetail&id=" + id_2;
            }
        }
        bundle.putString("content", bean.getBrief());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("title", bean.getName());
        bundle.putString("content_url", content_url);
        Go2Util.goShareActivity(mContext, sign, bundle, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the list one second after resume through the handler for mContext, not at
            // once.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    private boolean show_brief;
    private boolean removeBriefTitle;

    private View getHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_detail_list_header, null);
        mixmedia_vod_detail_topview_indeximage = ((ImageView) view.findViewById(R.id.mixmedia_vod_detail_topview_indeximage));
        mixmedia_vod_detail_topview_brief = ((ModMixMediaStyle3FolderTextView) view.findViewById(R.id.mixmedia_vod_detail_topview_brief));
        mixmedia_vod_detail_topview_title = ((TextView) view.findViewById(R.id.mixmedia_vod_detail_topview_title));
        mixmedia_vod_detail_topview_markerlayout = ((LinearLayout) view.findViewById(R.id.mixmedia_vod_detail_topview_markerlayout));
        mixmedia_detail__list_header_mark = (TextView) view.findViewById(R.id.mixmedia_detail__list_header_mark);
        mixmedia_detail__list_header_text = (TextView) view.findViewById(R.id.mixmedia_detail__list_header_text);
        ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Variable.MAIN_COLOR);
        int radius = SizeUtils.dp2px(2);
        // GradientDrawable takes eight values, an x and a y radius for each of the four corners,
        // so every corner gets 2dp.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        mixmedia_detail__list_header_mark.setBackgroundDrawable(gradientDrawable);
        if (bean != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mixmedia_vod_detail_topview_indeximage, SizeUtils.dp2px(110), SizeUtils.dp2px(80));
            // When removeBriefTitle is false, the brief is prefixed with the introduction string
            // and ": ".
            mixmedia_vod_detail_topview_brief.setText(removeBriefTitle ? bean.getBrief() : (Util.getString(R.string.introduction) + ": " + bean.getBrief()));
            mixmedia_vod_detail_topview_title.setText(bean.getName());
        }
        View divider_1 = view.findViewById(R.id.divider_1);
        View divider_2 = view.findViewById(R.id.divider_2);
        // GONE removes divider_1 along with its space, while INVISIBLE hides divider_2 but keeps
        // its space in the layout.
        divider_1.setVisibility(View.GONE);
        divider_2.setVisibility(View.INVISIBLE);
        return view;
    }

    private ImageView mixmedia_vod_detail_topview_indeximage;
    private ModMixMediaStyle3FolderTextView mixmedia_vod_detail_topview_brief;
    private TextView mixmedia_vod_detail_topview_title;
    private LinearLayout mixmedia_vod_detail_topview_markerlayout;
    private TextView mixmedia_detail__list_header_mark, mixmedia_detail__list_header_text;


    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        if (adapter == null) {
            return;
        }
        // A refresh starts at 0. Load-more continues after what is shown, e.g. 20 items loaded
        // gives offset=20 for the next page.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getSize();
        }
        // The full URL, offset included, is also the cache key for Util.find and Util.save.
        final String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=" + Variable.DEFAULT_COUNT +
                "&column_id=" + id_2 + "&offset=" + offset;
        // Cached data is shown only on a refresh while the list is empty, so load-more and
        // refreshes of a filled list never read the cache.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> list = MixMediaJsonParse.getVodList(dbListBean.getData());
                adapter.clearData();
                xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(list);
                xListLayout.showData(false);
            }
        }
        // When the layout reports local mode, only the cached data is used and no request is sent.
        if (xListLayout.isLocal()) {
            return;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // On an invalid response a refresh ends its loading state, turns off pull-load if
                // the list is empty, and still saves the response under url. Load-more just
                // returns.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (isRefresh) {
                        xListLayout.showData(true);
                        if (xListLayout.getAdapter().getCount() == 0) {
                            xListLayout.setPullLoadEnable(false);
                        }
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    return;
                }
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                }
                // A parse exception leaves lists null, which is then treated the same as an empty
                // page.
                ArrayList<VodBean> lists = null;
                try {
                    lists = MixMediaJsonParse.getVodList(response);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                if (lists == null) {
                    lists = new ArrayList<VodBean>();
                }
                // An empty page shows "no more data" only for load-more. On refresh the items
                // already shown, possibly from cache, stay in place.
                if (lists.size() == 0) {
                    if (!isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                } else {
                    // A refresh replaces the old items and the refresh time, while load-more only
                    // appends.
                    if (isRefresh) {
                        adapter.clearData();
                        xListLayout.updateRefreshTime();
                    }
                    adapter.appendData(lists);
                }
                xListLayout.showData(true);
                // E.g. with DEFAULT_COUNT 20, a page of 20 keeps pull-load on and a page of 7
                // turns it off.
                xListLayout.setPullLoadEnable(lists.size() >= Variable.DEFAULT_COUNT);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A network error only ends the loading state; the items already shown are kept.
                xListLayout.showData(true);
            }
        });
    }

    private AudioStateReceiver receiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting receiver to null lets getContentView register a new one when the view is created
        // again.
        if (receiver != null) {
            //注销
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 广播的监听类
     */
    private class AudioStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read. Any matching broadcast only schedules the same
            // one-second delayed redraw as onResume.
            if (adapter != null) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        }
    }

}
