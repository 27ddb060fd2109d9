/*
 * Shows one photo full screen with a star rating bar, a slogan with the rating count and the
 * average, and an invite action for sharing the photo over WeChat. onCreate reads the PhotoInfo
 * extra, binds the views, fills the rating area from local data and starts a full-screen fetch
 * whose bitmap comes back through uiHandler into handleMessage. shareToWechat fetches a
 * 320-quality thumbnail once into shareBitmap through a RatingResultHandler, then calls
 * showShareResult, which builds an OAuth authorize link around the rating page. Messages with any
 * what other than 1 carry a RateRsp and refresh the rating texts.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.datahelper.SloganProvider;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.RateRsp;
import com.tencent.album.component.share.WxShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * Serves as the Handler.Callback given to uiHandler, so fetch and rating replies arrive in
 * handleMessage.
 */
public class RatingPhotoActivity extends Activity implements Handler.Callback {
    /* 显示大图的ImageView  */
    private ImageView photoView;
    /* 大图显示的 Bitmap */
    private Bitmap photoBitmap = null;
    /**
     * Reused by later shares once it is set. A failed thumbnail fetch stores null, so the next
     * share fetches again.
     */
    private Bitmap shareBitmap;
    /* 星级评分 */
    private RatingBar ratingBar;
    private final int ratingStep = 1;
    /* 评分之后返回的结果信息 */
    private RateRsp rateResponse;
    /* "提示您评分"文字 */
    private TextView rateWordsView;
    /* 显示评分结果 */
    private TextView rateResultView;

    /* 分享或者邀请时的弹出菜单 */
    private ActionSheet actionSheet;
    /* 邀请朋友等更多动作 */
    private TextView moreView;
    /**
     * Comes from the intent extra. bindRating, loadPhoto and buildShareUrl all read it.
     */
    PhotoInfo photoInfo;

    /* 后台实际评分的 RateRsp */
    RateRsp avgRateResponse;
    /* 接收后台加载结果的 handler */
    WeakCallbackHandler uiHandler;
    /* 是邀请好友还是分享到朋友圈 */
    private boolean shareToFriends = true;
    /* 分享操作已经触发 */
    private boolean shareStarted = false;
    /* 微信分享助手 */
    private WxShareHelper shareHelper;

    /**
     * Order matters: the extra and uiHandler must exist before bindRating and loadPhoto use them,
     * and the views must be bound before bindRating fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentData();
        initViews();
        bindRating();
        loadPhoto();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        photoInfo = (PhotoInfo) intent.getSerializableExtra("photoInfo");
        uiHandler = new WeakCallbackHandler(this);
    }

    private void initViews() {
        /* 去掉标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must come after requestWindowFeature, because Android requires window features to be
        // requested before the content view is set.
        setContentView(R.layout.rating_photo);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
        photoView = (ImageView) findViewById(R.id.photoimageView);
        rateWordsView = (TextView) findViewById(R.id.rateWordsTextView);
        rateResultView = (TextView) findViewById(R.id.rateResultTextView);
        moreView = (TextView) findViewById(R.id.moreimageView2);
    }

    private void bindRating() {
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        /*
        * 首先判断是否评过
        * */
        ratingBar.setRating((float) photoInfo.getCurUserRating());
        /* 评分不为0，说明已经评过 */
        if (photoInfo.getCurUserRating() != 0) {
            /* 这里以本地信息为准 */
            rateWordsView.setText(SloganProvider.getInstance().getSlogan(photoInfo.getRateCount(), photoInfo.getAvgRating())
                    + "(" + photoInfo.getRateCount() + "人打分)");
            // The prefix 平均分: is four characters, so both spans start at index 4 and cover only
            // the number. An average printed as 4.5 gives 平均分:4.5, length 7, so characters 4 to 6
            // are drawn twice as large and in green.
            String averageRate = new String("平均分:" + photoInfo.getAvgRating());
            SpannableString avgSpan = new SpannableString(averageRate);
            avgSpan.setSpan(new RelativeSizeSpan(2.0f), 4, avgSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            avgSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 4, avgSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rateResultView.setText(avgSpan, BufferType.SPANNABLE);
        }
        // Set whether or not the user has rated, so the invite action is always wired.
        moreView.setOnClickListener(new InviteRatingClickListener(this));
    }

