/*
 * Shows the user's browse history as a paged list with sticky date headers, loaded from and
 * deleted through ExtendDBUtil. The first page is requested directly from onCreate; later pages
 * come through the onLoadMore callback, using the current item count as the offset. Deleting one
 * record arrives as an event from the list, deleting everything comes from the action bar
 * clear-all button, and both show a progress dialog and reload the first page on success, whose
 * handler dismisses that dialog. The activity registers with EventUtil in onCreate and unregisters
 * in onDestroy.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.User19BrowseAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.User19BrowseBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.json.User19JsonUtil;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.PowerfulStickyDecoration;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModUserCenterStyle19HistoryActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout xRefreshRecycleView;
    /**
     * Collects record ids from delete events; every id added so far is passed to
     * ExtendDBUtil.delete.
     */
    private ArrayList<String> deleteList = new ArrayList<>();
    private User19BrowseAdapter adapter;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.user19_history));
        TextView tvClearAll = Util.getNewTextView(mContext);
        tvClearAll.setTextColor(ModuleData.getNavBarTitleColor(module_data));
        tvClearAll.setText(ResourceUtils.getString(R.string.user19_clear_all));
        tvClearAll.setPadding(0, 0, Util.toDip(15), 0);
        tvClearAll.setGravity(Gravity.CENTER);
        tvClearAll.setTextSize(15);
        // Menu id 105 is the clear-all button handled in onMenuClick.
        actionBar.addMenu(105, tvClearAll, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The base class sees every menu click first; only id 105 is handled further here.
        super.onMenuClick(mid, v);
        if (mid == 105) {
            // Confirmation dialog whose cancel action does nothing and whose confirm action
            // deletes every record.
            DialogUtil.showCustomDialog(mContext, ResourceUtils.getString(R.string.user19_tip),
                    ResourceUtils.getString(R.string.user19_delete_all_history), ResourceUtils.getString(R.string.user19_cancel),
                    new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, true,
                    ResourceUtils.getString(R.string.wx_usercenter_television_order_delete), new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            deleteDataAll();
                        }
                    }, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(Color.parseColor("#ffffff"));
        adapter = new User19BrowseAdapter(mContext, sign);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The sticky decoration sets its own vertical LinearLayoutManager, so it must be installed
        // before the first load fills the adapter.
        setStickyHeader();
        // The first page is loaded directly with isFirst true instead of through a pull refresh.
        onLoadMore(xRefreshRecycleView, true);
        setContentView(xRefreshRecycleView);
        // Registration here is paired with the unregister in onDestroy so delete events reach
        // onEventMainThread while the screen exists.
        EventUtil.getInstance().register(mContext);
    }

    private void setStickyHeader() {
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        xRefreshRecycleView.setLayoutManager(manager2);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // The group name is the item's create_time string; positions past the adapter's
                // item count, null items or blank times return null.
                if (adapter.getAdapterItemCount() > position) {
                    User19BrowseBean bean = adapter.getItemData(position);
                    if (bean != null && !TextUtils.isEmpty(bean.getCreate_time()))
                        return bean.getCreate_time();
                    else
                        return null;
                } else {
                    return null;
                }
            }

            @Override
            public View getGroupView(int position) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.user19_time_title, null);
                ViewGroup.LayoutParams params = view.findViewById(R.id.user19_time_layout).getLayoutParams();
                // The header view is forced to Variable.WIDTH, and its title shows the same text
                // getGroupName returns for the position.
                params.width = Variable.WIDTH;
                TextView tvTitle = view.findViewById(R.id.user19_time_title);
                tvTitle.setText(getGroupName(position));
                return view;
            }
        })
                .setGroupHeight(Util.toDip(30))
                .build();
        xRefreshRecycleView.getRecyclerview().addItemDecoration(decoration);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isFirst) {
        // Offset is 0 for the first page and the current item count when loading more; for
        // example, with 20 items shown the next request starts at 20 and asks for
        // Variable.DEFAULT_COUNT records.
        ExtendDBUtil.show(!isFirst ? adapter.getAdapterItemCount() : 0, Variable.DEFAULT_COUNT, new ExtendDBUtil.ExtendDBListener() {
            @Override
            public void successResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = JsonUtil.parseJsonBykey(jsonObject, "code");
                    String msg = JsonUtil.parseJsonBykey(jsonObject, "msg");
                    // On a non-200 code the deleting progress dialog is dismissed before the early
                    // return.
                    if (!TextUtils.equals(code, "200")) {
                        DialogUtil.dismissProgress();
                        CustomToast.showToast(mContext, msg);
                        return;
                    }
                    // Also ends the progress dialog shown by deleteData or deleteDataAll, since
                    // both reload through this method on success.
                    DialogUtil.dismissProgress();
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    final ArrayList<User19BrowseBean> list = User19JsonUtil.getBroseList(data);
                    // An empty first page clears the adapter so deleted rows disappear; an empty
                    // later page only shows a no-more-data toast.
                    if (list.size() == 0) {
                        if (isFirst) {
                            adapter.clearData();
                        }
                        if (!isFirst) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isFirst) {
                            adapter.clearData();
                        }
                        adapter.appendData(list);
                        // Load more stays on only when this page returned at least 20 items; for
                        // example, 20 keeps it on while 12 turns it off.
                        xRefreshRecycleView.setPullLoadEnable(list.size() >= 20);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through the success handler, including the early return
                    // on a non-200 code.
                    xRefreshRecycleView.showData(true);
                }

            }

            @Override
            public void errorResponse(String s) {
                // Items already shown are kept on error; the failure view appears only when the
                // list is empty, and load more is turned off either way.
                if (adapter.getAdapterItemCount() > 0) {
                    xRefreshRecycleView.showData(true);
                } else {
                    xRefreshRecycleView.showFailure();
                }
                xRefreshRecycleView.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only "Record_Delete_Updata" events for this module's sign are handled; the event object
        // is taken as the record id to delete.
        if (EventUtil.isEvent(event, sign, "Record_Delete_Updata")) {
            String id = (String) event.object;
            deleteList.add(id);
            deleteData();
        }
    }

    private void deleteData() {
        DialogUtil.showProgress(mContext, getString(R.string.user19_deleting_now), false);
        ExtendDBUtil.delete(deleteList, new ExtendDBUtil.ExtendDBListener() {
            @Override
            public void successResponse(String s) {
                // On success the first page is reloaded, which also dismisses the progress dialog;
                // on failure the dialog is dismissed here with a toast.
                onLoadMore(xRefreshRecycleView, true);
            }

            @Override
            public void errorResponse(String s) {
                DialogUtil.dismissProgress();
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user19_delete_failed));
            }
        });


    }

    private void deleteDataAll() {
        DialogUtil.showProgress(mContext, getString(R.string.user19_deleting_now), false);
        ExtendDBUtil.deleteAll(new ExtendDBUtil.ExtendDBListener() {
            @Override
            public void successResponse(String s) {
                // Same reload as for a single delete, so the cleared list comes back empty.
                onLoadMore(xRefreshRecycleView, true);
            }

            @Override
            public void errorResponse(String s) {
                DialogUtil.dismissProgress();
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.user19_delete_failed));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(mContext);
    }

    @Override
    protected void left2Right() {
    }
}
