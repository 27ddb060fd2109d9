/*
 * Receives the login SDK's captcha callbacks for a CodePage. A refreshed picture is decoded into
 * the page's codeImage. A check result either ends the page or fetches a new picture. On success,
 * the ticket is saved through the shared helper before the page returns 0 with the USERSIG extra.
 * Any code other than 0 and 2 becomes the page's result code unchanged.
 */
package com.tencent.album.business.function.login;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.tencent.album.business.function.login2.QqLoginHelper;
import com.tencent.album.wxapi.WXEntryActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 验证码页注册给 QQ 登录 SDK 的回调：换图、校验验证码。
 * 校验通过后保存票据，把结果 0 和 USERSIG 交回 WXEntryActivity，由它完成登录。
 */
class CodePageLoginListener extends WtloginListener {
	final CodePage page;

	CodePageLoginListener(CodePage page) {
		this.page = page;
	}

	@Override
	public void OnRefreshPictureData(String account, WUserSigInfo userSigInfo, byte[] pictureData,
			int ret, ErrMsg errMsg) {
		// A failed refresh (non-zero ret) leaves the old picture on screen.
		if (ret == 0) {
			showPicture(pictureData);
		}
	}

	@Override
	public void OnCheckPictureAndGetSt(String account, byte[] userInput, WUserSigInfo userSigInfo,
			int ret, ErrMsg errMsg) {
		switch (ret) {
		case 0:
			WXEntryActivity.qqLoginHelper.saveLoginTicket(account, QqLoginHelper.appId);
			page.setResult(0, new Intent().putExtra("USERSIG", userSigInfo));
			page.finish();
			break;
		// 验证码错误：换一张新图
		case 2:
			// The page stays open here; if the helper gives a null picture, showPicture keeps the
			// current image.
			showPicture(QqLoginHelper.helper.GetPictureData(account));
			break;
		// 160 为设备锁，其它为失败，由 WXEntryActivity 提示
		default:
			page.setResult(ret);
			page.finish();
			break;
		}
	}

	/**
	 * Null data is ignored; decodeByteArray returns null for bytes it cannot decode, and
	 * setImageBitmap(null) then clears the image.
	 */
	private void showPicture(byte[] picture) {
		if (picture != null) {
			page.codeImage.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
		}
	}
}
