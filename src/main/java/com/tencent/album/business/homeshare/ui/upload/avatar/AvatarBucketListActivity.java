/*
 * Lists local albums for picking an avatar. Tapping an album opens a grid of its images. When that
 * grid reports RESULT_OK, this screen also finishes with RESULT_OK, so success passes back up
 * through the chain of screens.
 */
package com.tencent.album.business.homeshare.ui.upload.avatar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.base.LocalImageBucketListActivity;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.io.Serializable;
import java.util.List;

/**
 * description: Local Album Activity
 * 选择头像时显示的本地相册列表界面
 *
 */
public class AvatarBucketListActivity extends LocalImageBucketListActivity implements
		AdapterView.OnItemClickListener {
	private List<ImageBucket> bucketList3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setItemClickListener(this);
		// Read after super.onCreate, because the base class loads the bucket list there. It is the
		// same list the adapter shows, so a grid position indexes it directly.
		bucketList3 = getBucketList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		//点击了某个相册后，进入该相册，开始选中相片
		Intent intent = new Intent(AvatarBucketListActivity.this, SelectAvatarImageInListActivity.class);
		
		// The whole image list of the album travels in the Intent under the "imagelist" key, which
		// the grid screen reads back. The cast requires that list to be Serializable.
		intent.putExtra("imagelist", (Serializable) bucketList3.get(pos).imageList);
		this.startActivityForResult(intent, UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue());
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or any other request code, leaves this screen open so the user can pick
		// another album.
		if (requestCode == UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue() && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			this.finish();
		}
	}

}
