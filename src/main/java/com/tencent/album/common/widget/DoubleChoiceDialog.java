/*
 * Two-button dialog built from a fixed layout; its title, message and button views are looked up
 * once in the constructor, so any setter can be called after construction. The setters ignore null
 * text or listeners and keep what the layout defines. setMessageText is the exception, because it
 * puts in a fixed fallback string when the message is null.
 */
package com.tencent.album.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.album.R;

/**
 * 普通的两按钮Dialog
 */
public class DoubleChoiceDialog extends Dialog {
	
	private TextView titleView;
	private TextView messageView;
	private TextView leftButtonView;
	private TextView rightButtonView;
	
	public DoubleChoiceDialog(Context context, int themeResId) {
		super(context, themeResId);
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.dialog_double_choice);
		
		titleView = (TextView) findViewById(R.id.dialogTitle);
		messageView = (TextView) findViewById(R.id.messageTextView);
		leftButtonView = (TextView) findViewById(R.id.leftClickTextView);
		rightButtonView = (TextView) findViewById(R.id.rightClickTextView);
	}
	
	public void setTitleText(String title) {
		if (title != null) {
			titleView.setText(title);
		}
	}
	
	public void setMessageText(String message) {
		// A null message shows the built-in placeholder text instead of leaving the layout's text
		// in place.
		if (message == null) {
			messageView.setText("咦，提示信息暂时去火星了哦~");
		} else {
			messageView.setText(message);
		}
	}
	
	public void setLeftButton(String leftTitle, View.OnClickListener listener) {
		if (leftTitle != null) {
			leftButtonView.setText(leftTitle);
		}
		
		if (listener != null) {
			leftButtonView.setOnClickListener(listener);
		}
	}
	
	public void setRightButton(String rightTitle, View.OnClickListener listener) {
		if (rightTitle != null) {
			rightButtonView.setText(rightTitle);
		}
		
		if (listener != null) {
			rightButtonView.setOnClickListener(listener);
		}
	}
	
	
}
