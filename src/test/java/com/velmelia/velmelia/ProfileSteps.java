package com.velmelia.velmelia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Steps the job-seeker tests of C09 to C11 share: logging in from 我的, the pickers' confirm
 * buttons, the rows of lists and the screens' own fields.
 */
final class ProfileSteps {

    private ProfileSteps() {
    }

    /** A returning job seeker starts the app, opens 我的 and logs in where it asks (未登录 header). */
    static MainActivity startAndLogin(AppDriver driver, String phone) {
        MainActivity main = SeekerSteps.start(driver);
        driver.click(main, R.id.tab_view_mine);
        driver.click(main, R.id.mLlUnLogin);
        // The tap starts the transparent screen first, then the SMS login screen, and each is
        // taken in that order.
        driver.next(TransparentLoginActivity.class);
        DefaultLoginActivity login = driver.next(DefaultLoginActivity.class);
        driver.loginBySms(login, phone);
        driver.waitFor("login of " + phone, login::isFinishing);
        driver.closeFinished();
        // 登录后 1 秒 我的 再取简历
        driver.pass(1000);
        return main;
    }

    /**
     * The intent of the next start of this activity class that the app asked for so far (earlier
     * starts of other classes are passed over), or null: for waits that must also let time pass.
     */
    static Intent started(AppDriver driver, Class<?> cls) {
        Intent i;
        // Each poll takes an intent off the queue, so starts of other classes seen here are gone
        // for later calls too.
        while ((i = Shadows.shadowOf(driver.app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * The host's part for a screen the caller started for a result and that answers at once (the
     * OCR camera stand-in): starts it as the host would, and when it has finished hands its result
     * back to the caller.
     */
    static void runForResult(AppDriver driver, Activity caller, Class<? extends Activity> cls) {
        ShadowActivity shadow = Shadows.shadowOf(caller);
        ShadowActivity.IntentForResult asked = driver.waitFor(cls.getSimpleName() + " for a result", () -> {
            ShadowActivity.IntentForResult r;
            while ((r = shadow.getNextStartedActivityForResult()) != null) {
                if (r.intent.getComponent() != null && cls.getName().equals(r.intent.getComponent().getClassName())) {
                    return r;
                }
            }
            return null;
        });
        Activity started = driver.start(asked.intent);
        driver.waitFor(cls.getSimpleName() + " finishes", started::isFinishing);
        ShadowActivity result = Shadows.shadowOf(started);
        // The result is read only after the started screen is finishing, when its code and intent
        // are set. Then it is handed to the caller as the host would hand it.
        shadow.receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
        driver.closeFinished();
    }

    /** A field of a screen (pickers and flags the screen keeps to itself). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        // A Class target reads a static field with a null instance. Any other target reads the
        // field of that object.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        Object instance = target instanceof Class ? null : target;
        while (c != null) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(instance);
            } catch (NoSuchFieldException e) {
                // getDeclaredField sees only fields declared on one class, so inherited private
                // fields need the walk up. It ends when the superclass is null.
                c = c.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The picker's own confirm button (确定), as the user taps it after turning the wheels. */
    static void confirm(AppDriver driver, BasePickerView picker) {
        View sure = find(picker.getDialogContainerLayout(), "确定");
        driver.click(sure);
    }

    /** The TextView under root that shows exactly this text (null when none). */
    static View find(View root, String text) {
        // The whole text must match, not part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Taps the list item (under root, nested lists included) that is shown and shows this text,
     * once it shows: the item view of the innermost list that holds the text.
     */
    static void tapItem(AppDriver driver, View root, String text) {
        View item = driver.waitFor("item \"" + text + "\"", () -> item(root, text));
        driver.click(item);
    }

    private static View item(View view, String text) {
        // The isShown check passes over texts in hidden views and in hidden parents.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            View v = view;
            // Climbs from the matched text to the view whose parent is a RecyclerView, which is
            // the nearest list above it and so the innermost one. Text outside any list climbs to
            // null, and the search goes on with the next child.
            while (v != null && !(v.getParent() instanceof RecyclerView)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = item(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Taps the toolbar's right text (完成, 确定 ...) of a screen after the user's moment on it:
     * AntiShake drops a tap on the same view id within 1 s of the last (the id is shared by every
     * toolbar).
     */
    static void tapToolbarRight(AppDriver driver, Activity activity) {
        // Lets more than AntiShake's 1 s pass since the last tap on tv_right.
        driver.pass(1000);
        driver.click(activity, R.id.tv_right);
    }
}
