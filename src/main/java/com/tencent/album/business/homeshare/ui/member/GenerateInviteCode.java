/*
 * Fetches the current cluster's invite code and shows it one character per box, with a countdown
 * to its expiry. onCreate builds the six boxes and then asks ClusterTaskManager for the code. The
 * reply arrives in handleMessage through the callback handler. A valid reply fills the boxes and
 * starts a one-second timer whose ticks rewrite the limit label, and onDestroy cancels that timer.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeRsp;
import com.tencent.album.component.task.manager.ClusterTaskManager;

import java.util.ArrayList;

/**
 * This Activity is to generating Invite Code.
 *
 */

public class GenerateInviteCode extends BaseActivity implements Handler.Callback {
    //CodeView
    private TextView codeView0;
    private TextView codeView1;
    private TextView codeView2;
    private TextView codeView3;
    private TextView codeView4;
    private TextView codeView5;
    /**
     * Holds the six boxes in display order. Box i receives character i of the code.
     */
    private ArrayList<TextView> codeViews;

    private TextView limitTextView;

    private WeakCallbackHandler callbackHandler;

    private InviteCodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before initViews, which appends the boxes to it.
        codeViews = new ArrayList<>();
        initViews();
        callbackHandler =  new WeakCallbackHandler(this);
        // The handler is created before the request, so the reply has somewhere to go.
        ClusterTaskManager.getInstance().fetchInviteCode(callbackHandler);
    }

    private void initViews(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_code_view);
        codeView0 = (TextView)findViewById( R.id.codeTextView00);
        limitTextView = (TextView)findViewById(R.id.limitTextView);
        codeView1 = (TextView)findViewById( R.id.codeTextView01);
        codeView2 = (TextView)findViewById( R.id.codeTextView02);
        codeView3 = (TextView)findViewById( R.id.codeTextView03);
        codeView4 = (TextView)findViewById( R.id.codeTextView04);
        codeView5 = (TextView)findViewById( R.id.codeTextView05);
        codeViews.add(codeView0);
        codeViews.add(codeView1);
        codeViews.add(codeView2);
        codeViews.add(codeView3);
        codeViews.add(codeView4);
        codeViews.add(codeView5);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.obj == null){
            Toast.makeText(getApplicationContext(),R.string.get_invite_code_error,Toast.LENGTH_LONG).show();
        }else {
            GetClusterInviteCodeRsp codeRsp = (GetClusterInviteCodeRsp) msg.obj;
            if (codeRsp == null) {
                Toast.makeText(getApplicationContext(),R.string.get_invite_code_error,Toast.LENGTH_LONG).show();
            }else{
                String code = codeRsp.getCode();
                // A code is shown only when its length equals the box count, six. A null code or
                // any other length leaves the boxes blank, with no toast.
                if(code != null && code.length() == codeViews.size()){
                    EventReporter.reportEvent(MainApplication.getContext(),"btn_invite_by_invitecode");
                    for(int i = 0; i < code.length(); i++){
                        codeViews.get(i).setText(String.valueOf(code.charAt(i)));
                    }
                    // getValidTime is multiplied by 1000 before the comparison with milliseconds,
                    // so it is treated as seconds. An already-expired code gets no countdown, and
                    // the label keeps its layout text.
                    if(codeRsp.getValidTime() * 1000L >= System.currentTimeMillis()){
                        countDownTimer = new InviteCodeCountDownTimer(codeRsp.getValidTime() * 1000L - System.currentTimeMillis(),1000);
                        countDownTimer.start();
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the label after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private class InviteCodeCountDownTimer extends CountDownTimer{

        public InviteCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 5,400,000 ms left there are 5400 s, so hours is 1 and the label shows "1小时".
            // With 754,000 ms left, hours is 0, minutes 12 and seconds 34, giving "12:34". Seconds
            // are not zero-padded, so 65 s shows "1:5".
            long hours = (millisUntilFinished / 1000) / 3600;
            long minutes = (millisUntilFinished / 1000) % 3600 / 60;
            long seconds = (millisUntilFinished / 1000) % 3600 % 60;
            if(hours > 0){
                limitTextView.setText(hours + "小时");
            }else {
                limitTextView.setText( minutes + ":" + seconds);
            }
        }

        /**
         * Nothing happens at expiry, so the label keeps the text from the last tick.
         */
        @Override
        public void onFinish() {

        }
    }
}
