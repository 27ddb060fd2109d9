/*
 * Keeps the queue of photo uploads, persists it to two files in app storage and runs each upload
 * on one worker thread. New photos go into pendingTasks and are submitted at once.
 * flushPendingTasks moves every pending task to runningTasks and submits it, and LocalUploadTask
 * removes finished tasks. Both lists are guarded by this object's monitor, which LocalUploadTask
 * also locks, and saveTaskLists writes them after changes. On creation the saved lists are read
 * back, and all tasks, running ones included, land in pendingTasks until flushed.
 */
package com.tencent.album.component.task.manager;

import com.tencent.album.MainApplication;
import com.tencent.album.common.photodataenums.EM_UPLOAD_PHOTO_TYPE;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.SessionActionCounter;
import com.tencent.album.component.datahelper.user.UserInfoManager;
import com.tencent.album.component.imageutil.ExifOrientation;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadTaskManager {
    private static UploadTaskManager instance;
    private final String pendingListFile = "upload_list.obj";
    private final String runningListFile = "running_upload_list.obj";
    private ExecutorService executor;
    /**
     * Stops re-entry into flushPendingTasks; it is read and written only inside
     * synchronized(this).
     */
    private boolean flushing = false;
    ArrayList<UploadTaskObject> pendingTasks = new ArrayList<UploadTaskObject>();
    ArrayList<UploadTaskObject> runningTasks = new ArrayList<UploadTaskObject>();

    public static UploadTaskManager getInstance() {
        return instance;
    }

    static {
        instance = new UploadTaskManager();
    }

    private UploadTaskManager() {
        // A single thread means uploads run one at a time, in submission order.
        this.executor = Executors.newFixedThreadPool(1);
        this.loadTaskLists();
    }

    /**
     * Returns null when both lists are empty. Otherwise it returns a new list, possibly empty, of
     * tasks for the current cluster, with running tasks before pending ones. When an album code is
     * set, only tasks of that album are kept. As a side effect, each matched task's PhotoInfo gets
     * its local path set.
     */
    public ArrayList<UploadTaskObject> getAlbumTasks() {
        ArrayList<UploadTaskObject> result = null;
        synchronized(this) {
            if(pendingTasks.size() > 0 || runningTasks.size() > 0) {
                result = new ArrayList<UploadTaskObject>();
            } else {
                return null;
            }

            String code = MainApplication.getAlbumCode();
            if(code == null) {
                for (int i = 0; i < runningTasks.size(); i++) {
                    UploadTaskObject object = runningTasks.get(i);
                    if(object.getClusterID().equals(MainApplication.getAppClusterId())) {
                        object.getPhotoinfo().setLocalPath(object.getLocalFilepath());
                        result.add(object);
                    }
                }
                for (int i = 0; i < pendingTasks.size(); i++) {
                    UploadTaskObject object = pendingTasks.get(i);
                    if(object.getClusterID().equals(MainApplication.getAppClusterId())) {
                        object.getPhotoinfo().setLocalPath(object.getLocalFilepath());
                        result.add(object);
                    }
                }
            } else {
                for (int i = 0; i < runningTasks.size(); i++) {
                    UploadTaskObject object = runningTasks.get(i);
                    if(object.getClusterID().equals(MainApplication.getAppClusterId()) && code.equals(object.getAlbumCode())) {
                        object.getPhotoinfo().setLocalPath(object.getLocalFilepath());
                        result.add(object);
                    }
                }
                for (int i = 0; i < pendingTasks.size(); i++) {
                    UploadTaskObject object = pendingTasks.get(i);
                    if(object.getClusterID().equals(MainApplication.getAppClusterId()) && code.equals(object.getAlbumCode())) {
                        object.getPhotoinfo().setLocalPath(object.getLocalFilepath());
                        result.add(object);
                    }
                }
            }
        }
        return result;
    }

    public void flushPendingTasks() {
        synchronized(this) {
            if (this.flushing) {
                return;
            }
            this.flushing = true;
            try {
                // Each pending entry moves to runningTasks and is handed to the executor in list
                // order. The executor only queues it, so this loop does not wait for any upload.
                for (int i = 0; i < pendingTasks.size(); i++) {
                    UploadTaskObject object = pendingTasks.get(i);
                    runningTasks.add(object);
                    this.submitLocalTask(object);
                }
                pendingTasks.clear();
                saveTaskLists();
            } catch (Exception e) {
            }
            flushing = false;
        }
    }

    /**
     * Not synchronized itself; every caller shown here holds the manager lock, so the two files
     * reflect one consistent state.
     */
    public void saveTaskLists() {
        FileUtils.saveObject(MainApplication.getContext(), this.pendingTasks, this.pendingListFile);
        FileUtils.saveObject(MainApplication.getContext(), this.runningTasks, this.runningListFile);
    }

    /**
     * A missing file yields null and is skipped. This runs from the constructor, so the lists
     * start with whatever was last saved.
     */
    public void loadTaskLists() {
        ArrayList<UploadTaskObject> taskser = (ArrayList<UploadTaskObject>) FileUtils.loadObject(MainApplication.getContext(), this.pendingListFile);
        if (taskser != null) {
            synchronized (this) {
                pendingTasks.addAll(taskser);
            }
        }

        // Tasks that were still running when the lists were saved are queued again
        ArrayList<UploadTaskObject> runningser = (ArrayList<UploadTaskObject>) FileUtils.loadObject(MainApplication.getContext(), this.runningListFile);
        if (runningser != null) {
            synchronized (this) {
                pendingTasks.addAll(runningser);
            }
        }

    }

    /**
     * Only queues the task in memory; the caller saves and submits it.
     */
    public void addPendingTask(UploadTaskObject task) {
        synchronized(this) {
            pendingTasks.add(task);
        }
    }

    /**
     * Only LOCAL_TASK objects are run; objects of other types are ignored here.
     */
    public void submitLocalTask(UploadTaskObject object) {
        if(object.getType() == UploadTaskObject.UObjectType.LOCAL_TASK) {
            String filePath = object.getLocalFilepath();
            executor.execute(new LocalUploadTask(this, object, filePath));
        }
    }

    /**
     * Builds a LOCAL_TASK for the current cluster and album, reading the EXIF rotation now so the
     * worker can rotate before upload. The task is saved before it is submitted, so it survives a
     * restart even if the upload never starts. It stays in pendingTasks while uploading.
     */
    public void addLocalPhoto(String path) {
        SessionActionCounter.getInstance().increment(SessionActionCounter.uploadPhotosKey);
        UploadTaskObject uploadTaskObject = new UploadTaskObject();
        uploadTaskObject.setPhotoinfo(this.createPhotoInfo());
        uploadTaskObject.setType(UploadTaskObject.UObjectType.LOCAL_TASK);
        uploadTaskObject.setLocalFilepath(path);
        uploadTaskObject.setClusterID(MainApplication.getAppClusterId());
        uploadTaskObject.setAlbumCode(MainApplication.getAlbumCode());
        uploadTaskObject.setFromType(EM_UPLOAD_PHOTO_TYPE.UPT_PICK_FROM_SYSTEM.swigValue());
        int degree = ExifOrientation.getInstance().readRotation(path);
        uploadTaskObject.setDegree(degree);
        this.addPendingTask(uploadTaskObject);
        synchronized(this) {
            saveTaskLists();
        }
        this.submitLocalTask(uploadTaskObject);
    }

    private PhotoInfo createPhotoInfo() {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setTitle("");
        photoInfo.setUploader(UserInfoManager.getInstance().getCurrentUser());
        // Upload time is in seconds since the epoch; width and height start at 0.
        photoInfo.setUploadTime(System.currentTimeMillis()/1000);
        photoInfo.setWidth(0);
        photoInfo.setHeight(0);
        photoInfo.setUp(true);
        return photoInfo;
    }
}
