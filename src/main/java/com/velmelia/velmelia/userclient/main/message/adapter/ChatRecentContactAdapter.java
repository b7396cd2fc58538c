/*
 * Binds each NIM RecentContact to one list row: a display name, the last message text, a short
 * time stamp and an unread badge. getName decides who the row is named after, and formatTime picks
 * between a clock time and a month-day date from the same millisecond value.
 */
package com.velmelia.velmelia.userclient.main.message.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velmelia.velmelia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 云信最近会话列表：对方名称、最后一条消息、时间、未读数。
 */
public class ChatRecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * 求职者端：名称优先用聊天页保存的招聘者“姓名·职务”
     */
    private final boolean jobSeeker;

    public ChatRecentContactAdapter(List<RecentContact> data, boolean jobSeeker) {
        super(R.layout.item_chat_recent_contact, data);
        this.jobSeeker = jobSeeker;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        helper.setText(R.id.mTvName, getName(item));
        helper.setText(R.id.mTvContent, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        helper.setText(R.id.mTvTime, item.getTime() > 0 ? formatTime(item.getTime()) : "");
        int unread = item.getUnreadCount();
        // Counts above 99 are capped, so 120 shows "99+" and 7 shows "7". A zero count still sets
        // the text "0", but the next line hides the badge.
        helper.setText(R.id.mTvUnread, unread > 99 ? "99+" : String.valueOf(unread));
        helper.getView(R.id.mTvUnread).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private String getName(RecentContact item) {
        Map<String, Object> extension = item.getExtension();
        // The instanceof test also rejects a null or non-String "name". When jobSeeker is false,
        // this block is skipped and the name always comes from UserInfoHelper.
        if (jobSeeker && extension != null && extension.get("name") instanceof String) {
            String name = (String) extension.get("name");
            Object position = extension.get("position");
            if (!TextUtils.isEmpty(name)) {
                // With name "Li" and position "HR" this returns "Li·HR". A missing, non-String or
                // empty position leaves just "Li".
                return position instanceof String && !TextUtils.isEmpty((String) position) ? name + "·" + position : name;
            }
        }
        // This is the fallback when there is no extension map, the stored name is empty, or the
        // adapter is on the recruiter side.
        return UserInfoHelper.getUserTitleName(item.getContactId(), item.getSessionType());
    }

    /**
     * 今天的显示时:分，其余显示月-日
     */
    private static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Both Calendars use the device's default time zone, and so does SimpleDateFormat below. A
        // message from yesterday at 23:59 fails the day-of-year check and shows as month-day.
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }
}
