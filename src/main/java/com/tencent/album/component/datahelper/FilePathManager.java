/*
 * Builds absolute paths for the app's data files under the application's internal files directory.
 * Each call reads the directory again, and nothing here creates the files or directories.
 */
package com.tencent.album.component.datahelper;

import android.app.Application;

import com.tencent.album.MainApplication;

import java.io.File;

public class FilePathManager {
    private static final FilePathManager instance = new FilePathManager();

    private FilePathManager() {
    }

    public static synchronized FilePathManager getInstance() {
        return instance;
    }

    public String getUserProfilePath() {
        // The cast requires MainApplication.getContext() to return an Application instance, or it
        // throws ClassCastException.
        return ((Application)MainApplication.getContext()).getFilesDir().getAbsolutePath() + File.separator + "user_profile.data";
    }

    public String getPhotosDirPath() {
        return ((Application)MainApplication.getContext()).getFilesDir().getAbsolutePath() + File.separator + "photos";
    }

    public String getAlbumCoverPath() {
        return ((Application)MainApplication.getContext()).getFilesDir().getAbsolutePath() + File.separator + "album_cover.data";
    }

    public String getClusterPath(String clusterId) {
        // Each cluster gets its own subdirectory named by its id; a null id becomes the directory
        // name "null" through string concatenation.
        return ((Application)MainApplication.getContext()).getFilesDir().getAbsolutePath() + File.separator + clusterId + File.separator + "cluster.data";
    }

    public String getClusterListPath() {
        return ((Application)MainApplication.getContext()).getFilesDir().getAbsolutePath() + File.separator + "cluster_list.data";
    }

    public String getMemberListPath() {
        return ((Application)MainApplication.getContext()).getFilesDir().getAbsolutePath() + File.separator + "member_list.data";
    }


}
