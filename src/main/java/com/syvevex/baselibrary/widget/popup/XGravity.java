package com.syvevex.baselibrary.widget.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 弹窗相对锚点 View 的水平位置。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {

    /**
     * 水平居中
     */
    int CENTER = 0;

    /**
     * 置于其左侧
     */
    int LEFT = 1;

    /**
     * 置于其右侧
     */
    int RIGHT = 2;

    /**
     * 左边对齐
     */
    int ALIGN_LEFT = 3;

    /**
     * 右边对齐
     */
    int ALIGN_RIGHT = 4;
}
