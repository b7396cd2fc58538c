package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.BackendServer;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app the way a user and the Android host would, for the job tests: the backend
 * stand-in runs for the whole test JVM (the server setting app.server points the app at it),
 * activities that the app starts are started, clicks and typing go to the real views, and waits
 * let the app's background calls come back. Use it as a JUnit rule: it destroys the activities of a
 * test when the test ends.
 */
public class AppDriver extends ExternalResource {

    /**
     * A single server for the whole test JVM. It starts when the class loads, so all tests in this
     * sandbox share its store; each test here uses phone numbers of its own.
     */
    public static final BackendServer SERVER = BackendServer.start();

    static {
        // This is set before any test builds the app, so the app reads this URL. before() sets it
        // again for each test.
        System.setProperty("app.server", SERVER.url());
        // Nothing a test runs leaves the machine: calls of the served SDKs to their own hosts (the
        // Alipay SDK uploads its logs to alipay.com) go to a closed local port and fail there;
        // the backend stand-in on the loopback is reached directly.
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public List<java.net.Proxy> select(java.net.URI uri) {
                // A URI without a host goes out directly, like the loopback hosts.
                String host = uri.getHost();
                if (host == null || "127.0.0.1".equals(host) || "localhost".equals(host)) {
                    return java.util.Collections.singletonList(java.net.Proxy.NO_PROXY);
                }
                // Every other host is sent through a proxy at port 1 on the loopback, so such a
                // request fails locally instead of reaching its real host.
                return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new java.net.InetSocketAddress("127.0.0.1", 1)));
            }

            // Failures are expected for every outside host, so nothing is reported or retried
            // here.
            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {
            }
        });
    }

    /**
     * Every activity this driver started, in start order. after() and closeFinished() walk it
     * backwards, so the newest one is torn down first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * What a user who ran the app before has stored: the protocol and the install permission were
     * accepted, the guide was seen and the side ("c", "b" or "" for none) was chosen.
     */
    public void returningUser(String side) {
        // These are written straight into the app's preferences through its own SPUtil, before any
        // activity starts.
        SPUtil.put(app(), "SP_DIALOG1", "dialogShow", true);
        SPUtil.put(app(), "SP_DIALOG1", "dialogShowInstall", true);
        SPUtil.put(app(), "spreadNew", "guide", true);
        SPUtil.put(app(), "enterprise", side);
    }

    /**
     * Logs in through the app's own SMS login screen (DefaultLoginActivity): phone, get code, the
     * code that the SMS gateway stand-in sent, agreement, log in. Type 2 is the employer side, 1 the
     * job seeker. Returns the login screen; the caller waits for where the app goes next.
     */
    public DefaultLoginActivity loginBySms(String phone, int type) {
        // The "type" extra chooses the side on the login screen.
        Intent intent = new Intent(app(), DefaultLoginActivity.class).putExtra("type", type);
        return loginBySms(start(intent), phone);
    }

    /**
     * The same on a login screen that the app itself opened (e.g. via TransparentLoginActivity,
     * with the app's own type and changeType extras).
     */
    public DefaultLoginActivity loginBySms(DefaultLoginActivity login, String phone) {
        type(login, R.id.login_mobile, phone);
        // typing takes the user a moment: AntiShake drops a tap on get_code within 1 s of the last
        pass(1000);
        click(login, R.id.get_code);
        // the countdown starts once the server has sent this request's code (a stale one may wait)
        View getCode = login.findViewById(R.id.get_code);
        waitFor("SMS code sent to " + phone, () -> !getCode.isClickable());
        // This is read only after the countdown has started, so it is the code the server issued
        // for this request.
        String code = SERVER.smsCode(phone);
        type(login, R.id.login_code, code);
        android.widget.CheckBox agree = login.findViewById(R.id.checkbox_login);
        // A click toggles the box, so it is clicked only while unchecked; a second click would
        // untick it.
        if (!agree.isChecked()) {
            click(agree);
        }
        // This returns right after the tap. The answer to the login request is awaited by the
        // caller, for example through next().
        click(login, R.id.mBtnNotUseCoupon);
        return login;
    }

    /** The launcher's start: SplashV2Activity from a MAIN/LAUNCHER intent. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashV2Activity.class.getName());
        return start(intent);
    }

    /** Starts the activity of an intent as the host would: create, start, resume, visible. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must name an explicit
            // class. An implicit intent fails here with a NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent);
            // The controller is recorded before setup, so after() still tears it down if setup
            // throws.
            controllers.add(c);
            c.setup().visible();
            // This runs what onCreate and onResume posted before the caller looks at the screen.
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app asks for an activity of this class, and starts it. */
    public <T extends Activity> T next(Class<T> cls) {
        Intent intent = waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i;
            // getNextStartedActivity takes intents off the queue. Intents for other classes are
            // dropped here, not kept for a later next().
            while ((i = Shadows.shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            return null;
        });
        return start(intent);
    }

    /**
     * Like next(cls), but activities of the classes in via that the app asks for on the way are
     * started too (for a target that the app may reach through them, or without them).
     */
    public <T extends Activity> T next(Class<T> cls, Class<?>... via) {
        Intent intent = waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while ((i = Shadows.shadowOf(app()).getNextStartedActivity()) != null) {
                // Intents without a component never match and are dropped.
                String name = i.getComponent() == null ? "" : i.getComponent().getClassName();
                // The target is checked first, so a class listed both as target and in via is
                // returned, not started twice.
                if (cls.getName().equals(name)) {
                    return i;
                }
                for (Class<?> v : via) {
                    if (v.getName().equals(name)) {
                        // This starts the activity inside the polling loop, so whatever it asks
                        // for joins the queue and is seen in the same or a later poll.
                        start(i);
                    }
                }
            }
            return null;
        });
        return start(intent);
    }

    /**
     * The system picker's part: waits until the activity asks for an image (ACTION_PICK or
     * ACTION_GET_CONTENT for a result) and hands back this file's Uri, as a gallery app would.
     */
    public void pickImage(Activity activity, java.io.File image) {
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = waitFor("image picker", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r;
            // For-result requests with other actions are taken off the queue and dropped.
            while ((r = shadow.getNextStartedActivityForResult()) != null) {
                String action = r.intent.getAction();
                if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
                    return r;
                }
            }
            return null;
        });
        // The result is matched to the request by its intent, so onActivityResult gets the request
        // code the activity used.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(image)));
        idle();
    }

    /** A real small PNG file (a solid square), for pickers and uploads. */
    public java.io.File imageFile(String name) {
        // The file goes into the app's cache dir. Reusing a name overwrites the earlier file.
        java.io.File file = new java.io.File(app().getCacheDir(), name + ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x3366CC));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        try {
            javax.imageio.ImageIO.write(img, "png", file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * The host's part after the app finished activities (a back button, finish()): each started
     * activity that is finishing is paused, stopped and destroyed, so its onDestroy runs.
     */
    public void closeFinished() {
        // The loop runs backwards, so remove(i) never shifts an entry that has not been visited
        // yet.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            // Activities that are already destroyed are skipped, so their lifecycle is not driven
            // a second time.
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
                controllers.remove(i);
            }
        }
        idle();
    }

    /** The host's part for an activity that finished: pause, stop and destroy it. */
    public void destroy(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
                // Removal inside the for-each is followed at once by return, so the iterator is
                // never advanced after it.
                controllers.remove(c);
                idle();
                return;
            }
        }
        throw new AssertionError("not started by the driver: " + activity);
    }

    /**
     * The host's part when the user comes back to an activity that another one covered (e.g. after
     * the covering one finished): it is paused, stopped, restarted and resumed, so onResume runs.
     */
    public void comeBackTo(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                // This is the full cycle of a covered activity that comes back, so onRestart,
                // onStart and onResume all run.
                c.pause().stop().restart().start().resume();
                idle();
                return;
            }
        }
        throw new AssertionError("not started by the driver: " + activity);
    }

    /** The next activity the app asked for, whatever it is (null when none). */
    public Intent nextIntent() {
        // Idle first, so starts that were posted to the looper are queued before the read. The
        // read takes the intent off the queue.
        idle();
        return Shadows.shadowOf(app()).getNextStartedActivity();
    }

    /** Runs what is due on the main looper. */
    public void idle() {
        // This runs only tasks that are already due. Delayed tasks wait for pass().
        ShadowLooper.idleMainLooper();
    }

    /** Lets time pass on the main looper (for the app's own delays). */
    public void pass(long millis) {
        // This advances the looper's clock, which is the clock AntiShake and the app's delays go
        // by.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits up to 15 s of real time, idling the main looper, until the value is non-null/true. */
    public <T> T waitFor(String what, Callable<T> value) {
        // This uses the wall clock, not the looper's clock: the backend answers on real threads,
        // so real time has to pass.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idle before each check, so callbacks that background threads posted to the main
            // looper have run.
            idle();
            try {
                T v = value.call();
                // Any value other than null or Boolean.FALSE counts, such as TRUE, a View or an
                // Intent.
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception e) {
                // An exception in the check fails at once; it is not retried.
                throw new AssertionError(what, e);
            }
            if (System.currentTimeMillis() > end) {
                // The value is checked once more after the deadline before this fails.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public void click(View view) {
        assertNotNull("view to click", view);
        view.performClick();
        idle();
    }

    public void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A user's tap after looking at the screen: a second passes first, so AntiShake (which drops
     * taps on the same view id within 1 s, on the looper's clock) lets it through.
     */
    public void tap(View view) {
        pass(1000);
        click(view);
    }

    public void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // setText fires the view's TextWatchers as typing would, but in a single step.
        edit.setText(text);
        idle();
    }

    public String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (null when none). */
    public String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public void assertToast(String expected) {
        try {
            waitFor("toast \"" + expected + "\"", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // On timeout, this fails with both the expected and the actual toast text instead of a
            // bare timeout.
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The top-level fragment of the activity that is visible (added, not hidden, with its view
     * shown; headless fragments such as Glide's are skipped), or null when none.
     */
    public static androidx.fragment.app.Fragment shownFragment(androidx.fragment.app.FragmentActivity activity) {
        // Only top-level fragments are listed, and the first visible one wins. isVisible is false
        // for a fragment without a view.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Whether some TextView under the view shows exactly this text. */
    public static boolean shows(View root, String text) {
        // isShown also requires every ancestor to be visible and attached.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * AntiShake keeps the last click times in a static map, but each test starts the fake clock
     * anew: clicks remembered from an earlier test would swallow this test's first clicks. Sticky
     * EventBus events (e.g. a "login_success" posted sticky) would likewise reach the next test's
     * screens, as a process restart would not let them; nor would the resume the process shared.
     */
    @Override
    protected void before() throws Throwable {
        com.velmelia.velmelia.base.BaseApplication.setResumeDataBean(null);
        // A test class with another graphics mode runs in a sandbox of its own, whose AppDriver
        // started its own backend: the setting points at this sandbox's one again.
        System.setProperty("app.server", SERVER.url());
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        // The private static field is found by its name, so renaming it in AntiShake makes every
        // test fail here.
        java.lang.reflect.Field clicks = com.syvevex.baselibrary.utils.click.AntiShake.class
                .getDeclaredField("LAST_CLICKS");
        clicks.setAccessible(true);
        synchronized (com.syvevex.baselibrary.utils.click.AntiShake.class) {
            ((java.util.Map<?, ?>) clicks.get(null)).clear();
        }
    }

    /** The user closes the app and opens it later in a new process: the stored preferences stay. */
    public void restart() throws Throwable {
        // The activities are destroyed and the static state is reset. SPUtil preferences and the
        // server's store are kept.
        after();
        before();
    }

    @Override
    protected void after() {
        // a position set by a test is this test's only
        com.baidu.location.StubLocation.reset();
        // Activities are destroyed newest first, like a back stack.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app itself
            }
        }
        // The list is cleared entirely, including entries whose teardown threw.
        controllers.clear();
    }
}
