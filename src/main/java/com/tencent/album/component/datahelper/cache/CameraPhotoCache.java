/*
 * Tracks photos captured by the camera and a path map used when switching to the asset library.
 * Each camera photo is remembered in cameraPaths, reported as a "camera" event, queued with
 * UploadTaskManager, and followed by a photo-list update broadcast. pathMap is handed out by
 * reference for callers to fill. switchToAssetLibrary turns its keys into upload submissions and
 * then empties it. deleteCameraFiles removes the remembered camera files from disk, while clear
 * only empties the map and the pending list.
 */
package com.tencent.album.component.datahelper.cache;

import com.tencent.album.MainApplication;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.broadcast.BroadcastSender;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.task.manager.UploadTaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CameraPhotoCache {
    /**
     * getPathMap returns this live map, so entries added by callers are what switchToAssetLibrary
     * uploads; only its keys are ever read here.
     */
    private HashMap<String, String> pathMap = new HashMap<String, String>();
    private ArrayList<String> pendingPaths = new ArrayList<String>();
    /**
     * Paths of camera files kept for deleteCameraFiles; clear() does not empty this list.
     */
    private ArrayList<String> cameraPaths = new ArrayList<String>();

    private CameraPhotoCache() {
    }

    /**
     * INSTANCE is built the first time getInstance touches this holder, and JVM class
     * initialization makes that single construction thread-safe.
     */
    static class CameraPhotoCacheHolder {
        static CameraPhotoCache INSTANCE = new CameraPhotoCache();
    }

    public static CameraPhotoCache getInstance() {
        return CameraPhotoCacheHolder.INSTANCE;
    }

    public HashMap<String, String> getPathMap() {
        return pathMap;
    }

    public void addPhoto(final String photoPath) {
        // Null or empty paths are dropped without reporting, uploading or broadcasting.
        if (photoPath != null && !photoPath.equals("")) {
            cameraPaths.add(photoPath);
            EventReporter.reportEvent(MainApplication.getContext(), "camera");
            UploadTaskManager.getInstance().addLocalPhoto(photoPath);
            notifyUpdate();
        }
    }

    /***
     * add a photo taken by the camera into the tmp dir
     *
     * @param displayName
     */
    public void addCameraFile(String displayName) {
        // 上报相机事件
        EventReporter.reportEvent(MainApplication.getContext(), "camera");
        // 获取tmp地址
        String tmpName = FileUtils.getTmpPath(MainApplication.getContext(), displayName);
        // The tmp path is recorded so that deleteCameraFiles can remove the temporary copy later.
        cameraPaths.add(tmpName);

        UploadTaskManager.getInstance().addLocalPhoto(
                FileUtils.getTmpPath(MainApplication.getContext(), displayName));
        notifyUpdate();
    }

    public void switchToAssetLibrary() {
        EventReporter.reportEvent(MainApplication.getContext(), "assetLibrary");
        // Keys must be copied into pendingPaths and submitted before clearMaps runs, because
        // clearMaps empties both collections.
        collectKeysToPending();
        submitPendingPaths();
        clearMaps();
        notifyUpdate();
    }

    public void deleteCameraFiles() {
        if (cameraPaths == null || cameraPaths.size() == 0) {
            return;
        }
        for (String path : cameraPaths) {
            File infoFile = new File(path);
            if (infoFile.exists()) {
                infoFile.delete();
            }
        }
        cameraPaths.clear();
    }

    private void submitPendingPaths() {
        for (int i = 0; i < pendingPaths.size(); i++) {
            UploadTaskManager.getInstance().addLocalPhoto(pendingPaths.get(i));
        }
    }

    private void notifyUpdate() {
        new BroadcastSender(MainApplication.getContext()).sendUpdatePhotoListBroadcast();
    }

    public void clear() {
        clearMaps();
    }

    private void clearMaps() {
        pathMap.clear();
        pendingPaths.clear();
    }

    private void collectKeysToPending() {
        ArrayList<String> keys = new ArrayList<String>();
        for (String key : pathMap.keySet()) {
            keys.add(key);
        }
        for (int i = 0; i < keys.size(); i++) {
            pendingPaths.add(keys.get(i));
        }
    }

    /**
     * Returns a new list, so callers can change it without touching pathMap.
     */
    public ArrayList<String> getPathKeys() {
        ArrayList<String> keys = new ArrayList<String>();
        for (String key : pathMap.keySet()) {
            keys.add(key);
        }
        return keys;
    }
}
