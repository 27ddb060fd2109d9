/*
 * Orders camera sizes by height alone in ascending order, so sorting puts the shortest size first
 * and sizes of equal height compare as equal whatever their width.
 */
package com.tencent.album.business.homeshare.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 按高度比较camera的大小
 * 
 */
class CameraSizeComparator implements Comparator<Object> {

    final MyCameraView view;
    
    CameraSizeComparator(MyCameraView view) {
        this.view = view;
    }
    
    @Override
    public int compare(Object e, Object f) {
        return comparePixels((Camera.Size) e, (Camera.Size) f);
    }

    public int comparePixels(Camera.Size e, Camera.Size f) {
        return e.height - f.height;
    }

}
