package com.baidu.mapapi.map;

/** Stand-in for Baidu Map SDK's OverlayOptions (not served here): base of overlay options. */
public abstract class OverlayOptions {
}
