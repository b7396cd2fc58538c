package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's CmdMessage (not served): the result of an SDK command. The
 * stand-in runs no commands, so it never hands one out.
 */
public class CmdMessage {
}
