/*
 * Shows the live topic detail page for one channel: getData requests the channel's current topic,
 * parseData reads its title, brief, host and guest lists from the JSON "info" object, and setData
 * fills the topic and guest views. Each successful response is cached under its request URL, and
 * on a failed request the cached copy is shown instead, so an offline page still shows the last
 * topic. Exactly one of the detail, empty, loading-failure and request (spinner) layouts is meant
 * to be visible at a time. Parsing also writes the host bean into a static field of
 * ComLiveInteractiveStyle1ChatFragment, which is how the chat page gets it.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ComLiveInteractiveCompereBean;
import com.zenbefen.android.factory.bean.ComLiveThemeDataBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComLiveInteractiveStyle1DetailFragment extends BaseFragment {
    /**
     * Appended as-is to the request URL, so an empty value still sends "&channel_id=".
     */
    private String channel_id = "";
    private String title = "";
    private String brief = "";
    private List<ComLiveThemeDataBean> guests;//嘉宾信息
    private List<ComLiveThemeDataBean> interactives;//链接信息

    private ScrollView detail_layout;
    private LinearLayout theme_layout;//话题视图
    private TextView live_detail_mark;//直播主题mark
    private TextView theme_title;//直播主题标题
    private TextView theme_brief;//直播主题简介
    private LinearLayout guest_layout;//嘉宾视图
    private TextView live_guest_mark;//嘉宾mark
    private LinearLayout guest_container;
    private LinearLayout loading_failure_layout;
    private LinearLayout request_layout;
    private RelativeLayout empty_layout;
    private TextView empty_layout_tv;

    public ComLiveInteractiveStyle1DetailFragment() {
    }

    /**
     * module_data must be non-null here, since its "uniqueid" is read at once to build the "sign"
     * argument.
     */
    public ComLiveInteractiveStyle1DetailFragment(Map<String, String> module_data, String channel_id) {
        this.module_data = module_data;
        this.channel_id = channel_id;
        // Also kept as arguments: a page the system makes again with the no-argument constructor
        // gets them back, and getModuleData loads the module by its sign and reads the channel id.
        Bundle bundle = new Bundle();
        bundle.putString("sign", ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
        bundle.putString("channel_id", channel_id);
        setArguments(bundle);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // The stored argument wins over the field, and the field's current value is only the
        // fallback when the key is absent.
        if (getArguments() != null) {
            channel_id = getArguments().getString("channel_id", channel_id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, bound and requested only once per fragment instance; later calls
        // reuse the same view tree and keep the loaded data.
        if (mContentView == null) {
            mContentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.live_interactive1_detail, null);
            assignViews(mContentView);
            initView();
            getData();
        }
        // A view can have only one parent, so the reused view is detached from its old container
        // first; returning it still attached would make the new container throw when it adds it.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignViews(View mContentView) {
        detail_layout = mContentView.findViewById(R.id.detail_layout);
        theme_layout = mContentView.findViewById(R.id.theme_layout);
        live_detail_mark = mContentView.findViewById(R.id.live_detail_mark);
        theme_title = mContentView.findViewById(R.id.theme_title);
        theme_brief = mContentView.findViewById(R.id.theme_brief);
        guest_layout = mContentView.findViewById(R.id.guest_layout);
        live_guest_mark = mContentView.findViewById(R.id.live_guest_mark);
        guest_container = mContentView.findViewById(R.id.guest_container);
        loading_failure_layout = mContentView.findViewById(R.id.loading_failure_layout);
        request_layout = mContentView.findViewById(R.id.request_layout);
        empty_layout = mContentView.findViewById(R.id.empty_layout);
        empty_layout_tv = mContentView.findViewById(R.id.empty_layout_tv);
    }

    private void initView() {
        // Falls back to "#ef4850" when the module sets no button background colour.
        int color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Eight values because each of the four corners takes an x and a y radius; the one
        // drawable is shared by both mark labels.
        int roundRadius = Util.toDip(2.0f);
        float[] radius = {roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius};
        drawable.setCornerRadii(radius);
        live_detail_mark.setBackgroundDrawable(drawable);
        live_guest_mark.setBackgroundDrawable(drawable);
    }

    private void getData() {
        // The same string is both the request URL and the cache key used by Util.save and
        // Util.find below.
        final String url = ConfigureUtils.getUrl(api_data, "channel_curr_topic") + "&channel_id=" + channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                request_layout.setVisibility(View.GONE);
                if (!Util.isEmpty(response)) {
                    // Saved before rendering so the error path can show this response later.
                    Util.save(fdb, DBListBean.class, response, url);
                    setData(response);
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String exception) {//加载失败
                // Offline only adds a toast; the cached copy is still tried below.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                request_layout.setVisibility(View.GONE);
                DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (listBean != null) {
                    setData(listBean.getData());
                } else {
                    loading_failure_layout.setVisibility(View.VISIBLE);
                    // Retry resets every state layout, shows the spinner and runs the whole
                    // request again, including the cache fallback on failure.
                    loading_failure_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loading_failure_layout.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.GONE);
                            detail_layout.setVisibility(View.GONE);
                            request_layout.setVisibility(View.VISIBLE);
                            getData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Nested tries make each section optional: bad JSON or a missing "info" object shows the empty
     * layout, while a missing or broken "guests_info" or "refer" array only cuts that list short.
     * The picture URL is host + dir + filepath + filename joined with no separator; for example
     * "h/" + "d/" + "p/" + "n.jpg" gives "h/d/p/n.jpg".
     */
    private void parseData(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            jo = jo.getJSONObject("info");
            title = JsonUtil.parseJsonBykey(jo, "title");
            brief = JsonUtil.parseJsonBykey(jo, "brief");
            // Static, so it outlives this fragment and the chat fragment reads whatever the most
            // recent parse stored.
            ComLiveInteractiveStyle1ChatFragment.comperebean = JsonUtil.getJsonBean(JsonUtil.parseJsonBykey(jo, "compere"), ComLiveInteractiveCompereBean.class);
            try {
                // The list is replaced before the array is read, so after a retry or cache load a
                // missing array leaves an empty list, not the previous guests.
                guests = new ArrayList<>();
                JSONArray ja = jo.getJSONArray("guests_info");
                int len = ja.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = ja.getJSONObject(i);
                    ComLiveThemeDataBean bean = new ComLiveThemeDataBean();
                    bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                    bean.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(item, "link"));
                    try {
                        // A guest without "indexpic" is still added, with no picture set.
                        JSONObject imageObj = item.getJSONObject("indexpic");
                        bean.setIndexpic(JsonUtil.parseJsonBykey(imageObj, "host") + JsonUtil.parseJsonBykey(imageObj, "dir") + JsonUtil.parseJsonBykey(imageObj, "filepath") + JsonUtil.parseJsonBykey(imageObj, "filename"));
                    } catch (Exception e) {
                    }
                    guests.add(bean);
                }
            } catch (Exception e) {
            }
            try {
                interactives = new ArrayList<>();
                JSONArray ja = jo.getJSONArray("refer");
                int len = ja.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = ja.getJSONObject(i);
                    ComLiveThemeDataBean bean = new ComLiveThemeDataBean();
                    bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(item, "link"));
                    try {
                        JSONObject imageObj = item.getJSONObject("indexpic");
                        bean.setIndexpic(JsonUtil.parseJsonBykey(imageObj, "host") + JsonUtil.parseJsonBykey(imageObj, "dir") + JsonUtil.parseJsonBykey(imageObj, "filepath") + JsonUtil.parseJsonBykey(imageObj, "filename"));
                    } catch (Exception e) {
                    }
                    interactives.add(bean);
                }
            } catch (Exception e) {
            }
            // Made visible as soon as "info" parses; setData may hide it again for a default or
            // empty topic.
            detail_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    private void setData(String response) {
        parseData(response);
        // An empty title or one starting with the channel's default-topic text counts as "no live
        // topic": all other layouts are hidden and the empty text is replaced with no icon.
        if (TextUtils.isEmpty(title) || title.startsWith("频道默认话题")) {
            detail_layout.setVisibility(View.GONE);
            loading_failure_layout.setVisibility(View.GONE);
            request_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            empty_layout_tv.setText("暂无直播主题");
            empty_layout_tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        if (Util.isEmpty(title) && Util.isEmpty(brief)) {
            theme_layout.setVisibility(View.GONE);
        } else {
            theme_layout.setVisibility(View.VISIBLE);
            theme_title.setText(title);
            theme_brief.setText(brief);
        }

        // guests is null only when parsing failed before the list was created.
        if (guests != null && guests.size() > 0) {
            guest_layout.setVisibility(View.VISIBLE);
            // Cleared first because setData can run more than once, for example from cache and
            // then after a retry, and rows would otherwise pile up.
            guest_container.removeAllViews();
            for (ComLiveThemeDataBean bean : guests) {
                View view = mLayoutInflater.inflate(R.layout.live_interactive1_detail_guest_layout, null);
                TextView item_name = view.findViewById(R.id.item_name);//嘉宾信息姓名
                TextView item_brief = view.findViewById(R.id.item_brief);//嘉宾信息简介
                CircleImageView item_header = view.findViewById(R.id.item_header);//嘉宾信息头像
                guest_container.addView(view);
                // The bean travels on the row's tag, and the listener reads it from the clicked
                // view rather than from the loop variable.
                view.setTag(bean);
                if (!Util.isEmpty(bean.getTitle())) {
                    item_name.setText(bean.getTitle());
                }
                if (!Util.isEmpty(bean.getBrief())) {
                    item_brief.setText(bean.getBrief());
                }
                // Requests a 100 by 100 load into the round header view.
                ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), item_header, 100, 100);
                view.setOnClickListener(new View.OnClickListener() {//跳转嘉宾
                    @Override
                    public void onClick(View v) {
                        ComLiveThemeDataBean bean = (ComLiveThemeDataBean) v.getTag();
                        // Rows whose guest has no link take the click but do nothing.
                        if (!Util.isEmpty(bean.getOutlink())) {
                            Go2Util.goTo(mContext, null, bean.getOutlink(), null, null);
                        }
                    }
                });
            }
        } else {
            guest_layout.setVisibility(View.GONE);
        }
    }

}
