package com.tencent.album.business.function.login;

import android.graphics.BitmapFactory;

/**
 * 在主线程把验证码图片显示到验证码页。
 */
class CodePictureTask implements Runnable {
	final CodePage page;
	final byte[] picture;

	CodePictureTask(CodePage page, byte[] picture) {
		this.page = page;
		this.picture = picture;
	}

	@Override
	public void run() {
		page.codeImage.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
	}
}
