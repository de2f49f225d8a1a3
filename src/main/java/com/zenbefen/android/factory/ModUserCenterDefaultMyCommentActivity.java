/*
 * Shows the signed-in user's comments in a two-tab pager: tab 0 lists comments the user sent and
 * tab 1 lists comments the user received, each tab with its own ListViewLayout and adapter. Every
 * load goes through onLoadMore, which picks one of two paths: the view-model path when
 * Variable.USE_XY_MEMBER is set, or the URL path, which can add a date range and a separate count
 * request when the date filter is configured. The pager keeps currentPosition up to date, and that
 * value decides which tab's request flags and date widgets a load uses. A confirmed delete posts a
 * "user_comment_delete" event, which this activity receives in order to reload the first tab.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModUserCenterDefaultMyCommentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentDeleteParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.comment.bean.XYMyCommentListParam;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.DatePickerTextView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModUserCenterDefaultMyCommentActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Per-tab header widgets, indexed by tab position; they are allocated only when the date
     * filter is on and stay null otherwise, which onLoadMore checks before indexing them.
     */
    private TextView[] mTvQueryArray;
    private TextView[] mTvCountArray;
    private DatePickerTextView[] mTvStartDateArray;
    private DatePickerTextView[] mTvEndDateArray;
    private XYCommentViewModel mXYCommentViewModel;
    /**
     * Read from the openDateFilter configuration value in getModuleData, defaulting to "0" when
     * the key is absent; initView and getDefaultCommentData both branch on it.
     */
    private boolean mSwitchOfDateQuery;
    private MyDataList pagerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // One view model serves both sent and received lists and deletes; it is scoped to
        // mContext, so mContext has to be a ViewModelStoreOwner for the cast to succeed.
        mXYCommentViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(XYCommentViewModel.class);
        // Starting tab read from the "index" extra as a string, "0" when absent; a non-numeric
        // value makes Integer.valueOf throw. initView uses it to select the initial column.
        index = Integer.valueOf(bundle.getString("index", "0"));

        // The pager is created before initView because initView hands its tab views and tags to
        // pagerView.
        pagerView = new MyDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        pagerView.enableTabBar(true);
        setContentView(pagerView);
        initView();
        actionBar.setDividerVisible(true);
        // Registration lets onEventMainThread receive the delete event; onDestroy undoes it.
        EventUtil.getInstance().register(this);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.my_comment));
    }


    @Override
    protected void getModuleData() {
        super.getModuleData();
        mSwitchOfDateQuery = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.openDateFilter, "0"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads the visible tab as a refresh whenever the activity starts. firstLoad is cleared
        // only in getXyCommentData, so on the URL path this refresh runs again on every onStart.
        if (mViews != null && mViews.size() > 0 && firstLoad) {
            ListViewLayout dateLayout = (ListViewLayout) mViews.get(currentPosition);
            onLoadMore(dateLayout, true);
        }
    }

    /**
     * One ListViewLayout per tab in tab order; index 0 is the sent tab, the one reloaded after a
     * delete.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    private void initView() {
        ArrayList<TabData> list = new ArrayList<>();
        list.add(new TabData(getResources().getString(R.string.user_send_comments), 0));
        list.add(new TabData(getResources().getString(R.string.user_receive_comments), 1));
        // Column bar height from module_data, 35 when unset, converted with Util.toDip before it
        // goes to each ListViewLayout.
        int height = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        mViews.clear();
        ListViewLayout listViewLayout;
        ModUserCenterDefaultMyCommentAdapter adapter;
        for (int i = 0, size = list.size(); i < size; i++) {
            listViewLayout = new ListViewLayout(this, null, Util.toDip(height), 8);
            listViewLayout.setListLoadCall(this);
            adapter = new ModUserCenterDefaultMyCommentAdapter(mContext, sign);
            // Only the sent tab's adapter is marked as the user's own comments.
            adapter.setMine(i == 0);
            initAdapterAction(adapter);
            if (mSwitchOfDateQuery) {
                // Arrays are sized to the tab count (two) on the first pass and then filled one
                // slot per iteration.
                if (mTvStartDateArray == null) {
                    mTvStartDateArray = new DatePickerTextView[list.size()];
                    mTvEndDateArray = new DatePickerTextView[list.size()];
                    mTvQueryArray = new TextView[list.size()];
                    mTvCountArray = new TextView[list.size()];
                }
                View customHeader = listViewLayout.setCustomHeader(R.layout.usercenter0_query_with_date_item);
                mTvStartDateArray[i] = customHeader.findViewById(R.id.date_start);
                mTvEndDateArray[i] = customHeader.findViewById(R.id.date_end);
                mTvQueryArray[i] = customHeader.findViewById(R.id.tv_query);
                mTvCountArray[i] = customHeader.findViewById(R.id.total_comment_count);
                // Copies the loop index so the click listener keeps the tab it was built for.
                final int finalPosition = i;
                mTvQueryArray[i].setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        ListViewLayout dateLayout = (ListViewLayout) mViews.get(finalPosition);
                        DataListAdapter adapter = dateLayout.getAdapter();
                        // The query button refreshes this tab from offset 0 with its own date
                        // pickers and count view. The reply_my flag still comes from
                        // currentPosition, so it matches only while this tab is the current page.
                        getDefaultCommentData(true, 0, adapter, dateLayout,
                                mTvStartDateArray[finalPosition], mTvEndDateArray[finalPosition],
                                mTvCountArray[finalPosition]);
                    }
                });
            }
            listViewLayout.setAdapter(adapter);
            listViewLayout.setTabData(list.get(i));
            listViewLayout.setEmptyHeadImage(R.drawable.default_null_icon);
            listViewLayout.setEmptyText(getResources().getString(R.string.no_data));
            listViewLayout.setEmptyTextColor("#999999");
            // Paging starts off; a response re-enables it only when a page looks full.
            listViewLayout.getListView().setPullLoadEnable(false);
            mViews.add(listViewLayout);
        }
        // Default range is yesterday to today: the end pickers get the current date, then the
        // calendar moves back one day for the start pickers. Calendar.add rolls across month
        // boundaries, so on the first of a month the start becomes the last day of the previous
        // month.
        if (mSwitchOfDateQuery) {
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            for (DatePickerTextView date : mTvEndDateArray) {
                if (date != null) {
                    date.setDate(today);
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterday = calendar.getTime();
            for (DatePickerTextView startDate : mTvStartDateArray) {
                if (startDate != null) {
                    startDate.setDate(yesterday);
                }
            }
        }
        // Views are set before the tags and the current index, so the column bar has pages to
        // select when setCurrentIndex runs.
        pagerView.setViews(mViews);
        pagerView.getCompColumnBarBase().setTagsList(list).showColunmBar();
        pagerView.getCompColumnBarBase().setCurrentIndex(index);
    }

    /**
     * Wires the delete action: a confirmation dialog, and on OK one of two delete paths depending
     * on Variable.USE_XY_MEMBER. Both paths end by posting the delete event on success.
     */
    private void initAdapterAction(ModUserCenterDefaultMyCommentAdapter adapter) {
        if (adapter != null) {
            adapter.setOnActionListener(new ModUserCenterDefaultMyCommentAdapter.OnActionListener() {
                @Override
                public void onDelete(View view, final MyCommentBean bean) {

                    MMAlert.showAlert(mContext, null, "是否删除?", "提示", "删除", "", new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String str) {
                            if (Variable.USE_XY_MEMBER) {
                                deleteXYComment(bean);
                            } else {
                                // The URL path needs only the comment id; the view-model path also
                                // needs the module id taken from the bean.
                                deleteComment(bean.getId());
                            }
                        }

                        @Override
                        public void onCancelListener(EditText editText) {

                        }

                        @Override
                        public void onClickPreListener(EditText editText) {

                        }
                    }, false);

                }
            });
        }
    }

    private int currentPosition = 0;
    private boolean firstLoad = true;
    /**
     * Same yyyy-MM-dd form used for the fallback start_time and end_time values in the URL.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        DataListAdapter adapter = xListLayout.getAdapter();
        // Refresh requests start at offset 0; load-more continues after the rows already shown, so
        // 20 loaded rows give offset 20. The view-model path ignores this and pages by number
        // instead.
        int offSet = !isRefresh ? adapter.getCount() : 0;
        if (Variable.USE_XY_MEMBER) {
            getXyCommentData(isRefresh, xListLayout);
        } else {
            // With the date filter off these arrays are null, and the URL path receives nulls and
            // adds no date parameters.
            DatePickerTextView startTextView = (mTvStartDateArray == null) ? null : mTvStartDateArray[currentPosition];
            DatePickerTextView endTextView = (mTvEndDateArray == null) ? null : mTvEndDateArray[currentPosition];
            TextView countTextView = (mTvCountArray == null) ? null : mTvCountArray[currentPosition];
            getDefaultCommentData(isRefresh, offSet, adapter, xListLayout, startTextView, endTextView, countTextView);
        }

    }

    /**
     * Page counter shared by both tabs: refresh resets it to 1 and each load-more adds one, so a
     * refresh followed by two load-mores requests page 3.
     */
    private int xyCommentPage = 1;

    private void getXyCommentData(final boolean isRefresh, final DataListView xListLayout) {
        if (isRefresh) {
            xyCommentPage = 1;
        } else {
            xyCommentPage++;
        }
        // The boolean selects received comments when the second tab is current.
        final XYMyCommentListParam param = new XYMyCommentListParam(xyCommentPage, currentPosition == 1);
        firstLoad = false;
        // The MutableLiveData objects act as plain callbacks: overriding setValue means the result
        // is handled when the view model sets it, without registering an observer.
        mXYCommentViewModel.getMyCommentList(param, new MutableLiveData<XYCommentListResult>() {
            @Override
            public void setValue(XYCommentListResult value) {
                ArrayList<CommentBean> beans = new ArrayList<>(value.getOldBeans());
                if (isRefresh) {
                    xListLayout.getAdapter().clearData();
                    xListLayout.setRefreshTime("" + System.currentTimeMillis());
                }
                if (beans.size() > 0) {
                    ArrayList<MyCommentBean> items = toMyCommentBeanList(beans);
                    xListLayout.getAdapter().appendData(items);
                    // Each bean maps to one item, so items is non-empty here and paging stays on;
                    // only an empty page turns it off.
                    xListLayout.setPullLoadEnable(items.size() > 0);
                } else {
                    xListLayout.setPullLoadEnable(false);
                }
                xListLayout.showData(true);
            }
        }, new MutableLiveData<String>() {
            @Override
            public void setValue(String value) {
                ValidateHelper.showFailureError(mActivity, value);
                xListLayout.showData(true);
            }
        });
    }

    /**
     * Converts view-model comments into the adapter's MyCommentBean, one item per bean in the same
     * order. The avatar URL is wrapped in an IndexPicBean inside a new MemberInfo, and create_time
     * becomes pub_time.
     */
    private ArrayList<MyCommentBean> toMyCommentBeanList(ArrayList<CommentBean> list) {
        ArrayList<MyCommentBean> result = new ArrayList<>();
        for (CommentBean bean : list) {
            MyCommentBean item = new MyCommentBean();
            item.setContent(bean.getContent());
            item.setPub_time(bean.getCreate_time());
            MyCommentBean.MemberInfo memberInfo = new MyCommentBean.MemberInfo();
            IndexPicBean pic = new IndexPicBean();
            pic.setUrl(bean.getAvatar());
            memberInfo.setAvatar(pic);
            item.setMember_info(memberInfo);
            item.setMod_uniqueid(bean.getMod_uniqueid());
            item.setContent_title(bean.getTitle());
            item.setUsername(bean.getNickName());
            item.setId(bean.getId());
            item.setCmid(bean.getCmid());
            result.add(item);
        }
        return result;
    }

    private void getDefaultCommentData(final boolean isRefresh, int offSet, final DataListAdapter adapter, final DataListView xListLayout,
                                       DatePickerTextView startDate, DatePickerTextView endDate, final TextView totalTextView) {
        // The base comment query always asks for the user's comments with an offset and page size;
        // tab 1 then adds reply_my to get replies to the user.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/comment") + "&my_comment=1&offset="
                + offSet + "&count=" + Variable.DEFAULT_COUNT;
        if (currentPosition == 1) {
            url = url + "&reply_my=1";
        }
        if (mSwitchOfDateQuery) {
            // Fallback range is yesterday to today, used when a picker is null or reports an empty
            // date string.
            Calendar calendar = Calendar.getInstance();
            String endDateStr = mDateFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            String startDateStr = mDateFormat.format(calendar.getTime());
            if (startDate != null && !TextUtils.isEmpty(startDate.getDateString())) {
                startDateStr = startDate.getDateString();
            }
            if (endDate != null && !TextUtils.isEmpty(endDate.getDateString())) {
                endDateStr = endDate.getDateString();
            }
            url = url + "&start_time=" + startDateStr + "&end_time=" + endDateStr;
            // Count request repeats the list query with the same dates and adds a=count; only its
            // "total" field is read, and it updates the tab's count label.
            String countUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/comment") + "&my_comment=1&offset="
                    + offSet + "&count=" + Variable.DEFAULT_COUNT + "&start_time=" + startDateStr + "&end_time=" + endDateStr + "&a=count";

            if (currentPosition == 1) {
                countUrl = countUrl + "&reply_my=1";
            }
            mDataRequestUtil.request(countUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or non-integer "total" throws JSONException, which is only
                        // printed, leaving the label unchanged.
                        int total = jsonObject.getInt("total");
                        if (totalTextView != null) {
                            totalTextView.setText(getString(R.string.usercenter0_total_comment_count, total));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mActivity, error);
                    xListLayout.showData(true);
                }
            });
        }

        // On a refresh of an empty list, rows cached under this exact URL (offset and dates
        // included) are shown first, with showData(false), before the network answer arrives.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<MyCommentBean> list = JsonUtil.getJsonList(dbListBean.getData(), MyCommentBean.class);
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(list);
                xListLayout.showData(false);
            }
        }
        // When the layout reports isLocal, only the cached rows are shown and no list request is
        // made.
        if (xListLayout.isLocal()) {
            return;
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Clearing happens before validation, so a refresh whose response is invalid still
                // empties the list.
                if (isRefresh) {
                    xListLayout.getAdapter().clearData();
                    xListLayout.setRefreshTime("" + System.currentTimeMillis());
                }
                if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
                    xListLayout.showData(true);
                    return;
                }
                ArrayList<MyCommentBean> list = JsonUtil.getJsonList(json, MyCommentBean.class);
                if (list != null && list.size() > 0) {
                    xListLayout.getAdapter().appendData(list);
                    // Paging is re-enabled only when at least 20 rows arrive; an empty or null
                    // page leaves the paging state as it was.
                    xListLayout.setPullLoadEnable(list.size() >= 20);
                }

                xListLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                xListLayout.showData(true);
            }
        });
    }

    /**
     * Deletes via the URL API. Success requires error_code to equal "0"; if the field is absent,
     * getString throws, the exception is only printed, and no toast appears.
     */
    private void deleteComment(String content_id) {
        String DELCOMMENT_URL = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/delcomment") + "&id=" + content_id;
        DataRequestUtil.getInstance(mContext).request(DELCOMMENT_URL, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String error_code = object.getString("error_code");
                    if (TextUtils.isEmpty(error_code) || !TextUtils.equals("0", error_code)) {
                        showToast("删除失败");
                    } else {
                        showToast("删除成功");
                        // Posting under this activity's sign reaches onEventMainThread here, which
                        // reloads the sent tab.
                        EventUtil.getInstance().post(sign, "user_comment_delete", null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                showToast("删除失败");
            }
        });
    }

    private void deleteXYComment(MyCommentBean commentBean) {
        MutableLiveData<Boolean> resultCallback = new MutableLiveData<>();
        // The observer is bound to the activity's lifecycle and fires once the view model sets the
        // delete result.
        resultCallback.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                LogUtil.e("Ws", "删除评论结果：" + result);
                if (result) {
                    showToast("删除成功");
                    EventUtil.getInstance().post(sign, "user_comment_delete", null);
                } else {
                    showToast("删除失败");
                }
            }
        });

        String mod_uniqueid = bundle.getString("mod_uniqueid");
        // The launching bundle's mod_uniqueid takes priority; the comment's own module id is used
        // only when that extra is empty or absent.
        String xyModuleId = XYCommentUtil.getXYModuleId(TextUtils.isEmpty(mod_uniqueid) ? commentBean.getMod_uniqueid() : mod_uniqueid);
        String sourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
        XYCommentDeleteParam param = new XYCommentDeleteParam(sourceType, commentBean.getId());
        mXYCommentViewModel.deleteComment(param, resultCallback);
    }


    /**
     * Initial tab index, parsed in onCreate and applied in initView.
     */
    private int index;

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only tab 0 reloads, since it is the only tab whose adapter is marked as the user's own
        // comments and offers deletion.
        if (EventUtil.isEvent(eventBean, sign, "user_comment_delete")) {
            ListViewLayout dateLayout = (ListViewLayout) mViews.get(0);
            dateLayout.firstLoad();
        }
    }

    /**
     * Pager that keeps currentPosition in step with the visible page and starts that page's load
     * whenever it becomes visible.
     */
    protected class MyDataList extends SimplePagerView {

        public MyDataList(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
            super(context, tagPagerLayoutId, module_data, actionBar);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // currentPosition must change before firstLoad, because the load it triggers reads
            // currentPosition for reply_my and for the date widgets.
            currentPosition = position;
            ListViewLayout dateLayout = (ListViewLayout) views.get(position);
            dateLayout.firstLoad();
        }

        /**
         * True when the column bar is on its first tab.
         */
        public boolean isNonLeftView() {
            return getCompColumnBarBase().getPosition() == 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void left2Right() {

    }

}
