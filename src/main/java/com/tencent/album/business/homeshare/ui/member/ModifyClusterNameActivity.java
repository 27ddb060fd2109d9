/*
 * Lets the user rename the current cluster and returns the new name to the caller. initData
 * pre-fills the edit box from the "clusterName" extra, and the confirm button sends the trimmed
 * text through ClusterTaskManager. handleMessage turns the reply into a toast and an activity
 * result. The confirm button stays disabled while a request is in flight.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.model.netmodel.ModifyClusterRsp;
import com.tencent.album.component.task.manager.ClusterTaskManager;

public class ModifyClusterNameActivity extends BaseActivity implements Handler.Callback ,View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private EditText nameEditText;
    private WeakCallbackHandler callbackHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData and bindListeners, because both use the views it
        // looks up.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_cluster_name);

        confirmButton = (Button)findViewById(R.id.createok);
        cancelButton = (Button)findViewById(R.id.cancelButton);
        nameEditText =(EditText)findViewById(R.id.createClusterName);
    }

    private void initData(){
        Intent intent = getIntent();
        String name = null;
        if(null != intent){
            name = intent.getStringExtra("clusterName");
            if(null != name){
                nameEditText.setText(name);
                // Places the cursor after the pre-filled name.
                nameEditText.setSelection(name.length());
            }
        }
    }

    private void bindListeners(){
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The handler is ready before any click can send a request.
        callbackHandler = new WeakCallbackHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //确定修改群名
            case R.id.createok:
                // A name that is empty after trimming is rejected. The text that is sent is trimmed.
                if(nameEditText.getText().toString().trim().equals("")){
                    Toast.makeText(this.getApplicationContext(),R.string.invalid_family_name,Toast.LENGTH_LONG).show();
                }else {
                    // Blocks a second request until handleMessage re-enables the button.
                    confirmButton.setEnabled(false);
                    ClusterTaskManager.getInstance().updateClusterTitle(callbackHandler,nameEditText.getText().toString().trim());
                }
                break;
            //取消修改
            case R.id.cancelButton:
                // Cancelling returns RESULT_CANCELED with no data.
                this.setResult(Activity.RESULT_CANCELED);
                ModifyClusterNameActivity.this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean handleMessage(Message msg) {
        confirmButton.setEnabled(true);
        // A null reply keeps the activity open so the user can retry. An iRet of 0 returns the
        // name in the "name" extra, any other iRet returns RESULT_CANCELED, and both of those
        // close the screen.
        if(null != msg.obj){
            int iRet = ((ModifyClusterRsp)msg.obj).getiRet();
            if(iRet == 0){
                Toast.makeText(this.getApplicationContext(),R.string.modify_family_name_success,Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The name is read again from the edit box and trimmed at reply time.
                intent.putExtra("name",nameEditText.getText().toString().trim());
                setResult(Activity.RESULT_OK,intent);
            }else {
                Toast.makeText(this.getApplicationContext(),R.string.toast_author,Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
            }
            ModifyClusterNameActivity.this.finish();
        }else{
            Toast.makeText(this.getApplicationContext(),R.string.modify_family_name_fail,Toast.LENGTH_LONG).show();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
