/*
 * Singleton that submits a given PhotoListSyncTask to ExecutorManager; the instance is created
 * lazily through its holder class on the first getInstance call.
 */
package com.tencent.album.business.homeshare.manager2;

import com.tencent.album.business.homeshare.task.PhotoListSyncTask;
import com.tencent.album.component.datahelper.ExecutorManager;

public class PhotoListManager {
    private PhotoListManager() {}
    
    static class PhotoListManagerHolder {
        final static PhotoListManager INSTANCE = new PhotoListManager();
    }

    public static PhotoListManager getInstance() {
        return PhotoListManagerHolder.INSTANCE;
    }

    public void submitPhotoList(PhotoListSyncTask task) {
        ExecutorManager.getInstance().submit(task);
    }
}
