/*
 * Collects a notice text in a full-width popup with a live character counter. Each edit updates
 * the counter from the anchorshow1_notice_count format string. The send action or an Enter key
 * passes non-empty text to the OnActionListener and then dismisses the popup. show sets up
 * multi-line input and opens the keyboard, and clearInput resets the text and counter for reuse.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.Util;

public class AnchorShow1NoticeInput extends PopupWindow {
	private Context mContext;

	private View rootView;
	private EditText etNotice;
	private TextView tvContentCount;

	public AnchorShow1NoticeInput(Context context) {
		super(context);
		mContext = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.anchorshow1_notice_input_layout, null);
		setContentView(rootView);
		initView();
	}

	/**
	 * Counter text for zero characters, formatted once in initView and reused whenever the field
	 * becomes empty.
	 */
	private String countDefault;

	private void initView() {
		countDefault = String.format(mContext.getString(R.string.anchorshow1_notice_count), 0);
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		etNotice = (EditText) rootView.findViewById(R.id.anchorshow1_notice_edit);
		tvContentCount = (TextView) rootView.findViewById(R.id.anchorshow1_notice_count);
		tvContentCount.setText(countDefault);
		etNotice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// event is null for plain IME actions, so it is checked before its key code is
				// read.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String content = textView.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						if (actionListener != null) {
							actionListener.onSendAction(content);
						}
					}
					// The popup closes on send even when the text is empty or no listener is set;
					// the text stays until clearInput.
					dismiss();
					// true marks the action as handled so the editor does not process it further.
					return true;
				}
				return false;
			}
		});

		etNotice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String content = editable.toString();
				if (!TextUtils.isEmpty(content)) {
					// Example: after typing "abc" the counter shows the format string filled with
					// 3; length counts UTF-16 chars.
					int count = content.length();
					tvContentCount.setText(String.format(mContext.getString(R.string.anchorshow1_notice_count), count));
				} else {
					tvContentCount.setText(countDefault);
				}
			}
		});
	}

	public void clearInput() {
		if (etNotice != null) {
			etNotice.setText("");
			Util.hideSoftInput(etNotice);
		}

		if (tvContentCount != null) {
			tvContentCount.setText(countDefault);
		}
	}

	public void show() {
		rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
		// Input wraps over several lines, while the IME action key still reads send.
		etNotice.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		etNotice.setSingleLine(false);
		etNotice.setHorizontallyScrolling(false);
		etNotice.setImeOptions(EditorInfo.IME_ACTION_SEND);
		Util.showSoftInput(etNotice);
	}

	/**
	 * Null until setOnActionListener is called; text sent before then is dropped.
	 */
	private OnActionListener actionListener;

	public void setOnActionListener(OnActionListener onActionListener) {
		actionListener = onActionListener;
	}

	public interface OnActionListener {
		public void onSendAction(String content);
	}
}
