/*
 * Base screen that shows a grid of images without a title bar. onCreate registers the activity
 * with MainApplication before the superclass runs and then builds the layout. onDestroy
 * unregisters it. Subclasses must call super.onCreate before setAdapter, setColumnCount or
 * setItemClickListener, because the grid exists only after initViews has run.
 */
package com.tencent.album.business.homeshare.ui.upload.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;

public class ImageListBaseActivity extends BaseActivity {

private GridView gridView;

@Override
protected void onCreate(Bundle savedInstanceState) {
    MainApplication.getInstance().addActivity(this);
    super.onCreate(savedInstanceState);
	initViews();
}

private void initViews() {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.avatar_album_select);
	
	gridView = (GridView) findViewById(R.id.gridview);
	// A transparent selector hides the default highlight on a pressed cell.
	gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
}

/**
 * A null adapter is ignored, and the current adapter stays in place.
 */
protected void setAdapter(BaseAdapter adapter) {
	if (adapter != null) {
		gridView.setAdapter(adapter);
	}
}

protected void setColumnCount(int num) {
	gridView.setNumColumns(num);
}

/**
 * A null listener is ignored, so an earlier listener stays attached.
 */
protected void setItemClickListener(AdapterView.OnItemClickListener listener) {
    if (listener != null) {
        gridView.setOnItemClickListener(listener);
    }
}

@Override
protected void onDestroy() {
    super.onDestroy();
    MainApplication.getInstance().removeActivity(this);
}


}
