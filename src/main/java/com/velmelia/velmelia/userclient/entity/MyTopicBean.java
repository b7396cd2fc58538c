/*
 * Describes one page of topics: a status code and message, plus a data object with the total page
 * count and the entries on this page. Each entry carries text, counters, a like flag, its
 * publisher as a ReleaseUserBean and a list of pictures. Only the comment count, like count and
 * like flag have setters, so these are the only entry values that can change after loading.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表（分页）
 */
public class MyTopicBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Total number of pages available; stays 0 if the response leaves it out.
         */
        private int totalPage;
        private List<ContentBean> content;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Serializable lets an entry be written whole by Java serialization. ReleaseUserBean and
         * PictureBean also implement it, because serialization fails with NotSerializableException
         * on any field whose type is not serializable.
         */
        public static class ContentBean implements Serializable {
            private int id;
            private int type;
            private String content;
            private String createTime;
            private String shareUrl;
            private int hitsCount;  //阅读数
            private int commentCount;
            private int likesCount;
            /**
             * Any value other than 1 reads as not liked. setIsLike changes only this flag, so
             * likesCount must be adjusted separately to stay in step.
             */
            private int isLike;  //1 已点赞
            private ReleaseUserBean releaseUser;
            private List<PictureBean> picture;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getHitsCount() {
                return hitsCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getLikesCount() {
                return likesCount;
            }

            public void setLikesCount(int likesCount) {
                this.likesCount = likesCount;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public ReleaseUserBean getReleaseUser() {
                return releaseUser;
            }

            public List<PictureBean> getPicture() {
                return picture;
            }

            public static class PictureBean implements Serializable {
                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }
    }
}
