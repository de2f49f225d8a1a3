/*
 * Shows the avatars of the three most recent audience members of a live room. audienceList keeps
 * every added user in arrival order, and userIdSet holds their ids for duplicate checks. After
 * each change, updateShowList recomputes showList as the tail of at most three entries. Every
 * mutating method ends in updateShowList, which calls notifyDataSetChanged, so the view refreshes
 * after every call.
 */
package com.zenbefen.android.factory.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnchorShowDetailAudienceAdapter extends RecyclerView.Adapter<AnchorShowDetailAudienceAdapter.ViewHolder> {
    private ArrayList<AnchorShowUserInfo> audienceList;
    /**
     * Either audienceList itself or a subList view of its last three entries, never a separate
     * copy.
     */
    private List<AnchorShowUserInfo> showList;
    /**
     * Ids of the users in audienceList; the append methods check it to skip repeats, and
     * deleteData removes from it.
     */
    private HashSet<String> userIdSet;
    private LayoutInflater mInflater;
    private Context mContext;

    public AnchorShowDetailAudienceAdapter(Context context) {
        this.mContext = context;
        audienceList = new ArrayList<AnchorShowUserInfo>();
        showList = new ArrayList<AnchorShowUserInfo>();
        userIdSet = new HashSet<>();
        mInflater = LayoutInflater.from(context);
    }

    public void clearData() {
        // showList may be a subList view of audienceList, so it is cleared first
        showList.clear();
        audienceList.clear();
        userIdSet.clear();
        // With audienceList empty, updateShowList points showList back at it and refreshes the now
        // empty row.
        updateShowList();
    }

    public void appendNewData(AnchorShowUserInfo userBean) {
        if (userBean == null) {
            return;
        }

        // The duplicate check is skipped for an empty id, so users with empty ids are added every
        // time they arrive.
        if (!Util.isEmpty(userBean.getId()) && userIdSet != null && userIdSet.contains(userBean.getId())) {
            return;
        }

        audienceList.add(userBean);
        userIdSet.add(userBean.getId());
        updateShowList();
    }

    public void deleteData(AnchorShowUserInfo userBean) {
        if (userBean == null) {
            return;
        }
        if(userIdSet != null) {
            // The id leaves the set even when no list entry matches, and the loop below removes
            // only the first entry with that id.
            userIdSet.remove(userBean.getId());
        }
        for (int i = 0; i < audienceList.size(); i++) {
            if (TextUtils.equals(audienceList.get(i).getId(), userBean.getId())) {
                audienceList.remove(i);
                break;
            }
        }
        updateShowList();
    }

    public void appendData(ArrayList<AnchorShowUserInfo> userList) {
        if (userList == null || userList.size() == 0) {
            return;
        }
        for (AnchorShowUserInfo bean : userList) {
            // The set is updated inside the loop, so an id repeated within one batch is added only
            // once; unlike appendNewData, empty ids are checked here too.
            if (userIdSet != null && !userIdSet.contains(bean.getId())) {
                audienceList.add(bean);
                userIdSet.add(bean.getId());
            }
        }
        updateShowList();
    }

    private void updateShowList() {
        int contentCount = 3;
        int size = audienceList.size();
        if (audienceList.size() > contentCount) {
            // Example: with five users this is subList(2, 5), the three newest. The view is
            // rebuilt after every change because changing the size of audienceList invalidates an
            // earlier subList view.
            showList = audienceList.subList(size - contentCount, size);
        } else {
            showList = audienceList;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.anchor_detail_audience_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnchorShowUserInfo userBean = showList.get(position);
        if (userBean == null) {
            return;
        }
        // The first row has its margins set to zero, so no gap appears before it.
        if (position == 0 && holder.itemViewLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemViewLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.itemViewLayout.requestLayout();
        }
        // Loads the portrait into the circular image, passing anchorshow1_header_icon as the
        // drawable and 33 dp for both width and height.
        ImageLoaderUtil.loadingImg(mContext, userBean.getPortrait(), holder.ivItemAvatar,
                R.drawable.anchorshow1_header_icon, Util.dip2px(33), Util.dip2px(33));
    }

    @Override
    public int getItemCount() {
        // Also capped at three, although updateShowList already keeps showList at most three
        // entries long.
        return showList == null ? 0 : Math.min(showList.size(), 3);
    }

    /**
     * Row holder for the avatar item layout and its circular image.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemViewLayout;
        private CircleImageView ivItemAvatar;

        public ViewHolder(View view) {
            super(view);
            itemViewLayout = view.findViewById(R.id.anchorshow1_audience_view);
            ivItemAvatar = view.findViewById(R.id.anchorshow1_audience_avatar);
        }
    }

}
