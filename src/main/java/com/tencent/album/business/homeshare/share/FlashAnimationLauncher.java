/*
 * Starts the flash-animation screen for a set of photos. At most 100 photo keys are packed, with
 * the current cluster id and the full photo count, into a FlashAnimationObject. Gson serializes
 * that object to JSON, and ShareUrlBuilder.buildWebUrl turns the JSON into a page URL. The URL, a
 * cover photo and the album name then go into an Intent for FlashAnimationActivity. A single
 * shared instance is reached through getInstance.
 */
package com.tencent.album.business.homeshare.share;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.ui.FlashAnimationActivity;
import com.tencent.album.component.model.cluster.FlashAnimationObject;
import com.tencent.album.component.model.cluster.MultiObjectModel;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class FlashAnimationLauncher {

    private FlashAnimationLauncher() {

    }

    public static FlashAnimationLauncher getInstance() {
        return FlashAnimationLauncherHolder.instance;
    }

    public void launchFlashAnimation(HashMap<String, PhotoInfo> flashAnimationPhotoMap, Context packageContext,
                                     String albumName) {
        // A null or empty map starts nothing.
        if (flashAnimationPhotoMap != null && flashAnimationPhotoMap.size() != 0) {
            ArrayList<String> photos=new ArrayList<String>();
            // Keys come in HashMap iteration order, which is unspecified, so when there are more
            // than 100 keys, the ones kept and the cover photo are whichever come first.
            Object[] keys=  flashAnimationPhotoMap.keySet().toArray();
            // For example, 150 keys give 100 entries in photos, while setCount below still records
            // 150.
            int count=keys.length>100? 100:keys.length;
            for(int i=0;i<count;i++){
                photos.add((String)keys[i]);
            }
            FlashAnimationObject flashAnimationObject=new FlashAnimationObject();
            flashAnimationObject.setClsCode(MainApplication.getAppClusterId());
            flashAnimationObject.setCount(flashAnimationPhotoMap.size());
            flashAnimationObject.setPhotos(photos);
            Gson gson = new Gson();
            String webReq = gson.toJson(flashAnimationObject);
            String flashAnimationUrl = ShareUrlBuilder.getInstance().buildWebUrl(webReq);
            // The cover is the photo stored under the first key taken from the map.
            MultiObjectModel model = new MultiObjectModel(flashAnimationUrl, flashAnimationPhotoMap.get((String)keys[0]));
            Intent startFlashAnimationActivityIntent = new Intent(packageContext, FlashAnimationActivity.class);
            startFlashAnimationActivityIntent.putExtra("uri", model.getUrl());
            startFlashAnimationActivityIntent.putExtra("photo", model.getCoverInfo());
            startFlashAnimationActivityIntent.putExtra("name", albumName);
            packageContext.startActivity(startFlashAnimationActivityIntent);
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    static class FlashAnimationLauncherHolder {
        static FlashAnimationLauncher instance = new FlashAnimationLauncher();
    }
}
