/*
 * Routes taps on the code page to the login helper: refresh asks for a new picture for
 * page.account, and confirm sends the typed code as bytes in the platform default charset. Each
 * request gets a fresh WUserSigInfo.
 */
package com.tencent.album.business.function.login;

import android.view.View;

import com.tencent.album.R;
import com.tencent.album.business.function.login2.QqLoginHelper;

import oicq.wlogin_sdk.request.WUserSigInfo;

class CodePageClickListener implements View.OnClickListener {
	final CodePage page;
	
	CodePageClickListener(CodePage page) {
		this.page = page;		
	}
	
	@Override
	public void onClick(View v) {
		WUserSigInfo userSigInfo;
		switch (v.getId()) {
		case R.id.refresh:
			userSigInfo = new WUserSigInfo();			
			QqLoginHelper.helper.RefreshPictureData(page.account, userSigInfo);
			break;
		case R.id.btnCode:
			userSigInfo = new WUserSigInfo();			
			QqLoginHelper.helper.CheckPictureAndGetSt(page.account, page.codeInput.getText().toString().getBytes(), userSigInfo);
			break;
		}
	}
	
}
