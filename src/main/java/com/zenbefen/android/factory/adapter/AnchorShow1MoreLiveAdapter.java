/*
 * Shows "more live" entries as cells with an image and a title, and computes one fixed image size
 * in the constructor from the screen width. Each bind resizes the ImageView to that size, loads
 * the item's index picture with a default drawable, sets the title and routes taps to an optional
 * OnItemClick registered through setOnItemClick. Items are read directly from the inherited items
 * list, and the count reported is that list's size.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1MoreLiveAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, RVBaseViewHolder> {

    /**
     * Holds the same context passed to super, kept as a field of this class.
     */
    private Context mContext;
    private String sign;
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Fraction of screen width used for the cell math; public so other code can use the same
     * value.
     */
    public static final float MORE_LIVE_PAGE_SCALE = 0.86F;

    public AnchorShow1MoreLiveAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // Takes 86% of the screen width, subtracts a 12dp gap and halves it for two cells.
        // Example: WIDTH 1080 and dip2px(12) = 36 give (928.8 - 36) / 2 = 446, and the height is
        // 446 * 0.53 = 236.
        imgWidth = (int) ((Variable.WIDTH * MORE_LIVE_PAGE_SCALE - Util.dip2px(12)) / 2);
        imgHeight = (int) (imgWidth * 0.53);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_more_live, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        AnchorShowBean itemBean = items.get(position);
        // A null entry returns before any view is touched.
        if(itemBean == null){
            return;
        }
        ImageView img = holder.retrieveView(R.id.more_live_item_img);
        TextView title = holder.retrieveView(R.id.more_live_item_title);
        // The cast requires the image's parent in this layout to be a RelativeLayout; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        img.setLayoutParams(layoutParams);
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), img, R.drawable.anchorshow_default_img);
        title.setText(itemBean.getTitle());
        // The listener is set again on every bind so it captures this bind's bean, and it checks
        // onItemClick at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(onItemClick != null){
                    onItemClick.onItemClick(itemBean);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Reports the raw list size, so items must not be null when the count is asked for.
        return items.size();
    }

    /**
     * Null until setOnItemClick is called; taps are ignored while it is null.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick{
        void onItemClick(AnchorShowBean bean);
    }
}
