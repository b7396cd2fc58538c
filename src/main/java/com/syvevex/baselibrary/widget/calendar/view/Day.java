/*
 * Immutable pairing of a date with its cell state; the adapter's click handling branches on the
 * state.
 */
package com.syvevex.baselibrary.widget.calendar.view;

import com.syvevex.baselibrary.widget.calendar.component.State;
import com.syvevex.baselibrary.widget.calendar.model.CalendarDate;

/**
 * 日历中的一个格子：日期和状态。
 */
public class Day {
    private final CalendarDate date;
    private final State state;

    public Day(State state, CalendarDate date) {
        this.state = state;
        this.date = date;
    }

    public CalendarDate getDate() {
        return date;
    }

    public State getState() {
        return state;
    }
}
