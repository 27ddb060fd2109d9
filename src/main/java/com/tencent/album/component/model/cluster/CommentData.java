/*
 * Mutable holder of one comment: its id, text, time in seconds and author; every field has a
 * setter, and all but commentId can be read back.
 */
package com.tencent.album.component.model.cluster;

/**
 *评论信息
 */
public class CommentData {

    private String commentId;

    private String comment;

    /** 评论时间，单位秒 */
    private long commentTime;

    private UserInfo user;

    public CommentData() {
        super();
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Stores the given reference, so later changes to that UserInfo show here.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }
}
