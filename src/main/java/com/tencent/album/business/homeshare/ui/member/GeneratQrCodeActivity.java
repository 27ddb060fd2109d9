/*
 * Shows a QR code that invites others into the current cluster and lets the user save or share a
 * screenshot of it. onCreate builds the views, resolves the cluster id from the cached cluster
 * list, encodes the invite URL into a bitmap and wires up the buttons. The switch button toggles
 * between that code and a second one, whose text is fetched on a background executor and delivered
 * back through handleMessage. Each share action captures the screen with the switch button hidden.
 * The QQ path keeps the saved image and its bitmap in fields until an IUiListener callback deletes
 * the image and recycles the bitmap.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.util.ImageFileUtils;
import com.tencent.album.common.util.ScreenshotUtils;
import com.tencent.album.common.util.UriUtils;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.component.datahelper.ClusterListCache;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.QrCodeProvider;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.qqshare.QqShareHelper;
import com.tencent.album.component.share.WxConfig;
import com.tencent.album.component.share.WxShareHelper;
import com.tencent.album.component.zxing.encoding.QrCodeEncoder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class GeneratQrCodeActivity extends Activity implements Handler.Callback,View.OnClickListener,IUiListener{
    private TextView clusterNameView;
    private ImageView qrImageView;
    /**
     * Bitmap of the cluster's own invite code. It stays null until generateQrCode encodes
     * successfully.
     */
    private Bitmap qrBitmap;
    /**
     * Screenshot for the QQ share. Together with shareImageUri it has to outlive the asynchronous
     * share, until deleteShareImage deletes the image and recycles this bitmap.
     */
    private Bitmap shareBitmap;
    private TextView shareButton;
    private TextView switchButton;
    /**
     * Cached second code. handleMessage encodes it once, and later switches reuse it.
     */
    private Bitmap wechatQrBitmap;
    private WeakCallbackHandler callbackHandler;
    private ActionSheet actionSheet;

    private WxShareHelper imageSaver;

    private QqShareHelper shareHelper;

    private String clusterId;
    private String appClusterId;
    private String shareImageUri;

    //微信二维码和当前二维码切换
    private boolean switched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first. It requests the no-title feature before setContentView and
        // fills the view fields that initData and generateQrCode write to.
        initViews();
        initData();
        generateQrCode();
        bindListeners();

        // The handler and the QQ helper are used only from click paths, and clicks cannot fire
        // before onCreate returns. So creating them after bindListeners still works.
        callbackHandler = new WeakCallbackHandler(this);
        shareHelper = new QqShareHelper();
    }

    private void initViews(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode_view);
        clusterNameView = (TextView)findViewById(R.id.clusterNameToJoin);
        qrImageView = (ImageView)findViewById(R.id.qrcodeImageView);
        shareButton = (TextView)findViewById(R.id.shareQRcode);
        switchButton = (TextView)findViewById(R.id.switchQR);
    }

    private void initData(){
        Intent intent = getIntent();
        if(null !=  intent){
            String clusterName = intent.getStringExtra("clusterName");
            if(null != clusterName){
                clusterNameView.setText(clusterName);
            }
        }

        appClusterId = MainApplication.getAppClusterId();
        clusterId = "";
        // Looks for the entry whose safe code equals the app cluster id and takes that entry's
        // cluster id. If several entries match, the last one wins. If none match, clusterId stays
        // empty.
        for (ClusterData data : ClusterListCache.getInstance().getClusterList()) {
            if(data.getSafeCode().equals(appClusterId)){
                clusterId = data.getClusterId();
            }
        }
    }

    private void generateQrCode(){
        try {
            String qrUrl = ShareUrlBuilder.getInstance().buildQrCodeUrl(appClusterId, clusterId);
            // The code is rendered at 196 dp converted to this device's pixels. On
            // WriterException, qrBitmap keeps its previous value and the view is left unchanged,
            // but the event below is still reported.
            qrBitmap = QrCodeEncoder.encode(qrUrl, DensityUtil.dpToPx(this.getApplicationContext(),196.0F));
            qrImageView.setImageBitmap(qrBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        EventReporter.reportEvent(MainApplication.getContext(),"btn_invite_by_qrcode");
    }

    private void bindListeners(){
        shareButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    private void showShareMenu(){
        // The sheet offers save, two WeChat targets, QQ and a cancel item that has no listener.
        // Each listener is handed this activity.
        actionSheet = new ActionSheet(this.getApplicationContext());
        actionSheet.showDimmed(this);
        actionSheet.addItem(getResources().getString(R.string.save_to_local_album),
                new SaveQrToAlbumClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.share_to_wechat_timeline),
                new ShareScreenshotClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.share_to_wechat_secession),
                new ShareScreenshotToTimelineClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.share_to_qq_friends),
                new ShareScreenshotToQqClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.cancel),null);
        actionSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.shareQRcode:
                showShareMenu();
                break;
            case R.id.switchQR:
                // switched is false while the cluster's own code is showing. The flag flips after
                // either branch, so the label changes at once even while a fetch is still running.
                // While no WeChat bitmap is cached, each switch to that side submits a new fetch.
                if( !switched) {
                    switchButton.setText(getApplicationContext().getString(R.string.switch_album_qrcode));
                    // 切换成微信二维码
                    if(null != wechatQrBitmap){
                        qrImageView.setImageBitmap(wechatQrBitmap);
                    }else{
                        // 获取微信二维码的url
                        ExecutorManager.getInstance().submit(new FetchQrCodeTask(callbackHandler));
                    }
                } else {
                    // 切换成原二维码
                    if(qrBitmap == null){
                        // qrBitmap is null only if no encoding has succeeded yet, so this retries
                        // the encoding.
                        generateQrCode();
                    }else{
                        qrImageView.setImageBitmap(qrBitmap);
                    }
                    switchButton.setText(getApplicationContext().getString(R.string.switch_wechat_qrcode));
                }
                switched =! switched;
                break;
            default:
                break;
        }
    }

    final void saveToAlbum(){
        // The screenshot is recycled after the save whether or not saveBitmap returned a path. A
        // null path means the save failed.
        Bitmap capturedView = captureScreen();
        String s = ImageFileUtils.saveBitmap(getApplicationContext(),capturedView);
        if(s == null){
            Toast.makeText(getApplicationContext(),R.string.save_failed,Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getApplicationContext(),R.string.save_successful,Toast.LENGTH_SHORT).show();
        }
        recycleBitmap(capturedView);
    }

    /**
     * false shares to the WeChat timeline (scene 1) and true to a WeChat session (scene 0), so
     * shareScreenshot serves the timeline item and shareScreenshotToTimeline, despite its name,
     * the session item. The helper is kept in a field.
     */
    final void shareScreenshot(){
        Bitmap capturedView = captureScreen();
        imageSaver = new WxShareHelper(this, WxConfig.getAppId());
        // The captured bitmap is handed to the helper and is not recycled here.
        imageSaver.shareImage(capturedView,false);
    }

    final void shareScreenshotToTimeline() {
        Bitmap capturedView = captureScreen();
        imageSaver = new WxShareHelper(this, WxConfig.getAppId());
        imageSaver.shareImage(capturedView,true);
    }

    final void shareScreenshotToQq(){
        // The capture is saved under the cluster name plus a fixed suffix. The URI is kept in a
        // field because the IUiListener callbacks delete the image later.
        shareBitmap = captureScreen();
        shareImageUri = ImageFileUtils.saveBitmap(
                this.getApplicationContext(),
                shareBitmap,
                clusterNameView.getText().toString() + "二维码"
        );

        if(shareImageUri == null){
            Toast.makeText(getApplicationContext(),R.string.share_error,Toast.LENGTH_SHORT).show();
            recycleBitmap(shareBitmap);
        }else{
            // The QQ helper takes a file path, so the content URI is converted first. This
            // activity serves as both the context and the result listener.
            String filePath = UriUtils.toFilePath(this.getApplicationContext(),shareImageUri);
            shareHelper.shareImage(filePath,this,this);
        }
    }

    private Bitmap captureScreen(){
        // Hiding the switch button keeps it out of the screenshot. INVISIBLE, unless GONE, keeps
        // the button's space, so the rest of the layout does not shift between capture and
        // restore.
        switchButton.setVisibility(View.INVISIBLE);
        Bitmap screenshot = ScreenshotUtils.capture(this);
        switchButton.setVisibility(View.VISIBLE);
        return screenshot;
    }

    @Override
    public void onCancel() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        deleteShareImage();
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_complete), Toast.LENGTH_SHORT).show();
        deleteShareImage();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(getApplicationContext(),getResources().getString(R.string.share_error),Toast.LENGTH_SHORT).show();
        deleteShareImage();
    }

    private void deleteShareImage(){
        // Relies on shareScreenshotToQq having stored a non-null shareImageUri before the share
        // started.
        this.getContentResolver().delete(Uri.parse(shareImageUri),null,null);
        recycleBitmap(shareBitmap);
    }

    private void recycleBitmap(Bitmap bitmap) {
        // The guard makes repeated calls harmless. For example, onDestroy passes a null
        // wechatQrBitmap when the user never switched codes.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is the URL string posted by FetchQrCodeTask. A null URL is dropped silently,
        // while an empty one shows a failure toast.
        if(null != msg.obj){
            String qrCode = (String)msg.obj;
            if(qrCode == null || qrCode.equals("")){
                Toast.makeText(getApplicationContext(),R.string.get_wechat_qrcode_fail,Toast.LENGTH_SHORT).show();
                return true;
            }
            try {
                wechatQrBitmap = QrCodeEncoder.encode(qrCode, DensityUtil.dpToPx(this.getApplicationContext(),196.0F));
                if(wechatQrBitmap == null){
                    Toast.makeText(getApplicationContext(),R.string.get_wechat_qrcode_fail,Toast.LENGTH_SHORT).show();
                }else if(switched){
                    qrImageView.setImageBitmap(wechatQrBitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // Returning true marks the message as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the two QR bitmaps are recycled here. Each share path recycles its own screenshot.
        recycleBitmap(qrBitmap);
        recycleBitmap(wechatQrBitmap);
    }

    /**
     * Runs on an ExecutorManager thread, so the provider call happens off the UI thread. The
     * result is posted through the handler, so handleMessage runs on the handler's thread.
     */
    class FetchQrCodeTask implements Runnable{
        private Handler handler;

        public FetchQrCodeTask(Handler handler){
            this.handler = handler;
        }

        @Override
        public void run() {
            String wxQrUrl = QrCodeProvider.getInstance().getInviteQrCode();

            //将二维码链接发送给handler
            Message msg = handler.obtainMessage();
            msg.obj = wxQrUrl;
            handler.sendMessage(msg);
        }
    }
}
