/*
 * Pairs the commenter (icon and nickname in OperaterBean) with the comment text and images
 * (CommentBean) for one item; both parts are read-only.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 夺宝商品评论
 */
public class CommentsBean {
    private OperaterBean operater;
    private CommentBean comment;

    public OperaterBean getOperater() {
        return operater;
    }

    public CommentBean getComment() {
        return comment;
    }

    public static class OperaterBean {
        private String iconUrl;
        private String nikeName;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getNikeName() {
            return nikeName;
        }
    }

    public static class CommentBean {
        private String content;
        /**
         * Kept as one raw string; splitting it into separate image addresses is left to the
         * caller, which must handle null and an empty string.
         */
        private String urls;  //以 ; 分隔的图片地址

        public String getContent() {
            return content;
        }

        public String getUrls() {
            return urls;
        }
    }
}
