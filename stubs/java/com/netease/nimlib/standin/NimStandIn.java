/*
 * Replaces both the NetEase IM server and the SDK core with process-wide static maps guarded by
 * the class lock. Nothing is persisted or sent over a network, and everything is lost when the
 * process ends. A send goes through send, which updates both accounts' stored messages and recent
 * contacts in one step. It then posts observer events to the main looper after the lock is
 * released. login and logout switch which account the Services calls act for. The UI kit's
 * observables are notified directly, where the real SDK would only report through its own
 * observers.
 */
package com.netease.nimlib.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the NetEase IM server and SDK core (not served; nothing leaves the machine). Keeps,
 * in memory and process-wide: the current (logged-in) account, user info, each account's messages
 * (its own copy of each; the UI always gets further copies, and changes come back only through
 * MsgService.updateIMMessageStatus) and recent contacts, and blacklists. NIMClient.getService hands out the
 * one object below, which implements every service interface. Observers hear what reaches the
 * current account, on the main looper.
 *
 * For tests: {@link #reset()} clears everything; a second account is used by logging it in
 * (AuthService.login switches the current account), or, while another account stays logged in,
 * by {@link #sendFrom(String, IMMessage)}, which delivers a message as that account would send it.
 */
public final class NimStandIn {

    private static Context context;
    private static SDKOptions options;
    private static String current;
    private static MsgAttachmentParser parser;
    private static boolean notificationToggle;
    private static StatusBarNotificationConfig statusBarConfig;

    private static final Map<String, UserInfoImpl> USERS = new HashMap<>();
    private static final Map<String, List<MessageImpl>> MESSAGES = new HashMap<>();
    private static final Map<String, Map<String, RecentContactImpl>> RECENTS = new HashMap<>();
    private static final Map<String, Set<String>> BLACKLISTS = new HashMap<>();
    private static final Map<String, String> CHATTING = new HashMap<>();

    private static final List<Observer<StatusCode>> STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> RECEIVE_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<RecentContact>>> RECENT_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> COMMAND_OBSERVERS = new CopyOnWriteArrayList<>();

    private static final Services SERVICES = new Services();
    private static Handler mainHandler;

    private NimStandIn() {
    }

    /** Clears accounts, messages, sessions, blacklists and observers (for tests). */
    public static synchronized void reset() {
        current = null;
        parser = null;
        USERS.clear();
        MESSAGES.clear();
        RECENTS.clear();
        BLACKLISTS.clear();
        CHATTING.clear();
        STATUS_OBSERVERS.clear();
        RECEIVE_OBSERVERS.clear();
        RECENT_OBSERVERS.clear();
        COMMAND_OBSERVERS.clear();
        NimUIKitImpl.reset();
    }

    public static synchronized String getCurrentAccount() {
        return current;
    }

    public static synchronized boolean isNotificationToggle() {
        return notificationToggle;
    }

    public static synchronized StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return statusBarConfig;
    }

    /** Delivers a message as fromAccount sends it (for an account that is not the logged-in one). */
    public static void sendFrom(String fromAccount, IMMessage message) {
        send(fromAccount, (MessageImpl) message);
    }

    /** Delivers a custom notification to toAccount; its observers hear it if it is the current account. */
    public static void deliverCustomNotification(String fromAccount, String toAccount, String content) {
        final CustomNotification notification = new CustomNotification();
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setContent(content);
        if (toAccount.equals(getCurrentAccount())) {
            fire(COMMAND_OBSERVERS, notification);
        }
    }

    /**
     * The current account's messages with one contact, oldest first (for the UI kit's message
     * list). Like every message the stand-in hands out, these are copies: changes are kept only
     * through MsgService.updateIMMessageStatus.
     */
    public static synchronized List<IMMessage> queryMessages(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        if (current == null) {
            return list;
        }
        for (MessageImpl m : messagesOf(current)) {
            if (m.getSessionId().equals(sessionId)) {
                list.add(m.copy());
            }
        }
        return list;
    }

    public static <T> T getService(Class<T> clazz) {
        if (!clazz.isInstance(SERVICES)) {
            throw new IllegalArgumentException("no stand-in for " + clazz.getName());
        }
        return clazz.cast(SERVICES);
    }

    public static synchronized void config(Context appContext, SDKOptions sdkOptions) {
        context = appContext == null ? null : appContext.getApplicationContext();
        options = sdkOptions;
    }

    public static synchronized void setNotification(boolean toggle, StatusBarNotificationConfig config) {
        notificationToggle = toggle;
        if (config != null) {
            statusBarConfig = config;
        }
    }

    static void post(Runnable runnable) {
        synchronized (NimStandIn.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private static <T> void fire(List<Observer<T>> observers, final T event) {
        for (final Observer<T> observer : observers) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (observers.contains(observer)) {
                        observer.onEvent(event);
                    }
                }
            });
        }
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    // ---------------- store (call with the class lock held) ----------------

    private static UserInfoImpl userOf(String account) {
        UserInfoImpl user = USERS.get(account);
        if (user == null) {
            user = new UserInfoImpl(account);
            USERS.put(account, user);
        }
        return user;
    }

    private static List<MessageImpl> messagesOf(String account) {
        List<MessageImpl> list = MESSAGES.get(account);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(account, list);
        }
        return list;
    }

    private static Map<String, RecentContactImpl> recentsOf(String account) {
        Map<String, RecentContactImpl> map = RECENTS.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            RECENTS.put(account, map);
        }
        return map;
    }

    private static RecentContactImpl recentOf(String owner, String contactId, SessionTypeEnum type) {
        Map<String, RecentContactImpl> map = recentsOf(owner);
        RecentContactImpl recent = map.get(contactId);
        if (recent == null) {
            recent = new RecentContactImpl(contactId, type, System.currentTimeMillis());
            map.put(contactId, recent);
        }
        return recent;
    }

    private static MessageImpl find(List<MessageImpl> list, String uuid) {
        for (MessageImpl m : list) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private static Set<String> blacklistOf(String account) {
        Set<String> set = BLACKLISTS.get(account);
        if (set == null) {
            set = new HashSet<>();
            BLACKLISTS.put(account, set);
        }
        return set;
    }

    /** @return 200, 1000 (no sender) or 7101 (the recipient blacklisted the sender) */
    private static int send(String from, MessageImpl message) {
        RecentContactImpl senderRecent;
        RecentContactImpl recipientRecent = null;
        MessageImpl copy = null;
        String to = message.getSessionId();
        boolean notifySender;
        boolean notifyRecipient;
        // Delivery completes inside this call, with no server round trip. The recipient's copy,
        // its recent contact and its observers are all updated before the method returns.
        synchronized (NimStandIn.class) {
            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                message.setStatus(MsgStatusEnum.fail);
                return 1000;
            }
            message.setSent(from, userOf(from).getName(), System.currentTimeMillis());
            boolean refused = blacklistOf(to).contains(from);
            message.setStatus(refused ? MsgStatusEnum.fail : MsgStatusEnum.success);
            List<MessageImpl> own = messagesOf(from);
            MessageImpl stored = find(own, message.getUuid());
            if (stored != null) {
                own.remove(stored);
            }
            stored = message.copy();
            own.add(stored);
            senderRecent = recentOf(from, to, message.getSessionType());
            senderRecent.onMessage(message, false);
            if (!refused) {
                copy = stored.copyForRecipient();
                messagesOf(to).add(copy);
                userOf(to);
                recipientRecent = recentOf(to, from, message.getSessionType());
                recipientRecent.onMessage(copy, !from.equals(CHATTING.get(to)));
            }
            notifySender = from.equals(current);
            notifyRecipient = copy != null && to.equals(current);
        }
        if (notifySender) {
            fire(RECENT_OBSERVERS, Collections.<RecentContact>singletonList(senderRecent));
        }
        if (notifyRecipient) {
            fire(RECEIVE_OBSERVERS, Collections.<IMMessage>singletonList(copy.copy()));
            fire(RECENT_OBSERVERS, Collections.<RecentContact>singletonList(recipientRecent));
        }
        return copy == null ? 7101 : 200;
    }

    /** An attachment goes over as toJson(false) and comes back through the app's parser. */
    static MsgAttachment parse(MsgAttachment attachment) {
        if (attachment == null || parser == null) {
            return attachment;
        }
        return parser.parse(attachment.toJson(false));
    }

    private static String login(String account) {
        String previous;
        synchronized (NimStandIn.class) {
            previous = current;
            current = account;
            userOf(account);
            CHATTING.remove(account);
        }
        fire(STATUS_OBSERVERS, StatusCode.LOGINED);
        Set<String> changed = new HashSet<>();
        changed.add(account);
        if (previous != null) {
            changed.add(previous);
        }
        NimUIKitImpl.getOnlineStateChangeObservable().notifyOnlineStateChange(changed);
        return previous;
    }

    /** The one object behind NIMClient.getService. */
    private static final class Services implements AuthService, AuthServiceObserver, FriendService, MsgService,
            MsgServiceObserve, UserService {

        // ---- AuthService ----
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // The token is only checked for being non-empty. The real SDK verifies it with the
            // server.
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                return StandInFuture.failed(302);
            }
            NimStandIn.login(info.getAccount());
            return StandInFuture.success(info);
        }

        @Override
        public void logout() {
            String previous;
            synchronized (NimStandIn.class) {
                previous = current;
                current = null;
            }
            if (previous != null) {
                NimUIKitImpl.getOnlineStateChangeObservable()
                        .notifyOnlineStateChange(Collections.singleton(previous));
            }
        }

        // ---- AuthServiceObserver ----
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(STATUS_OBSERVERS, observer, register);
        }

        // ---- FriendService ----
        @Override
        public InvocationFuture<Void> addToBlackList(String account) {
            return changeBlackList(account, true);
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String account) {
            return changeBlackList(account, false);
        }

        private InvocationFuture<Void> changeBlackList(String account, boolean add) {
            synchronized (NimStandIn.class) {
                if (current == null) {
                    return StandInFuture.failed(1000);
                }
                if (add) {
                    blacklistOf(current).add(account);
                } else {
                    blacklistOf(current).remove(account);
                }
            }
            NimUIKitImpl.getContactChangedObservable().notifyBlackList(Collections.singletonList(account), add);
            return StandInFuture.success(null);
        }

        @Override
        public boolean isInBlackList(String account) {
            synchronized (NimStandIn.class) {
                return current != null && blacklistOf(current).contains(account);
            }
        }

        // ---- MsgService ----
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The resend flag is ignored here, whereas the real SDK uses it to mark a retry.
            // Sending the same uuid again simply replaces the sender's stored copy inside send.
            int code = send(getCurrentAccount(), (MessageImpl) message);
            return code == 200 ? StandInFuture.<Void>success(null) : StandInFuture.<Void>failed(code);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
            synchronized (NimStandIn.class) {
                parser = attachmentParser;
            }
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            RecentContactImpl cleared = null;
            synchronized (NimStandIn.class) {
                if (current == null) {
                    return;
                }
                CHATTING.put(current, account);
                if (account != null && sessionType == SessionTypeEnum.P2P) {
                    RecentContactImpl recent = recentsOf(current).get(account);
                    if (recent != null && recent.unreadCount > 0) {
                        recent.unreadCount = 0;
                        cleared = recent;
                    }
                }
            }
            if (cleared != null) {
                fire(RECENT_OBSERVERS, Collections.<RecentContact>singletonList(cleared));
            }
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (NimStandIn.class) {
                int total = 0;
                if (current != null) {
                    for (RecentContactImpl recent : recentsOf(current).values()) {
                        total += recent.unreadCount;
                    }
                }
                return total;
            }
        }

        @Override
        public void clearAllUnreadCount() {
            List<RecentContact> cleared = new ArrayList<>();
            synchronized (NimStandIn.class) {
                if (current == null) {
                    return;
                }
                for (RecentContactImpl recent : recentsOf(current).values()) {
                    if (recent.unreadCount > 0) {
                        recent.unreadCount = 0;
                        cleared.add(recent);
                    }
                }
            }
            if (!cleared.isEmpty()) {
                fire(RECENT_OBSERVERS, cleared);
            }
        }

        @Override
        public void updateIMMessageStatus(IMMessage message) {
            synchronized (NimStandIn.class) {
                if (current == null) {
                    return;
                }
                MessageImpl stored = find(messagesOf(current), message.getUuid());
                if (stored != null) {
                    stored.setStatus(message.getStatus());
                    stored.setDirect(message.getDirect());
                    stored.setAttachment(parse(message.getAttachment()));
                }
            }
        }

        @Override
        public void updateRecent(RecentContact recent) {
            synchronized (NimStandIn.class) {
                if (current == null || !(recent instanceof RecentContactImpl)) {
                    return;
                }
                recentsOf(current).put(recent.getContactId(), (RecentContactImpl) recent);
            }
            fire(RECENT_OBSERVERS, Collections.singletonList(recent));
        }

        @Override
        public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag,
                                                      long time, boolean saveToDB) {
            // tag is ignored. saveToDB only decides whether the contact enters this account's
            // in-memory map, and no database is written.
            RecentContactImpl recent;
            synchronized (NimStandIn.class) {
                recent = current == null ? null : recentsOf(current).get(contactId);
                if (recent != null) {
                    return recent;
                }
                recent = new RecentContactImpl(contactId, sessionType, time);
                if (current == null || !saveToDB) {
                    return recent;
                }
                recentsOf(current).put(contactId, recent);
            }
            fire(RECENT_OBSERVERS, Collections.<RecentContact>singletonList(recent));
            return recent;
        }

        @Override
        public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
            // sessionType is ignored, and the lookup is by contact id alone.
            synchronized (NimStandIn.class) {
                return current == null ? null : recentsOf(current).get(contactId);
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<RecentContact> list = new ArrayList<>();
            synchronized (NimStandIn.class) {
                if (current != null) {
                    list.addAll(recentsOf(current).values());
                }
            }
            Collections.sort(list, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact l, RecentContact r) {
                    return Long.compare(r.getTime(), l.getTime());
                }
            });
            return StandInFuture.success(list);
        }

        // ---- MsgServiceObserve ----
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(RECEIVE_OBSERVERS, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(RECENT_OBSERVERS, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(COMMAND_OBSERVERS, observer, register);
        }

        // ---- UserService ----
        @Override
        public NimUserInfo getUserInfo(String account) {
            synchronized (NimStandIn.class) {
                return account == null ? null : USERS.get(account);
            }
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            String account;
            synchronized (NimStandIn.class) {
                if (current == null) {
                    return StandInFuture.failed(408);
                }
                account = current;
                UserInfoImpl user = userOf(current);
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    String value = e.getValue() == null ? "" : String.valueOf(e.getValue());
                    switch (e.getKey()) {
                        case Name:
                            user.name = value;
                            break;
                        case AVATAR:
                            user.avatar = value;
                            break;
                        case GENDER:
                            user.gender = e.getValue() instanceof Number ? ((Number) e.getValue()).intValue()
                                    : TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
                            break;
                        case MOBILE:
                            user.mobile = value;
                            break;
                        case BIRTHDAY:
                            user.birthday = value;
                            break;
                        default:
                            break;
                    }
                }
            }
            NimUIKitImpl.getUserInfoObservable().notifyUserInfoChanged(Collections.singletonList(account));
            return StandInFuture.success(null);
        }
    }
}
