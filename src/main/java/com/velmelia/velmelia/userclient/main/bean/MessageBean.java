/*
 * Message-notification response: data gives unread counts for job and notify messages plus an
 * overall unread, and one page of messages with totalPage and content items. Each item carries
 * ids, title and text, creation time, type, a jumpType with a link and a read state; state is the
 * only field with a setter.
 */
package com.velmelia.velmelia.userclient.main.bean;

import java.util.List;

/**
 * 消息通知
 */
public class MessageBean {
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
        private int job;  //招聘消息未读数
        private int notify;  //通知消息未读数
        /**
         * unread sits beside job and notify; nothing here ties it to their sum, so do not assume
         * it equals job + notify.
         */
        private int unread;
        private MessageDataBean message;

        public int getJob() {
            return job;
        }

        public int getNotify() {
            return notify;
        }

        public int getUnread() {
            return unread;
        }

        public MessageDataBean getMessage() {
            return message;
        }

        public static class MessageDataBean {
            private int totalPage;
            private List<ContentBean> content;

            public int getTotalPage() {
                return totalPage;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                private int id;
                private int positionId;
                private String title;
                private String content;
                private String createTime;
                private int type;
                /**
                 * With 0 meaning no jump, link only matters for items whose jumpType is nonzero.
                 */
                private int jumpType;  //0 无跳转
                private String link;
                private int state;  //1 已读 0 未读

                public int getId() {
                    return id;
                }

                public int getPositionId() {
                    return positionId;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getType() {
                    return type;
                }

                public int getJumpType() {
                    return jumpType;
                }

                public String getLink() {
                    return link;
                }

                public int getState() {
                    return state;
                }

                /**
                 * Lets a list mark an item read in place by setting 1, without requesting the page
                 * again.
                 */
                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}
