/*
 * Entry screen of the family-creation flow. It offers a with-baby path and a without-baby path,
 * each started for a result, plus a back button. When either path returns RESULT_OK, this screen
 * passes that result and its Intent on to its own caller and closes. That way a finished creation
 * (for example the cluster Intent set by CreateClusterWithBabyActivity) travels back up the stack.
 */
package com.tencent.album.business.homeshare.ui.createguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.CreateClusterWithBabyActivity;
import com.tencent.album.business.homeshare.ui.createguide.withoutbaby.RefactorCreateClusterActivityWithoutBaby;

/**
 * 启动创建家庭流程窗口
 *
 */

public class FamilyMemberState extends Activity implements View.OnClickListener {

    private ImageView withBabyView;
    private ImageView withoutBabyView;
    private ImageView backToDrawerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.family_baby_state);
        withBabyView = (ImageView) findViewById(R.id.withBaby);
        withoutBabyView = (ImageView) findViewById(R.id.withoutBaby);
        backToDrawerView = (ImageView) findViewById(R.id.backToDrawer);
    }

    private void bindClickListeners() {
        withBabyView.setOnClickListener(this);
        withoutBabyView.setOnClickListener(this);
        backToDrawerView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, keeps this screen open so the user can choose
        // again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withBaby:
                Intent intent = new Intent(this, CreateClusterWithBabyActivity.class);
                // Both paths use request code 0. onActivityResult ignores requestCode, so both
                // paths get the same handling.
                startActivityForResult(intent, 0);
                break;
            case R.id.withoutBaby:
                Intent intentWithoutBaby = new Intent(FamilyMemberState.this, RefactorCreateClusterActivityWithoutBaby.class);
                startActivityForResult(intentWithoutBaby, 0);
                break;
            case R.id.backToDrawer:
                // This closes without calling setResult, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }
}
