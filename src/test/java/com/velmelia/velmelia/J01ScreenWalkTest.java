/*
 * Walks the app by real taps from a cold start to the employer's last tab, and examines every
 * screen it passes through. touch is the single step: it settles the screen, asserts that the
 * target is shown and is what a hit test at its centre reaches, then sends a down and an up to the
 * window's decor view. check walks the whole view tree, collects every fault (zero size, too thin,
 * off the screen, covered, a list that cannot show all its rows) and fails once, listing them all.
 * The steps must keep their order, because each new screen is taken with driver.next only after
 * the tap that opens it.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvevex.baselibrary.widget.view.GuideView;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.SetActivity;
import com.velmelia.velmelia.widget.ErrorPageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the first start: the protocol and
 * permission dialogs, the guide, the job seeker's five tabs, the SMS login, the settings, the side
 * choice and the employer's five tabs. On each, every control that is shown has a size, lies on
 * the screen (or in a list or page that scrolls it there) and is the view that a touch on it
 * reaches; each step is a real touch at the middle of the control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class J01ScreenWalkTest {
    /**
     * The same number is used for the employer set up before launch, for both logins and for
     * looking up the SMS code.
     */
    private static final String PHONE = "13901380001";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void everyControlFromTheStartIsOnScreenAndTakesATouch() {
        // Runs before launch, so whatever it prepares for PHONE already exists when the second
        // login reaches the employer side.
        ChatSteps.employer(PHONE, "沿途人力", "钱五");
        driver.launch();
        // Two dialogs come one after the other, and each is confirmed through dialog_sure_text.
        // Dialog checks do not settle first, unlike activity checks.
        touch(check(driver.dialog()), R.id.dialog_sure_text);
        touch(check(driver.dialog()), R.id.dialog_sure_text);
        touch(check(driver.next(GuideV2Activity.class)), R.id.mIvApplyJob);

        MainActivity main = driver.next(MainActivity.class);
        check(main);
        // tab_view_msg is not in this loop; it is reached only after login, at the second round of
        // tab taps.
        for (int tab : new int[]{R.id.tab_view_deal, R.id.tab_view_hot, R.id.tab_view_mine}) {
            touch(main, tab);
            check(main);
        }
        touch(main, R.id.mLlUnLogin);
        // This screen is taken but neither checked nor touched; the login screen follows it.
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = check(driver.next(DefaultLoginActivity.class));
        logIn(login);
        driver.closeFinished();
        touch(check(main), R.id.tab_view_msg);
        touch(check(main), R.id.tab_view_mine);
        touch(check(main), R.id.mIvSet);
        touch(check(driver.next(SetActivity.class)), R.id.mRlToggle);
        touch(check(driver.next(SelectiveIdentityActivity.class)), R.id.mIvEnterprise);
        driver.next(TransparentLoginActivity.class);
        logIn(check(driver.next(DefaultLoginActivity.class)));

        EnterpriseMainActivity shell = driver.next(EnterpriseMainActivity.class);
        // touch asserts isShown on its target, so without this wait a tab bar that is not yet
        // shown would fail the first touch instead of delaying it.
        driver.waitFor("employer tabs", () -> shell.findViewById(R.id.tab_view_mine).isShown());
        for (int tab : new int[]{R.id.tab_view_main, R.id.tab_view_station, R.id.tab_view_product,
                R.id.tab_view_msg, R.id.tab_view_mine}) {
            touch(check(shell), tab);
        }
        // touch checks the screen only before each tap, so this last check is what examines the
        // screen that the final tab opens.
        check(shell);
    }

    /** Phone, code from the SMS stand-in, agreement, log in: each field and button by touch. */
    private void logIn(DefaultLoginActivity login) {
        touch(login, R.id.login_mobile);
        driver.type(login, R.id.login_mobile, PHONE);
        touch(login, R.id.get_code);
        View getCode = login.findViewById(R.id.get_code);
        // The code is read from the server only after get_code stops being clickable, which this
        // walk takes as the sign that the request went out.
        driver.waitFor("SMS code", () -> !getCode.isClickable());
        touch(login, R.id.login_code);
        driver.type(login, R.id.login_code, AppDriver.SERVER.smsCode(PHONE));
        touch(login, R.id.checkbox_login);
        touch(login, R.id.mBtnNotUseCoupon);
        driver.waitFor("login", login::isFinishing);
    }

    /**
     * Settles before checking, so a spinner or guide overlay is not reported as a screen fault.
     */
    private <T extends Activity> T check(T activity) {
        settle(activity.getWindow().getDecorView());
        check(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        return activity;
    }

    private Dialog check(Dialog dialog) {
        check(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
        return dialog;
    }

    /** Lets the screen's requests answer and its loading pages go, and taps a guide overlay away. */
    private void settle(View root) {
        // A fixed wait comes first; the poll after it ends only when no progress page spins and no
        // GuideView is left.
        driver.pass(1500);
        driver.waitFor("loaded", () -> !loading(root) && PostingSteps.find(root, GuideView.class) == null);
    }

    private boolean loading(View root) {
        GuideView guide = PostingSteps.find(root, GuideView.class);
        if (guide != null) {
            // Taps at the guide's own centre in root coordinates. That is the middle of the guide
            // only when the guide starts at the root's top left. The predicate repeats this tap on
            // every poll.
            touchAt(root, guide.getWidth() / 2f, guide.getHeight() / 2f);
        }
        return spinning(root);
    }

    private static boolean spinning(View view) {
        // An ErrorPageView counts as loading only while its progress bar is shown; one showing an
        // error without the bar does not block the wait.
        if (view instanceof ErrorPageView && view.findViewById(R.id.mProgressBar).isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinning(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void check(View root, String screen) {
        List<String> faults = new ArrayList<>();
        // root serves both as the screen bounds and hit-test start and as the first view walked;
        // no scroller lies above it.
        check(root, root, null, faults);
        if (!faults.isEmpty()) {
            fail(screen + ":\n" + String.join("\n", faults));
        }
    }

    /**
     * scroller: the nearest list, page or scrolling view above this one (null when none), which
     * may move a control onto the screen, but not out from under a view that covers it.
     */
    private void check(View root, View view, View scroller, List<String> faults) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A control is an enabled view that is clickable and has a listener, or any enabled
        // EditText or CompoundButton. Non-empty text is examined too, but only controls get the
        // thinness and cover tests.
        boolean control = view.isEnabled() && (view.hasOnClickListeners() && view.isClickable()
                || view instanceof android.widget.EditText || view instanceof android.widget.CompoundButton);
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        if ((control || text) && !(view instanceof android.webkit.WebView)) {
            String name = describe(view);
            float dp = view.getResources().getDisplayMetrics().density;
            Rect on = new Rect();
            // Each view records at most one fault, the first of size, thinness, bounds and cover
            // in that order.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (control && Math.min(view.getWidth(), view.getHeight()) < 8 * dp) {
                faults.add(name + " is too thin for a finger");
            } else if (scroller == null && !inside(root, view)) {
                faults.add(name + " is off the screen");
            } else if (control && view.getGlobalVisibleRect(on)) {
                View hit = hit(root, on.exactCenterX(), on.exactCenterY());
                // The touch counts as reaching the control if the hit view is the control or lies
                // inside it, if the control lies inside the hit view (a clickable parent), or,
                // under a scroller, if the hit view is anywhere inside that scroller.
                if (hit == null || !(within(hit, view) || within(view, hit) || scroller != null && within(hit, scroller))) {
                    faults.add(name + " is covered by " + (hit == null ? "nothing that takes a touch" : describe(hit)));
                }
            }
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            androidx.recyclerview.widget.RecyclerView.LayoutManager rows = list.getLayoutManager();
            // A layout manager that scrolls neither way can never bring more rows in, so 3
            // children for 5 items means 2 rows are never shown.
            if (list.getAdapter() != null && rows != null && !rows.canScrollVertically() && !rows.canScrollHorizontally()
                    && list.getChildCount() < list.getAdapter().getItemCount()) {
                faults.add(describe(view) + " lays out " + list.getChildCount() + " of its " + list.getAdapter().getItemCount() + " rows");
            }
        }
        if (view instanceof ViewGroup) {
            // Every descendant of one of these gets it as its scroller; a nested one replaces the
            // outer one as the nearest.
            boolean scrolls = view instanceof android.widget.ScrollView || view instanceof androidx.core.widget.NestedScrollView
                    || view instanceof android.widget.AdapterView || view instanceof androidx.recyclerview.widget.RecyclerView
                    || view instanceof androidx.viewpager.widget.ViewPager
                    || view instanceof androidx.coordinatorlayout.widget.CoordinatorLayout;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), scrolls ? view : scroller, faults);
            }
        }
    }

    private static boolean inside(View root, View view) {
        int[] r = new int[2];
        int[] v = new int[2];
        root.getLocationOnScreen(r);
        view.getLocationOnScreen(v);
        // The view must lie wholly inside the root. With a root 720 px wide at x 0, a view at x
        // 700 that is 40 px wide ends at 740 and is reported.
        return v[0] >= r[0] && v[1] >= r[1] && v[0] + view.getWidth() <= r[0] + root.getWidth()
                && v[1] + view.getHeight() <= r[1] + root.getHeight();
    }

    /** The view that a touch at these screen coordinates reaches: the topmost one that takes it. */
    private static View hit(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect r = new Rect();
        if (!view.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are drawn over earlier ones, so they are tried first, and a clickable
            // descendant wins over its clickable parent.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is not clickable returns null, so the search falls back to its parent's own
        // test. Touch listeners and interception are not consulted.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        // The climb stops at the first parent that is not a View, the window's root holder.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        // A view without an id is named by its class and text alone.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + id + text;
    }

    private void touch(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), id);
    }

    private void touch(Dialog dialog, int id) {
        touch(dialog.getWindow().getDecorView(), id);
    }

    /** A finger on the middle of the control, once the screen settled (AntiShake drops faster taps). */
    private void touch(View root, int id) {
        settle(root);
        View view = root.findViewById(id);
        Rect on = new Rect();
        // isShown also requires every ancestor to be visible.
        assertTrue(describe(view) + " is on the screen", view.isShown() && view.getGlobalVisibleRect(on));
        View hit = hit(root, on.exactCenterX(), on.exactCenterY());
        // Stricter than the tree check: no scroller allowance, so the control itself or its
        // clickable parent must take the tap.
        assertTrue(describe(view) + " takes the touch, not " + (hit == null ? "none" : describe(hit)), hit != null && (within(hit, view) || within(view, hit)));
        int[] r = new int[2];
        root.getLocationOnScreen(r);
        // The centre is made relative to root, whose dispatchTouchEvent reads its own coordinates.
        touchAt(root, on.exactCenterX() - r[0], on.exactCenterY() - r[1]);
    }

    private void touchAt(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // Both events share one down time, and the up follows 50 ms later with no move between, so
        // the pair reads as a plain tap.
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(press);
        root.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        // driver.idle follows every tap, so the next step sees what the tap started.
        driver.idle();
    }
}
