package com.syvevex.baselibrary.widget.calendar.component;

/**
 * 日历格子的状态。
 */
public enum State {
    /**
     * 本月
     */
    CURRENT_MONTH,
    /**
     * 上个月（补齐首行）
     */
    PAST_MONTH,
    /**
     * 下个月（补齐末行）
     */
    NEXT_MONTH,
    /**
     * 本月中被选中的那天
     */
    SELECT
}
