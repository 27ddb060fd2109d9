/*
 * Fills a photo pager cell using four fixed pools of three threads each. The pools load a
 * thumbnail at a column-dependent quality, the full-screen image, the uploader's avatar, and a
 * summary of like state, new-comment state and the avatars of users in the photo's dynamics list.
 * Each worker task loads its data off the UI thread, then either stores a bitmap on the cell or
 * packs the data into a Message, and posts to a Handler created by the caller, so view changes run
 * on the caller's looper thread. Every handler first checks that the target view's tag is still
 * the photo or user it loaded for, and drops or recycles stale results. The single shared instance
 * also keeps the last context passed in and that context's screen width.
 */
package com.tencent.album.business.homeshare.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.business.homeshare.ui.details.ViewPagerCell;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.common.widget.PrintsFavorView;
import com.tencent.album.component.datahelper.FootPrintDataManager;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.PhotoDynamicInfo;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.GetPhotoDynamicSummaryRsp;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoDetailLoader {
    /**
     * Created once, under the class lock in getInstance, and shared by every caller.
     */
    private static PhotoDetailLoader instance;
    /**
     * Pixel width of the default display, refreshed on every getInstance call; it bounds how many
     * faces fit in the face row.
     */
    private static int screenWidth;
    /**
     * The context from the most recent getInstance call; used to create face views and to decode
     * the default avatar.
     */
    private static Context appContext;
    /**
     * Width in dp of one slot in the face row; converted to pixels for both the row limit and each
     * slot step.
     */
    private final int itemSize = 44;
    /**
     * Left margin in dp between adjacent faces.
     */
    private final int spacing = 10;
    /**
     * Width and height in dp of each face view.
     */
    private final int faceSize = 34;

    private ExecutorService fullImageExecutor;
    private ExecutorService avatarExecutor;
    private ExecutorService summaryExecutor;
    private ExecutorService qualityExecutor;

    /**
     * One pool per kind of load, so full-size image downloads queue separately from thumbnails,
     * avatars and summaries; each pool runs at most three tasks at once.
     */
    private PhotoDetailLoader() {
        fullImageExecutor = Executors.newFixedThreadPool(3);
        avatarExecutor = Executors.newFixedThreadPool(3);
        summaryExecutor = Executors.newFixedThreadPool(3);
        qualityExecutor = Executors.newFixedThreadPool(3);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Every call, not just
     * the first, overwrites the shared context and screen width with the caller's.
     */
    public static synchronized PhotoDetailLoader getInstance(Context context) {

        if (instance == null) {
            instance = new PhotoDetailLoader();
        }

        // 填充屏幕宽度信息
        appContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        return instance;
    }


    /**
     * The key argument is not used; loadPhotoDetails uses the app cluster id as the key for every
     * task.
     */
    public void loadPhoto(String key, PhotoInfo photo, ViewPagerCell view) {
        loadPhotoDetails(photo, view);
    }


    /**
     * AvatarHandler shows the result only if the view's tag still equals userCuid when it arrives,
     * so callers must tag the view with that cuid first.
     */
    public void loadAvatar(String userCuid, CircleImageView view) {
        // 启动加载任务
        avatarExecutor.submit(new AvatarLoadTask(userCuid, new AvatarHandler(userCuid, view)));
    }

    /**
     * A null photo starts nothing. Otherwise each handler is built here on the calling thread,
     * which must have a Looper. The four tasks run in parallel with no ordering between them, so
     * the thumbnail can arrive after the full image.
     */
    private void loadPhotoDetails(PhotoInfo photo, ViewPagerCell view) {
        if (photo != null) {
            // 缩略图
            qualityExecutor.submit(new QualityLoadTask(MainApplication.getAppClusterId(), photo, new CellRefreshHandler(photo, view), view));
            // 原图
            fullImageExecutor.submit(new PhotoLoadTask(MainApplication.getAppClusterId(), photo, new CellInfoHandler(photo, view), view));
            // 上传人
            avatarExecutor.submit(new UploaderAvatarTask(MainApplication.getAppClusterId(), photo, new ViewUpdateHandler(photo, view), view));
            // 详情
            summaryExecutor.submit(new DynamicSummaryTask(MainApplication.getAppClusterId(), photo, new DynamicHandler(photo, view)));

        }
    }

    /**
     * Blocking fetch at full-screen quality through PhotoDataManager; it is called only from
     * PhotoLoadTask on fullImageExecutor threads.
     */
    private Bitmap loadFullImage(String key, PhotoInfo info) {
        PhotoDataManager photoDA = PhotoDataManager.getInstance();
        return photoDA.getPhotoBitmap(key, info, QB_EM_PIC_QUALITY.PQ_FULLSCREEN);
    }

    /**
     * Picks the thumbnail quality from the saved grid column count in the setting preferences,
     * which defaults to 4. A value of 2 gives PQ_320; any other value, such as 3 or 4, gives
     * PQ_160.
     */
    private Bitmap loadThumbnail(String key, PhotoInfo info) {
        SharedPreferences settings = MainApplication.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        QB_EM_PIC_QUALITY quality = QB_EM_PIC_QUALITY.PQ_160;

        switch (settings.getInt("column", 4)) {
            case 2:
                quality = QB_EM_PIC_QUALITY.PQ_320;
                break;
        }
        PhotoDataManager photoDA = PhotoDataManager.getInstance();
        return photoDA.getPhotoBitmap(key, info, quality);
    }

    /**
     * Delegates to UserManager.getAvatar; AvatarLoadTask passes a user cuid here, while
     * UploaderAvatarTask passes an avatar id.
     */
    private Bitmap loadAvatarBitmap(String cuid) {
        UserManager um = UserManager.getInstance();
        return um.getAvatar(cuid);
    }


    /**
     * Receives the summary built by DynamicSummaryTask. The no-argument Handler constructor binds
     * it to the looper of the thread that created it, so handleMessage touches views on that
     * thread. FavorClickListener reads its view and safeCode fields, which are package-visible for
     * that reason.
     */
    class DynamicHandler extends Handler {

        View view;
        private PhotoInfo info;
        String safeCode;

        public DynamicHandler(PhotoInfo photo, View view) {
            super();
            this.safeCode = photo.getSafeCode();
            this.view = view;
            this.info = photo;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {

                DynamicSummary summary = (DynamicSummary) msg.obj;
                if (summary != null) {
                    ArrayList<UserAvatarItem> faceRects = summary.getFaces();

                    // Only a cell still tagged with this photo is updated. An arg1 of 1 shows the
                    // selected like icon and any other value the deselected one, and the drawable
                    // id is also stored as the icon's tag for FavorClickListener. A non-zero arg2
                    // shows the comment red dot. The comment count text is written only when
                    // non-zero, so a zero count leaves the text as it was. Last, the like icon
                    // gets a FavorClickListener bound to this handler.
                    if (view.getTag().equals(info)) {
                        // 设置为已赞或未赞
                        if (msg.arg1 == 1) {
                            ((ImageView) view.findViewById(R.id.favorimageView2)).
                                    setImageResource(R.drawable.zan_icon_selected);
                            ((ImageView) view.findViewById(R.id.favorimageView2)).
                                    setTag(R.drawable.zan_icon_selected);
                        } else {
                            ((ImageView) view.findViewById(R.id.favorimageView2)).
                                    setImageResource(R.drawable.photobrowser_favor_deselect);
                            ((ImageView) view.findViewById(R.id.favorimageView2)).
                                    setTag(R.drawable.photobrowser_favor_deselect);
                        }



                        /*  设置是否有新评论 redDot  */


                        if (msg.arg2 != 0) {
                            ((ImageView) view.findViewById(R.id.commentRedDot)).
                                    setVisibility(View.VISIBLE);
                        } else {
                            ((ImageView) view.findViewById(R.id.commentRedDot)).
                                    setVisibility(View.INVISIBLE);
                        }

                        /* 设置评论数信息 */

                        if (summary.getPhotoInfo().getCommentCnt() != 0) {
                            ((TextView) view.findViewById(R.id.commentCountTextView1)).
                                    setText(String.valueOf(summary.getPhotoInfo().getCommentCnt()));
                        }


                        /**
                         *  点赞监听器
                         */


                        ((ImageView) view.findViewById(R.id.favorimageView2)).setOnClickListener(new FavorClickListener(this));


                        // Faces are appended to this layout in a chain: the first sits right of
                        // imageView1 and each later face sits right of the one before.
                        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.footfacelayout);
                        View faceFlagImageView = (ImageView) view.findViewById(R.id.imageView1);

                        // Faces stop before the last slot width of the screen. Example: on a 1080
                        // px screen where 44 dp is 132 px, maxLeft is 948. The variable left steps
                        // 132, 264, …, 924 for i from 0 to 6, then 1056 ends the loop, so at most
                        // 7 faces show and the rest are dropped.
                        int maxLeft = screenWidth - DensityUtil.dpToPx(MainApplication.getContext(), itemSize);

                        // 头像依次排在前一个的右侧，直到排满一行
                        for (int i = 0, left = DensityUtil.dpToPx(MainApplication.getContext(), itemSize);
                             left < maxLeft && i < faceRects.size();

                             left = DensityUtil.dpToPx(MainApplication.getContext(), itemSize) * (i + 2), i++) {

                            PrintsFavorView iv = new PrintsFavorView(appContext);
                            RelativeLayout.LayoutParams params_f = new RelativeLayout.LayoutParams(
                                    DensityUtil.dpToPx(MainApplication.getContext(), faceSize),
                                    DensityUtil.dpToPx(MainApplication.getContext(), faceSize));

                            iv.setLayoutParams(new ViewGroup.LayoutParams(
                                    DensityUtil.dpToPx(MainApplication.getContext(), faceSize),
                                    DensityUtil.dpToPx(MainApplication.getContext(), faceSize)));

                            // Ids 1, 2, 3 and so on let the next face's RIGHT_OF rule refer to
                            // this view.
                            iv.setId(i + 1);
                            // The cuid tag is how FavorClickListener finds the current user's face
                            // to toggle its mark.
                            iv.setTag(faceRects.get(i).getCuid());

                            // A value of 1 marks a user who liked the photo; any other value
                            // leaves the mark hidden.
                            if (faceRects.get(i).getFavored() == 1) {
                                iv.showFavor();
                            }

                            iv.setAvatar(faceRects.get(i).getBitmap());


                            // params_f, passed to addView below, is what positions the face: right
                            // of the previous view, vertically centred, with a left margin of
                            // spacing dp.
                            params_f.addRule(RelativeLayout.RIGHT_OF, faceFlagImageView.getId());
                            params_f.addRule(RelativeLayout.CENTER_VERTICAL);
                            params_f.setMargins(DensityUtil.dpToPx(MainApplication.getContext(), spacing), 0, 0, 0);
                            params_f.width = DensityUtil.dpToPx(MainApplication.getContext(), faceSize);


                            layout.addView(iv, params_f);

                            faceFlagImageView = iv;
                        }

                    } else {
                        // A stale cell never shows these bitmaps, so they are recycled here
                        // instead of being left to the garbage collector.
                        for (int i = 0; i < faceRects.size(); i++) {
                            faceRects.get(i).getBitmap().recycle();
                        }

                    }


                }
            }
        }
    }


    /**
     * Puts an avatar bitmap from AvatarLoadTask into the view if the view's tag still equals the
     * cuid it was requested for; otherwise it recycles the bitmap, since no view will hold it.
     */
    private class AvatarHandler extends Handler {
        private String key;
        private CircleImageView view;

        public AvatarHandler(String key, CircleImageView view) {
            super();
            this.key = key;
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {

                if (view.getTag().equals(key)) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    view.setImageBitmap(bitmap);
                } else {
                    ((Bitmap) msg.obj).recycle();
                }
            }
        }

    }

    /**
     * Signalled with an empty message after UploaderAvatarTask has stored the avatar on the cell;
     * asks the cell to show it if the cell is still tagged with this photo.
     */
    private class ViewUpdateHandler extends Handler {
        private PhotoInfo info;
        private ViewPagerCell view;

        public ViewUpdateHandler(PhotoInfo info, ViewPagerCell view) {
            super();
            this.info = info;
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (info != null) {
                if (view.getTag().equals(info)) {
                    view.showUserPhoto();
                }
            }
        }
    }


    /**
     * Same tag check as ViewUpdateHandler, applied to the thumbnail that QualityLoadTask stored on
     * the cell.
     */
    private class CellRefreshHandler extends Handler {

        private PhotoInfo info;
        private ViewPagerCell view;

        public CellRefreshHandler(PhotoInfo info, ViewPagerCell view) {
            super();
            this.info = info;
            this.view = view;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (info != null) {
                if (view.getTag().equals(info)) {
                    view.showThumbnail();
                }
            }
        }
    }

    private class CellInfoHandler extends Handler {

        private ViewPagerCell view;
        private PhotoInfo info;

        public CellInfoHandler(PhotoInfo info, ViewPagerCell view) {
            super();
            this.view = view;
            this.info = info;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (info != null) {
                if (view.getTag().equals(info)) {
                    // The full image is shown only if PhotoLoadTask actually stored a bitmap; a
                    // null load changes nothing.
                    if (view.getMainBitmap() != null) {
                        view.showItemImage();
                    }
                }
            }
        }
    }

    /**
     * Fetches the photo's dynamic summary and turns it into one DynamicSummary message for
     * DynamicHandler. The faces list is created per task in the constructor and filled during
     * load.
     */
    private class DynamicSummaryTask implements Callable<String> {
        private String key;
        private PhotoInfo info;
        private Handler handler;
        private ArrayList<UserAvatarItem> faces;

        public String load() {
            String returnValue = null;

            // Blocking call keyed by the photo's safe code. A null response, or one without a
            // dynamics list, returns null and sends no message, which leaves the cell's like and
            // comment views untouched.
            GetPhotoDynamicSummaryRsp rsp = FootPrintDataManager.getInstance().getPhotoDynamicSummary(info.getSafeCode());

            if (rsp != null) {
                ArrayList<PhotoDynamicInfo> dynamics = rsp.getPhotoDynamics();
                if (dynamics != null) {
                    int isFavored = rsp.getFavored();

                    int hasNewComment;

                    // When this photo is the one recorded in PhotoDetailsViewActivity.photoIdSafe,
                    // the new-comment flag is forced to 0 so its red dot stays hidden; other
                    // photos use the server's flag.
                    if (PhotoDetailsViewActivity.photoIdSafe.equals(rsp.getPhotoInfo().getSafeCode())) {
                        hasNewComment = 0;
                    } else {
                        hasNewComment = rsp.getPhotoInfo().getHasNewComment();
                    }


                    // Any exception while building faces or sending is swallowed. The task still
                    // returns the key, but no message goes out if the failure came before
                    // sendMessage.
                    try {
                        for (PhotoDynamicInfo photoDynamicInfo : dynamics) {
                            if (photoDynamicInfo != null) {
                                // Entries without a user, cuid or avatar id are skipped. An empty
                                // avatar id, or an avatar UserManager cannot supply, falls back to
                                // a freshly decoded people_icon bitmap.
                                if (photoDynamicInfo.getUser() != null) {
                                    if (photoDynamicInfo.getUser().getCuid() != null) {
                                        if (photoDynamicInfo.getUser().getAvatarId() != null) {
                                            if (!photoDynamicInfo.getUser().getAvatarId().equals("")) {
                                                Bitmap avatar = UserManager.getInstance().getAvatar(photoDynamicInfo.getUser().getAvatarId());

                                                if (avatar == null) {
                                                    avatar = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.people_icon);
                                                }

                                                UserAvatarItem avatarItem = new UserAvatarItem();
                                                avatarItem.setBitmap(avatar);
                                                avatarItem.setFavored(photoDynamicInfo.getFavored());
                                                avatarItem.setCuid(photoDynamicInfo.getUser().getCuid());


                                                faces.add(avatarItem);
                                            } else {
                                                Bitmap avatar = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.people_icon);

                                                UserAvatarItem avatarItem = new UserAvatarItem();
                                                avatarItem.setBitmap(avatar);
                                                avatarItem.setFavored(photoDynamicInfo.getFavored());
                                                avatarItem.setCuid(photoDynamicInfo.getUser().getCuid());


                                                faces.add(avatarItem);
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        DynamicSummary summary = new DynamicSummary();
                        summary.setFaces(faces);
                        summary.setPhotoInfo(rsp.getPhotoInfo());

                        // arg1 carries the like flag and arg2 the new-comment flag, the two ints
                        // DynamicHandler reads.
                        Message msg = handler.obtainMessage();
                        msg.obj = summary;
                        msg.arg1 = isFavored;
                        msg.arg2 = hasNewComment;
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                    }
                    returnValue = key;

                }

            }

            return returnValue;
        }

        @Override
        public String call() {
            return load();
        }

        public DynamicSummaryTask(String key, PhotoInfo info, Handler handler) {
            this.key = key;
            this.info = info;
            this.handler = handler;
            faces = new ArrayList<PhotoDetailLoader.UserAvatarItem>();
        }
    }

    /**
     * Carries the face list and the response's PhotoInfo from the worker thread to DynamicHandler
     * in one message object.
     */
    private class DynamicSummary {
        private ArrayList<UserAvatarItem> faces;
        private PhotoInfo photoInfo;

        public ArrayList<UserAvatarItem> getFaces() {
            return faces;
        }

        public void setFaces(ArrayList<UserAvatarItem> faces) {
            this.faces = faces;
        }

        public PhotoInfo getPhotoInfo() {
            return photoInfo;
        }

        public void setPhotoInfo(PhotoInfo photoInfo) {
            this.photoInfo = photoInfo;
        }
    }

    /**
     * One face for the row: its bitmap, its like flag (1 shows the favor mark) and the user's
     * cuid, which becomes the face view's tag.
     */
    private class UserAvatarItem {
        private Bitmap bitmap;
        private int favored;
        private String cuid;


        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getFavored() {
            return favored;
        }

        public void setFavored(int favored) {
            this.favored = favored;
        }

        public String getCuid() {
            return cuid;
        }

        public void setCuid(String cuid) {
            this.cuid = cuid;
        }
    }

    private class AvatarLoadTask implements Callable<String> {
        private String key;
        private Handler handler;

        public AvatarLoadTask(String key, Handler handler) {
            this.key = key;
            this.handler = handler;
        }

        public String load() {
            Message msg = handler.obtainMessage();
            msg.obj = loadAvatarBitmap(key);

            // A null bitmap sends nothing, so the view keeps whatever it showed before.
            if (msg.obj != null) {
                handler.sendMessage(msg);
            }

            return key;
        }

        @Override
        public String call() {
            return load();
        }

    }

    /**
     * Stores the uploader's avatar straight on the cell from the worker thread, then sends an
     * empty message so that ViewUpdateHandler shows it on the handler's thread. The message is
     * sent even if no avatar loaded.
     */
    private class UploaderAvatarTask implements Callable<String> {
        private String key;
        private PhotoInfo info;
        private Handler handler;
        private ViewPagerCell view;


        public UploaderAvatarTask(String key, PhotoInfo info, Handler handler, ViewPagerCell view) {
            this.key = key;
            this.info = info;
            this.handler = handler;
            this.view = view;
        }

        public String load() {
            Message msg = handler.obtainMessage();
            // 设置远程图片
            view.setUserPhotoBitmap(loadAvatarBitmap(info.getUploader().getAvatarId()));
            handler.sendMessage(msg);
            return key;
        }

        @Override
        public String call() {
            return load();
        }
    }

    /**
     * Same pattern for the full-screen image: the bitmap goes onto the cell as its main bitmap,
     * and CellInfoHandler decides whether to show it.
     */
    private class PhotoLoadTask implements Callable<String> {
        private String key;
        private PhotoInfo info;
        private ViewPagerCell view;
        private Handler handler;


        public PhotoLoadTask(String key, PhotoInfo info, Handler handler, ViewPagerCell view) {
            this.key = key;
            this.info = info;
            this.handler = handler;
            this.view = view;
        }

        public String loadPhoto() {
            Message msg = handler.obtainMessage();
            // 设置远程图片
            view.setMainBitmap(loadFullImage(key, info));
            handler.sendMessage(msg);
            return key;
        }

        @Override
        public String call() {
            return loadPhoto();
        }
    }


    /**
     * Same pattern for the thumbnail, at the quality chosen by loadThumbnail; CellRefreshHandler
     * shows it.
     */
    private class QualityLoadTask implements Callable<String> {
        private String key;
        private PhotoInfo info;
        private Handler handler;
        private ViewPagerCell view;

        public QualityLoadTask(String key, PhotoInfo info, Handler handler, ViewPagerCell view) {
            this.key = key;
            this.info = info;
            this.handler = handler;
            this.view = view;
        }

        public String loadQuality() {
            Message msg = handler.obtainMessage();
            // 设置远程图片
            view.setThumbnailBitmap(loadThumbnail(key, info));
            handler.sendMessage(msg);
            return key;
        }

        @Override
        public String call() {
            return loadQuality();
        }
    }


}
