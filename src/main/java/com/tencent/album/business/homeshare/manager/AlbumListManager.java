/*
 * Holds the process-wide album list and tells registered listeners whenever it changes. The single
 * instance is built on the first getInstance call through the holder class. Every mutator ends by
 * calling updateAlbumList on each listener. removeAlbum and updateCover match albums by album code
 * rather than by object, and updateCover also reads the photo count from PhotoListManager's stored
 * photo list.
 */
package com.tencent.album.business.homeshare.manager;

import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumListManager {
    private ArrayList<AlbumListListener>    listeners;
    private ArrayList<AlbumData>            albums;

    /**
     * The JVM initializes this holder once, on first access, so the instance is created lazily
     * without explicit locking.
     */
    static class InstanceHolder {
        static AlbumListManager instance = new AlbumListManager();
    }

    private AlbumListManager() {
        listeners = new ArrayList<>();
        albums = new ArrayList<>();
    }

    public static AlbumListManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Repeated registration of an equal listener is ignored, so each listener gets one callback
     * per change.
     */
    public void addListener(AlbumListListener listener) {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * The loop removes only entries that are the same object as listener; the contains check,
     * which uses equals, just skips the scan when nothing equal is registered.
     */
    public void removeListener(AlbumListListener listener) {
        if(listeners.contains(listener)) {
            Iterator<AlbumListListener> it = listeners.iterator();
            while(it.hasNext()) {
                AlbumListListener l = it.next();
                if(l == listener)
                    it.remove();
            }
        }
    }

    private void notifyListeners() {
        for(AlbumListListener l : listeners)
            l.updateAlbumList();
    }

    /**
     * A null list is ignored and sends no notification; otherwise the caller's list object itself
     * becomes the stored list.
     */
    public void setAlbums(ArrayList<AlbumData> albums) {
        if(albums != null) {
            this.albums = albums;
            notifyListeners();
        }
    }

    /**
     * Returns the stored list itself, so callers see and can change the live data.
     */
    public ArrayList<AlbumData> getAlbums() {
        return albums;
    }

    public void addAlbum(AlbumData album) {
        if(album != null) {
            albums.add(album);
            notifyListeners();
        }
    }

    /**
     * Removes at most the first album whose code equals album's code; albums with a null code
     * never match, and listeners are notified even when nothing was removed.
     */
    public void removeAlbum(AlbumData album) {
        if(album != null) {
            Iterator<AlbumData> it = albums.iterator();
            while(it.hasNext()) {
                AlbumData a = it.next();
                if(a.getAlbumCode() != null && a.getAlbumCode().equals(album.getAlbumCode())) {
                    it.remove();
                    break;
                }
            }
            notifyListeners();
        }
    }

    /**
     * A null album only triggers a notification. For each album with a matching code, photos must
     * be non-empty or get(0) throws IndexOutOfBoundsException, and the count comes from
     * PhotoListManager's stored photos rather than from this argument.
     */
    public void updateCover(ArrayList<PhotoInfo> photos, AlbumData album) {
        if(album == null) {
            notifyListeners();
            return ;
        }

        for(AlbumData a : albums) {
            if (a.getAlbumCode() != null && a.getAlbumCode().equals(album.getAlbumCode())) {
                a.setCoverImg(photos.get(0));
                int size = PhotoListManager.getInstance().getPhotos().size();
                a.setPhotoCount(size);
            }
        }
        notifyListeners();
    }

    /**
     * The callback carries no data, so a listener has to query the manager for the current list.
     */
    public interface AlbumListListener {
        void updateAlbumList();
    }
}
