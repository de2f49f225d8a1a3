/*
 * Adapts a list of TagBean entries into fixed-size grid cells for a draggable tab-sorting list,
 * each sized to a quarter of Variable.WIDTH. onCreateViewHolder inflates the layout chosen by the
 * constructor, and bindView styles each cell by whether it lies in the first columnLockNum locked
 * slots and whether drag or delete mode is on. bindView also wires delete and long-press clicks to
 * the inherited listener. Item taps reach performClick, which turns into a delete while delete
 * mode is shown and a plain click otherwise, and moveLimit flags any move that touches a locked
 * slot.
 */
package com.zenbefen.android.factory.views.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle4Adapter extends DragBaseRecyclerAdapter {
    /**
     * True for the sorting grid, where locked cells are highlighted and the add icon is hidden;
     * false shows the add icon on every cell.
     */
    private boolean isDrag;

    public TabDragRecycleStyle4Adapter(List<TagBean> data) {
        // Defaults to drag mode with the tab_drag_item4 layout.
        this(data, true);
    }

    public TabDragRecycleStyle4Adapter(List<TagBean> data, boolean isDrag) {
        super(data);
        this.res = R.layout.tab_drag_item4;
        this.isDrag = isDrag;
    }

    public TabDragRecycleStyle4Adapter(List<TagBean> data, int res, boolean isDrag) {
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
        public TextView titleTv;

        public ImageView deleteImg;
        public LinearLayout item_ll;
        public ImageView addImg;

        public TabViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Four cells fit across WIDTH with a margin taken from each: for example, with WIDTH
            // 1080 and toDip(20) giving 60, each cell is 270 - 60 = 210 wide.
            layoutParams.width = Variable.WIDTH / 4 - Util.toDip(20);
            layoutParams.height = Util.toDip(56);
            itemView.setLayoutParams(layoutParams);
            titleTv = (TextView) itemView.findViewById(R.id.item_text);
            deleteImg = (ImageView) itemView.findViewById(R.id.item_del);
            item_ll = (LinearLayout) itemView.findViewById(R.id.item_ll);
            addImg = (ImageView) itemView.findViewById(R.id.item_add);
        }
    }

    @Override
    public void bindView(DragBaseViewHolder dragBaseViewHolder, final int position) {
        TabViewHolder holder = (TabViewHolder) dragBaseViewHolder;
        final TagBean bean = (TagBean) items.get(position);
        // Locked cells in drag mode get the main color, no background and never a delete icon; all
        // other cells show the delete icon only while showDelete is on.
        if (isDrag && position < columnLockNum) {
            holder.titleTv.setTextColor(Variable.MAIN_COLOR);
            holder.item_ll.setBackground(null);

            Util.setVisibility(holder.deleteImg, View.GONE);
        } else {
            holder.titleTv.setTextColor(0xff999999);
            holder.item_ll.setBackground(ThemeUtil.getDrawable(R.drawable.tab4_sort_item_select_bg));
            if (showDelete) {
                Util.setVisibility(holder.deleteImg, View.VISIBLE);
            } else {
                Util.setVisibility(holder.deleteImg, View.GONE);
            }
        }

        if (isDrag) {
            Util.setVisibility(holder.addImg, View.GONE);
        } else {
            Util.setVisibility(holder.addImg, View.VISIBLE);
        }

        // Shorter names get larger text: two characters or fewer use 15, exactly three use 12, and
        // a four-character name falls through to 10.
        if (bean.getName().length() <= 2) {
            holder.titleTv.setTextSize(15);
        } else if (bean.getName().length() == 3) {
            holder.titleTv.setTextSize(12);
        } else {
            holder.titleTv.setTextSize(10);
        }
        holder.titleTv.setText(bean.getName());

        // The handler reports the position and bean captured when this row was bound.
        holder.deleteImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.dragDelete(position, bean);
                }
            }
        });
        // Returning true consumes the long press whether or not a listener is set.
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
            // While delete icons are shown, tapping anywhere on a cell deletes it, the same as
            // tapping its delete icon.
            if (isShowDelete()) {
                final TagBean bean = (TagBean) items.get(position);
                listener.dragDelete(position, bean);
            } else {
                listener.onClick(position);
            }
        }
    }

    @Override
    public boolean moveLimit(int fromPosition, int toPosition) {
        // A move is flagged when either end is in the locked range: with columnLockNum 2, moving 3
        // to 1 returns true while 3 to 5 returns false.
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
