/*
 * Progress dialog whose factory method builds it with a fixed style and layout and hides the
 * message view when the message is null or empty. The factory then applies the cancel settings,
 * centers the dialog with a light 0.2 dim and shows it before returning. Each time window focus
 * changes, the background of the layout's spinner image is started as an AnimationDrawable.
 */
package com.tencent.album.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Depends on the content set in createLoadingDialog, and the image's background must be an
		// AnimationDrawable for the cast to succeed.
		ImageView imageView = (ImageView) this.findViewById(R.id.spinnerImageView);
		// 获取ImageView上的动画背景
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		// 开始动画
		spinner.start();
	}
	
	public static LoadingDialog createLoadingDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog loadingDialog = new LoadingDialog(context, R.style.Custom_Progress);// 创建自定义样式dialog
		loadingDialog.setTitle("");
		loadingDialog.setContentView(R.layout.progress_custom);// 设置布局
		if (message == null || message.length() == 0) {
			loadingDialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView msg = (TextView) loadingDialog.findViewById(R.id.message);
			// 设置加载信息
			msg.setText(message);
		}
		/**
		 * 设置是否可取消及取消事件。
		 */
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setOnCancelListener(cancelListener);
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
	    lp.dimAmount = 0.2f;
	    loadingDialog.getWindow().setAttributes(lp);
		// The dialog is already showing on return, so callers need not call show and keep the
		// reference only to dismiss or cancel it.
		loadingDialog.show();
		return loadingDialog;
	}
}
