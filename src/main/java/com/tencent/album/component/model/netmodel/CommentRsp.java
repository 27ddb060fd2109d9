/*
 * Reply to a comment request, carrying the commentId read from the decoded reply.
 */
package com.tencent.album.component.model.netmodel;

/**
 *评论回包
 */
public class CommentRsp extends BaseRsp {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
