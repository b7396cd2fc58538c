/*
 * Read-only holder for a group-buy response: a status code and message, plus data with the group
 * size, the validity hours and the open groups.
 */
package com.velmelia.velmelia.widget.timer;

import com.velmelia.velmelia.userclient.entity.PackClusterBean;

import java.util.List;

/**
 * C 端拼团申请详情应答（getCApply）：成团人数、有效时长和正在进行中的拼团（滚动名单）
 */
public class GroupBookingEntity {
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
        private int groupPeopleNum;   //成团人数
        private int groupHours;       //拼团有效时长（小时）
        private List<PackClusterBean> groups;

        public int getGroupPeopleNum() {
            return groupPeopleNum;
        }

        public int getGroupHours() {
            return groupHours;
        }

        public List<PackClusterBean> getGroups() {
            return groups;
        }
    }
}
