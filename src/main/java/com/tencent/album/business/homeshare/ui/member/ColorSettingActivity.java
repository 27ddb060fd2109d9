/*
 * Shows seven preset cover colors and checks the radio button equal to the current cover color.
 * Each color tap sends the color to the server at once through ClusterTaskManager, with uiHandler
 * receiving the reply. A reply with iRet 0 leads to saveAndFinish, which returns the color as the
 * "color" extra, stores it for the app's current cluster id and closes the screen. Cancel, or
 * confirm before any tap, just finishes without a result.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.common.basecomponent.CallbackHandler;
import com.tencent.album.component.datahelper.AlbumCoverDataManager;
import com.tencent.album.component.model.netmodel.ModifyClusterRsp;
import com.tencent.album.component.task.manager.ClusterTaskManager;

public class ColorSettingActivity extends Activity
        implements Handler.Callback, View.OnClickListener {
    private TextView cancelView;
    private TextView confirmView;
    private RadioButton colorRadio1;
    private RadioButton colorRadio2;
    private RadioButton colorRadio3;
    private RadioButton colorRadio4;
    private RadioButton colorRadio5;
    private RadioButton colorRadio6;
    private RadioButton colorRadio7;

    /**
     * Stays 0 until a color is tapped, and onClick uses 0 to mean that nothing was chosen.
     */
    private int selectedColor;
    /**
     * Holds the unsigned 32-bit form of selectedColor that is sent to the server.
     */
    private long selectedColorValue;

    //顶层消息通知
    private CallbackHandler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_color_selector);

        uiHandler = new CallbackHandler(this);

        initViews();
        checkCurrentColor();
    }

    @Override
    public void onClick(View v) {
        // These seven colors must match those in checkCurrentColor, or the current color won't
        // show as checked. Confirm resends the last tapped color; before any tap selectedColor is
        // 0 and confirm only closes the screen.
        switch (v.getId()) {
            case R.id.radioButton_color1:
                selectedColor = argbColor(70, 47, 181, 219);
                saveColor();
                break;
            case R.id.radioButton_color2:
                selectedColor = argbColor(70, 112, 194, 79);
                saveColor();
                break;
            case R.id.radioButton_color3:
                selectedColor = argbColor(70, 223, 168, 23);
                saveColor();
                break;
            case R.id.radioButton_color4:
                selectedColor = argbColor(70, 221, 93, 156);
                saveColor();
                break;
            case R.id.radioButton_color5:
                selectedColor = argbColor(70, 110, 97, 218);
                saveColor();
                break;
            case R.id.radioButton_color6:
                selectedColor = argbColor(70, 210, 209, 36);
                saveColor();
                break;
            case R.id.radioButton_color7:
                selectedColor = argbColor(70, 225, 91, 45);
                saveColor();
                break;
            case R.id.txt_confirm:
                if (selectedColor == 0) {
                    finish();
                } else {
                    saveColor();
                }
                break;
            case R.id.txt_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 修改家庭群颜色
     */
    private void saveColor() {
        // The mask stops sign extension. Color 1 is 0xB22FB5DB, which is the negative int
        // -1305496101, and the mask turns it into the long 2989471195.
        selectedColorValue = selectedColor & 0x00000000ffffffffL;
        ClusterTaskManager.getInstance().updateClusterColor(uiHandler, selectedColorValue);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        cancelView = (TextView) findViewById(R.id.txt_cancel);
        confirmView = (TextView) findViewById(R.id.txt_confirm);
        colorRadio1 = (RadioButton) findViewById(R.id.radioButton_color1);
        colorRadio2 = (RadioButton) findViewById(R.id.radioButton_color2);
        colorRadio3 = (RadioButton) findViewById(R.id.radioButton_color3);
        colorRadio4 = (RadioButton) findViewById(R.id.radioButton_color4);
        colorRadio5 = (RadioButton) findViewById(R.id.radioButton_color5);
        colorRadio6 = (RadioButton) findViewById(R.id.radioButton_color6);
        colorRadio7 = (RadioButton) findViewById(R.id.radioButton_color7);

        colorRadio1.setOnClickListener(this);
        colorRadio2.setOnClickListener(this);
        colorRadio3.setOnClickListener(this);
        colorRadio4.setOnClickListener(this);
        colorRadio5.setOnClickListener(this);
        colorRadio6.setOnClickListener(this);
        colorRadio7.setOnClickListener(this);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Equality includes alpha, so a cover color that differs from all seven in any channel leaves
     * every radio button unchecked.
     */
    private void checkCurrentColor() {
        int defaultColor = ClusterThemeColors.getCoverColor();
        int color1 = argbColor(70, 47, 181, 219);
        int color2 = argbColor(70, 112, 194, 79);
        int color3 = argbColor(70, 223, 168, 23);
        int color4 = argbColor(70, 221, 93, 156);
        int color5 = argbColor(70, 110, 97, 218);
        int color6 = argbColor(70, 210, 209, 36);
        int color7 = argbColor(70, 225, 91, 45);

        if (defaultColor == color1) {
            colorRadio1.setChecked(true);
        } else if (defaultColor == color2) {
            colorRadio2.setChecked(true);
        } else if (defaultColor == color3) {
            colorRadio3.setChecked(true);
        } else if (defaultColor == color4) {
            colorRadio4.setChecked(true);
        } else if (defaultColor == color5) {
            colorRadio5.setChecked(true);
        } else if (defaultColor == color6) {
            colorRadio6.setChecked(true);
        } else if (defaultColor == color7) {
            colorRadio7.setChecked(true);
        }
    }

    // 透明度以百分比给出
    private int argbColor(int a, int r, int g, int b) {
        return Color.argb(a * 255 / 100, r, g, b);
    }

    /**
     * The "color" extra is read by the caller's REQUEST_COLOR branch. The color is also stored
     * locally under the app's current cluster id before finishing.
     */
    private void saveAndFinish() {
        Intent renameIntent = new Intent();
        renameIntent.putExtra("color", selectedColor);
        setResult(RESULT_OK, renameIntent);

        Toast.makeText(getApplicationContext(),
                "\u4fee\u6539\u5bb6\u5ead\u989c\u8272\u6210\u529f",
                Toast.LENGTH_SHORT).show();

        AlbumCoverDataManager.getInstance().storeClusterCoverData(MainApplication.getAppClusterId(), selectedColor);

        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every non-null obj is cast to ModifyClusterRsp. Any non-zero iRet leaves the screen open
        // with no feedback, so the user can tap again.
        if (msg.obj != null) {
            ModifyClusterRsp rsp = (ModifyClusterRsp) msg.obj;
            if (rsp != null && rsp.getiRet() == 0) {
                saveAndFinish();
            }
        }
        return true;
    }
}
