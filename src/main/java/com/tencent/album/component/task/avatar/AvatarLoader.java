/*
 * Loads user avatars off the main thread and shows them in circular image views. loadAvatar
 * submits an AvatarTask to the shared executor. The task fetches the bitmap through UserManager
 * and posts it as a message to an AvatarHandler. That handler runs on the looper of the thread
 * that called loadAvatar and sets either the bitmap or a fallback drawable on the view.
 */
package com.tencent.album.component.task.avatar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.album.R;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.UserInfo;

import java.util.concurrent.Callable;

public class AvatarLoader {
    private AvatarLoader() {
    }

    /**
     * The holder class creates the instance once, on first use; the synchronized modifier only
     * adds a lock around a plain field read.
     */
    public static synchronized AvatarLoader getInstance() {
        return AvatarLoaderHolder.INSTANCE;
    }

    /**
     * Must be called on a thread with a Looper, usually the main thread, because the AvatarHandler
     * built here binds to the calling thread's looper. The view's tag should already be set to
     * this user, since the handler compares against it and would fail on a null tag.
     */
    public void loadAvatar(UserInfo user, CircleImageView imageView) {
        ExecutorManager.getInstance().getExecutor().submit(new AvatarTask(user.getAvatarId(), new AvatarHandler(user, imageView)));
    }

    private static class AvatarLoaderHolder {
        private static AvatarLoader INSTANCE = new AvatarLoader();
    }

    private class AvatarHandler extends Handler {
        private UserInfo user;
        private CircleImageView view;

        public AvatarHandler(UserInfo userInfo, CircleImageView imageView) {
            view = imageView;
            user = userInfo;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The view may have been reused for another user meanwhile
            if (view.getTag().equals(user)) {
                // A null obj comes either from a getAvatar exception or from getAvatar returning
                // null. Users with a null or empty cuid get the add-member drawable; all others
                // get the generic member drawable.
                if (msg.obj != null) {
                    view.setImageBitmap((Bitmap) msg.obj);
                } else {
                    if (user.getCuid() == null || user.getCuid().equals("")) {
                        view.setImageResource(R.drawable.family_member_add_button);
                    } else {
                        view.setImageResource(R.drawable.member_avatar);
                    }
                }
            }
        }
    }

    private class AvatarTask implements Callable {
        private String avatarId;
        private Handler callback;

        public AvatarTask(String id, Handler handler) {
            callback = handler;
            avatarId = id;
        }

        /**
         * An exception in getAvatar (e.g. a user without avatar id) sends a message without a
         * bitmap, so the view falls back to its drawable. The id is returned whether or not
         * loading worked.
         */
        public String loadBitmap() {
            try {
                Bitmap bitmap = UserManager.getInstance().getAvatar(avatarId);
                Message msg = callback.obtainMessage();
                msg.obj = bitmap;
                callback.sendMessage(msg);
            } catch (Exception e) {
                callback.sendEmptyMessage(0);
            }
            return avatarId;
        }

        @Override
        public Object call() {
            return loadBitmap();
        }
    }
}
