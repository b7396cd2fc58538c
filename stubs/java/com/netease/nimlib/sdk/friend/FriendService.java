package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Stand-in for the NetEase IM SDK's FriendService (not served): the current account's blacklist.
 * Messages from an account on the recipient's blacklist are refused with code 7101.
 */
public interface FriendService {
    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    boolean isInBlackList(String account);
}
