/*
 * Lets the creator say whether they are the baby's father or mother. It shows up to three chosen
 * photos side by side, each a third of the screen width, and labels the radio buttons with the
 * baby's name. Next sends selectedRole as the current user's remark through ClusterTaskManager. It
 * then opens FinishCreateActivity at once with the cluster, baby name, role and first photo path,
 * and finishes. The remark reply reaches handleMessage, which only shows a toast on failure.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.util.DisplayHelper;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.imageutil.BitmapLoader;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.netmodel.ModifyClusterMemberRsp;
import com.tencent.album.component.task.manager.ClusterTaskManager;

import java.util.ArrayList;

/**
 * 选择自己在家庭中的角色
 *
 */

public class RoleChoseActivity extends Activity implements Handler.Callback, View.OnClickListener {

    private TextView nextView;
    private ImageView photoView1;
    private ImageView photoView2;
    private ImageView photoView3;
    private RadioButton fatherRadio;
    private RadioButton motherRadio;
    private RadioGroup roleGroup;
    private ClusterData clusterData;
    private String firstPhotoPath;

    private WeakCallbackHandler handler;



    String babyName;
    String role;
    /**
     * The default is the bare role. readIntent replaces it with "<name>的爸爸" only when at least one
     * photo path arrived.
     */
    String selectedRole = "爸爸";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up first because initLayoutParams and readIntent both use them.
        // handler is created last, and only the click path uses it.
        initViews();
        initLayoutParams();
        readIntent();
        bindNextButton();
        setListeners();
        handler = new WeakCallbackHandler(this);
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.role_select);
        photoView1 = (ImageView) findViewById(R.id.imageView1);
        photoView2 = (ImageView) findViewById(R.id.imageView2);
        photoView3 = (ImageView) findViewById(R.id.imageView3);
        nextView = (TextView) findViewById(R.id.nextTextView);
        roleGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        fatherRadio = (RadioButton) findViewById(R.id.radio0);
        motherRadio = (RadioButton) findViewById(R.id.radio1);

    }

    private void initLayoutParams() {
        // Example: a 1080 px wide screen gives column_width 360, so each image is 355×355. The
        // second and third images get a 5 px left margin, for 1075 px in total.
        int width = DisplayHelper.getInstance().getDisplayMetrics(getApplicationContext()).widthPixels;
        int column_width = width / 3;
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(column_width - 5, column_width - 5);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        photoView1.setLayoutParams(lp);
        android.widget.RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(column_width - 5, column_width - 5);
        // RIGHT_OF refers to photoView1 by its layout id, so the three images line up left to
        // right.
        lp2.addRule(RelativeLayout.RIGHT_OF, photoView1.getId());
        lp2.setMargins(5, 0, 0, 0);
        photoView2.setLayoutParams(lp2);
        android.widget.RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(column_width - 5, column_width - 5);
        lp3.addRule(RelativeLayout.RIGHT_OF, photoView2.getId());
        lp3.setMargins(5, 0, 0, 0);
        photoView3.setLayoutParams(lp3);
    }

    private void setListeners() {
        roleGroup.setOnCheckedChangeListener(new RoleCheckedListener(this));
    }

    private void readIntent() {
        Bitmap bmp;
        Intent intent = getIntent();
        if (intent != null) {
            clusterData = (ClusterData) intent.getSerializableExtra("clusterData");
            babyName = intent.getStringExtra("name");
            if (clusterData != null) {
                MainApplication.setAppClusterId(clusterData.getSafeCode());
                MainApplication.setClusterDigitalId(clusterData.getClusterId());
            }
            // The "path" list comes from the previous screen's extras.
            ArrayList<String> pathList = (ArrayList<String>) intent.getExtras().get("path");
            // With no paths the method returns here: selectedRole stays "爸爸", role stays null,
            // firstPhotoPath stays null and the radio labels keep their layout text.
            if(pathList == null || pathList.size() == 0){
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so each loaded bitmap has a quarter of the
            // original pixels.
            options.inSampleSize = 2;
            firstPhotoPath = pathList.get(0);
            // Only the first three paths are shown. Any further paths are ignored, and
            // firstPhotoPath is always the first one.
            for(int i = 0; i < pathList.size(); i++){
                if(i == 0){
                    bmp = BitmapLoader.getInstance().loadBitmapWithOptions(pathList.get(i),options);
                    photoView1.setImageBitmap(bmp);
                }
                else if(i == 1){
                    bmp = BitmapLoader.getInstance().loadBitmapWithOptions(pathList.get(i),options);
                    photoView2.setImageBitmap(bmp);
                }
                else if(i == 2){
                    bmp = BitmapLoader.getInstance().loadBitmapWithOptions(pathList.get(i),options);
                    photoView3.setImageBitmap(bmp);
                }
            }
            // selectedRole includes the baby's name and becomes the remark sent to the server.
            // role is the bare word, which FinishCreateActivity uses to pick its invite hint.
            selectedRole = babyName + "的爸爸";
            role = "爸爸";
            fatherRadio.setText(babyName + "的爸爸");
            motherRadio.setText(babyName + "的妈妈");
        }
    }

    private void bindNextButton() {
        nextView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTextView:
                // The remark is sent for the current user's cuid, and the reply is handled in
                // handleMessage.
                ClusterTaskManager.getInstance().updateMemberRemark(handler, selectedRole, UserManager.getInstance().getCurrentUserInfo().getCuid());

                // The app-wide cluster ids are written again just before leaving, with the same
                // values readIntent stored.
                if (clusterData != null) {
                    MainApplication.setAppClusterId(clusterData.getSafeCode());
                    MainApplication.setClusterDigitalId(clusterData.getClusterId());
                }
                // 创建完成页面：上传第一张照片作宝宝头像，邀请家人
                Intent finishIntent = new Intent(this, FinishCreateActivity.class);
                finishIntent.putExtra("clusterData", clusterData);
                finishIntent.putExtra("name", babyName);
                finishIntent.putExtra("role", role);
                // "baby" carries the first photo path, which FinishCreateActivity uploads as the
                // avatar of another member.
                finishIntent.putExtra("baby", firstPhotoPath);
                startActivity(finishIntent);
                // Finishing here means pressing back on the finish screen does not return to role
                // selection.
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    public boolean handleMessage(Message msg) {
        // A missing reply and a non-zero iRet both show the same failure toast. Success shows
        // nothing.
        if (msg.obj == null) {
            Toast.makeText(getApplicationContext(), R.string.role_set_fail, Toast.LENGTH_SHORT).show();
        } else {
            ModifyClusterMemberRsp rsp = (ModifyClusterMemberRsp) msg.obj;
            if (rsp.getiRet() != 0) {
                Toast.makeText(getApplicationContext(), R.string.role_set_fail, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
