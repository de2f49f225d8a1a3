/*
 * Binds TagBean names into fixed-size tiles of a drag-sortable grid, drawing tiles below
 * columnLockNum as locked when dragging is on and the rest as removable tiles whose delete icon
 * follows showDelete. The delete icon and long press report to the shared listener with the
 * position captured at bind time, and initItemListener adds the base item handling.
 */
package com.zenbefen.android.factory.views.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle2Adapter extends DragBaseRecyclerAdapter {
    private boolean isDrag;
	private int checkedColor;

	public TabDragRecycleStyle2Adapter(List<TagBean> dragList){
		this(dragList,true);
	}

	public TabDragRecycleStyle2Adapter(List<TagBean> dragList, boolean isDrag){
		super(dragList);
		res = R.layout.tab_drag_style2_item;
		this.isDrag = isDrag;

		// Unlike the other tile adapter's constructors, a -1 from this lookup is kept as the
		// color.
		checkedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
        		"attrs/colorScheme", "#ff4c87");
	}
	
	@Override
	public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		View view = LayoutInflater.from(mContext).inflate(res,parent,false);
		return new TabViewHolder(view);
	}

	@Override
	public void bindView(DragBaseViewHolder holder, final int position) {
		TabViewHolder mHolder = (TabViewHolder) holder;
		final TagBean tagBean = (TagBean) items.get(position);
        // Locked tiles get the scheme color, a transparent background and no delete icon; the
        // others get dark text on sort_item_bg.
        if(isDrag && position < columnLockNum){
			mHolder.titleTv.setTextColor(checkedColor);
			mHolder.titleTv.setBackgroundColor(0x00000000);
			Util.setVisibility(mHolder.deleteImg, View.GONE);
		}else{
			mHolder.titleTv.setTextColor(0xff333333);
			mHolder.titleTv.setBackgroundResource(R.drawable.sort_item_bg);
			Util.setVisibility(mHolder.deleteImg, showDelete?View.VISIBLE:View.GONE);
		}
		mHolder.titleTv.setText(tagBean.getName());

		mHolder.deleteImg.setOnClickListener(new OnClickEffectiveListener(){
			@Override
			public void onClickEffective(View view) {
				if (listener != null) {
					listener.dragDelete(position,tagBean);
				}
			}
		});
		mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press so no click follows it.
				if(listener!=null){
					listener.onLongClick();
				}
				return true;
			}
		});
		initItemListener(mHolder,position);
	}

	@Override
	public void finishDrag() {

	}

	@Override
	public boolean moveLimit(int fromPosition, int toPosition){
		// True when either end falls among the first columnLockNum tiles; with columnLockNum 3,
		// moving 2 to 6 gives true and 4 to 7 false.
		return fromPosition < columnLockNum || toPosition < columnLockNum;
	}

	class TabViewHolder extends DragBaseViewHolder {
        public TextView titleTv;
		public ImageView deleteImg;

		public TabViewHolder(View view) {
			super(view);
			// Tile size is fixed at a quarter of Variable.WIDTH minus 15 dip by 50 dip.
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = Variable.WIDTH/4 - Util.toDip(15);
			params.height = Util.toDip(50);
			view.setLayoutParams(params);
            titleTv = (TextView) view.findViewById(R.id.item_text);
			deleteImg = (ImageView) view.findViewById(R.id.item_del);
		}
	}
	 
}
