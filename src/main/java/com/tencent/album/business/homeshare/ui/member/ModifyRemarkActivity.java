/*
 * Edits the remark shown for one cluster member. The "position" extra picks the member from
 * ClusterMemberManager's member list, and the remark field and avatar are filled from that entry.
 * Confirm sends the trimmed remark with the member's cuid through ClusterTaskManager. When the
 * reply's iRet is 0, the same text is written back into ClusterMemberManager before the screen
 * closes. The confirm button is disabled between sending and the reply.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.cluster.UserInfo;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.ModifyClusterMemberRsp;
import com.tencent.album.component.task.manager.ClusterTaskManager;
import com.tencent.album.business.homeshare.manager.ClusterMemberManager;

public class ModifyRemarkActivity extends Activity implements View.OnClickListener, Handler.Callback {
    private EditText remarkEditText;
    private CircleImageView avatarView;
    private Button confirmButton;
    private Button cancelButton;
    private WeakCallbackHandler callbackHandler;
    private UserInfo userInfo;
    private UserInfoEx userInfoEx;
    /**
     * Holds the remark as sent. handleMessage stores this value instead of rereading the edit box,
     * which stays editable while the request runs.
     */
    private String newRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_remark_name);

        avatarView = (CircleImageView)findViewById(R.id.memberavatarcircleImageView);
        remarkEditText = (EditText)findViewById(R.id.remarkEditText);

        confirmButton = (Button)findViewById(R.id.certainButton);
        cancelButton = (Button)findViewById(R.id.cancelButton);
    }

    private void initData(){
        Intent intent = getIntent();
        if(null != intent){
            // A missing extra defaults to 0, the first member. The position must index the same
            // list the caller showed, and an out-of-range value throws.
            int position = intent.getIntExtra("position",0);
            userInfoEx = ClusterMemberManager.getInstance().getMemberData().getUsers().get(position);
            userInfo = userInfoEx.getUserinfo();

            // Without a UserInfo the fields stay empty, and confirm reports a failure instead of
            // sending.
            if(null != userInfo){
                remarkEditText.setText(userInfo.getRemark());
                remarkEditText.setSelection(remarkEditText.getText().length());

                Bitmap avatarBMP = null;
                // An OutOfMemoryError while loading the avatar is caught, so the screen still
                // opens with the layout's default image.
                try {
                    avatarBMP = PhotoDataManager.getInstance().getAvatar(userInfo.getAvatarId());
                }catch (OutOfMemoryError e){
                    e.printStackTrace();
                }
                if(null != avatarBMP){
                    avatarView.setImageBitmap(avatarBMP);
                }
            }
        }

    }

    private void bindListeners(){
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        callbackHandler = new WeakCallbackHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.certainButton:
                // A remark that is empty after trimming is rejected. The request carries the trimmed text.
                if(remarkEditText.getText().toString().trim().equals("")){
                    Toast.makeText(this.getApplicationContext(),R.string.empty_remark_name,Toast.LENGTH_SHORT).show();
                    return;
                }
                if(null == userInfo){
                    Toast.makeText(this.getApplicationContext(),R.string.modify_remark_fail,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Prevents a second request until handleMessage re-enables the button.
                confirmButton.setEnabled(false);
                newRemark = remarkEditText.getText().toString().trim();
                ClusterTaskManager.getInstance().updateMemberRemark(
                        callbackHandler,
                        remarkEditText.getText().toString().trim(),
                        userInfo.getCuid());
                break;
            case R.id.cancelButton:
                setResult(Activity.RESULT_CANCELED);
                ModifyRemarkActivity.this.finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        confirmButton.setEnabled(true);
        // A null reply leaves the screen open for another try.
        if(null == msg.obj){
            Toast.makeText(this.getApplicationContext(),R.string.modify_remark_fail,Toast.LENGTH_SHORT).show();
        }else {
            int iRet = ((ModifyClusterMemberRsp)msg.obj).getiRet();
            if(iRet == 0){
                Toast.makeText(this.getApplicationContext(),R.string.modify_remark_success,Toast.LENGTH_SHORT).show();
                // Only an iRet of 0 updates the local member data. Neither outcome calls
                // setResult.
                ClusterMemberManager.getInstance().setMemberRemark(userInfoEx,newRemark);
                ModifyRemarkActivity.this.finish();
            }else {
                Toast.makeText(this.getApplicationContext(),R.string.toast_author,Toast.LENGTH_SHORT).show();
                // A non-zero iRet closes the screen without changing local data.
                finish();
            }
        }
        return true;
    }
}
