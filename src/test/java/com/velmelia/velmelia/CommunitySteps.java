package com.velmelia.velmelia;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.main.discover.DiscoverFragment;

/**
 * Steps the community (C15) and social (C16) tests share: the other user's part through what
 * their app would send, the 发现 tab with its topic lists, and logging in where the app asks.
 */
final class CommunitySteps {

    private CommunitySteps() {
    }

    /** A job seeker with this nickname and sex (1 男, 2 女) in this city. */
    static Rec user(String phone, String nickname, int sex, String city) {
        // The user's fields are set under the store's lock, so no other reader sees the user half
        // filled in.
        synchronized (AppDriver.SERVER.store()) {
            Rec u = AppDriver.SERVER.addUser(phone);
            u.put("nickname", nickname);
            u.put("sex", sex);
            u.put("city", city);
            return u;
        }
    }

    /** What another user's app would POST (JSON body, with that user's token); the JSON answer. */
    static String post(String phone, String path, String json) {
        // Uses the user's seeker-role ("c") token.
        return SalarySteps.post(AppDriver.SERVER.token(phone, "c"), path, json);
    }

    /** The other user publishes a topic of this type (0 工友圈 ... 3 推荐晒单); its id. */
    static long publish(String phone, int type, String content) {
        // The content goes into the JSON unescaped, so it must not hold quotes or backslashes.
        String answer = post(phone, "v1/api/topic/topicSave",
                "{\"type\":" + type + ",\"content\":\"" + content + "\",\"picture\":[]}");
        // Here "data" is a string that holds the id. In comment() it is a plain number.
        return Long.parseLong(com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("data").getAsString());
    }

    /** The other user comments on a topic; the comment's id. */
    static long comment(String phone, long topicId, String content) throws Exception {
        // The text goes into the query string, so it is URL-encoded as UTF-8 for the Chinese
        // characters.
        String answer = SeekerSteps.call(phone, "v1/api/comment/save?topicId=" + topicId + "&content="
                + java.net.URLEncoder.encode(content, "UTF-8"));
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("data").getAsLong();
    }

    /** The topic as the stand-in keeps it. */
    static Rec topic(long id) {
        synchronized (AppDriver.SERVER.store()) {
            return AppDriver.SERVER.store().table("topics").get(id);
        }
    }

    /** The stored topics of this user, oldest first. */
    static java.util.List<Rec> topicsOf(String phone) {
        synchronized (AppDriver.SERVER.store()) {
            long id = AppDriver.SERVER.user(phone).l("id");
            java.util.List<Rec> out = new java.util.ArrayList<>();
            for (Rec t : AppDriver.SERVER.store().table("topics").values()) {
                if (t.l("userId") == id) {
                    out.add(t);
                }
            }
            return out;
        }
    }

    /** The stored comments and replies on a topic (removed ones included), oldest first. */
    static java.util.List<Rec> commentsOn(long topicId) {
        synchronized (AppDriver.SERVER.store()) {
            java.util.List<Rec> out = new java.util.ArrayList<>();
            for (Rec c : AppDriver.SERVER.store().table("topicComments").values()) {
                if (c.l("topicId") == topicId) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    /** The stored reports of a topic. */
    static java.util.List<Rec> reportsOn(long topicId) {
        synchronized (AppDriver.SERVER.store()) {
            java.util.List<Rec> out = new java.util.ArrayList<>();
            for (Rec r : AppDriver.SERVER.store().table("topicReports").values()) {
                // relationId is stored as text, so the id is compared as a string.
                if (String.valueOf(topicId).equals(r.str("relationId"))) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    /** The stored comment or reply with this text. */
    static Rec commentWith(long topicId, String content) {
        for (Rec c : commentsOn(topicId)) {
            if (content.equals(c.str("content"))) {
                return c;
            }
        }
        // Throws rather than returning null, so a test fails with the text it looked for.
        throw new AssertionError("no comment \"" + content + "\"");
    }

    /** The user's id at the stand-in. */
    static long id(String phone) {
        return AppDriver.SERVER.user(phone).l("id");
    }

    /** A returning job seeker starts the app and opens 发现 → 发现 (the topics, not the news). */
    static MainActivity openDiscover(AppDriver driver) {
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_deal);
        // The tab's second control picks the topics sub-page over the news.
        driver.click(discover(main).getView().findViewById(R.id.tvDiscover));
        return main;
    }

    /** The 发现 tab's fragment. */
    static DiscoverFragment discover(MainActivity main) {
        return (DiscoverFragment) AppDriver.shownFragment(main);
    }

    /** The view of the topic list at this tab (0 推荐, 1 工友圈, 2 找老乡, 3 不懂就问, 4 推荐晒单). */
    static View page(MainActivity main, int tab) {
        for (Fragment f : discover(main).getChildFragmentManager().getFragments()) {
            // A default of -1 keeps pages without a "position" argument from matching. Pages whose
            // view is not created yet are skipped.
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == tab && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no list page " + tab);
    }

    /**
     * The app asked for the login (TransparentLoginActivity, then the SMS screen): log in there and
     * come back to the screen underneath, as the host resumes it.
     */
    static void loginWhereAsked(AppDriver driver, android.app.Activity under, String phone) {
        ChatSteps.loginWhereAsked(driver, phone);
        // Finished login screens are closed before the screen underneath is brought back.
        driver.closeFinished();
        driver.comeBackTo(under);
    }

    /** The user leaves a screen with its back control (the toolbar's 返回 or the page's own). */
    static void back(AppDriver driver, android.app.Activity screen) {
        View bar = screen.findViewById(R.id.mToolBar);
        // Screens with mToolBar are left through its tv_left. The others are left through their
        // own mTvBack.
        driver.tap(bar != null ? bar.findViewById(R.id.tv_left) : screen.findViewById(R.id.mTvBack));
        // Fails at once if the tap did not finish the screen.
        if (!screen.isFinishing()) {
            throw new AssertionError("still open: " + screen);
        }
        driver.closeFinished();
    }

    /** The user pulls the list under root down to refresh it. */
    static void refresh(AppDriver driver, View root) {
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout =
                PostingSteps.find(root, com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        // autoRefresh() returns false when no refresh was started.
        if (layout == null || !layout.autoRefresh()) {
            throw new AssertionError("no list to pull");
        }
        // Lets the refresh's request and the list's update run before the caller reads the list.
        driver.idle();
    }

    /** The view of this id inside the row (a list item view). */
    static View in(View row, int id) {
        View v = row.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " in row");
        }
        return v;
    }
}
