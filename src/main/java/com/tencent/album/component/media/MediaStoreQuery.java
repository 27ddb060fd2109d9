/*
 * Reads images from MediaStore's external image table and caches them in memory. load runs one
 * thumbnail query and one image query, building the flat image list and the per-folder buckets
 * together from the same ImageItem objects. getImages and getBuckets reuse those lists until
 * refresh is passed or nothing is loaded yet, and either refresh rebuilds both. getPath and
 * getThumbnailPath query by image id each time and never touch the cached lists.
 */
package com.tencent.album.component.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.album.component.model.datamodel.ImageBucket;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 查询手机相册（MediaStore）：全部图片、按文件夹分组的相册、图片 id 对应的原图和缩略图路径。
 * 列表是 ArrayList，调用者会把它作为 Serializable 放进 intent。
 */
public class MediaStoreQuery {

    private final ContentResolver resolver;
    /**
     * images and buckets are replaced together by load, never edited in place, so a list handed
     * out earlier keeps its old contents after a refresh.
     */
    private ArrayList<ImageItem> images;
    private ArrayList<ImageBucket> buckets;

    public MediaStoreQuery(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * 全部图片，最新的在前；refresh 为 true 时重新查询
     */
    public List<ImageItem> getImages(boolean refresh) {
        // Reloading here also rebuilds buckets.
        if (refresh || images == null) {
            load();
        }
        return images;
    }

    /**
     * 相册列表，含最新图片的相册（通常是相机）在前；没有图片时为空列表
     */
    public List<ImageBucket> getBuckets(boolean refresh) {
        if (refresh || buckets == null) {
            load();
        }
        return buckets;
    }

    /**
     * 图片 id 对应的缩略图文件路径，没有缩略图时为 null
     */
    public String getThumbnailPath(String imageId) {
        String path = null;
        // No sort order is given, so if an image has several thumbnail rows, which one comes first
        // is up to the provider.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.DATA},
                MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{imageId}, null);
        // A null cursor is treated like no match.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 图片 id 对应的原图文件路径，没有这张图片时为 null
     */
    public String getPath(String imageId) {
        String path = null;
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    private void load() {
        // Loading all thumbnails first turns each image's lookup into a map get instead of one
        // query per image.
        HashMap<String, String> thumbnails = loadThumbnails();
        images = new ArrayList<ImageItem>();
        // Insertion order is kept, and rows arrive newest first, so buckets come out ordered by
        // their newest image.
        LinkedHashMap<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                item.imageName = cursor.getString(2);
                // Null when the image has no thumbnail row.
                item.thumbnailPath = thumbnails.get(item.imageId);
                images.add(item);

                String bucketId = cursor.getString(3);
                // The first row seen for a folder creates its bucket and takes the display name
                // from that row.
                ImageBucket bucket = bucketMap.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketId = bucketId;
                    bucket.bucketName = cursor.getString(4);
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucketMap.put(bucketId, bucket);
                }
                // The same ImageItem object goes into both lists, so a change to an item shows in
                // both.
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        // Empty, not null, when the query returns no cursor or no rows; images is also empty then.
        buckets = new ArrayList<ImageBucket>(bucketMap.values());
    }

    /**
     * 图片 id → 缩略图路径
     */
    private HashMap<String, String> loadThumbnails() {
        HashMap<String, String> thumbnails = new HashMap<String, String>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // If one image has several thumbnail rows, the last one read replaces the earlier
                // ones.
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return thumbnails;
    }
}
