/*
 * Builds photo delete and photo move requests from a map of selected photos, sends them through
 * the base data manager's request path and returns the typed response. Only the map's keys are
 * used, as the request's photo codes; the PhotoInfo values are ignored. Each request gets the
 * common fields before its own fields are set.
 */
package com.tencent.album.business.homeshare.adapter;

import com.tencent.album.component.datahelper.BaseDataManager;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.DeletePhotoReq;
import com.tencent.album.component.model.netmodel.DeletePhotoRsp;
import com.tencent.album.component.model.netmodel.MovePhotosToAlbumReq;
import com.tencent.album.component.model.netmodel.MovePhotosToAlbumRsp;

import java.util.ArrayList;
import java.util.Map;

public class DeletePhotoManager extends BaseDataManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static DeletePhotoManager instance = new DeletePhotoManager();

    private DeletePhotoManager() {

    }

    public static DeletePhotoManager getInstance() {
        return instance;
    }

    /**
     * 删除相片
     *
     * @param deleteInfos 包含删除信息
     */

    public DeletePhotoRsp deletePhotos(Map<String, PhotoInfo> deleteInfos) {
        // A null or empty map returns null without sending any request, so a null result can mean
        // nothing was sent.
        if (deleteInfos == null || deleteInfos.size() == 0) {
            return null;
        }

        ArrayList<String> photos = new ArrayList<String>(deleteInfos.keySet());

        if (photos == null || photos.size() == 0) {
            return null;
        }

        DeletePhotoReq req = new DeletePhotoReq();
        fillCommonFields(req);
        req.setPhotoCodes(photos);

        return (DeletePhotoRsp) sendRequest(req, DeletePhotoRsp.class);
    }

    /**
     * 把照片移动到相册
     *
     * @param moveInfos 选中的照片, 键是 safeCode
     * @param albumCode 目标相册
     */
    public MovePhotosToAlbumRsp movePhotosToAlbum(Map<String, PhotoInfo> moveInfos, String albumCode) {
        MovePhotosToAlbumReq req = new MovePhotosToAlbumReq();
        fillCommonFields(req);
        // Unlike deletePhotos, there is no empty check here, so an empty selection still sends a
        // request with an empty code list.
        req.setPhotoCodes(new ArrayList<String>(moveInfos.keySet()));
        req.setAlbumCode(albumCode);

        return (MovePhotosToAlbumRsp) sendRequest(req, MovePhotosToAlbumRsp.class);
    }


}
