/*
 * Runnable that passes the selection map and the target album code to the DeletePhotoManager
 * singleton's movePhotosToAlbum when it runs. Nothing is returned or reported back to the creator.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import com.tencent.album.business.homeshare.adapter.DeletePhotoManager;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.Map;

/**
 * 在线程池里把选中的照片(按 safeCode)移动到相册, 结果不处理.
 */
class MovePhotosTask implements Runnable {

    final Map<String, PhotoInfo> selectedPhotos;
    /**
     * Target album, stored as given, including null.
     */
    final String albumCode;

    MovePhotosTask(Map<String, PhotoInfo> selectedPhotos, String albumCode) {
        this.selectedPhotos = selectedPhotos;
        this.albumCode = albumCode;
    }

    @Override
    public void run() {
        DeletePhotoManager.getInstance().movePhotosToAlbum(selectedPhotos, albumCode);
    }
}
