package com.velmelia.velmelia.userclient.activity.attendance;

import android.content.Context;
import android.content.Intent;

/**
 * 打卡拍照：考勤页确认打卡后打开。取景、拍照（MyCameraView + OnCaptureData）和把照片连同打卡类型、
 * 地址、经纬度、打卡方式交给 SucceedPhotoActivity 加水印上传，都沿用 TakeCameraV2Activity；
 * 上传成功后 SucceedPhotoActivity 发 "REFRESH_CLOSE" 关闭本页。
 */
public class TakeCameraActivity extends TakeCameraV2Activity {

    /**
     * @param signType  打卡类型（上班/下班），原样带给 SucceedPhotoActivity
     * @param address   当前定位地址，显示在取景框上
     * @param punchType 0 日薪 1 周薪 2 临时工
     */
    public static void start(Context context, int signType, String address, double longitude, double latitude,
                             int punchType) {
        // Unlike the other start helpers this adds no NEW_TASK flag, so callers pass an Activity
        // context.
        Intent intent = new Intent(context, TakeCameraActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("signType", signType);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("punchType", punchType);
        context.startActivity(intent);
    }
}
