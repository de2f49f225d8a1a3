/*
 * Keeps a show's audience as a list with no repeated ids and displays at most three of them as
 * round avatars. Users arrive one at a time through appendNewData or in batches through
 * appendData, and leave through deleteData. Each path updates audienceList and userIdSet together,
 * then calls updateShowList, which points showList at the newest three entries and refreshes the
 * view. onBindViewHolder and getItemCount read only showList, so every change to audienceList must
 * be followed by updateShowList, or, as in clearData, by a reset of showList before notifying.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AnchorShow1DetailAudienceAdapter extends RecyclerView.Adapter<AnchorShow1DetailAudienceAdapter.ViewHolder> {
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * All users currently in the audience, in arrival order, so the newest are at the end.
     */
    private ArrayList<AnchorShowUserInfo> audienceList;
    // 需要展示到页面上的用户（最多3个）
    private List<AnchorShowUserInfo> showList;
    /**
     * Ids already in audienceList, used to reject repeats; it changes in step with the list.
     */
    private HashSet<String> userIdSet;

    public AnchorShow1DetailAudienceAdapter(Context context) {
        super();
        this.mContext = context;
        this.audienceList = new ArrayList<>();
        this.showList = new ArrayList<>();
        this.userIdSet = new HashSet<>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        // Clearing structurally changes the list, and ArrayList throws
        // ConcurrentModificationException when an earlier subList view is next used, so showList
        // is reassigned below before the view refreshes.
        audienceList.clear();
        // showList 可能是 audienceList 的子列表，清空后重新指向
        showList = audienceList;
        userIdSet.clear();
        notifyDataSetChanged();
    }

    public void appendNewData(AnchorShowUserInfo userBean) {
        if (userBean == null) {
            return;
        }
        // The repeat check runs only when the id is non-empty, so a user with an empty id is
        // appended every time it arrives.
        if (!Util.isEmpty(userBean.getId()) && userIdSet != null) {
            if (userIdSet.contains(userBean.getId())) {
                return;
            }
        }
        audienceList.add(userBean);
        userIdSet.add(userBean.getId());
        updateShowList();
    }

    public void deleteData(AnchorShowUserInfo userBean) {
        if (userBean == null) {
            return;
        }
        if (userIdSet != null) {
            userIdSet.remove(userBean.getId());
        }
        // Only the first entry with a matching id is removed; TextUtils.equals also counts two
        // null ids as equal.
        for (int i = 0; i < audienceList.size(); i++) {
            if (TextUtils.equals(audienceList.get(i).getId(), userBean.getId())) {
                audienceList.remove(i);
                break;
            }
        }
        // Runs even when no entry matched, which just redraws the same users.
        updateShowList();
    }

    public void appendData(ArrayList<AnchorShowUserInfo> allJoinedUsers) {
        if (allJoinedUsers != null && allJoinedUsers.size() != 0) {
            for (AnchorShowUserInfo user : allJoinedUsers) {
                // The set is updated inside the loop, so a user repeated within one batch is added
                // once: ids a, b, a with {b} already seen adds only a.
                if (userIdSet != null && !userIdSet.contains(user.getId())) {
                    audienceList.add(user);
                    userIdSet.add(user.getId());
                }
            }
            // A null or empty batch skips this, so nothing is refreshed.
            updateShowList();
        }
    }

    private void updateShowList(){
        int size = audienceList.size();
        // With 5 users, subList(2, 5) gives entries 2, 3 and 4, the three newest arrivals; with 3
        // or fewer, the whole list is shown.
        if (audienceList.size() > 3) {
            showList = audienceList.subList(size - 3, size);
        } else {
            showList = audienceList;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.anchorshow1_audience_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AnchorShowUserInfo bean = showList.get(position);
        if (bean == null) {
            return;
        }
        // Only the first avatar has its margins cleared, so the leading item sits flush while
        // later ones keep the layout's margins.
        if (position == 0 && holder.itemViewLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemViewLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.itemViewLayout.requestLayout();
        }
        ImageLoaderUtil.loadingImg(mContext, bean.getPortrait(), holder.ivItemAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(33), Util.dip2px(33));
    }

    @Override
    public int getItemCount() {
        if (showList == null) {
            return 0;
        }
        // An empty list gives 0, and the count never exceeds three.
        return Math.min(showList.size(), 3);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemViewLayout;
        private CircleImageView ivItemAvatar;

        public ViewHolder(View view) {
            super(view);
            itemViewLayout = (RelativeLayout) view.findViewById(R.id.anchorshow1_audience_view);
            ivItemAvatar = (CircleImageView) view.findViewById(R.id.anchorshow1_audience_avatar);
        }
    }
}
