/*
 * Wraps one page of replies to a comment: a status code and a DataBean with the total page count
 * and the replies as CommentDisContentBean items. It uses the same paging shape as MyTopicBean and
 * SearchResultBean.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 评论回复（分页）
 */
public class ReplyCommentsBean {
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
        private List<CommentDisContentBean> content;

        public int getTotalPage() {
            return totalPage;
        }

        public List<CommentDisContentBean> getContent() {
            return content;
        }
    }
}
