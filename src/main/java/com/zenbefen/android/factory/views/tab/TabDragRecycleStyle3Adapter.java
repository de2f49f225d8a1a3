/*
 * Binds TagBean names into fixed-size tiles that serve both as a draggable grid (isDrag true) and
 * as a pick list (isDrag false), where each tile shows an add icon. In drag mode, tiles below
 * columnLockNum use Variable.MAIN_COLOR and hide the delete icon, while the others show it only
 * while showDelete is set. performClick turns a tile tap into a delete during delete mode and into
 * onClick otherwise, both through the shared listener.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.factory.views.recycledrag.DragBaseViewHolder;

import java.util.List;

public class TabDragRecycleStyle3Adapter extends DragBaseRecyclerAdapter {
    private boolean isDrag;

	public TabDragRecycleStyle3Adapter(List<TagBean> dragList){
		this(dragList,true);
	}

	public TabDragRecycleStyle3Adapter(List<TagBean> dragList, boolean isDrag){
		super(dragList);
		res = R.layout.tab_drag_item3;
		this.isDrag = isDrag;
	}
	
	public TabDragRecycleStyle3Adapter(List<TagBean> dragList, int res, boolean isDrag) {
		super(dragList);
		this.res = res;
		this.isDrag = isDrag;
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
        // Locked styling applies only in drag mode and changes only the text color and icon, not
        // the background.
        if(isDrag && position < columnLockNum) {
            mHolder.titleTv.setTextColor(Variable.MAIN_COLOR);
            Util.setVisibility(mHolder.deleteImg, View.GONE);
        } else {
            mHolder.titleTv.setTextColor(0xff999999);
            Util.setVisibility(mHolder.deleteImg, showDelete?View.VISIBLE:View.GONE);
        }
		if (isDrag) {
			Util.setVisibility(mHolder.addImg, View.GONE);
		} else{
			Util.setVisibility(mHolder.addImg, View.VISIBLE);
		}
		// Font size falls as the name gets longer, in setTextSize's default unit of sp: two
		// characters or fewer get 15, three get 12, four or more get 10.
		if (tagBean.getName().length() <= 2) {
			mHolder.titleTv.setTextSize(15);
		} else if(tagBean.getName().length() == 3) {
			mHolder.titleTv.setTextSize(12);
		} else {
			mHolder.titleTv.setTextSize(10);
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
				if(listener!=null){
					listener.onLongClick();
				}
				return true;
			}
		});
		initItemListener(mHolder,position);
	}

	@Override
	protected void performClick(int position) {
		if (listener != null) {
			if(isShowDelete()) {
				TagBean tagBean = (TagBean) items.get(position);
				listener.dragDelete(position, tagBean);
			}else {
				listener.onClick(position);
			}
		}
	}

	@Override
	public void finishDrag() {

	}

	@Override
	public boolean moveLimit(int fromPosition, int toPosition){
		// True when either end falls among the first columnLockNum tiles; with columnLockNum 1,
		// moving 0 to 3 gives true and 2 to 5 false.
		return fromPosition < columnLockNum || toPosition < columnLockNum;
	}

	class TabViewHolder extends DragBaseViewHolder {
        public TextView titleTv;
		public ImageView deleteImg;
		public ImageView addImg;
		
		public TabViewHolder(View view) {
			super(view);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The tile is a quarter of Variable.WIDTH minus 15 dip wide and 42 dip high.
			params.width = Variable.WIDTH/4 - Util.toDip(15);
			params.height = Util.toDip(42);
			view.setLayoutParams(params);
			titleTv = (TextView) view.findViewById(R.id.item_text);
			deleteImg = (ImageView) view.findViewById(R.id.item_del);
			addImg = (ImageView) view.findViewById(R.id.item_add);
		}
	}
	 
}
