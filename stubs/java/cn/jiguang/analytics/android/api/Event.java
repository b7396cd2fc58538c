package cn.jiguang.analytics.android.api;

/**
 * Stand-in for the JAnalytics SDK's Event (not served): the base of the events handed to
 * JAnalyticsInterface.onEvent.
 */
public abstract class Event {
}
