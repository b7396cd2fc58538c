/*
 * Five int constants, 0 to 4, for placing a view centred, above, below, or top- or bottom-aligned;
 * SOURCE retention drops the annotation after compiling.
 */
package com.syvevex.baselibrary.widget.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {

    /**
     * 居中对齐
     */
    int CENTER = 0;

    /**
     * 置于其上方
     */
    int ABOVE = 1;

    /**
     * 置于其下方
     */
    int BELOW = 2;

    /**
     * 上边对齐
     */
    int ALIGN_TOP = 3;

    /**
     * 底部对齐
     */
    int ALIGN_BOTTOM = 4;

}
