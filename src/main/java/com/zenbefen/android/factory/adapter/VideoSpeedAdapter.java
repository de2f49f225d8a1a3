/*
 * Shows playback speed choices in a RecyclerView, displays a blur view only behind the selected
 * row, and reports a tap on a different row to an OnItemClickListener. The selected index starts
 * at 2 and can be changed with setSelectSpeed.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.SpeedBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.widget.blur.RealtimeBlurView;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedAdapter extends RecyclerView.Adapter<RVBaseViewHolder>{
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so clearData and appendData change
     * that same list.
     */
    protected List<SpeedBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * setSelectSpeed changes it without refreshing, so the blur moves only on the next bind.
     */
    private int selectPosition = 2;
    public VideoSpeedAdapter(Context context,List<SpeedBean> list){
        this.mContext = context;
        this.items = list;
    }
    public void clearData(){
        // Does not notify the adapter, so the caller must refresh before the next layout pass.
        items.clear();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public void setSelectSpeed(int position){
        selectPosition = position;
    }
    public void appendData(List<SpeedBean> beanList){
        if (null == beanList){
            return;
        }
        items.addAll(beanList);
        notifyDataSetChanged();
    }
    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the item root's layout_* attributes are not applied.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.video_speed_list_item, null);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder,final int position) {
        final SpeedBean bean = items.get(position);
        final TextView textView = rvBaseViewHolder.retrieveView(R.id.video_speed_tv);
        RealtimeBlurView blurView = rvBaseViewHolder.retrieveView(R.id.rbv);
        Util.setText(textView,bean.getSpeedName());
        // Only the row at selectPosition shows the blur view.
        Util.setVisibility(blurView,position == selectPosition);

        rvBaseViewHolder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Taps on the already selected row are ignored. The new position is stored, but
                // nothing is notified here, so the blur moves only when the adapter is refreshed;
                // position is the value captured at bind time.
                if (null != onItemClickListener &&
                        position != selectPosition){
                    selectPosition = position;
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
