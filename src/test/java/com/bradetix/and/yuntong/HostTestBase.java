package com.bradetix.and.yuntong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import com.bradetix.and.yuntong.Data.net.RetrofitUtils;
import com.bradetix.and.yuntong.Ui.LoginActivity;
import com.bradetix.and.yuntong.Ui.SlashActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.bradetix.and.yuntong.Utils.TtsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.utils.JUtils;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.State;
import server.YuntongServer;

/**
 * The host's part for the job tests: the server stand-in on this machine, the app started from its
 * launcher, and each activity that the app asks for started in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected static YuntongServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = YuntongServer.start(0);
            System.setProperty("yuntong.root", server.root());
        }
        server.reset();
        // each test is a new process for the app: no speech engine or file roots kept from an earlier one
        ReflectionHelpers.setStaticField(TtsUtil.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * A request still under way when a test ends would answer into the next test's screens; its
     * answer is waited for here, before the host clears the main looper for the next test.
     */
    @After
    public void awaitRequests() throws InterruptedException {
        OkHttpClient client = ReflectionHelpers.getStaticField(RetrofitUtils.class, "okHttpClient");
        for (long end = System.currentTimeMillis() + 15000; client.dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Puts the path on one of the server's lists of altered answers (State.failing, State.noBody), or takes it off. */
    protected static void alterAnswer(List<String> answers, String path, boolean on) {
        synchronized (server.state()) {
            if (on) {
                answers.add(path);
            } else {
                answers.remove(path);
            }
        }
    }

    protected static void waitForToast(String text) {
        // other screens' answers may toast after it, so any toast of this test counts
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Starts the activity that the app asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor("start of " + expected.getSimpleName(), () -> {
            // intents for other apps (no component here) are the system's to answer
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        Intent intent = started[0];
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The app's start: the splash, then after one second the screen it routes to. */
    protected static <T extends Activity> T startApp(Class<T> expected) {
        // what earlier screens asked for is not part of this start
        forgetStarts();
        Robolectric.buildActivity(SlashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return next(expected);
    }

    /** Logs in with the seeded driver through the login screen and returns the home screen. */
    protected static <T extends Activity> T logIn(Class<T> home) {
        LoginActivity login = startApp(LoginActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.ll_login);
        T shown = next(home);
        waitForToast("已下线，休息一下吧");
        return shown;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the activity starts asked for so far (the host answers none of them). */
    protected static void forgetStarts() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The app's default preferences (JUtils). */
    protected static SharedPreferences prefs() {
        return JUtils.getSharedPreference();
    }

    /** The seeded driver in the server's state. */
    protected static State.Driver driver() {
        synchronized (server.state()) {
            return server.state().drivers.get(PHONE);
        }
    }

    /** The host's GPS fix. */
    protected static void fix(double lat, double lng) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    /** What the app's speech engine has said. */
    protected static List<String> spoken() {
        assertNotNull("speech engine", ShadowTextToSpeech.getLastTextToSpeechInstance());
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The host has a camera app for ACTION_IMAGE_CAPTURE. */
    protected static void installCamera() {
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** The picture request that the screen started (plain starts before it are the host's). */
    protected static Intent askedForResult(Activity screen) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
            assertNotNull("no picture request", started);
        } while (started.requestCode < 0);
        return started.intent;
    }

    /** Chooses the gallery in the photo dialog shown and picks the file. */
    protected static void pickFromGallery(Activity screen, File file) {
        clickDialog(R.id.XiCe_pickPhoto);
        Intent pick = askedForResult(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        forgetStarts();
    }

    /** The list inside a PullToRefreshListView. */
    protected static ListView listView(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The list's own adapter (inside the header wrapper), or null before the first answer. */
    protected static ListAdapter adapter(Activity activity, int id) {
        ListAdapter a = listView(activity, id).getAdapter();
        return a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
    }

    protected static long count(BaiduMap map, Class<? extends Overlay> type) {
        return map.getOverlays().stream().filter(type::isInstance).count();
    }
}
