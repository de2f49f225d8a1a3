/*
 * Adapts TagBean entries into 44dp rows for a tab list that isDrag makes either the draggable
 * sorted list or a non-draggable list offering an add icon. bindView sets the background by locked
 * range and mode, shows delete or add icons only while showDelete is on, shrinks long names that
 * have an index picture, and loads that picture into a round image when present. The add and
 * delete icons both report through listener.dragDelete, and long presses go to
 * listener.onLongClick. Plain taps reach performClick and count as clicks only in drag mode with
 * delete icons hidden.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;
import com.zenbefen.android.factory.views.textview.CustomSizeTextView;

import java.util.List;

public class TabDragRecycleStyle6Adapter extends DragBaseRecyclerAdapter {
    /**
     * True for the sorted list and false for the other list; it decides backgrounds, which icon
     * can show and whether taps count as clicks.
     */
    private boolean isDrag;

    public TabDragRecycleStyle6Adapter(List<TagBean> data) {
        this(data, true);
    }

    public TabDragRecycleStyle6Adapter(List<TagBean> data, boolean isDrag) {
        super(data);
        this.res = R.layout.tab_drag_item6;
        this.isDrag = isDrag;
    }

    public TabDragRecycleStyle6Adapter(List<TagBean> data, int res, boolean isDrag) {
        super(data);
        this.res = res;
        this.isDrag = isDrag;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(res, parent, false);
        return new TabViewHolder(view);
    }

    class TabViewHolder extends DragBaseViewHolder {
        public CustomSizeTextView titleTv;

        public ImageView deleteImg;
        public RelativeLayout item_ll;
        public ImageView addImg;
        public CircleImageView civ_index;

        public TabViewHolder(View itemView) {
            super(itemView);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Only the height is fixed; the width stays as the inflated layout gives it.
            layoutParams.height = Util.dip2px(44);
            itemView.setLayoutParams(layoutParams);
            titleTv = (CustomSizeTextView) itemView.findViewById(R.id.item_text);
            deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
            item_ll = (RelativeLayout) itemView.findViewById(R.id.item_ll);
            addImg = (ImageView) itemView.findViewById(R.id.item_add);
            civ_index = (CircleImageView) itemView.findViewById(R.id.civ_index);
        }
    }

    @Override
    public void bindView(DragBaseViewHolder dragBaseViewHolder, final int position) {
        TabViewHolder holder = (TabViewHolder) dragBaseViewHolder;
        final TagBean bean = (TagBean) items.get(position);
        // Locked cells and non-drag cells share the same drawable; only unlocked cells in drag
        // mode get a flat light background color.
        if (isDrag && position < columnLockNum) {//置顶栏目（拖动时）
            holder.item_ll.setBackground(ThemeUtil.getDrawable(R.drawable.tab4_sort_item_select_bg));
        } else if (isDrag) {//非置顶栏目
            holder.item_ll.setBackgroundColor(ColorUtil.getColor("#FFF4F8FF"));
        } else {
            holder.item_ll.setBackground(ThemeUtil.getDrawable(R.drawable.tab4_sort_item_select_bg));
        }
        holder.titleTv.setTextColor(0xFF142949);
        // Delete icons appear only on unlocked cells of the draggable list and add icons only on
        // the other list, both gated by showDelete.
        Util.setVisibility(holder.deleteImg, (isDrag && showDelete && position >= columnLockNum) ? View.VISIBLE : View.GONE);
        Util.setVisibility(holder.addImg, (!isDrag && showDelete) ? View.VISIBLE : View.GONE);
        // Text shrinks only when the name is longer than four characters and an index picture also
        // takes room; a five-character name without a picture stays at 15.
        if (bean.getName().length() >4 && !TextUtils.isEmpty(bean.getIndexpic())) {
            holder.titleTv.setTextSize(12);
        } else {
            holder.titleTv.setTextSize(15);
        }
        holder.titleTv.setText(bean.getName());
        // Visibility is set in both branches so a recycled row never keeps the previous row's
        // image shown.
        if (!TextUtils.isEmpty(bean.getIndexpic())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.civ_index);
            Util.setVisibility(holder.civ_index, View.VISIBLE);
        } else {
            Util.setVisibility(holder.civ_index, View.GONE);
        }
        // The add icon reports through the same dragDelete callback as the delete icon, with the
        // bind-time position and bean.
        holder.addImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.dragDelete(position, bean);
                }
            }
        });
        holder.deleteImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.dragDelete(position, bean);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick();
                }
                return true;
            }
        });

        initItemListener(holder, position);
    }

    @Override
    protected void performClick(int position) {
        if (listener != null) {
            // Taps do nothing while delete icons are shown or outside drag mode; removal then goes
            // only through the icons.
            if (!isShowDelete() && isDrag) {
                listener.onClick(position);
            }
        }
    }

    @Override
    public boolean moveLimit(int fromPosition, int toPosition) {
        // A move is flagged if either end lies below columnLockNum, the same rule the other tab
        // adapters here use.
        if (fromPosition < columnLockNum || toPosition < columnLockNum) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finishDrag() {

    }
}
