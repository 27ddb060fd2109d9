/*
 * Holds the cluster's activity timeline and, on each setTimeLines call, merges runs of consecutive
 * photo-upload entries by the same user into one entry before storing it. The input is copied into
 * a working list, scanned once to build the merged list, which then replaces the stored one and is
 * announced to listeners. The entries passed in are edited in place, since photo infos are added
 * to their own photo lists.
 */
package com.tencent.album.business.homeshare.manager;

import com.tencent.album.MainApplication;
import com.tencent.album.common.photodataenums.QB_EM_PHOTO_DYNAMIC_TYPE;
import com.tencent.album.component.model.cluster.ClusterTimeLine;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

public class DynamicDataManager {
    private ArrayList<DynamicDataListener> listeners;
    private ArrayList<ClusterTimeLine> timeLines;
    private ArrayList<ClusterTimeLine> filteredTimeLines;
    private String                         appClusterId;


    static class InstanceHolder {
        static DynamicDataManager instance = new DynamicDataManager();
    }

    private DynamicDataManager() {
        listeners = new ArrayList<>();
        timeLines = new ArrayList<>();
        filteredTimeLines = new ArrayList<>();
        // The app cluster id is captured when the singleton is created and compared on each
        // setTimeLines call.
        appClusterId = MainApplication.getAppClusterId();
    }

    public static DynamicDataManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(DynamicDataListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DynamicDataListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ClusterTimeLine> getTimeLines() {
        return timeLines;
    }

    public void setTimeLines(ArrayList<ClusterTimeLine> timeLines) {

        // Records the app cluster id of this call when it differs from the one last seen; the
        // working list is rebuilt from the argument below in either case.
        if (!appClusterId.equals(MainApplication.getAppClusterId())) {
            filteredTimeLines.clear();
            appClusterId = MainApplication.getAppClusterId();
        }

        filteredTimeLines.clear();
        for (int n = 0; n < timeLines.size(); n++) {
            filteredTimeLines.add(timeLines.get(n));
        }

        // newTimeLinesNum always equals newTimeLines.size(), so newTimeLinesNum - 1 indexes the
        // last merged entry.
        ArrayList<ClusterTimeLine> newTimeLines = new ArrayList<>();

        int newTimeLinesNum = 0;
        for (int i = 0; i < filteredTimeLines.size(); i++) {
            // Example: uploads by user A of p1 and p2, then another event, then an upload of p3 by
            // A, give three entries: A with p1 and p2, the event, and A with p3.
            if (filteredTimeLines.get(i).getDynamicType() == QB_EM_PHOTO_DYNAMIC_TYPE.PDT_UPLOADPHOTO.swigValue()) {   // 如果当前时刻是上传照片
                if (i == 0) {
                    PhotoInfo newPhotoInfo = new PhotoInfo();
                    newPhotoInfo.setPhotoId(filteredTimeLines.get(i).getPhotoId());
                    newPhotoInfo.setSafeCode(filteredTimeLines.get(i).getPhotoCode());
                    filteredTimeLines.get(i).getPhotoInfos().add(newPhotoInfo);
                    newTimeLines.add(filteredTimeLines.get(i));
                    newTimeLinesNum++;
                } else {
                    // The previous input entry, not the previous merged one, decides; because it
                    // is also an upload by the same cuid, the last merged entry is that run's
                    // group.
                    if (filteredTimeLines.get(i - 1).getDynamicType() == QB_EM_PHOTO_DYNAMIC_TYPE.PDT_UPLOADPHOTO.swigValue()
                            && filteredTimeLines.get(i - 1).getUser().getCuid().equals(filteredTimeLines.get(i).getUser().getCuid())) {
                        PhotoInfo newPhotoInfo = new PhotoInfo();
                        newPhotoInfo.setPhotoId(filteredTimeLines.get(i).getPhotoId());
                        newPhotoInfo.setSafeCode(filteredTimeLines.get(i).getPhotoCode());
                        newTimeLines.get(newTimeLinesNum - 1).getPhotoInfos().add(newPhotoInfo);
                    } else {

                        PhotoInfo newPhotoInfo = new PhotoInfo();
                        newPhotoInfo.setPhotoId(filteredTimeLines.get(i).getPhotoId());
                        newPhotoInfo.setSafeCode(filteredTimeLines.get(i).getPhotoCode());
                        filteredTimeLines.get(i).getPhotoInfos().add(newPhotoInfo);
                        newTimeLines.add(filteredTimeLines.get(i));
                        newTimeLinesNum++;
                    }
                }
            } else {
                newTimeLines.add(filteredTimeLines.get(i));
                newTimeLinesNum++;
            }
        }

        // Either branch stores the merged list and notifies, so listeners are called on every
        // setTimeLines call.
        if (this.timeLines.size() == newTimeLines.size() && newTimeLines.size() != 0
                && this.timeLines.get(0).getTime() == newTimeLines.get(0).getTime()) {
            this.timeLines = newTimeLines;
            notifyListeners();
        } else {
            this.timeLines = newTimeLines;
            notifyListeners();
        }

    }

    /**
     * Listeners are called in registration order, once per registration, since addListener does
     * not skip duplicates.
     */
    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            if(listeners  != null)
                listeners.get(i).updateDynamicData();
        }
    }

    public interface DynamicDataListener {
        void updateDynamicData();
    }
}
