/*
 * Serializable record of one queued upload, the unit stored in the manager's list files and passed
 * to PhotoDataManager.uploadPhoto. UploadTaskManager fills it in addLocalPhoto, and
 * LocalUploadTask reads the path, degree and type back.
 */
package com.tencent.album.component.task.manager;

import com.tencent.album.common.photodataenums.EM_UPLOAD_PHOTO_TYPE;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.io.Serializable;

public class UploadTaskObject implements Serializable {
    /**
     * UploadTaskManager.submitLocalTask runs only LOCAL_TASK objects.
     */
    enum UObjectType {
        CAMERA_TASK, LOCAL_TASK, CAMERA_DATA,
    }

    /**
     * Held fixed so that list files written earlier still deserialize after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private String localFilepath;
    private String clusterID;
    private PhotoInfo photoinfo;
    private String cameraFileMd5;
    private UObjectType type;
    /**
     * Rotation in degrees read from EXIF; a non-zero value makes LocalUploadTask decode and rotate
     * the image.
     */
    private int degree;
    /**
     * Defaults to empty, but addLocalPhoto may set it to null from MainApplication.getAlbumCode().
     */
    private String albumCode = "";
    private int fromType;

    /**
     * fromType starts as the unknown upload type until a caller sets it.
     */
    public UploadTaskObject() {
        setFromType(EM_UPLOAD_PHOTO_TYPE.UPT_UNKNOWN.swigValue());
    }

    public PhotoInfo getPhotoinfo() {
        return photoinfo;
    }

    public void setPhotoinfo(PhotoInfo photoinfo) {
        this.photoinfo = photoinfo;
    }

    public String getCameraFileMd5() {
        return cameraFileMd5;
    }

    public void setCameraFileMd5(String cameraFileMd5) {
        this.cameraFileMd5 = cameraFileMd5;
    }

    public String getLocalFilepath() {
        return localFilepath;
    }

    public void setLocalFilepath(String localFilepath) {
        this.localFilepath = localFilepath;
    }

    public UObjectType getType() {
        return type;
    }

    public void setType(UObjectType type) {
        this.type = type;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getClusterID() {
        return clusterID;
    }

    public void setClusterID(String clusterID) {
        this.clusterID = clusterID;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getAlbumCode() {
        return this.albumCode;
    }

    public void setAlbumCode(String code) {
        this.albumCode = code;
    }

}
