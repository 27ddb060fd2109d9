/*
 * Runnable that, on whatever thread runs it, hands the selection map to the DeletePhotoManager
 * singleton's deletePhotos. The map is held by reference, so changes the caller makes before run
 * are seen by the delete.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import com.tencent.album.business.homeshare.adapter.DeletePhotoManager;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.Map;

/**
 * 在线程池里批量删除选中的照片(按 safeCode), 结果不处理.
 */
class BatchDeleteTask implements Runnable {

    final Map<String, PhotoInfo> selectedPhotos;

    BatchDeleteTask(Map<String, PhotoInfo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public void run() {
        DeletePhotoManager.getInstance().deletePhotos(selectedPhotos);
    }
}
