/*
 * Backs a RecyclerView list of browse or favorite entries, choosing one of several item layouts
 * from each bean's css id. In collect mode it can overlay a selection checkbox for bulk deletion.
 * Selections live in delete_state, keyed by currentPosition, so each column keeps its own list of
 * chosen beans, and every lookup uses whatever currentPosition was last set. setEdit toggles the
 * checkbox mode and clears every selection when leaving it. Checking or unchecking rows posts
 * change_choose or change_choosenot through EventUtil under the adapter's sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbefen.android.factory.ModUserCenterStyle19FavoriteActivity;
import com.zenbefen.android.factory.bean.User19BrowseBean;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.ui.User19BaseUI;
import com.zenbefen.android.factory.ui.UserStyle19UI1;
import com.zenbefen.android.factory.ui.UserStyle19UI2;
import com.zenbefen.android.factory.ui.UserStyle19UI3;
import com.zenbefen.android.factory.ui.UserStyle19UI4;
import com.zenbefen.android.factory.ui.UserStyle19UI5;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User19BrowseAdapter extends BaseSimpleRecycleAdapter<User19BaseUI> {
    private Context mContext;
    private int currentPosition = 0;
    /**
     * Maps a column index (the currentPosition at selection time) to the beans ticked in that
     * column; setEdit(false) clears it and setDelete_state replaces it wholesale.
     */
    private Map<Integer, List<User19BrowseBean>> delete_state;
    private String sign;
    /**
     * When false, rows never get checkbox handling, whatever isEdit holds.
     */
    private boolean isCollect;
    /**
     * Only read when isCollect is true; it decides whether the checkbox is shown.
     */
    private boolean isEdit = false;

    public User19BrowseAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        delete_state = new HashMap<>();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Map<Integer, List<User19BrowseBean>> getDelete_state() {
        return delete_state;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Swaps in a caller's selection map and rebinds all rows so the checkboxes reflect it.
     */
    public void setDelete_state(Map<Integer, List<User19BrowseBean>> delete_state) {
        this.delete_state = delete_state;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode drops every recorded selection, so entering it again starts with nothing
     * checked.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!edit) {
            delete_state.clear();
        }
        notifyDataSetChanged();
    }




    @Override
    public User19BaseUI getViewHolder(View view) {
        return new User19BaseUI(mContext, view) ;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Maps the css id to a view type: an empty id gives 2, "shortVideo" gives 1001, and
        // anything else goes through ConvertUtils.toInt with 2 passed as the fallback, so "3"
        // gives 3.
        String cssId = ((User19BrowseBean) items.get(position)).getCssid() ;
        if (Util.isEmpty(cssId)) {
            return 2 ;
        } else if (TextUtils.equals(cssId, "shortVideo")) {
            return 1001 ;
        } else {
            return ConvertUtils.toInt(cssId, 2) ;
        }
    }

    /**
     * Returns null for negative or out-of-range positions instead of throwing.
     */
    public User19BrowseBean getItemData(int position) {
        if (position >= 0 && getAdapterItemCount() > position) {
            return (User19BrowseBean) items.get(position) ;
        }

        return null ;
    }

    @Override
    public User19BaseUI onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        User19BaseUI baseUI ;
        // Types 1 to 4 and 1001 each pick their own UI class; any other number, such as 7, gets
        // the same layout as type 2.
        switch (viewType) {
            case 1:
                baseUI = new UserStyle19UI1(mContext, viewGroup) ;
                break ;
            case 2:
                baseUI = new UserStyle19UI2(mContext, viewGroup) ;
                break ;
            case 3:
                baseUI = new UserStyle19UI3(mContext, viewGroup) ;
                break ;
            case 4:
                baseUI = new UserStyle19UI4(mContext, viewGroup) ;
                break ;
            case 1001:
                baseUI = new UserStyle19UI5(mContext, viewGroup) ;
                break ;
            default:
                baseUI = new UserStyle19UI2(mContext, viewGroup) ;
                break ;
        }
        // The sign and collect flag are handed to the holder before assignView runs.
        baseUI.setParams(sign, isCollect);
        baseUI.assignView();
        return baseUI;
    }

    @Override
    public void onBindViewHolder(User19BaseUI baseUI, int i, boolean isItem) {
        super.onBindViewHolder(baseUI, i, isItem);
        User19BrowseBean bean = (User19BrowseBean) items.get(i) ;
        baseUI.setImageSize();
        baseUI.setData(bean, i);
        baseUI.setListener();
        // Checkbox handling runs only in collect mode, and only for layouts that contain the
        // checkbox view, since initCheckBox casts that view without a null check.
        if(isCollect && baseUI.retrieveView(R.id.user19_favor_checkbox)!=null) {
            initCheckBox(baseUI, bean);
        }
    }


    /**
     * 加载浏览历史checkbox
     *
     * @param bean
     */
    public void initCheckBox(User19BaseUI baseUI, User19BrowseBean bean) {
        // In edit mode the box starts with the unchosen drawable; checkedChange then switches it
        // to the chosen one if the bean is already recorded.
        if (isEdit) {
            baseUI.setVisibility(R.id.user19_favor_checkbox, View.VISIBLE);
            ((CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_unchoose);
            checkedChange(baseUI, bean);
        } else {
            baseUI.setVisibility(R.id.user19_favor_checkbox, View.GONE);
        }
    }


    /**
     * 收藏列表
     *
     * @param favorBean
     */
    public void checkedChange(final User19BaseUI baseUI, final User19BrowseBean favorBean) {
        // Reads the current column's selection list. With no map or no list for that column, the
        // box stays unchecked and no event is posted.
        List<User19BrowseBean> contains = null;
        if (delete_state != null) {
            contains = delete_state.get(currentPosition);
        }
        boolean isChecked = false;
        if (contains != null) {
            if (contains != null && contains.contains(favorBean)) {
                isChecked = true;
                ((CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_choosed);
            } else {
                // A list exists but lacks this bean, so the column is not fully selected: the
                // select-all flag is cleared and change_choosenot is posted.
                ModUserCenterStyle19FavoriteActivity.setChoose(false);
                EventUtil.getInstance().post(sign, "change_choosenot", null);
            }
        }
        // The bean is stored as the tag before setChecked runs, so a listener fired by that call
        // reads this row's bean in setCheckState.
        baseUI.retrieveView(R.id.user19_favor_checkbox).setTag(favorBean);
        ((CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox)).setChecked(isChecked);
        ((CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                setCheckState(baseUI, isChecked);
            }
        });
        // Tapping anywhere on the row flips the checkbox, which then goes through the same change
        // listener as tapping the box itself.
        baseUI.retrieveView(R.id.user19_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox);
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    /**
     * Adds or removes the row's tagged bean in the current column's list and keeps the select-all
     * events in step with it.
     */
    private void setCheckState(User19BaseUI baseUI, boolean isChecked) {
        User19BrowseBean tag = (User19BrowseBean) baseUI.retrieveView(R.id.user19_favor_checkbox).getTag();
        //第一步先判断item是否勾选状态
        if (isChecked) {
            //1.实现checkBox的选中
            ((CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_choosed);
            //2.记录当前选中栏目
            List<User19BrowseBean> clumus = delete_state.get(currentPosition);//找到当前的栏目
            if (clumus == null) {
                clumus = new ArrayList<>();
            }
            if (!clumus.contains(tag)) {//判断当前栏目并未添加
                clumus.add(tag);
            }
            // Putting the list back is what records a newly created list in the map.
            delete_state.put(currentPosition, clumus);
            // When every loaded item is selected, for example 5 of 5, the whole map is posted as
            // change_choose; at 4 of 5 nothing is posted.
            if (delete_state.get(currentPosition).size() == items.size()) {
                EventUtil.getInstance().post(sign, "change_choose", delete_state);
            }

        } else {//全部选中时，取消选择，去掉全选选中状态
            // Any uncheck means the column can no longer be fully selected, so the select-all flag
            // is reset first.
            ModUserCenterStyle19FavoriteActivity.setChoose(false);
            EventUtil.getInstance().post(sign, "change_choosenot", null);

            //1.取消checkBox的选中
            ((CheckBox) baseUI.retrieveView(R.id.user19_favor_checkbox)).setButtonDrawable(R.drawable.favor_checkbox_unchoose);
            //2.从当前栏目中移除
            List<User19BrowseBean> clumus = delete_state.get(currentPosition);//找到当前的栏目
            if (clumus != null) {
                clumus.remove(tag);
            }
            // If the column had no list, this stores null under its key.
            delete_state.put(currentPosition, clumus);
        }


    }

}
