package com.dalrolio.android.emobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolio.android.emobile.util.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.webcore.WebCoreServer;

/**
 * The app's start under Robolectric, the host's part only: Robolectric creates CoreApplication from
 * the manifest; the WebCore stand-in (stubs/webcore) runs on loopback and the app's setting
 * pref_key_api_url points at it; then the manifest's launcher activity starts, and each activity
 * that the one on screen starts is brought up in turn, the way Android would. Prints which screen
 * is up and its visible texts, and saves a screenshot to target/start/.
 * Run: mvn -B -o test -Dtest=AppStart (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = {ShadowThermalPowerManager.class, ShadowSyncStatusContentResolver.class})
public class AppStart {

    /** How long the main looper is run while no activity is started, before the screen counts as settled. */
    private static final Duration QUIET = Duration.ofSeconds(5);

    @BeforeClass
    public static void trustTheStandIn() throws Exception {
        // Before the app builds its HTTPS clients.
        WebCoreServer.trust();
    }

    @Test
    public void start() throws Exception {
        WebCoreServer webCore = WebCoreServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        CoreUtils.setAPIUrl(app, webCore.url());
        System.out.println("WebCore stand-in: " + webCore.url());

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> onScreen = null;
        for (int step = 0; next != null && step < 10; step++) {
            if (onScreen != null && !onScreen.get().isFinishing()) {
                onScreen.pause().stop();
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Starting " + type.getName());
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, next);
            bringUp(started);
            if (!started.get().isFinishing()) {
                onScreen = started;
            }
            next = settle(app);
        }

        if (onScreen == null) {
            System.out.println("No screen is up.");
        } else {
            Activity activity = onScreen.get();
            System.out.println("Screen up: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            printTexts(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            screenshot(activity);
        }
        webCore.stop();
    }

    /** create, then start, resume and show unless the activity finished on the way, as Android does. */
    private static void bringUp(ActivityController<? extends Activity> controller) {
        controller.create();
        if (controller.get().isFinishing()) {
            controller.destroy();
            return;
        }
        controller.start().postCreate(null).resume();
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
            return;
        }
        controller.visible();
    }

    /** Runs the main looper (the app's network work runs on its own threads) until an activity is started, or QUIET passes. */
    private static Intent settle(Application app) throws InterruptedException {
        long end = System.nanoTime() + QUIET.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                if (started.getComponent() == null) {
                    started.setComponent(started.resolveActivity(app.getPackageManager()));
                }
                return started.getComponent() == null ? null : started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(indent + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        File file = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Exception | LinkageError e) {
            System.out.println("No screenshot: " + e);
        }
    }
}
