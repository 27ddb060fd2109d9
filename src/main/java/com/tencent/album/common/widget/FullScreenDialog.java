/*
 * Full-screen notice dialog holding a description text and one button, both found once in the
 * constructor from a fixed layout. A null text or a null listener leaves the layout's own value in
 * place, so the setters can be called partially.
 */
package com.tencent.album.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.album.R;

/**
 * 全屏提示Dialog
 */
public class FullScreenDialog extends Dialog {
	
	private TextView descView;
	private Button dismissButton;
	
	public FullScreenDialog(Context context, int themeResId) {
		super(context, themeResId);
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.full_screen_dialog);
		
		descView = (TextView) findViewById(R.id.txt_message_desc);
		dismissButton = (Button) findViewById(R.id.button_dissmiss);
	}
	
	public void setDescText(String descText) {
		if (descText != null) {
			descView.setText(descText);
		}
	}

	public void setDismissButton(String title, View.OnClickListener listener) {
		if (title != null) {
			dismissButton.setText(title);
		}
		
		if (listener != null) {
			dismissButton.setOnClickListener(listener);
		}
	}
}
