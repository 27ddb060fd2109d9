/*
 * Shows a grid of local photos passed in through the intent and lets the user pick up to
 * Max_Photo_Num of them for upload. The picks live in the path map from CameraPhotoCache, which
 * PhotoGridAdapter reads and its cell listeners edit, while SelectCountUpdater mirrors the map
 * size on the upload button. Upload calls switchToAssetLibrary on the cache and returns RESULT_OK,
 * and return clears the cache. A RESULT_OK from the preview screen also ends this activity with
 * RESULT_OK.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.List;

public class LocalPhotoSelectBaseActivity extends BaseActivity implements
		View.OnClickListener {

	private GridView photoGridView;
	/**
	 * Built at field initialisation so it exists before initGridView hands it to the adapter;
	 * message 0 shows the limit toast.
	 */
	Handler handler = new LocalPhotoSelectHandler(this);
	PhotoGridAdapter photoAdapter;
	Button uploadButton;
	private Button returnButton;
	private List<ImageItem> imageList;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	public static final String IMAGE_POSITION = "position";
	/**
	 * Passed to the adapter as maxCount; once the map holds this many entries, further picks are
	 * refused.
	 */
	public static final int Max_Photo_Num = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered with the application here and removed again in onDestroy.
		MainApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_grid);
		// If the extra is absent this is null, and the adapter's getCount then returns 0, giving
		// an empty grid.
		imageList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		// Must follow setContentView, which supplies the grid view, and the read of imageList,
		// which the adapter receives.
		initGridView();
		uploadButton = (Button) findViewById(R.id.uploadtoserver);
		returnButton = (Button) findViewById(R.id.returnbucketlist);
		uploadButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	private void initGridView() {
		photoGridView = (GridView) findViewById(R.id.gridview);
		photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this, imageList, handler,
				Max_Photo_Num);
		photoGridView.setAdapter(photoAdapter);
		photoAdapter.setSelectCountListener(new SelectCountUpdater(this));
		photoGridView.setOnItemClickListener(new ItemClickListener(this));

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uploadtoserver:
            setResult(Activity.RESULT_OK);
            CameraPhotoCache.getInstance().switchToAssetLibrary();
            finish();
			break;
		case R.id.returnbucketlist:
            CameraPhotoCache.getInstance().clear();
			finish();
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.getInstance().removeActivity(this);
	}

	/**
	 * redraw adapter
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Redraws the cells and refreshes the button count from the current map contents each time
		// the screen becomes visible again.
		photoAdapter.notifyDataSetChanged();
		photoAdapter.selectCountListener.onSelectCountChanged(photoAdapter.selectedPaths.size());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the preview request are handled; any other result is ignored.
		if (requestCode == UploadPhotoRequestCode.PREVIEW.getCodeValue()) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			}

		}
	}
}
