/*
 * One-button dialog whose title, message and button views are found once from a fixed layout in
 * the constructor. Each setter ignores a null argument and keeps the layout's value, so a caller
 * can change only the button's text or only its listener.
 */
package com.tencent.album.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.album.R;

/**
 * 只有一个按键的Dialog-
 */
public class SingleChoiceDialog extends Dialog {
	
	private TextView titleView;
	private TextView messageView;
	private TextView clickView;
	
	public SingleChoiceDialog(Context context, int themeResId) {
		super(context, themeResId);
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.dialog_single_choice);
		
		titleView = (TextView) findViewById(R.id.dialogTitle);
		messageView = (TextView) findViewById(R.id.messageTextView);
		clickView = (TextView) findViewById(R.id.clickTextView);
	}
	
	public void setTitleText(String title) {
		if (title != null) {
			titleView.setText(title);
		}
	}
	
	public void setMessageText(String message) {
		// Unlike the two-button dialog, a null message here leaves the existing text unchanged.
		if (message != null) {
			messageView.setText(message);
		}
	}
	
	public void setButton(String buttonTitle, View.OnClickListener listener) {
		if (buttonTitle != null) {
			clickView.setText(buttonTitle);
		}
		
		if (listener != null) {
			clickView.setOnClickListener(listener);
		}
	}
}
