/*
 * Activity that only removes the title bar and sets no content view, so its window stays empty.
 */
package com.tencent.album.business.homeshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class TestHeaderGridView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
}
