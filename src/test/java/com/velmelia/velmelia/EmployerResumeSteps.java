package com.velmelia.velmelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;

/**
 * Steps the employer tests of B01 to B05 share: employers in each certification state (seeded
 * through the stand-in), the app's start as a logged-out employer with the SMS login it asks for,
 * job seekers with resumes, and reading list rows.
 */
final class EmployerResumeSteps {

    private EmployerResumeSteps() {
    }

    /** From the app's start as a logged-out employer: splash → login (type 2) → SMS login. */
    static DefaultLoginActivity loginFromStart(AppDriver driver, String phone) {
        // Logs in as a returning user in the employer role "b".
        driver.returningUser("b");
        driver.launch();
        // The transparent login screen opens before the SMS login, and next() takes them in that
        // order.
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        return driver.loginBySms(login, phone);
    }

    /** The same, for an employer whose profile is filled in: the app opens the employer shell. */
    static EnterpriseMainActivity start(AppDriver driver, String phone) {
        loginFromStart(driver, phone);
        return shell(driver);
    }

    /** The employer shell the app opens, once it has loaded the profile and shows its first tab. */
    static EnterpriseMainActivity shell(AppDriver driver) {
        EnterpriseMainActivity main = driver.next(EnterpriseMainActivity.class);
        driver.waitFor("employer shell's first tab", () -> AppDriver.shownFragment(main));
        return main;
    }

    /** An employer who filled in the first profile (B01) but is neither real-name nor enterprise certified. */
    static Rec profiled(String phone, String nickName) {
        synchronized (AppDriver.SERVER.store()) {
            Rec u = AppDriver.SERVER.addUser(phone);
            u.put("nikeName", nickName);
            u.put("gander", 1);
            u.put("position", "人事经理");
            u.put("entName", 1);
            return u;
        }
    }

    /** An employer with real name and an approved enterprise. */
    static Rec certified(String phone, String nickName, String company) {
        // The user must exist and have a profile before the enterprise is added for that phone.
        profiled(phone, nickName);
        return AppDriver.SERVER.addEnterprise(phone, company, nickName);
    }

    /** A job seeker's complete resume (as the C side saves it); returns the resume. */
    static Rec resume(String phone, String name, int gender, String birthDate, String jobState, String wantWorks) {
        // Skills are separated by ';'. The wx value is derived from the phone so that each
        // seeker's differs.
        return AppDriver.SERVER.saveResume(phone, Rec.of("name", name, "gander", gender, "homeTown", "310100",
                "birthDate", birthDate, "education", "3", "expectedSalary", "2", "jobState", jobState,
                "wantWorks", wantWorks, "worked", "101", "skills", "101;102", "wx", "wx_" + phone));
    }

    /** The job seeker applies to the position through the C side's endpoint (applyPosition). */
    static void apply(String seekerPhone, long positionId) {
        String token = AppDriver.SERVER.token(seekerPhone, "c");
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppDriver.SERVER.url()
                    + "/v1/api/cPosition/applyPosition?positionId=" + positionId).openConnection();
            // The seeker's "c" token is sent as a Bearer header.
            c.setRequestProperty("Authorization", "Bearer " + token);
            String body = new String(readAll(c.getInputStream()), "UTF-8");
            // The body is the failure message, so a refused application shows the backend's
            // answer.
            org.junit.Assert.assertTrue(body, body.contains("报名成功"));
        } catch (java.io.IOException e) {
            // The IOException becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read() returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Taps a tool on 我的 (any of its grids) shown under one of these names. */
    static void mineTool(AppDriver driver, EnterpriseMainActivity main, String... names) {
        driver.click(main, R.id.tab_view_mine);
        // names must not be empty, because names[0] labels the wait.
        View item = driver.waitFor("tool " + names[0], () -> tool(main.getWindow().getDecorView(), names));
        driver.tap(item);
    }

    private static View tool(View view, String[] names) {
        // Only a shown grid with the tools adapter counts, so the grids of hidden tabs are
        // skipped.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter()
                instanceof com.velmelia.velmelia.enterpriseclient.main.mine.EnterpriseMineToolsAdapter && view.isShown()) {
            RecyclerView grid = (RecyclerView) view;
            // Only laid-out children are checked, so a tool scrolled out of view is not found.
            for (int i = 0; i < grid.getChildCount(); i++) {
                for (String name : names) {
                    if (AppDriver.shows(grid.getChildAt(i), name)) {
                        return grid.getChildAt(i);
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = tool(group.getChildAt(i), names);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The RecyclerView under root whose adapter is of this class, once it is there. */
    static RecyclerView list(AppDriver driver, View root, Class<?> adapterClass) {
        return driver.waitFor("list with " + adapterClass.getSimpleName(), () -> find(root, adapterClass, null));
    }

    /** The same, other than the given one (e.g. a second tab page's list). */
    static RecyclerView otherList(AppDriver driver, View root, Class<?> adapterClass, RecyclerView not) {
        return driver.waitFor("another list with " + adapterClass.getSimpleName(), () -> find(root, adapterClass, not));
    }

    private static RecyclerView find(View view, Class<?> adapterClass, RecyclerView not) {
        if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter())
                && view.isShown() && view != not) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView r = find(group.getChildAt(i), adapterClass, not);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The shown TextView under root with exactly this text (null when none). */
    static View textView(View root, String text) {
        // Hidden views are skipped, unlike HomeSteps.textView, which also matches views that are
        // not shown.
        if (root instanceof android.widget.TextView && root.isShown()
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = textView(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows this text, once the list has it (scrolling to it as a user would). */
    static View row(AppDriver driver, RecyclerView list, String text) {
        return driver.waitFor("row \"" + text + "\"", () -> {
            View v = shown(list, text);
            // If the row is not on screen, the list is scrolled one position at a time with 20 ms
            // each until the row shows or the items run out. A null result makes waitFor try
            // again.
            for (int p = 0; v == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                driver.pass(20);
                v = shown(list, text);
            }
            return v;
        });
    }

    /** Whether the list has a row with this text (scrolling through it). */
    static boolean has(AppDriver driver, RecyclerView list, String text) {
        // This runs once with no waiting, so false means the row was absent after a full scroll
        // through the list.
        for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            driver.pass(20);
            if (shown(list, text) != null) {
                return true;
            }
        }
        return false;
    }

    private static View shown(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
