/*
 * Shows one grid cell per uploader: the first photo of that uploader's group as a thumbnail, the
 * group's photo count, the uploader's remark and a round avatar. getView turns a position into a
 * key through sortedKeys and looks that key up in uploaderMap. Avatars load off the UI thread: an
 * AvatarLoadTask runs on ExecutorManager, fetches the bitmap from UserManager and posts it to an
 * AvatarHandler. The handler then checks the avatar view's tag against the uploader's cuid before
 * showing it, because a recycled cell may have been rebound to another uploader in the meantime.
 */
package com.tencent.album.business.homeshare.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.business.homeshare.ui.group.UploaderGroupActivity;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.PhotoImageLoader;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class UploaderGridAdapter
        extends BaseAdapter {
    private Activity activity;
    private HashMap<String, UploaderGroupActivity.PhotoGroup> uploaderMap;
    private PhotoImageLoader dataManager;
    /**
     * Gives the display order: cell pos shows the group stored under sortedKeys.get(pos) in
     * uploaderMap.
     */
    private ArrayList<String> sortedKeys;

    /**
     * Holds the cell's child views so findViewById runs only when a cell is first inflated, not on
     * each rebind.
     */
    class ViewHolder {
        private ImageView image;
        private TextView nameText;
        private TextView countText;
        private CircleImageView avatarView;
    }

    public UploaderGridAdapter(ClusterMemberData dataManager, Activity activity,
                               HashMap<String, UploaderGroupActivity.PhotoGroup> uploaderMap, ArrayList<String> sortedKeys) {
        this.activity = activity;
        this.uploaderMap = uploaderMap;
        this.dataManager = PhotoImageLoader.getInstance();
        this.sortedKeys = sortedKeys;
    }

    @Override
    public int getCount() {
        // The grid has as many cells as uploaderMap has keys; a null map gives an empty grid.
        return uploaderMap == null ? 0 : uploaderMap.keySet().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int pos, View view,
                        ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled cell is available, so a new one is inflated and its holder
        // is stored as the tag; otherwise the earlier holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, R.layout.section_item_gridcell,
                    null);
            // 获取控件对象
            holder.nameText = (TextView)
                    view.findViewById(R.id.ItemText);
            holder.image = (ImageView) view.findViewById(R.id.ItemImage);
            holder.countText = (TextView) view.findViewById(R.id.photoCountTextView);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.avatarimageView1);
            // 存入缓存
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The badge background is looked up again on every bind, so a theme change shows up on the
        // next rebind.
        holder.countText.setBackgroundResource(ClusterThemeColors.getCoverDrawableRes());
        // 设置图片
        if (uploaderMap.get(sortedKeys.get(pos)) != null && uploaderMap.get(sortedKeys.get(pos)).getPhotoInfos() != null) {
            // The first photo of the group serves as the cell's cover and supplies the uploader's
            // remark, cuid and avatar id.
            PhotoInfo photoInfo = uploaderMap.get(sortedKeys.get(pos)).getPhotoInfos().get(0);
            dataManager.loadImage(MainApplication.getAppClusterId(), photoInfo, holder.image, QB_EM_PIC_QUALITY.PQ_320);
            holder.countText.setText(String.valueOf(uploaderMap.get(sortedKeys.get(pos)).getPhotoInfos().size()));

            holder.nameText.setText(photoInfo.getUploader().getRemark());
            // Tags the avatar view with the uploader it is now bound to; AvatarHandler compares
            // its own cuid against this tag.
            holder.avatarView.setTag(photoInfo.getUploader().getCuid());

            // A new load is submitted on every bind, so several results may arrive for one
            // recycled view; the tag check in AvatarHandler keeps only the current one.
            ExecutorManager.getInstance().submit(new AvatarLoadTask(MainApplication.getAppClusterId(),
                    photoInfo,
                    new AvatarHandler(photoInfo.getUploader().getCuid(),
                            holder.avatarView)));
        } else {
            // Used when the key has no group or the group has no photo list: the app icon is
            // shown, scaled to fit inside.
            holder.image.setImageResource(R.drawable.app_icon);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        return view;
    }

    /**
     * Built inside getView with the no-argument Handler constructor, so it is bound to that
     * thread's Looper and handleMessage runs on the UI thread.
     */
    private class AvatarHandler extends Handler {
        private String cuid;
        private ImageView avatarView;

        public AvatarHandler(final String cuid, final CircleImageView avatarView) {
            this.cuid = cuid;
            this.avatarView = avatarView;
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // A non-null obj is the avatar bitmap. It is shown only while the view still carries
            // this cuid; otherwise it is recycled. A null obj means no avatar, and the default
            // icon is set only if the view is still bound to this uploader.
            if (msg.obj != null) {
                if (avatarView.getTag().equals(cuid)) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    avatarView.setImageBitmap(bitmap);
                } else {
                    ((Bitmap) msg.obj).recycle();
                }
            } else if (avatarView.getTag().equals(cuid)) {
                avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.people_icon));
            }
        }
    }

    /**
     * Fetches an uploader's avatar on a worker thread and hands it to the UI thread. call returns
     * the first constructor argument, which getView fills with the app cluster id.
     */
    private class AvatarLoadTask implements Callable {

        private String uploaderId;
        private PhotoInfo photoInfo;
        private Handler handler;

        @Override
        public Object call() {
            return loadAvatar();
        }

        public AvatarLoadTask(final String uploaderId, final PhotoInfo photoInfo,
                              final Handler handler) {
            this.uploaderId = uploaderId;
            this.photoInfo = photoInfo;
            this.handler = handler;
        }

        public String loadAvatar() {
            // obtainMessage sets this handler as the target, so sendMessage delivers the bitmap,
            // or null, to AvatarHandler.handleMessage.
            Message msg = handler.obtainMessage();
            msg.obj = UserManager.getInstance().getAvatar(photoInfo.getUploader().getAvatarId());
            handler.sendMessage(msg);
            return uploaderId;
        }
    }
}
