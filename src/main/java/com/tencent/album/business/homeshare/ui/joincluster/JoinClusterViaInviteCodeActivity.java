/*
 * Collects a six-digit invite code from an on-screen keypad into six boxes and sends it to the
 * cluster member manager once the sixth digit is entered. The reply arrives in handleMessage
 * through a weak callback handler. On success it stores the cluster ids and returns the cluster
 * code to the caller with RESULT_OK; on failure it counts the error in the application object, and
 * every third failure locks input for ten minutes. The lock time is kept in shared preferences and
 * read back at creation, so it still holds after the screen is closed and reopened. initState must
 * run before collectCodeViews, because collectCodeViews fills the list that initState creates.
 */
package com.tencent.album.business.homeshare.ui.joincluster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.task.manager.ClusterMemberManager;

import java.util.ArrayList;

/**
 * 加入集群时候，通过邀请码进行加入
 *
 */
public class JoinClusterViaInviteCodeActivity extends Activity implements Handler.Callback, View.OnClickListener {

    /**
     * Number of digits entered, from 0 to 6, which is also the index of the next box to fill.
     */
    private int inputLength = 0;

    /**
     * Epoch milliseconds until which a full code is refused. The default 0 is never later than the
     * current time, so it means no lock.
     */
    private long lockUntil = 0;

    private TextView codeView0;

    private TextView codeView1;

    private TextView codeView2;

    private TextView codeView3;

    private TextView codeView4;

    private TextView codeView5;

    /**
     * The boxes in display order; the code is read from them in this same order.
     */
    private ArrayList<TextView> codeViews;

    private String inviteCode;
	
	private WeakCallbackHandler joinHandler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initState();
		initViews();
		collectCodeViews();
		bindClickListeners(); 
	}

	private void initState() {
		lockUntil = getApplicationContext().getSharedPreferences("timeLimit", Context.MODE_PRIVATE).getLong("countTime", 0);
		joinHandler = new WeakCallbackHandler(this);
		codeViews = new ArrayList<TextView>();
	}

	private void initViews() {
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invite_code_input_refactor);
		codeView0 = (TextView) findViewById(R.id.codeTextView00);
		codeView1 = (TextView) findViewById(R.id.codeTextView01);
		codeView2 = (TextView) findViewById(R.id.codeTextView02);
		codeView3 = (TextView) findViewById(R.id.codeTextView03);
		codeView4 = (TextView) findViewById(R.id.codeTextView04);
		codeView5 = (TextView) findViewById(R.id.codeTextView05);
	}

	private void collectCodeViews() {
		codeViews.add(codeView0);
		codeViews.add(codeView1);
		codeViews.add(codeView2);
		codeViews.add(codeView3);
		codeViews.add(codeView4);
		codeViews.add(codeView5);
	}

	private void bindClickListeners() {
        findViewById(R.id.textView000).setOnClickListener(this);
        findViewById(R.id.TextView001).setOnClickListener(this);
        findViewById(R.id.TextView002).setOnClickListener(this);
        findViewById(R.id.TextView003).setOnClickListener(this);
        findViewById(R.id.TextView004).setOnClickListener(this);
        findViewById(R.id.TextView005).setOnClickListener(this);
        findViewById(R.id.TextView006).setOnClickListener(this);
        findViewById(R.id.TextView007).setOnClickListener(this);
        findViewById(R.id.TextView008).setOnClickListener(this);
        findViewById(R.id.TextView009).setOnClickListener(this);
        ImageView delImageView =(ImageView)findViewById(R.id.delImageView);
        delImageView.setOnClickListener(this);
        ImageView imageView = (ImageView)findViewById(R.id.backimageView1);
        imageView.setOnClickListener(this);
    }
	
	private void appendDigit(String digit) {
		// At six digits further key presses are ignored until a delete or a reply frees a box.
		if(inputLength == 6){
			return;
		}
		if (inputLength < 6) {
			codeViews.get(inputLength).setText(digit);
			inputLength++;
		}
		// Example: with lockUntil one minute in the future, the sixth digit clears every box and
		// resets the count instead of sending the code, so the user has to start over.
		if (inputLength == 6) {
			if(lockUntil > System.currentTimeMillis()){
				Toast.makeText(getApplicationContext(),
						R.string.error_input_forbid, Toast.LENGTH_SHORT)
						.show();
				for (int i = 0; i < codeViews.size(); i++)
					codeViews.get(i).setText("");
				// 输入框已清空，重新从第一位开始输入
				inputLength = 0;
			}else {
				StringBuilder code = new StringBuilder();
				for (int i = 0; i < codeViews.size(); i++)
					code.append(codeViews.get(i).getText().toString());
				inviteCode = code.toString();
				// inputLength stays at 6 while the request is pending, so no more digits are taken
				// until handleMessage resets it.
				ClusterMemberManager.getInstance().joinByInviteCode(inviteCode, joinHandler);
			}
		}
	}

    @Override
    public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView000:
				appendDigit("0");
				break;
			case R.id.TextView001:
				appendDigit("1");
				break;
			case R.id.TextView002:
				appendDigit("2");
				break;
			case R.id.TextView003:
				appendDigit("3");
				break;
			case R.id.TextView004:
				appendDigit("4");
				break;
			case R.id.TextView005:
				appendDigit("5");
				break;
			case R.id.TextView006:
				appendDigit("6");
				break;
			case R.id.TextView007:
				appendDigit("7");
				break;
				case R.id.TextView008:
				appendDigit("8");
				break;
				case R.id.TextView009:
				appendDigit("9");
				break;
			case R.id.delImageView:
				// Delete clears the last filled box; with no digits entered it does nothing.
				if (inputLength > 0) {
					codeViews.get(inputLength - 1).setText("");
					inputLength--;
				}
				break;
			case R.id.backimageView1:
				finish();
				break;
			default:
				break;
			}
    }

	@Override
    public boolean handleMessage(Message msg) {
        // Reset for both outcomes, so after a failure the next digit goes into the first box
        // again.
        inputLength = 0;
        if (msg.obj == null) {
            MainApplication.getInstance().addErrorCount();
            // The lock is set on every third failure (3, 6, 9, ...), so a fourth failure does not
            // extend it. 600000 ms is 10 minutes, so lockUntil becomes now + 10 min.
            if (MainApplication.getInstance().getErrorCount() % 3 == 0) {
                SharedPreferences joinTimeLimit = getApplicationContext().getSharedPreferences("timeLimit", Context.MODE_PRIVATE);
                lockUntil = System.currentTimeMillis() + 600000L;
                joinTimeLimit.edit().putLong("countTime",  lockUntil).apply();
            }
            Toast.makeText(getApplicationContext(), R.string.join_cluster_fail, Toast.LENGTH_LONG).show();
            for (int i = 0; i < codeViews.size(); i++)
                codeViews.get(i).setText("");
        } else {
            for (int i = 0; i < codeViews.size(); i++)
                codeViews.get(i).setText("");
            
            // On success the safe code becomes the app cluster id and the numeric cluster id is
            // stored as well. The safe code is also returned to the caller under clusterId.
            ClusterMemberData clusterMemberData = (ClusterMemberData) msg.obj;
            MainApplication.setAppClusterId(clusterMemberData.getSafeCode());
            MainApplication.setClusterDigitalId(clusterMemberData.getClusterId());
            
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("clusterId", clusterMemberData.getSafeCode());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            EventReporter.reportEvent(MainApplication.getContext(), "btn_join_by_invitecode");
            finish();
        }
        return true;
    }
}
