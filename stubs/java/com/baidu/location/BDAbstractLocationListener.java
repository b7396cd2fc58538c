package com.baidu.location;

/** Stand-in for Baidu Location SDK's BDAbstractLocationListener (not served here). */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
