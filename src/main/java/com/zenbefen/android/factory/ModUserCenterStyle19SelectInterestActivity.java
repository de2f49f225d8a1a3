/*
 * Lets the user pick interest tags from a three-column grid and saves the choice. The tag list is
 * fetched from the home page column content endpoint. Tags named in the stored comma-joined
 * "likeTag" preference are marked selected before they reach the adapter. Each "selectTagUpdate"
 * event rebuilds uploadParam and the count shown on the finish button. Finishing sends uploadParam
 * in a report and stores it back as "likeTag", or sends a user with no token to login instead.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.User19SelectInterestAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.User19InterestSignBean;
import com.zenbefen.android.factory.json.User19JsonUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.HashMap;

public class ModUserCenterStyle19SelectInterestActivity extends BaseSimpleActivity {

    private SmartRecyclerViewLayout srl_interest_sign;
    private TextView tv_choose_complete;

    private User19SelectInterestAdapter user19SelectInterestAdapter;

    //上传字段
    private String uploadParam = "";

    //已选标签
    private String[] splitRecordLast;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.hideDivider();
        actionBar.setTitle("请选择兴趣标签");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what routes events to onEventMainThread below, including the selection
        // updates.
        EventUtil.getInstance().register(this);
        setContentView(R.layout.dialog_select_interest_layout);
        initBaseViews();
        SharedPreferenceService instance = SharedPreferenceService.getInstance(mContext);
        // Marks the page as shown on every open, before any choice is made and even if the user
        // skips.
        instance.put("hasShowSelectInterestPage", true);
        String likeTag = instance.get("likeTag", "");
        // An empty or absent preference leaves splitRecordLast null and uploadParam empty, so
        // nothing is pre-selected.
        if (!TextUtils.isEmpty(likeTag)) {
            splitRecordLast = likeTag.split(",");
            uploadParam = likeTag;
        }
    }

    @Override
    public void initBaseViews() {
        super.initBaseViews();
        user19SelectInterestAdapter = new User19SelectInterestAdapter(mContext);
        srl_interest_sign = findViewById(R.id.srl_interest_sign);
        tv_choose_complete = findViewById(R.id.tv_choose_complete);
        srl_interest_sign.setAdapter(user19SelectInterestAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        srl_interest_sign.setLayoutManager(gridLayoutManager);
        srl_interest_sign.setSmartRecycleDataLoadListener(new SmartRecyclerDataLoadListener() {
            @Override
            public void onLoadMore(SmartRecyclerListener smartRecyclerLayout, final boolean isRefresh) {
                String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/get_home_page_column_content");
                mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String data) {
                        try {
                            // An invalid response clears the grid only on a refresh; a load-more
                            // keeps what is shown.
                            if (!ValidateHelper.isValidData(mContext, data)) {
                                if (isRefresh) {
                                    user19SelectInterestAdapter.clearData();
                                }
                                return;
                            }

                            String serverResponse = JsonUtil.getResponseDate(data);

                            ArrayList<User19InterestSignBean> interestSignList = User19JsonUtil.getInterestList(serverResponse);
                            // A null or empty parsed list leaves the adapter untouched, even on a
                            // refresh.
                            if (interestSignList != null && interestSignList.size() > 0) {
                                if (isRefresh) {
                                    user19SelectInterestAdapter.clearData();
                                }
                                // Marks stored tags by exact name match: stored "A,C" selects the
                                // beans named A and C, and stored names with no match are ignored.
                                // It runs before appendData, so the beans already carry the flag
                                // when they are added.
                                if (splitRecordLast != null && splitRecordLast.length > 0) {
                                    for (int i = 0; i < splitRecordLast.length; i++) {
                                        String s = splitRecordLast[i];
                                        for (User19InterestSignBean signBean : interestSignList) {
                                            if (signBean.getSignName().equals(s)) {
                                                signBean.setSelected(true);
                                            }
                                        }

                                    }
                                }
                                user19SelectInterestAdapter.appendData(interestSignList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after every success path, including the early return and a
                            // swallowed parse exception.
                            srl_interest_sign.showData(false);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Tags already loaded stay visible; only an empty grid switches to the
                        // failure view.
                        if (user19SelectInterestAdapter.getAdapterItemCount() > 0) {
                            srl_interest_sign.showData(true);
                        } else {
                            srl_interest_sign.showFailure();
                        }
                        // The toast tells an offline device apart from a failed request on a live
                        // connection.
                        if (!Util.isConnected()) {
                            showToast(getResources().getString(R.string.no_connection));
                        } else {
                            showToast(getResources().getString(R.string.error_connection));
                        }
                    }
                });
            }
        });
        // Starts the initial load through the list layout, whose listener above does the fetch.
        srl_interest_sign.startRefresh();

        findViewById(R.id.tv_jump_select_interest).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Skipping leaves the stored "likeTag" as it was and sends no report.
                onBackPressed();
            }
        });
        findViewById(R.id.tv_choose_complete).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Without a token the user is sent to login and the page stays open. The success
                // callback is empty, so nothing is reported or saved until the button is tapped
                // again.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, ModUserCenterStyle19SelectInterestActivity.class.getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {

                        }
                    });
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", "8");
                    map.put("memberId", Variable.SETTING_USER_ID);
                    // uploadParam starts from the stored picks and is rebuilt on each
                    // "selectTagUpdate" event, so finishing with no event keeps the saved tags.
                    map.put("likeTag", uploadParam);
                    HGLNewsReport.sendNewsReportByPlat("WuHuStatistics", map);
                    LogUtil.e("hoge", "uploadParam" + uploadParam);
                    // This stored value is what the next onCreate reads back to pre-select tags.
                    SharedPreferenceService.getInstance(mContext).put("likeTag", uploadParam);
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Rescans every loaded tag rather than tracking one change, so the count and the string
        // match the adapter's flags at that moment.
        if (eventBean.action.equals("selectTagUpdate")) {
            ArrayList<User19InterestSignBean> userList = user19SelectInterestAdapter.getItems();
            StringBuffer stringBuffer = new StringBuffer();
            int selectNum = 0;
            for (User19InterestSignBean userBean : userList) {
                if (userBean.isSelected()) {
                    selectNum++;
                    stringBuffer.append(userBean.getSignName() + ",");
                }
            }
            // For example, two picks named A and C give a count of 2 and build "A,C,".
            tv_choose_complete.setText("我选好了（已选" + selectNum + "个）");
            // With nothing selected the buffer is empty, so uploadParam becomes an empty string.
            uploadParam = stringBuffer.toString();
            // drop the trailing comma
            if (uploadParam.length() > 0) {
                uploadParam = uploadParam.substring(0, uploadParam.length() - 1);
            }
        }
    }
}
