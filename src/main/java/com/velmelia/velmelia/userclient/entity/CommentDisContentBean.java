/*
 * Represents one comment or reply in a topic discussion, with its author, text, time, counters and
 * like state. Setters make every field except replyUser-related reads mutable, so a screen can
 * change like and reply values on an object it already holds. Replies nest through replyList as
 * the same type. It implements Serializable, and Java serialization fails with
 * NotSerializableException if a non-null ReleaseUserBean or list held here is not serializable.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题评论/回复
 */
public class CommentDisContentBean implements Serializable {
    private int id;
    private String content;
    private String createTime;
    private String isDel;  //非空表示已删除
    private int isLike;  //1 已点赞
    /**
     * likeCount and likesCount are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private int likeCount;
    private int likesCount;
    private int replyCount;
    private String replyUser;  //被回复人昵称
    private int type;
    private ReleaseUserBean releaseUser;
    /**
     * Replies are instances of this same class, so serializing one comment also serializes every
     * reply nested under it; the list is null if never set.
     */
    private List<CommentDisContentBean> replyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Nothing here keeps isLike and the like counters in step, so code that flips isLike must also
     * update the count it shows.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReleaseUserBean getReleaseUser() {
        return releaseUser;
    }

    public void setReleaseUser(ReleaseUserBean releaseUser) {
        this.releaseUser = releaseUser;
    }

    public List<CommentDisContentBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentDisContentBean> replyList) {
        this.replyList = replyList;
    }
}
