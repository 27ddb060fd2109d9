/*
 * Shows the picture verification code during login and lets the user type it or ask for a new
 * picture. onCreate reads the account, an optional prompt and the image bytes from the intent
 * extras. It wires the click and touch listeners and points the login helper at this page's
 * CodePageLoginListener. The account, input and refresh fields are package-visible because the
 * listener classes read them.
 */
package com.tencent.album.business.function.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.business.function.login2.QqLoginHelper;

import oicq.wlogin_sdk.request.WtloginListener;

/**
 * 输入验证码界面
 */
public class CodePage extends Activity {

	String account;
	ImageView codeImage;
	EditText codeInput;
	TextView refreshText;
	TextView promptText;

	private Button confirmButton;

	// 触摸监听
	private View.OnTouchListener touchListener = new RefreshTouchListener(this);
	// 点击监听
	private View.OnClickListener clickListener = new CodePageClickListener(this);
	// 注册用于腾讯服务器的接口
	WtloginListener wtloginListener = new CodePageLoginListener(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.codepage);
		// 用于腾讯登录功能SDK的帮助类
		QqLoginHelper.helper.SetListener(wtloginListener);
		codeImage = (ImageView) findViewById(R.id.code);
		codeInput = (EditText) findViewById(R.id.inputCode);

		confirmButton = (Button) findViewById(R.id.btnCode);
		confirmButton.setOnClickListener(clickListener);

		refreshText = (TextView) this.findViewById(R.id.refresh);
		refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		refreshText.setOnClickListener(clickListener);
		refreshText.setOnTouchListener(touchListener);

		// 提示验证码的位置
		promptText = (TextView) findViewById(R.id.image_prompt);
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// ACCOUNT is kept for the later refresh and check calls that CodePageClickListener makes.
		account = bundle.getString("ACCOUNT");
		String prompt = bundle.getString("PROMPT");
		if (prompt != null && prompt.length() > 0) {
			promptText.setText(prompt);
		}
		// CODE must be present, since a null array fails at cod.length.
		byte[] cod = bundle.getByteArray("CODE");
		Bitmap bmp = BitmapFactory.decodeByteArray(cod, 0, cod.length);
		codeImage.setImageBitmap(bmp);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports RESULT_OK to the caller and closes the page, then still passes the key
			// on to the default handling.
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
