/*
 * Shows a single notice text in a fixed-width popup with a close button. The close button first
 * notifies the optional OnNoticePopClickListener and then dismisses the popup. setContent fills
 * the notice text and setBtNoticeCloseContent the button label. show only attaches the fade-in
 * animation and leaves displaying the window to the caller.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;

/**
 * 公告弹窗
 */

public class AnchorShow1NoticePop extends PopupWindow
{
	private Context mContext;

	private View rootView;
	private TextView tvNoticeContent;
	private Button btNoticeClose;

	public AnchorShow1NoticePop(Context context)
	{
		super(context);
		mContext = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.anchorshow1_notice_pop_layout, null);
		setContentView(rootView);
		initView();
	}

	private void initView()
	{
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		setWidth(Util.toDip(275));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		tvNoticeContent = (TextView) rootView.findViewById(R.id.anchorshow1_notice_content);
		btNoticeClose = (Button) rootView.findViewById(R.id.anchorshow1_notice_close);
		btNoticeClose.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// The listener runs before dismiss, while the popup is still showing.
				if (mOnNoticePopClickListener != null) {
					mOnNoticePopClickListener.onNoticePopClick();
				}
				dismiss();
			}
		});
	}

	public void setContent(String content)
	{
		if (tvNoticeContent != null)
		{
			tvNoticeContent.setText(content);
		}
	}

	public void setBtNoticeCloseContent(String btnNoticeCloseContent){
		// A null or empty label keeps the button's current text.
		if(!TextUtils.isEmpty(btnNoticeCloseContent)){
			btNoticeClose.setText(btnNoticeCloseContent);
		}
	}

	public void show()
	{
		// Does not display the window; the caller shows it through the PopupWindow methods.
		rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
	}

    private OnNoticePopClickListener mOnNoticePopClickListener;

    public void setOnNoticePopClickListener(OnNoticePopClickListener mOnNoticePopClickListener) {
        this.mOnNoticePopClickListener = mOnNoticePopClickListener;
    }

    public interface OnNoticePopClickListener {
	    public void onNoticePopClick();
    }
}
