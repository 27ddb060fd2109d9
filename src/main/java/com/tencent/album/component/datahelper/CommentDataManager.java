/*
 * Adds comments to photos and fetches a photo's comment list through the base class's request
 * helpers. Both methods return null on an empty photo id or a failed reply. A newly added comment
 * is built on the client from the input text, the server-issued id and the current user, rather
 * than fetched back from the server.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.cluster.CommentData;
import com.tencent.album.component.model.netmodel.CommentReq;
import com.tencent.album.component.model.netmodel.CommentRsp;
import com.tencent.album.component.model.netmodel.GetCommentListReq;
import com.tencent.album.component.model.netmodel.GetCommentListRsp;

import java.util.ArrayList;

public class CommentDataManager extends BaseDataManager {

    private static final CommentDataManager instance = new CommentDataManager();

    private CommentDataManager() {
    }

    public static synchronized CommentDataManager getInstance() {
        return instance;
    }

    /**
     * Returns the new comment when the server confirms it, and otherwise null.
     */
    public CommentData addComment(String photoId, String data) {
        CommentData comment = null;

        if (photoId != null && !photoId.equals("")) {
            CommentReq req = new CommentReq();
            fillCommonFields(req);
            req.setPhotoId(photoId);
            req.setData(data);
            // The same request type serves both adding and deleting, and 1 selects adding.
            req.setAddOrDel(1);//添加评论
            CommentRsp rsp = (CommentRsp)sendRequest(req, CommentRsp.class);
            if (isSuccess(rsp)) {
                //构造CommentData
                comment = new CommentData();
                comment.setComment(data);
                // Only the id comes from the reply; the text, author and time below are filled in
                // locally.
                comment.setCommentId(rsp.getCommentId());
                comment.setUser(UserManager.getInstance().getCurrentUserInfo());
                // Timestamp in whole seconds, for example 1500000000123 ms becomes 1500000000.
                comment.setCommentTime(System.currentTimeMillis()/1000);
            }
        }
        return comment;
    }

    public ArrayList<CommentData> getCommentList(String photoId) {
        ArrayList<CommentData> commentDataVector = null;

        if (photoId != null && !photoId.equals("")) {
            GetCommentListReq req = new GetCommentListReq();
            fillCommonFields(req);
            req.setPhotoId(photoId);
            GetCommentListRsp rsp = (GetCommentListRsp)sendRequest(req, GetCommentListRsp.class);

            if (isSuccess(rsp)) {
                // The list object is handed back from the reply as is, so it may be null even on
                // success if the reply carries no comments.
                commentDataVector = rsp.getComments();
            }
        }
        return commentDataVector;
    }
}
