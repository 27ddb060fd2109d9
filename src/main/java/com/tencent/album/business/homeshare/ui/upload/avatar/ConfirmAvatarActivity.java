/*
 * Shows the avatar picked in the grid before it is uploaded. onCreate sets up the title-less
 * layout, decodes the image at the path held by AvatarUploader, rotates it by its EXIF rotation
 * and wires the upload and cancel buttons. Upload, cancel and the back key each set a result,
 * recycle the bitmap and finish. onDestroy recycles the bitmap again, which does no harm because
 * recycleBitmap skips a bitmap that is already recycled.
 */
package com.tencent.album.business.homeshare.ui.upload.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.component.imageutil.BitmapRotator;
import com.tencent.album.component.imageutil.ExifOrientation;
import com.tencent.album.component.task.avatar.AvatarUploader;

/**
 * description:
 * 点击了选中的头像后，本Activity就要出现了
 *
 */
public class ConfirmAvatarActivity extends BaseActivity {
	
	/**
	 * Package-visible so the button listeners can pass it to recycleBitmap. It stays null when
	 * decoding fails, and the image view is then left empty.
	 */
	Bitmap avatarBitmap = null;
	private String avatarPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 initView();
		 loadAvatar();
		 bindButtons();
	}


	private void initView() {
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.avatar_confirm);
	}

	/**
	 * 加载头像图片
	 */
	private void loadAvatar() {
		// 选中的图片过大，可能爆内存，所以需要这样处理
		BitmapFactory.Options options = new BitmapFactory.Options();    
		// Decodes at half the width and half the height, so a 4000x3000 photo becomes 2000x1500, a
		// quarter of the pixels.
		options.inSampleSize = 2;    

		avatarPath = AvatarUploader.getInstance().getPickedImagePath();
		int rotation = ExifOrientation.getInstance().readRotation(avatarPath);
		
		if (rotation != 0) {
			try {
				Bitmap bmpOriginal = BitmapFactory.decodeFile(avatarPath, options);
				if (bmpOriginal == null) {
					return;
				}
				avatarBitmap = BitmapRotator.getInstance().rotate(rotation, bmpOriginal);
				// If rotate returns a new bitmap, the half-size original is no longer needed and
				// is recycled. If it returns the same object, recycling it would free the image
				// about to be shown.
				if (avatarBitmap != bmpOriginal) {
					recycleBitmap(bmpOriginal);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
				// After a decode or rotate failure avatarBitmap stays null, so the check below
				// skips setting the image.
				System.gc();
			}
		} else {
			try {
				avatarBitmap = BitmapFactory.decodeFile(avatarPath, options);
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}
		if (avatarBitmap != null) {
			ImageView imageView1 = (ImageView) findViewById(R.id.avatarimageView1);
			imageView1.setImageBitmap(avatarBitmap);
		}
	}

	

	/**
	 * 初始化按钮
	 */
	private void bindButtons() {
		Button upludloadbtn = (Button) findViewById(R.id.uploadtoserver);
		upludloadbtn.setOnClickListener(new UploadButtonListener(this));
		
		
		Button cancelbtn = (Button) findViewById(R.id.returnbucketlist);
		cancelbtn.setOnClickListener(new CancelButtonListener(this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_CANCELED before finishing, and the key event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_CANCELED);
			recycleBitmap(avatarBitmap);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing for a null or already recycled bitmap, so the buttons, the back key and
	 * onDestroy can all call it on the same bitmap.
	 */
	final void recycleBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			// 先从界面取下，关闭动画中重绘时不会画到已回收的图片
			((ImageView) findViewById(R.id.avatarimageView1)).setImageDrawable(null);
			bmp.recycle();				
			System.gc();
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmap(avatarBitmap);
	}
	


}
