/*
 * Subclasses only implement onStateChanged. onOffsetChanged is final, so the mapping from offset
 * to state and the change-only filter cannot be bypassed.
 */
package com.velmelia.velmelia.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移换算成展开、折叠、中间三种状态，状态变化时才回调 onStateChanged。
 */
public abstract class AppBarLayoutStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    /**
     * Starting at INTERMEDIATE means a first callback in the middle range produces no call, while
     * a first offset of 0 reports EXPANDED.
     */
    private State mCurrentState = State.INTERMEDIATE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.INTERMEDIATE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    /**
     * @param i 当前的垂直偏移
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);
}
