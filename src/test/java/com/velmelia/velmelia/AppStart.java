package com.velmelia.velmelia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.velmelia.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): launches the app the way Android does, under Robolectric, with the backend
 * stand-in running and the server setting (system property app.server) pointing at it. The
 * manifest's Application is created first, then the launcher activity from a MAIN/LAUNCHER intent. It then
 * does the host's part only: it lets time pass, starts each activity that the app asks for,
 * prints each screen it reaches and saves a screenshot of it under target/start/.
 * Run with: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static {
        // This class does not use AppDriver, so it starts a server of its own.
        System.setProperty("app.server", BackendServer.start().url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // setPackage limits the query to this app's own manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("[start] the manifest names no launcher activity");
            return;
        }
        // When several activities declare MAIN/LAUNCHER, the first match wins.
        launcher.setClassName(app, found.get(0).activityInfo.name);
        Intent next = launcher;
        // At most 10 screens are visited, so an app that keeps opening activities cannot keep the
        // test running forever.
        for (int screen = 1; next != null && screen <= 10; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, next).setup().visible().get();
            // Three seconds of looper time lets a splash delay and any posted starts run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("[start] screen " + screen + ": " + cls.getName());
            save(activity, new File("target/start/" + screen + "-" + cls.getSimpleName() + ".png"));
            next = Shadows.shadowOf(app).getNextStartedActivity();
            // Intents without a component are printed and skipped; they cannot be built here.
            while (next != null && next.getComponent() == null) {
                System.out.println("[start] outside intent: " + next);
                next = Shadows.shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void save(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A window that was not laid out has no size, and createBitmap throws on a zero width or
        // height.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start]   screenshot " + out);
    }
}
