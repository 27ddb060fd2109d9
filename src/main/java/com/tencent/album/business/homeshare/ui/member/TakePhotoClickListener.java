/*
 * Starts the camera app with an output file on external storage. The directory, the file and its
 * URI are stored on the activity for handling the REQUEST_CAMERA result.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

    class TakePhotoClickListener implements View.OnClickListener {
        final ClusterMemberManagerActivity activity;

        TakePhotoClickListener(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.avatarFile = Environment.getExternalStorageDirectory();
            // 设置文件路径
            activity.photoFile = new File(activity.avatarFile, Long.toString(System.currentTimeMillis() / 1000L) + ".jpg");
            activity.avatarUri = Uri.fromFile(activity.photoFile);
            // EXTRA_OUTPUT makes the camera write the full image to this URI, rather than
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.avatarUri);
            activity.startActivityForResult(intent, activity.REQUEST_CAMERA);
        }
    }
