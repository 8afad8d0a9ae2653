/*
 * Drives the app from its splash activity as a host would, for a person watching the console. It
 * sets a location fix and starts each activity the app requests. It prints the visible texts of
 * the screen the app settles on, and it can log in and save a PNG of that screen. The screen field
 * holds the latest activity: show sets it, follow keeps replacing it while start requests arrive,
 * and the login typing, print and PNG capture all read it.
 */
package com.bradetix.and.yuntong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetix.and.yuntong.Ui.SlashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start for a person (see README): the server stand-in, then the app from its launcher under
 * Robolectric. It does the host's part: gives a location fix, starts each activity that the app asks
 * for, and prints the screen that shows; optionally logs in and saves a PNG of the last screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends HostTestBase {

    private Activity screen;

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + server.root() + " (seeded login " + PHONE + " / " + PASSWORD + ")");
        fix(30.2741, 120.1551);

        show(Robolectric.buildActivity(SlashActivity.class).setup().get());
        // Advances the main looper one second so timed work posted during the splash setup runs
        // before follow polls for start requests.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        follow();
        // The login runs only when the start.phone system property is set, and the password falls
        // back to an empty string.
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            type(screen, R.id.phone, phone);
            type(screen, R.id.password, System.getProperty("start.password", ""));
            click(screen, R.id.ll_login);
            follow();
        }
        String png = System.getProperty("start.png");
        if (png != null) {
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; createBitmap throws if that width
            // or height is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
        }
    }

    /** Starts what the app asks for until it asks for nothing more (network answers included). */
    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        // The loop ends only after 3000 ms with no new start request, because each started
        // activity pushes the deadline 3 s further. Example: starts at 0.5 s and 2 s move the end
        // to 5 s.
        long quiet = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quiet) {
            ShadowLooper.idleMainLooper();
            // Robolectric only records start requests, so each recorded intent is taken here and
            // built into a real activity of the named class.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                show(Robolectric.buildActivity(type, intent).setup().get());
                quiet = System.currentTimeMillis() + 3000;
            }
            // The 20 ms sleep lets background threads, such as network answers, post to the main
            // looper between idles.
            Thread.sleep(20);
        }
        print();
    }

    private void show(Activity activity) {
        screen = activity;
        System.out.println("Screen: " + activity.getClass().getSimpleName());
    }

    private void print() {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " |" + texts);
    }

    /**
     * Depth-first walk that appends each non-empty TextView text, in child order, as " text |". A
     * view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(' ').append(((TextView) view).getText()).append(" |");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