    /**
     * Builds a new ActionSheet on each call and replaces the field. The cancel item gets a null
     * listener.
     */
    final void showShareDialog() {
        actionSheet = new ActionSheet(getApplicationContext());
        actionSheet.showDimmed(this);
        actionSheet.addItem("分享给微信好友", new RatingToggleOnClickListener(this));
        actionSheet.addItem("分享到微信朋友圈", new RatingToggleOffClickListener(this));
        actionSheet.addItem("取消", null);
        actionSheet.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the chosen target in shareToFriends, so a thumbnail that later reaches handleMessage
     * shares to the same place. A new WxShareHelper is created on every call.
     */
    final void shareToWechat(boolean toFriends) {
        // Set before any fetch. From now on a bitmap reaching handleMessage after the photo is shown
        // is kept as shareBitmap instead of replacing the displayed photo.
        shareStarted = true;
        if (toFriends) {
            EventReporter.reportEvent(MainApplication.getContext(), "invite_rating_wechat_friends_click");
        } else {
            EventReporter.reportEvent(MainApplication.getContext(), "invite_rating_wechat_album_click");
        }
        shareToFriends = toFriends;
        shareHelper = new WxShareHelper(this);
        // The first share fetches the thumbnail through a RatingResultHandler that carries this
        // choice. Later shares reuse the cached bitmap right away.
        if (shareBitmap == null) {
            ExecutorManager.getInstance().submit(new RatingFetchTask(new RatingResultHandler(toFriends), MainApplication.getAppClusterId(),
                    photoInfo, QB_EM_PIC_QUALITY.PQ_320));
        } else {
            showShareResult(toFriends);
        }
    }

    /**
     * 调起微信分享，有平均分时在文案中带上平均分
     */
    private void showShareResult(boolean toFriends) {
        // Needs shareHelper, which only shareToWechat sets; handleMessage reaches this only once
        // shareStarted is true. The link always uses rateResponse, so it shows server counts after
        // a rating reply and photoInfo's counts before one.
        if (avgRateResponse != null) {
            final String webUrl = buildShareUrl(photoInfo, rateResponse);
            shareHelper.shareWebPage(webUrl, "", "此图已开光：" + avgRateResponse.getAvgRating()
                    + "分\n你觉得这张照片能打几分？", shareBitmap, toFriends);
        } else {
            final String webUrl = buildShareUrl(photoInfo, rateResponse);
            shareHelper.shareWebPage(webUrl, "", "你觉得这张照片能打几分？", shareBitmap, toFriends);
        }
    }

    /**
     * @param rsp 可以是null
     * @return url，如果info为null或因为编码报异常，返回null。
     */
    private String buildShareUrl(PhotoInfo info, RateRsp rsp) {
        String url = null;
        if (info != null) {
            String rateCount;
            String avgRate;
            // Count and average both come from info when rsp is null, and both from rsp otherwise,
            // never a mix.
            if (rsp == null) {
                rateCount = String.valueOf(info.getRateCount());
                avgRate = String.valueOf(info.getAvgRating());
            } else {
                rateCount = String.valueOf(rsp.getRateCount());
                avgRate = String.valueOf(rsp.getAvgRating());
            }
            // The rating page address carries the safe code, cluster id, average, the count under
            // avgCount, and two app-type values. It is URL-encoded whole as redirect_uri, so its
            // own ? and & stay inside that one parameter.
            final String path = "http://photorate.example/wechat-php-sdk-master/example/photoRate.php?photoId=" + info.getSafeCode()
                    + "&clusterId=" + MainApplication.getAppClusterId() + "&avgRate=" + avgRate
                    + "&avgCount=" + rateCount + "&appNameType=" + FileUtils.isVariantApp()
                    + "&appChannelType=" + MainApplication.getChannelType().swigValue();
            try {
                url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + "YOUR_WX_APP_ID"
                        + "&redirect_uri=" + URLEncoder.encode(path, "UTF-8")
                        + "&response_type=code&scope=snsapi_base&state=123#wechat_redirect";
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run. If it did, it would yield a null url.
                e.printStackTrace();
                url = null;
            }
        }
        return url;
    }

    // ----------------后台获取图片模块
    private void loadPhoto() {
        // Full-screen quality for display. The reply comes back with what 1 through uiHandler.
        if (photoInfo != null) {
            ExecutorManager.getInstance().submit(new RatingFetchTask(uiHandler, MainApplication.getAppClusterId(),
                    photoInfo, QB_EM_PIC_QUALITY.PQ_FULLSCREEN));
        }
    }

    /**
     * Serves both the display fetch and the share fetch. The quality and the Handler passed in
     * decide where the bitmap ends up.
     */
    private class RatingFetchTask implements Callable {
        private String clusterId;
        private PhotoInfo photo;
        private Handler handler;
        private QB_EM_PIC_QUALITY quality;

        public RatingFetchTask(Handler handler, String clusterId, PhotoInfo photo, QB_EM_PIC_QUALITY quality) {
            this.clusterId = clusterId;
            this.handler = handler;
            this.photo = photo;
            this.quality = quality;
        }

        @Override
        public Object call() {
            return fetchAndSend();
        }

        public String fetchAndSend() {
            // Always sends, even when the fetch returns null. what is fixed at 1, which
            // handleMessage reads as a bitmap reply and RatingResultHandler does not check. The
            // cluster id is returned as the call result.
            Message msg = new Message();
            Bitmap bitmap = PhotoDataManager.getInstance().getPhotoBitmap(clusterId, photo,
                    quality);
            msg.obj = bitmap;
            msg.what = 1;
            handler.sendMessage(msg);
            return clusterId;
        }
    }

    /**
     * Created in shareToWechat, so the no-argument Handler binds to that thread's Looper. Any
     * message it gets keeps its bitmap (possibly null) as the share thumbnail and starts the share.
     */
    private class RatingResultHandler extends Handler {
        /**
         * Copy of the choice made when the handler was created, separate from the activity's own
         * field.
         */
        private boolean shareToFriends;

        public RatingResultHandler(boolean toFriends) {
            super();
            shareToFriends = toFriends;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Overwrites the cache even with null, so after a failed fetch the share runs without
            // a thumbnail.
            shareBitmap = (Bitmap) msg.obj;
            showShareResult(shareToFriends);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only detaches the bitmap from the view. Neither bitmap is recycled here.
        photoView.setImageBitmap(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null bitmap is ignored, so a failed fetch leaves the current image in place. The
        // full-screen photo is shown even when it arrives after a share was started.
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    // Before any share, or while no photo is shown yet, the bitmap is displayed.
                    // Once shareStarted is true and a photo is on screen, a later bitmap becomes
                    // the share thumbnail instead.
                    if (!shareStarted || photoBitmap == null) {
                        photoBitmap = (Bitmap) msg.obj;
                        photoView.setImageBitmap(photoBitmap);
                    } else {
                        shareBitmap = (Bitmap) msg.obj;
                        // 显示微信分享界面
                        showShareResult(shareToFriends);
                    }
                }
                break;
            // Any other what is read as a rating reply. A null obj clears rateResponse, so later
            // share links fall back to photoInfo's counts.
            default:
                if (msg.obj == null) {
                    rateResponse = null;
                } else {
                    RateRsp response = (RateRsp) msg.obj;
                    if (response == null) {
                        rateResponse = null;
                    } else {
                        rateResponse = response;
                        // Passes the reply to PhotoListManager.updateRating for this photo before
                        // the slogan, count and average are redrawn from it.
                        PhotoListManager.getInstance().updateRating(photoInfo,
                                response);
                        /* 显示"提示您评分"和平均分区域 */
                        rateWordsView.setVisibility(View.VISIBLE);
                        rateResultView.setVisibility(View.VISIBLE);
                        rateWordsView.setText(SloganProvider.getInstance().getSlogan(response.getRateCount(),
                                response.getAvgRating())
                                + "(" + response.getRateCount() + "人打分)");
                        // Same four-character-prefix styling as in bindRating, fed by the server
                        // reply instead of local PhotoInfo.
                        String averageRate = new String("平均分:" + response.getAvgRating());
                        SpannableString avgSpan = new SpannableString(averageRate);
                        avgSpan.setSpan(new RelativeSizeSpan(2.0f), 4, avgSpan.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        avgSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 4, avgSpan.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rateResultView.setText(avgSpan, BufferType.SPANNABLE);
                    }
                }
                break;
        }
        // Returning true marks every message as handled by this callback.
        return true;
    }
}
