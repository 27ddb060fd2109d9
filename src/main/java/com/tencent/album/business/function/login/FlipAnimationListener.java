/*
 * Listens to a first animation. When it ends, fromView is swapped for toView, toView becomes the
 * activity's content view, and a second 3D rotation plays on it from fromDegrees to toDegrees
 * about the screen center. The activity and both views are held until that moment.
 */
package com.tencent.album.business.function.login;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import com.tencent.album.common.util.DisplayHelper;
import com.tencent.album.component.animation.Rotate3dAnimation;

public class FlipAnimationListener implements Animation.AnimationListener {
	private Activity activity;
	private View fromView;
	private View toView;

	private int fromDegrees;
	private int toDegrees;

	public FlipAnimationListener(Activity activity, View fromView,
			View toView, int fromDegrees, int toDegrees) {
		this.activity = activity;
		this.fromView = fromView;
		this.toView = toView;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fromView.setVisibility(View.GONE);
		toView.setVisibility(View.VISIBLE);

		activity.setContentView(toView);

		// Half the screen size in pixels, using integer division before the float conversion: a
		// width of 1081 gives 540.
		float centerX = DisplayHelper.getInstance().getDisplayMetrics(activity).widthPixels / 2;
		float centerY = DisplayHelper.getInstance().getDisplayMetrics(activity).heightPixels / 2;
		Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees,
				centerX, centerY, 0, false);
		rotation.setDuration(200);
		// Keeps toView at the final angle once the 200 ms rotation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());

		toView.startAnimation(rotation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
