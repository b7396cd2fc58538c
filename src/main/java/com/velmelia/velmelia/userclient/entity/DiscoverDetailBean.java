/*
 * Carries one page of topic comments: DataBean gives the page count and a list of ContentBean,
 * each pairing a top-level comment with a list of replies, both typed as CommentDisContentBean.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 话题评论（分页）
 */
public class DiscoverDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        private List<ContentBean> content;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private CommentDisContentBean comment;
            /**
             * Replies for an entry come in this separate list; the top comment's own replyList is
             * a different field and is not filled from this one.
             */
            private List<CommentDisContentBean> commentList;

            public CommentDisContentBean getComment() {
                return comment;
            }

            public List<CommentDisContentBean> getCommentList() {
                return commentList;
            }
        }
    }
}
