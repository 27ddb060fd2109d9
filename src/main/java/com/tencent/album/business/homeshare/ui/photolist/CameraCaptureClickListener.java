/*
 * Launches the system camera for a new cover photo and, through EXTRA_OUTPUT, tells it to write to
 * a file under the external storage root. It asks for the result with request code 277. The
 * directory, the file and its Uri are stored on the owning activity rather than in locals.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Class "拍照上传家庭封面"按钮点击事件
 */
class CameraCaptureClickListener implements View.OnClickListener {
    final FamilyCoverClickListener parent;

    CameraCaptureClickListener(FamilyCoverClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        final Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        parent.activity.cameraFile = Environment.getExternalStorageDirectory();
        // The file is named by whole seconds, so a click at 1234567890123 ms writes
        // 1234567890.jpg.
        parent.activity.coverFile = new File(parent.activity.cameraFile, Long.toString(System.currentTimeMillis() / 1000) + ".jpg");
        parent.activity.cameraImageUri = Uri.fromFile(parent.activity.coverFile);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                parent.activity.cameraImageUri);
        parent.activity.startActivityForResult(imageCaptureIntent,
                277);
    }
}
