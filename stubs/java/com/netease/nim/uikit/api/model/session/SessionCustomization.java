package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/** Stand-in for the NetEase IM UI kit's SessionCustomization (not served): passed through the chat intent only. */
public class SessionCustomization implements Serializable {
}
