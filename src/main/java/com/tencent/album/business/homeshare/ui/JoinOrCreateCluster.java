/*
 * Guide screen that offers three choices, each handled by its own listener: join a cluster, create
 * one, or log out. Join and create open screens for a result. A successful join finishes this
 * screen, a successful create opens the photo list brought to the front and then finishes, and any
 * other result leaves the screen open. Logout finishes it directly.
 */
package com.tencent.album.business.homeshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;

public class JoinOrCreateCluster extends Activity {

    private TextView logoutButton;
    /**
     * These codes must match the literals 1 and 2 that the join and create listeners pass to
     * startActivityForResult.
     */
    private final int REQUEST_JOIN = 1;
    private final int REQUEST_CREATE = 2;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first for every key; back then finishes the screen, and false is returned in
        // all cases.
        super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_JOIN:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case REQUEST_CREATE:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(JoinOrCreateCluster.this,
                            PhotoListActivity.class);
                    // REORDER_TO_FRONT brings a photo list already in the task to the front
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album_guide);

        // 进群按钮
        ImageView joinCluster = (ImageView) findViewById(R.id.joincluster);
        joinCluster.setOnClickListener(new JoinClusterClickListener(this));

        // 建新按钮
        ImageView createCluster = (ImageView) findViewById(R.id.createcluster);
        createCluster.setOnClickListener(new CreateClusterClickListener(this));

        // 退出按钮
        this.logoutButton = (TextView) findViewById(R.id.txt_logout);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }
}
