package com.velmelia.velmelia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.standin.NimStandIn;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Steps the message and chat tests (C14, B04 chat, B11) share: the chat accounts the backend gives
 * (c&lt;id&gt; for job seekers, b&lt;id&gt; for employers), the other side's part in the IM stand-in,
 * the SMS login where the app asks for it, and finding rows and texts in lists.
 */
final class ChatSteps {

    private ChatSteps() {
    }

    /** The chat account that getWYUser gives the user of this phone on this side ("c" or "b"). */
    static String account(String phone, String side) {
        // Side letter plus backend user id, e.g. side "c" and id 42 give "c42".
        return side + AppDriver.SERVER.user(phone).l("id");
    }

    /**
     * The other side's app, done in the IM stand-in: that account logs in, sets its display name
     * and sends a text to the given account; then nobody is logged in until the app under test logs
     * in itself.
     */
    static void sendAs(String from, String name, String to, String text) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(from, "token"));
        // The display name is set while logged in as that account. The app lists the session under
        // it, and row() finds it by that name.
        NIMClient.getService(UserService.class).updateUserInfo(
                Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, name));
        NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text), false);
        // Logging out leaves the IM login free for the app under test.
        NIMClient.getService(AuthService.class).logout();
    }

    /** A text from that account while the app under test stays logged in (the IM server delivers it). */
    static void sendFrom(String from, String to, String text) {
        // Unlike sendAs, no login switch, so the app under test stays logged in and receives the
        // text.
        NimStandIn.sendFrom(from, MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text));
    }

    /**
     * What the other side's app holds: logs the IM stand-in in as that account (as its app would)
     * and returns its messages with the contact, oldest first. The app under test loses its IM
     * login, so this comes at the end of a test.
     */
    static List<IMMessage> messagesAs(String account, String contact) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
        return NimStandIn.queryMessages(contact);
    }

    /** The attachment of the last message of this class (null when none). */
    @SuppressWarnings("unchecked")
    static <T> T last(List<IMMessage> messages, Class<T> attachmentClass) {
        // Keeps overwriting, so the last match in the list wins. With messages oldest first, that
        // is the latest one.
        T found = null;
        for (IMMessage m : messages) {
            if (attachmentClass.isInstance(m.getAttachment())) {
                found = (T) m.getAttachment();
            }
        }
        return found;
    }

    /** Whether some message of the list has this text. */
    static boolean hasText(List<IMMessage> messages, String text) {
        for (IMMessage m : messages) {
            // Only plain texts count: a card whose content matches is skipped because it has an
            // attachment.
            if (m.getAttachment() == null && text.equals(m.getContent())) {
                return true;
            }
        }
        return false;
    }

    /** Sends a custom message (a request card) from that account, as its app's action would. */
    static IMMessage sendCard(String from, String to, String content,
                              com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment) {
        IMMessage m = MessageBuilder.createCustomMessage(to, SessionTypeEnum.P2P, content, attachment);
        NimStandIn.sendFrom(from, m);
        // Returned so callers can compare its uuid with the reply ids of the answers.
        return m;
    }

    /** Clears the IM stand-in (accounts, messages, sessions) for a test of its own. */
    static void freshIm() {
        NimStandIn.reset();
    }

    /**
     * The app asked for the login screen (through TransparentLoginActivity, which falls back to
     * the SMS screen here): log in there by SMS and wait until it closes.
     */
    static void loginWhereAsked(AppDriver driver, String phone) {
        // The transparent screen must be consumed first, or the wait for the SMS screen would not
        // get past it.
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.loginBySms(driver.next(DefaultLoginActivity.class), phone);
        driver.waitFor("login of " + phone, login::isFinishing);
    }

    /**
     * The seeker's way into a chat: the app starts, 消息 asks for the login, and 互动消息 lists the
     * session of the contact shown under this name, which opens the chat.
     */
    static CP2PMessageActivity openSeekerChat(AppDriver driver, String seeker, String contactName) {
        MainActivity main = startSeeker(driver);
        driver.click(main, R.id.tab_view_msg);
        loginWhereAsked(driver, seeker);
        RecyclerView sessions = list(driver, root(main), ChatRecentContactAdapter.class);
        driver.click(row(driver, sessions, contactName));
        return driver.next(CP2PMessageActivity.class);
    }

    /**
     * From here on the test plays the other side's phone: the screens so far are closed and the
     * stored preferences are gone; the IM stand-in (the IM server) keeps what was sent.
     */
    static void otherPhone(AppDriver driver) {
        driver.after();
        // Cleared only after driver.after() has closed the screens, so the next "phone" starts
        // without the previous one's preferences.
        com.syvevex.baselibrary.utils.SPUtil.clear(driver.app());
        driver.idle();
    }

    /** A job seeker with a complete resume. */
    static void seeker(String phone, String name) {
        AppDriver.SERVER.saveResume(phone, Rec.of("name", name, "gander", 1, "homeTown", "310100",
                "birthDate", "1995-05-01", "education", "3", "wantWorks", "101", "jobState", "1",
                "expectedSalary", "2", "worked", "1", "skills", "1"));
    }

    /** An employer whose real name and enterprise are certified and approved. */
    static void employer(String phone, String company, String nickName) {
        AppDriver.SERVER.addEnterprise(phone, company, nickName);
        // The nick name and position set here make up the chat title the app shows, e.g.
        // "name·人事经理".
        AppDriver.SERVER.user(phone).put("nikeName", nickName);
        AppDriver.SERVER.user(phone).put("position", "人事经理");
        // Approval uses the user id created by addEnterprise above.
        AppDriver.SERVER.approveEnterprise(AppDriver.SERVER.user(phone).l("id"));
    }

    /** A returning job seeker (not logged in) starts the app: splash, then the shell on 首页. */
    static MainActivity startSeeker(AppDriver driver) {
        driver.returningUser("c");
        driver.launch();
        return driver.next(MainActivity.class);
    }

    /**
     * A returning employer starts the app; the splash asks for the login, then the shell opens and
     * shows its first tab. The shell sets up its tabs (and shows 首页, hiding any other tab) only
     * when its profile request answers, so a tab clicked before that would be hidden again.
     */
    static EnterpriseMainActivity startEmployer(AppDriver driver, String phone) {
        driver.returningUser("b");
        driver.launch();
        driver.next(TransparentLoginActivity.class);
        driver.loginBySms(driver.next(DefaultLoginActivity.class), phone);
        EnterpriseMainActivity main = driver.next(EnterpriseMainActivity.class);
        driver.waitFor("employer shell's first tab", () -> AppDriver.shownFragment(main));
        return main;
    }

    /** The shown TextView under root with exactly this text (null when none). */
    static TextView findText(View root, String text) {
        // Hidden views never match, so text in a hidden tab or row is skipped. The search is
        // depth-first, and the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest clickable view that holds it (a tab, a row). */
    static void clickText(AppDriver driver, View root, String text) {
        View v = driver.waitFor("text \"" + text + "\"", () -> findText(root, text));
        // Climbs to the nearest clickable ancestor. If none exists, the topmost view reached is
        // clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        driver.click(v);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The RecyclerView under root whose adapter is of this class, once there is one. */
    static RecyclerView list(AppDriver driver, View root, Class<?> adapterClass) {
        return driver.waitFor("list with " + adapterClass.getSimpleName(), () -> findList(root, adapterClass));
    }

    private static RecyclerView findList(View view, Class<?> adapterClass) {
        // Depth-first like findText; the first RecyclerView with a matching adapter wins.
        if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView r = findList(group.getChildAt(i), adapterClass);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text, scrolled into view, once the list has it. */
    static View row(AppDriver driver, RecyclerView list, String text) {
        return driver.waitFor("row \"" + text + "\"", () -> {
            // A list without an adapter counts as empty, and the wait tries again.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int p = 0; p < count; p++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                if (holder == null) {
                    // Rows off screen have no holder until scrolled to and laid out, hence the
                    // scroll and idle before the second lookup.
                    list.scrollToPosition(p);
                    driver.idle();
                    holder = list.findViewHolderForAdapterPosition(p);
                }
                if (holder != null && AppDriver.shows(holder.itemView, text)) {
                    return holder.itemView;
                }
            }
            return null;
        });
    }

    /** The row of the list at this adapter position, scrolled into view. */
    static View rowAt(AppDriver driver, RecyclerView list, int position) {
        return driver.waitFor("row " + position, () -> {
            // Scrolls on every try. The holder stays null until the position exists and is laid
            // out, and then the wait retries.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
