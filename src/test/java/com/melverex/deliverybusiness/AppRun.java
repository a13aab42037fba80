/*
 * Walks through the app the way a user starting it would, making screenshots rather than checking
 * results. It resolves the launcher intent, builds each activity, lets its first replies settle
 * and saves a PNG. It then follows the last activity of its own package that the screen started.
 * On the login screen it first registers an approved shop, fills the form, saves a shot and waits
 * for the login to finish.
 */
package com.melverex.deliverybusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melverex.deliverybusiness.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the stand-in backend runs (AppTestBase), Robolectric launches the manifest's
 * launcher activity as the system would and follows each screen it opens; on the login form it signs in a shop
 * that the stand-in has registered and approved, and goes on to home. A PNG of each screen is saved under
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestBase {

    /**
     * Numbers the screenshots across the run; it is incremented before use, so the first file is
     * 01_.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(intent);
        // Ten screens at most, so the walk ends even if screens keep starting one another.
        for (int i = 0; i < 10; i++) {
            if (activity instanceof LoginActivity) {
                String phone = newPhone();
                approvedShop(phone);
                type(activity, R.id.tv_phone, phone);
                type(activity, R.id.tv_password, "123456");
                save(activity);
                click(activity, R.id.login);
                Activity login = activity;
                waitUntil("login", login::isFinishing);
            }
            // Null means the screen started nothing in this package, which ends the walk.
            Intent next = firstStartedOwnActivity(activity);
            if (next == null) {
                break;
            }
            activity = show(next);
        }
    }

    private Activity show(Intent intent) throws IOException {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the screen's first requests answer on other threads
        for (int i = 0; i < 50; i++) {
            // With a condition that already holds, waitUntil just idles the main looper once, so
            // fifty rounds deliver the callbacks that background replies have posted.
            waitUntil("idle", () -> true);
        }
        save(activity);
        return activity;
    }

    private static Intent firstStartedOwnActivity(Activity from) {
        Intent first = null;
        for (Intent intent = nextStarted(from); intent != null; intent = nextStarted(from)) {
            // Skips intents for other packages; because the loop drains every recorded start, the
            // last matching one is returned.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(from.getPackageName())) {
                first = intent;
            }
        }
        return first;
    }

    private void save(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has zero size, and createBitmap refuses zero
        // dimensions, so each side is at least 1 pixel.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d_%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
