/*
 * Gives the refresh link press feedback: a finger down colors it with textFocus, and lifting it
 * restores white.
 */
package com.tencent.album.business.function.login;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.album.R;

class RefreshTouchListener implements View.OnTouchListener {
	final CodePage page;

	RefreshTouchListener(CodePage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int id = v.getId();
			if (id == R.id.refresh) {
				page.refreshText.setTextColor(page.getResources().getColor(R.color.textFocus));
			}
			break;
		case MotionEvent.ACTION_UP:
			id = v.getId();
			if (id == R.id.refresh) {
				page.refreshText.setTextColor(page.getResources().getColor(R.color.white));
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener on the same view
		// still runs the refresh.
		return false;
	}

}
