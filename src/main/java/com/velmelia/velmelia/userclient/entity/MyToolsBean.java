/*
 * Holds the response for the My page tool area: a status code plus a data object with three lists
 * of ToolListBean items. Only getters exist, so this class gives no way to replace these lists
 * once they are filled.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 我的页面工具栏
 */
public class MyToolsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ToolListBean> funcList;
        private List<ToolListBean> toolList;
        private List<ToolListBean> channelList;

        public List<ToolListBean> getFuncList() {
            return funcList;
        }

        public List<ToolListBean> getToolList() {
            return toolList;
        }

        public List<ToolListBean> getChannelList() {
            return channelList;
        }
    }
}
