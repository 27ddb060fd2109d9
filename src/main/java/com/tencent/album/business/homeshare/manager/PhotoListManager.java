/*
 * Holds the photo data of the current cluster: the last accepted PhotoListObjectInfo, a separate
 * photo list set by setPhotos, and topics grouped by date built from that list. The private
 * constructor registers a PhotoUpdateReceiver for the update-photo-list local broadcast, and each
 * broadcast runs refresh. Before the lists are stored or refreshed, photos of pending album upload
 * tasks from UploadTaskManager are put at their front. Listeners get updatePhotoList after changes
 * and resetFlag when a listed photo's upload flag is cleared; data from the server is also saved
 * to ClusterDataStore.
 */
package com.tencent.album.business.homeshare.manager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.constant.EM_RETURN_VALUE;
import com.tencent.album.common.util.TimeUtils;
import com.tencent.album.component.datahelper.cache.ClusterDataStore;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.PhotoListObjectInfo;
import com.tencent.album.component.model.cluster.TopicAlbumDataModel;
import com.tencent.album.component.model.netmodel.RateRsp;
import com.tencent.album.component.task.manager.UploadTaskManager;
import com.tencent.album.component.task.manager.UploadTaskObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoListManager {
    private ArrayList<PhotoListListener> listeners;
    private PhotoListObjectInfo photoListInfo;
    private ArrayList<PhotoInfo> pendingPhotos;
    private ArrayList<AlbumData> albums;
    private ArrayList<PhotoInfo> photos;
    private ArrayList<TopicAlbumDataModel> topicModels;

    /**
     * Field initializers run before the constructor body, so the receiver exists by the time it is
     * registered.
     */
    BroadcastReceiver photoReceiver = new PhotoUpdateReceiver(this);

    static class InstanceHolder {
        static PhotoListManager instance = new PhotoListManager();
    }

    /**
     * Registration happens on the first getInstance call, so MainApplication.getContext() must
     * already be available then.
     */
    private PhotoListManager() {
        listeners = new ArrayList<>();
        photoListInfo = new PhotoListObjectInfo();
        pendingPhotos = new ArrayList<>();
        albums = new ArrayList<>();
        photos = new ArrayList<>();
        topicModels = new ArrayList<>();

        IntentFilter photoIntentFilter = new IntentFilter();
        photoIntentFilter.addAction(MainApplication.getContext().getString(R.string.broadcast_updatephotolist));
        LocalBroadcastManager.getInstance(MainApplication.getContext()).registerReceiver(photoReceiver, photoIntentFilter);
    }

    public static PhotoListManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(PhotoListListener listener) {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(PhotoListListener listener) {
        if(listeners.contains(listener))
            listeners.remove(listener);
    }

    private void notifyPhotoListeners() {
        for(PhotoListListener l : listeners)
            if(l != null)
            l.updatePhotoList();
    }

    private void notifyResetFlag(PhotoInfo photoInfo) {
        for(PhotoListListener l : listeners)
            if(l != null )
            l.resetFlag(photoInfo);
    }

    /**
     * Nothing is saved for null info or when iRet equals the INVALIDATED_VALUE code.
     */
    private void reportServerData(PhotoListObjectInfo cachedInfo) {
        if (cachedInfo == null || cachedInfo.getiRet() == EM_RETURN_VALUE.INVALIDATED_VALUE.getValue())
            return;
        ClusterDataStore.getInstance().saveCluster(cachedInfo.getClusterData(), cachedInfo.getPhotoInfos(), cachedInfo.getAlbumDatas());
    }

    public void setPhotoListInfo(PhotoListObjectInfo info) {
        // Accepts info for the current cluster only, or any cluster when the app cluster id is
        // "0", and the error results, which carry no cluster.
        if (isValidData(info)) {
            this.photoListInfo = info;
            if (info.isServerData())
                reportServerData(info);
            // Upload photos are merged into the list held by info itself, after the save call
            // above.
            mergeUploadTasks(photoListInfo.getPhotoInfos());
            notifyPhotoListeners();
        }
    }

    /**
     * Example: with app cluster id "c1", info for cluster "c2" is rejected and info for "c1" is
     * accepted; with app cluster id "0" both are accepted. Null info is always rejected.
     */
    private boolean isValidData(PhotoListObjectInfo info) {
        return info != null
                && (MainApplication.getAppClusterId().equals("0") || info.getClusterData() == null
                || info.getClusterData().getSafeCode().equals(MainApplication.getAppClusterId()));
    }

    public PhotoListObjectInfo getPhotoListInfo() {
        return photoListInfo;
    }

    /**
     * updateCovers notifies too unless its guard returns early, so with a non-empty photo list and
     * an album code set, listeners get updatePhotoList twice.
     */
    public void refresh() {
        mergeUploadTasks(photoListInfo.getPhotoInfos());
        mergeUploadTasks(photos);
        updateCovers(photos);
        notifyPhotoListeners();
    }

    /**
     * Any non-null photo loses its upload flag, but resetFlag is sent only when the photo is in
     * the current info list, matched by equals.
     */
    public void clearUploadFlag(PhotoInfo photoInfo) {
        if(photoInfo != null) {
            photoInfo.setUp(false);
            if(photoListInfo.getPhotoInfos().contains(photoInfo))
                notifyResetFlag(photoInfo);
        }
    }

    /**
     * Removes the first equal photo from the info list only, not from the photos list, and
     * notifies even when it was absent.
     */
    public void removePhoto(PhotoInfo photo) {
        if(photo != null) {
            photoListInfo.getPhotoInfos().remove(photo);
            notifyPhotoListeners();
        }
    }

    /**
     * Every entry with the same photo id is updated, and listeners are notified even when none
     * matched.
     */
    public void updateRating(PhotoInfo photoInfo, RateRsp rateRsp) {
        if(photoInfo != null && rateRsp != null) {
            for(PhotoInfo pi : photoListInfo.getPhotoInfos()) {
                if(pi.getPhotoId().equals(photoInfo.getPhotoId())) {
                    pi.setAvgRating(rateRsp.getAvgRating());
                    pi.setRateCount(rateRsp.getRateCount());
                }
            }
            notifyPhotoListeners();
        }
    }

    /**
     * Each non-null task whose photo is not already present (by equals) is inserted at index 0, in
     * place. Example: tasks t1, t2 and photos [p] give [t2's photo, t1's photo, p]. A null task
     * list or photo list leaves everything as it was.
     */
    private void mergeUploadTasks(ArrayList<PhotoInfo> photos) {
        ArrayList<UploadTaskObject> tasks = UploadTaskManager.getInstance().getAlbumTasks();
        if(tasks == null || photos == null)
            return ;

        for(int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i) != null) {
                if (!photos.contains(tasks.get(i).getPhotoinfo())) {
                    photos.add(0,tasks.get(i).getPhotoinfo());
                }
            }
        }
    }

    /**
     * Upload photos are merged into the caller's list before it becomes the stored list; a null
     * list is stored as null.
     */
    public void setPhotos(ArrayList<PhotoInfo> photos) {
        mergeUploadTasks(photos);
        this.photos = photos;
        notifyPhotoListeners();
    }

    /**
     * Returns without notifying when photos is null or empty or no album code is set; otherwise
     * listeners are notified.
     */
    private void updateCovers(ArrayList<PhotoInfo> photos) {
        if(photos == null || photos.size() == 0 || MainApplication.getAlbumCode() == null)
            return ;

        for (AlbumData a : photoListInfo.getAlbumDatas()) {
            if (a.getAlbumCode() != null && a.getAlbumCode().equals(MainApplication.getAlbumCode())) {
                if (a.getCoverImg() == null || a.getCoverImg().getSafeCode() == null || a.getCoverImg().getSafeCode().equals("")) {
                    if (photos == null || photos.size() == 0)
                        break;
                    else
                        break;
                }
            }
        }
        notifyPhotoListeners();
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    /**
     * Groups photos by the formatted create time, sorts the groups by key, largest first, and
     * builds one topic per key. Example: keys "k1", "k2", "k1" give two topics, k2 then k1, with
     * k1 holding two photos in list order. The shared topicModels list is cleared and refilled on
     * each call, so a list returned earlier changes too.
     */
    public ArrayList<TopicAlbumDataModel> getTopicModels() {
        topicModels.clear();
        Map map = new HashMap();
        if(photos == null)
            return new ArrayList<>();
        else {
            for(PhotoInfo p : photos) {
                String key = TimeUtils.formatDate(p.getCreateTime());
                if(map.containsKey(key))
                    ((ArrayList)map.get(key)).add(p);
                else {
                    ArrayList<PhotoInfo> list = new ArrayList<>();
                    list.add(p);
                    map.put(key, list);
                }
            }

            List list = new ArrayList(map.entrySet());
            Collections.sort(list, new DateKeyComparator(this));

            for(Iterator it = list.iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry)it.next();
                TopicAlbumDataModel topic = new TopicAlbumDataModel();
                // The topic's create time is parsed back from the key, so it keeps only the
                // precision that formatDate wrote into the key.
                topic.setCreateTime(TimeUtils.parseDate((String)e.getKey()));
                topic.setPhotoInfoArrayList((ArrayList<PhotoInfo>)e.getValue());
                topic.setTimeObject((String)e.getKey());
                topicModels.add(topic);
            }
        }
        return topicModels;
    }


    public interface PhotoListListener {
        void updatePhotoList();
        void resetFlag(PhotoInfo object);
    }
}
