/*
 * Fuses accelerometer and magnetometer readings into a compass heading and reports it to a single
 * OnOrientationListener. start registers both sensors at UI rate, and each event refreshes that
 * sensor's cached vector. A heading is computed only once both sensors have delivered at least one
 * reading. stop unregisters this listener from every sensor. The last reported heading is kept per
 * instance to suppress small changes.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：由加速度与地磁算出手机朝向（0-360 度，正北为 0），变化超过 1 度时回调，
 * 用于地图上“我的位置”的箭头方向。start/stop 跟随页面的 onStart/onStop。
 */
public class MyOrientationListener implements SensorEventListener {

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    private final SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    private final float[] mGravity = new float[3];
    private final float[] mGeomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    /**
     * -1 lies outside 0 to 360, so the first computed heading always differs by more than one
     * degree and is reported.
     */
    private float lastX = -1;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.mOnOrientationListener = listener;
    }

    public void start() {
        if (mSensorManager == null) {
            return;
        }
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // A missing sensor is skipped. Without either one, the both-present check below never
        // passes and no heading is ever delivered.
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values are kept, into reused arrays, so no allocation happens
            // per reading.
            System.arraycopy(event.values, 0, mGravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, mGeomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] r = new float[9];
        // getRotationMatrix returns false when the readings cannot give a valid orientation, such
        // as in free fall; that event is dropped.
        if (!SensorManager.getRotationMatrix(r, null, mGravity, mGeomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(r, orientation);
        // The azimuth arrives in radians between -π and π. Adding 360 and taking the remainder
        // maps it into 0 to 360, e.g. -90 becomes 270.
        float x = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
        // The comparison does not wrap around north, so a move from 359.5 to 0.2 counts as a
        // 359.3-degree change and is reported.
        if (Math.abs(x - lastX) > 1.0f) {
            lastX = x;
            if (mOnOrientationListener != null) {
                mOnOrientationListener.onOrientationChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
