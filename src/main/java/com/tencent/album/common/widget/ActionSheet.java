/*
 * Popup sheet that inflates a fixed layout, fades it in and appends one tappable text row per
 * addItem call to its inner LinearLayout. Dimming works by lowering the alpha of a host Activity's
 * window, which showWithAlpha records and dismiss restores to 1.0. Each row's listener is wrapped
 * so that a tap first dismisses the sheet and then runs the caller's listener.
 */
package com.tencent.album.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.util.DensityUtil;

public class ActionSheet extends PopupWindow{
	private Context context;
	private View contentView;
	private Activity activity = null;
	private LinearLayout actionList;
	/**
	 * Stays true until the first row is added; every later row gets a 1dp top margin, so a thin
	 * gap separates the rows.
	 */
	private boolean isFirstItem = true;

	public ActionSheet(Context context) {
		super();
		this.context = context; 
		initView();
		initWindow();
	}

	private void initView() {
		contentView = View.inflate(context, R.layout.common_action_sheet, null);
		contentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		actionList = (LinearLayout) contentView.findViewById(R.id.action_sheet_linearLayout);
		setContentView(contentView);
	}
	
	private void initWindow() {
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new PaintDrawable());
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
	}
	
	public void showDimmed(Activity activity) {
		showWithAlpha(activity, 0.5f);
	}
	
	/**
	 * Only records the activity and sets its window alpha, 0.5 when called from showDimmed; the
	 * popup itself is displayed through the inherited PopupWindow show methods.
	 */
	public void showWithAlpha(Activity activity, float alpha) {
		this.activity = activity;
		setWindowAlpha(alpha);
	}
	
	private void setWindowAlpha(float alpha) {
		// Does nothing when no activity was recorded, so dismissing a sheet that was never dimmed
		// leaves every window untouched.
		if (activity != null) {
			Window window = activity.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// 0.0-1.0
			params.alpha = alpha;
			window.setAttributes(params);
		}
	}
	
	public void addItem(String title, View.OnClickListener listener) {
		addItem(title, R.style.fontForActionSheetItem, listener);
	}
	
	public void addItem(String title, int titleStyle, View.OnClickListener listener) {
		TextView itemView = new TextView(context);
		itemView.setText(title);
		itemView.setBackground(context.getResources().getDrawable(R.drawable.cancel_button_selector));
		itemView.setOnClickListener(new ItemClickWrapper(listener));
		itemView.setTextAppearance(context, titleStyle);
		itemView.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 55.0f));
		if (!isFirstItem) {
			params.setMargins(0, DensityUtil.dpToPx(context, 1.0f), 0, 0);
		} else {
			isFirstItem = false;
		}
		actionList.addView(itemView, params);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after the popup closes and returns the recorded activity window to full opacity.
		setWindowAlpha(1.0f);
	}
	
	private class ItemClickWrapper implements View.OnClickListener {
		private View.OnClickListener wrapped;
		public ItemClickWrapper(View.OnClickListener listener) {
			super();
			wrapped = listener;
		}

		@Override
		public void onClick(View v) {
			// Dismisses before calling the wrapped listener, so a row added with a null listener
			// still closes the sheet.
			dismiss();
			if (null != wrapped) {
				wrapped.onClick(v);
			}
		}
	}
}
