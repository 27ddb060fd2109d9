/*
 * Base screen for creating a family group. It inflates the creation layout without a title bar,
 * caches its views, and gives subclasses protected setters for the title, the name hint, the birth
 * row and the create button. Subclasses must call super.onCreate before any setter, because the
 * view fields are only filled there and would otherwise be null. showProgress and dismissProgress
 * share the progressDialog field.
 */
package com.tencent.album.business.homeshare.ui.createguide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.widget.LoadingDialog;

/**
 * 创建家庭页面的基类
 *
 */

public class BaseCreateClusterActivity extends BaseActivity {

    private EditText clusterNameEdit;
    private TextView babyBirthView;
    private Button createButton;
    private TextView nameHintView;
    private TextView birthHintView;
    private View divider;
    private TextView titleView;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        initViews();
    }

    private void initViews() {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_cluster_actvity);
        createButton = (Button) findViewById(R.id.createok);
        clusterNameEdit = (EditText) findViewById(R.id.createClusterName);
        nameHintView = (TextView) findViewById(R.id.textView3);
        babyBirthView = (TextView) findViewById(R.id.txt_babyBirth);
        birthHintView = (TextView) findViewById(R.id.txt_birth_hint);
        divider = findViewById(R.id.view2);
        titleView = (TextView) findViewById(R.id.textView1);
    }

    protected void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setBabyBirthText(String birthText) {
        babyBirthView.setText(birthText);
        // Any birth text set here is drawn in white, whatever colour the layout gave the row.
        babyBirthView.setTextColor(Color.WHITE);
    }

    protected void setNameHintText(String nameHintText) {
        nameHintView.setText(nameHintText);
    }

    protected String getClusterName() {
        return clusterNameEdit.getEditableText().toString();
    }

    protected void setNameHint(String clusterNameHint) {
        clusterNameEdit.setHint(clusterNameHint);
        // The alpha is (int)(255 * 0.3) = 76, so the hint shows as white at about 30% opacity. The
        // separate hint label is hidden because the prompt now sits inside the field.
        clusterNameEdit.setHintTextColor(Color.argb(((int) (255 * 0.3)), 255, 255, 255));
        nameHintView.setVisibility(View.INVISIBLE);
    }

    protected void showBirthViews() {
        babyBirthView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    protected void setBabyBirthClickListener(View.OnClickListener l) {
        babyBirthView.setOnClickListener(l);
    }

    /**
     * This does nothing if showProgress was never called. Otherwise it dismisses the most recently
     * created dialog.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showProgress() {
        // Each call builds a new dialog and overwrites the field, so dismissProgress can only
        // reach the latest one.
        progressDialog = LoadingDialog.createLoadingDialog(this, this.getApplicationContext().getString(R.string.creating), false, null);
    }

    /**
     * A null text or null listener leaves the button's current text or listener unchanged, so
     * callers can change just one of them.
     */
    protected void setCreateButton(String createButtonText, View.OnClickListener l) {
        if (createButtonText != null) {
            createButton.setText(createButtonText);
        }
        if (l != null) {
            createButton.setOnClickListener(l);
        }
    }

    protected void setCreateButtonTextColor(int color) {
        createButton.setTextColor(color);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
