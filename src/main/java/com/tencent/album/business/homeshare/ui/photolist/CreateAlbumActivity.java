/*
 * Collects an album name and creates the album on a separate thread. A tap on the create button
 * rejects a blank name with a toast. Otherwise it disables the button and starts
 * CreateAlbumRunnable on a new thread. handleMessage re-enables the button. A non-null msg.obj is
 * taken as the new AlbumData and returned to the caller as RESULT_OK in the "album" extra, and a
 * null obj shows the album_fail toast.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.model.cluster.AlbumData;

/**
 * 创建相册的界面
 */
public class CreateAlbumActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    EditText nameEditText;
    boolean isTheme;
    WeakCallbackHandler handler;
    private Button createButton;
    private TextView titleView;
    private AlbumData album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "theme" extra defaults to false; AlbumItemClickListener passes false explicitly.
        this.isTheme = getIntent().getBooleanExtra("theme", false);
        this.initViews();
        this.bindListeners();
    }

    private void initViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.create_cluster_actvity);
        this.createButton = (Button) this.findViewById(R.id.createok);
        this.nameEditText = (EditText) this.findViewById(R.id.createClusterName);
        this.titleView = (TextView) this.findViewById(R.id.textView1);
        this.titleView.setText("相册名称");
        TextView nameView = (TextView) this.findViewById(R.id.textView3);
        nameView.setText("输入相册名称");

        this.handler = new WeakCallbackHandler(this);
    }

    private void bindListeners() {
        this.createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.createok:
                // A name that is empty or made only of spaces is rejected.
                if (this.nameEditText.getText().toString().trim().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "请输入相册名称！", Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // The button stays disabled while the create thread runs, so a second tap
                    // can't start a second creation. handleMessage turns it back on after success
                    // and failure alike.
                    createButton.setEnabled(false);
                    new Thread(new CreateAlbumRunnable(this)).start();

                }

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.createButton.setEnabled(true);
        if (msg.obj != null) {
            // msg.obj must be an AlbumData here, or the cast throws ClassCastException.
            this.album = (AlbumData) msg.obj;
            if (this.album == null) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.album_fail, Toast.LENGTH_LONG);
                toast.show();
            } else {
                Intent intent = new Intent();
                intent.putExtra("album", this.album);
                // The caller gets the album in the "album" extra; the photo list screen starts
                // this activity with request code 279.
                this.setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.album_fail, Toast.LENGTH_LONG);
            toast.show();
        }

        return true;
    }
}
