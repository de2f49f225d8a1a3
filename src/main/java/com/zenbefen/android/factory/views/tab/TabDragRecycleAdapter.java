/*
 * Binds TagBean names into fixed-size tiles of a drag-sortable grid: when dragging is on, tiles
 * below columnLockNum are drawn as locked, and the rest as removable tiles whose delete icon
 * follows showDelete. Each tile's font is shrunk by refitText until the name fits a quarter of the
 * screen width. The delete icon and long press forward to the shared listener with the position
 * captured when the tile was bound, and initItemListener then attaches the base adapter's own item
 * handling.
 */
package com.zenbefen.android.factory.views.tab;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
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

public class TabDragRecycleAdapter extends DragBaseRecyclerAdapter {
    private boolean isDrag;
    private int maincolor;

	public TabDragRecycleAdapter(List<TagBean> dragList){
		this(dragList,true);
	}

	public TabDragRecycleAdapter(List<TagBean> dragList,boolean isDrag){
		super(dragList);
		res = R.layout.tab_drag_item;
		this.isDrag = isDrag;
		// The scheme color lookup falls back to a fixed color when it answers -1.
		maincolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme", "#ff0000");
		if(maincolor == -1){
			maincolor = 0xffff0000;
		}

	}
	
	/**
	 * This constructor takes a custom item layout; maincolor is set as in the other constructors.
	 */
	public TabDragRecycleAdapter(List<TagBean> dragList, int res, boolean isDrag) {
		super(dragList);
		this.res = res;
		this.isDrag = isDrag;
		maincolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme", "#ff0000");
		if(maincolor == -1){
			maincolor = 0xffff0000;
		}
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
        mHolder.titleTv.setSingleLine(true);
        mHolder.titleTv.setEllipsize(TextUtils.TruncateAt.END);
        // Locking applies only in drag mode; with isDrag false every tile gets the plain style and
        // may show a delete icon.
        if(isDrag && position < columnLockNum){
			mHolder.titleTv.setTextColor(maincolor);
			mHolder.titleTv.setBackgroundColor(0x00000000);
			Util.setVisibility(mHolder.deleteImg, View.GONE);
		}else{
			mHolder.titleTv.setTextColor(0xff999999);
			mHolder.titleTv.setBackgroundResource(R.drawable.sort_item_bg);
			Util.setVisibility(mHolder.deleteImg, showDelete?View.VISIBLE:View.GONE);
		}
		mHolder.titleTv.setText(tagBean.getName());
        // The width given is the tile width less a further margin, and 39 is the starting size in
        // pixels.
        refitText(mHolder.titleTv,tagBean.getName(), Variable.WIDTH/4 - Util.toDip(25),39);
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
				// Returning true consumes the long press so no click follows it.
				return true;
			}
		});
		initItemListener(mHolder,position);
	}

    // 缩小字号直到文字宽度不超过可用宽度
    private void refitText(TextView textView, String textString, int textWidth, float defaultTextSize) {
        if (textWidth > 0 && defaultTextSize > 0) {
            Paint textViewPaint = new Paint();
            textViewPaint.set(textView.getPaint());
            // The usable width takes another 6 dip off the width passed in.
            int availableTextViewWidth = textWidth - Util.toDip(6);
            float[] textWidths = new float[textString.length()];

            Rect bounds = new Rect();
            // The first measurement uses the view's current paint size; if the text already fits,
            // the loop is skipped and the view is still set to defaultTextSize.
            textViewPaint.getTextBounds(textString, 0, textString.length(), bounds);

            int textWidthPx = bounds.width();

            // Each pass drops one pixel and re-measures; starting at 39, a name that first fits at
            // 36 takes three passes and is set to 36 px.
            while (textWidthPx > availableTextViewWidth) {
                defaultTextSize -= 1;
                textViewPaint.setTextSize(defaultTextSize);
                textWidthPx = (int) textViewPaint.measureText(textString);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }
    }

	@Override
	public void finishDrag() {

	}

	@Override
	public boolean moveLimit(int fromPosition, int toPosition){
		return fromPosition < columnLockNum || toPosition < columnLockNum;
	}

	class TabViewHolder extends DragBaseViewHolder {
        public TextView titleTv;
		public ImageView deleteImg;

		public TabViewHolder(View view) {
			super(view);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The tile is a quarter of Variable.WIDTH minus 15 dip wide and 50 dip high; inflating
			// against the parent gives the view layout params to edit.
			params.width = Variable.WIDTH/4 - Util.toDip(15);
			params.height = Util.toDip(50);
			view.setLayoutParams(params);
            titleTv = (TextView) view.findViewById(R.id.item_text);
			deleteImg = (ImageView) view.findViewById(R.id.item_del);
		}
	}
	 
}
