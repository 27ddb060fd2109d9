/*
 * Shows the images of one album as a grid for picking an avatar. The list arrives in the Intent
 * from the album list screen. Tapping an image stores its path in the AvatarUploader singleton and
 * opens the confirm screen, which reads that path back. When the confirm screen returns RESULT_OK,
 * this screen finishes with RESULT_OK too, which in turn closes the album list.
 */
package com.tencent.album.business.homeshare.ui.upload.avatar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.adapter.AvatarGridAdapter;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.base.ImageListBaseActivity;
import com.tencent.album.component.model.datamodel.ImageItem;
import com.tencent.album.component.task.avatar.AvatarUploader;

import java.util.List;

/**
 * 本Activity，是用来作选择头像时的
 * 点击“从相册选择”的界面，这个界面显示的是图片缩略图，点击某一张图片后，就进入上传确认界面
 *
 */
public class SelectAvatarImageInListActivity extends ImageListBaseActivity
		implements AdapterView.OnItemClickListener {
	private List<ImageItem> imageList;
	
	private AvatarGridAdapter imageAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setItemClickListener(this);
		
		initViews();
		setupAdapter();
	}

	private void initViews() {
		Intent intent = this.getIntent();
		// Unchecked cast of the list that the album list screen put under "imagelist". If the
		// extra is absent, imageList is null.
		imageList = (List<ImageItem>) intent.getSerializableExtra("imagelist");
	}

	private void setupAdapter() {
		imageAdapter = new AvatarGridAdapter(getApplicationContext(), imageList);
		setAdapter(imageAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancel from the confirm screen keeps this grid open so another image can be picked.
		if (requestCode == UploadPhotoRequestCode.CONFIRM.getCodeValue() && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// The path must be stored before ConfirmAvatarActivity starts, because its onCreate reads
		// the path from the uploader rather than from the Intent.
		AvatarUploader.getInstance().setPickedImagePath(imageList.get(pos).imagePath);
		
		Intent intent = new Intent(SelectAvatarImageInListActivity.this, ConfirmAvatarActivity.class);
		this.startActivityForResult(intent, UploadPhotoRequestCode.CONFIRM.getCodeValue());
	}

}
