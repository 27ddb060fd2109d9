/*
 * Reply holding a photo's comments as CommentData objects.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.CommentData;
import java.util.ArrayList;

/**
 *获取照片评论列表回包
 */
public class GetCommentListRsp extends BaseRsp {

    /**
     * Null rather than empty when the reply omits the list.
     */
    private ArrayList<CommentData> comments;

    public ArrayList<CommentData> getComments() {
        return comments;
    }
}
