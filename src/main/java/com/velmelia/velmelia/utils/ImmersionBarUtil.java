/*
 * Styles an activity's system bars through ImmersionBar and returns the configured instance. The
 * two methods differ only in the status bar: one makes it transparent and lets the layout extend
 * beneath it, the other paints it white and pads the layout below it. Both set a gray navigation
 * bar whose content color follows dark mode.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.velmelia.velmelia.R;

public class ImmersionBarUtil {

    public static ImmersionBar setImmersive(Activity mContext, boolean mBarDarkFont) {
        ImmersionBar im = ImmersionBar.with(mContext);
        im.transparentStatusBar()//透明状态栏
                .fitsSystemWindows(false)//解决状态栏和布局重叠问题，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .statusBarDarkFont(mBarDarkFont, 0.2f)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.grayF7)//设置底部导航栏颜色
                .autoNavigationBarDarkModeEnable(true, 0.2f);//自动修改底部导航栏内容颜色
        // init() applies the chained settings to the activity; the builder calls above only record
        // them.
        im.init();
        return im;
    }

    public static ImmersionBar setImmersiveStautusBar(Activity mContext, boolean mBarDarkFont) {
        ImmersionBar im = ImmersionBar.with(mContext);
        im.statusBarColor(R.color.white)
                .fitsSystemWindows(true)//解决状态栏和布局重叠问题，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .statusBarDarkFont(mBarDarkFont, 0.2f)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.grayF7)//设置底部导航栏颜色
                .autoNavigationBarDarkModeEnable(true, 0.2f);//自动修改底部导航栏内容颜色
        im.init();
        return im;
    }

}
