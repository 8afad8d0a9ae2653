/*
 * Robolectric tests that drive the current-order screen against the test server and location
 * helpers from HostTestBase, checking each step both on screen and in the server's records. A test
 * may first rewrite order 3001 on the server, then call openOrder, which logs in, taps the first
 * home card and builds the order screen from the intent that tap recorded. Student and order
 * progress are read back as state codes from the server's live state, so assertions see what the
 * app actually sent. closeOrder runs after every test and tears down the screen and any push
 * service; it can also be called early within a test.
 */
package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.baidu.BNDemoGuideActivity;
import com.bradetix.and.yuntong.service.RemoteService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.State;

/** The current order from the home card through every step to settlement: map, live track, navigation. */
public class OrderJobsTest extends HostTestBase {

    // 西溪乐谷, near the seed's pick-up places in Hangzhou
    private static final double LAT = 30.285207, LNG = 120.094512;

    /**
     * Set by openOrder and cleared by closeOrder, so the screen is torn down exactly once even
     * when a test closes it early.
     */
    private ActivityController<DingdanKanActivity> controller;
    /**
     * Only the push test builds this service; in every other test it stays null and teardown skips
     * it.
     */
    private ServiceController<RemoteService> push;

    @Before
    public void hostFix() {
        // Every test starts with the device fixed at LAT/LNG; tests that move the bus call fix
        // again later.
        fix(LAT, LNG);
    }

    @After
    public void closeOrder() {
        if (controller != null) {
            // Runs the screen through pause, stop and destroy in lifecycle order, which is what
            // the live-track test relies on to see the map emptied.
            controller.pause().stop().destroy();
            // Clearing the field lets closeOrder run a second time as the @After method without
            // destroying the controller again.
            controller = null;
        }
        if (push != null) {
            push.destroy(); // closes the push connection
        }
    }

    /** Logs in, taps the home order card and waits until the order screen shows the three students. */
    private DingdanKanActivity openOrder() {
        // Opens the order with nothing done on the home screen.
        return openOrder(() -> { });
    }

    /**
     * atHome runs once the home card list has items but before the tap, so a test can change
     * server data or advance the clock while home is still current and the order screen then loads
     * that state.
     */
    private DingdanKanActivity openOrder(Runnable atHome) {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        ListView card = home.findViewById(R.id.lv_dingdan);
        // The card list fills asynchronously, so the tap must wait for at least one row.
        waitFor("order card", () -> card.getAdapter() != null && card.getAdapter().getCount() > 0);
        atHome.run();
        // performItemClick needs a row view, so one is built for position 0 straight from the
        // adapter.
        card.performItemClick(card.getAdapter().getView(0, null, card), 0, 0);
        // Robolectric only records the started activity instead of launching it; the test waits
        // for that record and builds the screen itself.
        waitFor("order screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so later peeks in the test see only
        // activities started after the order screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DingdanKanActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the screen through create, start, resume and visible, as a real launch
        // would.
        controller = Robolectric.buildActivity(DingdanKanActivity.class, intent).setup();
        DingdanKanActivity order = controller.get();
        // The third passenger's row matching the seed name marks the order details as loaded.
        waitFor("passengers", () -> "王思琪".equals(text(order, R.id.tv_touxiang2)));
        return order;
    }

    /**
     * Looks order 3001 up in the server's live state on every call, so each assertion sees the
     * latest value; get() throws if the seed lacks that order.
     */
    private static State.Order order() {
        return server.state().orders.stream().filter(o -> "3001".equals(o.orderId)).findFirst().get();
    }

    /**
     * Students are indexed in the same order as the screen's three passenger rows.
     */
    private static String student(int i) {
        return order().students.get(i).orderState;
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView1)).getMap();
    }

    /** Drags the slider's thumb from its left end to the right end. */
    private static void slide(View v) {
        // A view not yet laid out would give no drag range; being wider than tall confirms a
        // horizontal slider with real size.
        assertTrue("slider laid out", v.getWidth() > v.getHeight());
        // end is the last pixel, e.g. width 400 gives end 399, a move at 199.5 and release at 399.
        float y = v.getHeight() / 2f, end = v.getWidth() - 1;
        // All three events share one down time so the view treats them as a single gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, y, 0));
        idle();
    }

    /** The next activity the app started with this action (others, e.g. system settings, are skipped). */
    private static Intent started(String action) {
        // Pops recorded starts until one has the wanted action, failing once the queue is empty;
        // e.g. a settings intent followed by ACTION_CALL drops the first and returns the second.
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no " + action, i);
        } while (!action.equals(i.getAction()));
        return i;
    }

    /** Skips system screens the app asked for (settings); true when one of its own screens is next. */
    private static boolean ownScreenStarted() {
        Intent i;
        // Intents without a component (implicit ones, such as system settings) are dropped; peek
        // is used so the app's own screen intent stays queued for next() to take.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null && i.getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return i != null;
    }

    @Test
    public void orderScreenShowsPassengersMapAndRoute() {
        DingdanKanActivity order = openOrder();
        assertEquals("张子涵", text(order, R.id.tv_touxiang));
        assertEquals("李浩然", text(order, R.id.tv_touxiang1));
        // The order carries three students, so the fourth passenger row stays hidden.
        assertEquals(View.GONE, order.findViewById(R.id.rl_touxiang3).getVisibility());
        assertTrue("not started: start button", shown(order, R.id.ll_kaishi));
        BaiduMap map = map(order);
        // Before the trip starts only the planned driving route is drawn, so exactly one polyline
        // is expected.
        waitFor("driving route", () -> count(map, Polyline.class) == 1);
        List<String> titles = map.getOverlays().stream().filter(o -> o instanceof Marker)
                .map(o -> ((Marker) o).getTitle()).collect(Collectors.toList());
        // Each student needs both a pick-up marker and a name marker, and the destination has its
        // own marker.
        for (State.Student s : order().students) {
            assertTrue(s.beginAddress, titles.contains(s.beginAddress));
            assertTrue(s.name, titles.contains(s.name));
        }
        assertTrue(titles.contains(order().endAddress));
        click(order, R.id.iv_bt_location);
        // The location button recentres the map on the fix set before the test, at zoom 17.
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(17f, map.getMapStatus().zoom, 0.01);

        // Selecting the second row shows that student's pick-up address in the detail panel.
        click(order, R.id.rl_touxiang1);
        assertEquals("杭州市西湖区文一西路522号 西溪科创园南门", text(order, R.id.tv_dizhi1));
        assertTrue(shown(order, R.id.ll2));
        click(order, R.id.ll_boda_phone);
        // without the call permission it is asked for (here and by the hotline), and the next tap calls
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(order).getLastRequestedPermission().requestedPermissions[0]);
        // The hotline item in the overflow menu opens a confirm dialog; confirming it must not
        // place a call without the permission either.
        click(order, R.id.iv_right);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.kefu));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Drains every recorded start and checks none of them is a call.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, i.getAction());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(order, R.id.ll_boda_phone);
        Intent call = started(Intent.ACTION_CALL);
        // The expected URI keeps the space after the scheme exactly as the app builds it.
        assertEquals("tel: 13757102236", call.getData().toString());

        View panel = order.findViewById(R.id.rl_all);
        // the panel folds down to its top strip (a tap while it slides is ignored), and opens again
        order.findViewById(R.id.iv_xiala).performClick();
        click(order, R.id.iv_xiala);
        // One second of clock lets the slide animation finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The folded offset is the panel height minus its top strip, e.g. 600 - 120 = 480 as
        // translationY.
        float folded = panel.getHeight() - order.findViewById(R.id.ll_top).getHeight();
        assertTrue(folded > 0);
        assertEquals(folded, panel.getTranslationY(), 0.01);
        click(order, R.id.iv_xiala);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, panel.getTranslationY(), 0.01);
    }

    @Test
    public void orderRunsThroughEveryStepToSettlement() throws Exception {
        DingdanKanActivity order = openOrder();
        // start the trip: 现在出发 -> face sign-in with the front camera
        click(order, R.id.ll_kaishi);
        // Confirms the start-trip dialog, which leads to face sign-in.
        clickDialog(R.id.ok);
        FaceSignActivity face = next(FaceSignActivity.class);
        installCamera();
        click(face, R.id.rl_photo);
        clickDialog(R.id.XiJi_takePhoto);
        Intent shot = started(MediaStore.ACTION_IMAGE_CAPTURE);
        // A blank 60×80 JPEG is written where the screen expects the capture, and the result comes
        // back with no data, so the screen has to read the file itself.
        File photo = new File(Environment.getExternalStorageDirectory(), "face_sign.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(face).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor("upload", () -> "图片上传成功".equals(text(face, R.id.tv_photo)));
        click(face, R.id.ll_face_sign);
        waitForToast("行程已开始");
        assertTrue(face.isFinishing());
        // Order state 5 marks the trip as under way, the same code underWay sets.
        assertEquals("5", order().orderState);
        String uploaded = driver().facePhoto;
        assertTrue(uploaded.startsWith("faceSign/"));
        // The uploaded object key starts with faceSign/ and a copy exists in the app's local
        // object storage under its files folder.
        assertTrue(new File(face.getFilesDir(), "oss/example-bucket/" + uploaded).isFile());
        assertFalse(shown(order, R.id.ll_kaishi));
        assertTrue(shown(order, R.id.sliderControlView));

        // for each student: arrive at the pick-up, depart, arrive at school
        int[] rows = {R.id.rl_touxiang, R.id.rl_touxiang1, R.id.rl_touxiang2};
        // Each student has its own wait countdown view, in row order.
        int[] waits = {R.id.tv_dengdai, R.id.tv_dengdai_two, R.id.tv_dengdai_three};
        // Each student walks 4 after the slide, 5 after the departure tap and 6 after the arrival
        // tap.
        for (int i = 0; i < 3; i++) {
            click(order, rows[i]);
            slide(order.findViewById(R.id.sliderControlView));
            waitFor("arrived " + i, () -> !shown(order, R.id.sliderControlView));
            assertEquals("4", student(i));
            // Two seconds let the wait countdown render, its minute part ending in a colon.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue("waiting countdown", text(order, waits[i]).endsWith(":"));
            click(order, R.id.rl_chufa);
            waitFor("departed " + i, () -> !shown(order, R.id.rl_chufa));
            assertEquals("5", student(i));
            assertTrue(shown(order, R.id.rl_daoda));
            click(order, R.id.rl_daoda);
            String name = order().students.get(i).name;
            waitFor("delivered " + i, () -> (name + "已送达").equals(text(order, R.id.tv_yisong)));
            assertEquals("6", student(i));
            assertTrue(shown(order, R.id.ll_jiesuan_next));
            // After the first two students the settle row is shown but disabled with a hint; only
            // the third delivery enables it.
            if (i < 2) {
                assertFalse("settle waits for every student", order.findViewById(R.id.ll_jiesuan_next).isEnabled());
                assertEquals("全部学生送达之后可结算", text(order, R.id.tv_jiesuan));
            }
        }
        View settle = order.findViewById(R.id.ll_jiesuan_next);
        assertTrue("settle active", settle.isEnabled());

        // settle: fee lines, confirm, balance grows by the fare
        settle.performClick();
        idle();
        clickDialog(R.id.ok);
        // After confirming, implicit starts are skipped until the fee screen's own intent is next.
        waitFor("fee screen", OrderJobsTest::ownScreenStarted);
        DingdanJiesuanActivity fees = next(DingdanJiesuanActivity.class);
        waitFor("fee lines", () -> !text(fees, R.id.tv_feiyong_zong1).isEmpty());
        String total = order().settlement.totalMoney;
        assertEquals(total, text(fees, R.id.tv_feiyong_zong1));
        assertEquals(order().settlement.km, text(fees, R.id.tv_licheng1));
        click(fees, R.id.ll_feiyong_next);
        // The server's order state 6 marks the order as settled.
        waitFor("settled", () -> "6".equals(order().orderState));
        // BigDecimal.equals also compares scale, so the seed balance plus the fare must match
        // exactly, e.g. 356.80 + 120.00 = 476.80.
        assertEquals(new BigDecimal("356.80").add(new BigDecimal(total)), driver().balance);
        waitFor("pick-up place cleared", () -> driver().initAddress.isEmpty());
    }

    /** Order 3001 under way: started a minute ago, the given student states. */
    private static void underWay(String... states) {
        // Every server-state edit in these tests synchronizes on the same state object.
        synchronized (server.state()) {
            order().orderState = "5";
            // startTime is in epoch seconds, set 60 s back.
            order().startTime = System.currentTimeMillis() / 1000 - 60;
            // Only as many students as states given are changed; the rest keep their seed values.
            for (int i = 0; i < states.length; i++) {
                order().students.get(i).orderState = states[i];
            }
        }
    }

    @Test
    public void liveTrackIsDrawnEveryFourSecondsAndStopsWithTheScreen() {
        underWay("3", "3", "3");
        // the screen's own fixes come 2 s after the track's
        DingdanKanActivity order = openOrder(() -> ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS));
        BaiduMap map = map(order);
        waitFor("driving route", () -> count(map, Polyline.class) == 1);
        // 13 seconds cover three four-second periods, enough for a track to be fetched and drawn.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertEquals("route and track", 2, count(map, Polyline.class));
        // the bus drives north: the current-position marker is where the drawn track ends
        for (int i = 1; i <= 9; i++) {
            fix(LAT + i * 0.001, LNG);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        List<Polyline> lines = map.getOverlays().stream().filter(o -> o instanceof Polyline)
                .map(o -> (Polyline) o).collect(Collectors.toList());
        // The track is drawn after the route, so it is the last polyline in the overlays.
        List<LatLng> track = lines.get(lines.size() - 1).getPoints();
        // The position marker is the only one without a title; its latitude must equal the track's
        // last point exactly.
        assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof Marker && ((Marker) o).getTitle() == null
                && ((Marker) o).getPosition().latitude == track.get(track.size() - 1).latitude));
        closeOrder();
        assertTrue(map.getOverlays().isEmpty());
        // Nine more seconds span two track periods, so any timer left running would have redrawn.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue("no track drawn after the screen closed", map.getOverlays().isEmpty());
    }

    @Test
    public void arrivingWholeMinutesLateStillCountsTheWait() throws Exception {
        underWay("3", "3", "3");
        // A one-element array lets the home-screen lambda hand the due time back out.
        long[] due = new long[1];
        // the first student was due at the pick-up two whole minutes before the driver gets there
        DingdanKanActivity order = openOrder(() -> {
            // Due time in epoch seconds: now + 4 - 120, about 116 s before now.
            due[0] = System.currentTimeMillis() / 1000 + 4 - 120;
            synchronized (server.state()) {
                order().students.get(0).departureTime = due[0];
            }
        });
        // Lateness in milliseconds at the moment the order opens.
        long late = System.currentTimeMillis() - due[0] * 1000;
        // e.g. late 117000: 117000 % 60000 = 57000, 60050 - 57000 = 3050 ms of sleep, leaving the
        // driver 120.05 s late; the outer % 60000 keeps the sleep short when already just past a
        // minute.
        Thread.sleep((60050 - late % 60000) % 60000); // to just past a whole minute late
        slide(order.findViewById(R.id.sliderControlView));
        waitFor("arrived", () -> !shown(order, R.id.sliderControlView));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The wait shows minutes and seconds in separate views; one second after arriving it reads
        // 0 and 59.
        assertEquals("0:", text(order, R.id.tv_dengdai));
        assertEquals("59", text(order, R.id.tv_dengdai1));

        // a notice reloads the order meanwhile: the wait still counts one a second
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.bradetix.and.yuntong.service.RemoteService")
                .putExtra("count", "{\"type\":\"notice\",\"data\":\"订单有变动\"}"));
        // Markers come back once the reloaded order is drawn.
        waitFor("reloaded", () -> count(map(order), Marker.class) > 0);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // From 59, ten one-second ticks give about 49, above the bound of 44.
        assertTrue(Integer.parseInt(text(order, R.id.tv_dengdai1)) > 44);
    }

    @Test
    public void eachPickUpKeepsItsOwnWait() {
        underWay("3", "3", "3");
        DingdanKanActivity order = openOrder();
        // at 张子涵's pick-up (due in 25 min), then at 李浩然's (due in 33 min)
        slide(order.findViewById(R.id.sliderControlView));
        // Each poll also advances the screen's clock, so the countdown runs while waiting; a
        // pick-up due in 25 minutes shows a minute value starting with 2.
        waitFor("arrived 0", () -> ticked() && text(order, R.id.tv_dengdai).startsWith("2"));
        click(order, R.id.rl_touxiang1);
        slide(order.findViewById(R.id.sliderControlView));
        waitFor("arrived 1", () -> ticked() && text(order, R.id.tv_dengdai_two).startsWith("3"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue("张子涵's wait goes on", text(order, R.id.tv_dengdai).startsWith("2"));
    }

    /** Lets 100 ms of the screen's clock pass. */
    private static boolean ticked() {
        // Always returns true so it can be chained with && inside a waitFor condition.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return true;
    }

    @Test
    public void refusedStepsCanBeTriedAgain() {
        // The three students are not yet arrived, arrived and departed, so the slide, departure
        // and arrival steps can all be tried.
        underWay("3", "4", "5");
        DingdanKanActivity order = openOrder();
        synchronized (server.state()) {
            order().isClosed = "1"; // the office holds the order meanwhile
        }
        // With the order closed the server refuses the slide, and the screen asks for it to be
        // done again.
        slide(order.findViewById(R.id.sliderControlView));
        waitForToast("操作失败,请重新滑动滚动条");
        click(order, R.id.rl_touxiang1);
        click(order, R.id.rl_chufa);
        // A refused departure leaves its button enabled for another tap.
        waitFor("departure can be tapped again", () -> order.findViewById(R.id.rl_chufa).isEnabled());
        click(order, R.id.rl_touxiang2);
        click(order, R.id.rl_daoda);
        waitFor("arrival can be tapped again", () -> order.findViewById(R.id.rl_daoda).isEnabled());
        synchronized (server.state()) {
            order().isClosed = "0";
        }
        click(order, R.id.rl_touxiang);
        slide(order.findViewById(R.id.sliderControlView));
        // Once the order is reopened, the same slide for the first student succeeds.
        waitFor("arrived on the second slide", () -> "4".equals(student(0)));
    }

    @Test
    public void orderOpensBeforeTheFirstFix() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Clearing the last known GPS location leaves the screen without any fix while it opens.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        DingdanKanActivity order = openOrder();
        waitFor("driving route", () -> count(map(order), Polyline.class) == 1);
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        click(order, R.id.rl_daohang); // navigation waits for a fix
        // With no fix, the navigation tap starts none of the app's screens.
        assertFalse(ownScreenStarted());
    }

    @Test
    public void navigationIsNotSetUpWithoutItsFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // storage that takes no new folder
        assertTrue(Environment.getExternalStorageDirectory().delete());
        openOrder();
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        // Navigation setup never announces its start without its folder.
        assertFalse(ShadowToast.showedToast("百度导航引擎初始化开始"));
    }

    @Test
    public void settlementFailShowsServerMessage() {
        // With every student delivered, settlement is enabled as soon as the screen opens.
        underWay("6", "6", "6");
        DingdanKanActivity order = openOrder();
        View settle = order.findViewById(R.id.ll_jiesuan_next);
        assertTrue(settle.isEnabled());
        synchronized (server.state()) {
            order().isClosed = "1"; // the office cancelled it meanwhile
        }
        settle.performClick();
        idle();
        clickDialog(R.id.ok);
        waitForToast("订单已取消");
        // A refused settlement keeps the screen open and the button usable for a retry.
        assertFalse(order.isFinishing());
        assertTrue(settle.isEnabled());
    }

    @Test
    public void navigationPlansFromBusToSelectedPickUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the bus has moved since the first fix (no place known within 1 km)
        DingdanKanActivity order = openOrder(() -> {
            // The new fix and five seconds at home happen before the tap, so the screen opens with
            // the moved position.
            fix(30.2815, 120.1310);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        });
        // Eleven seconds let the navigation engine finish starting, as the next line checks.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(BaiduNaviManager.isNaviInited());
        click(order, R.id.rl_touxiang1);
        click(order, R.id.rl_daohang);
        waitFor("guide screen", OrderJobsTest::ownScreenStarted);
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getLastRoute();
        // With no known place within 1 km, the start node is named by city and coordinates at five
        // decimals.
        assertEquals("杭州市(30.28150, 120.13100)", route.get(0).getName());
        assertEquals(order().students.get(1).beginAddress, route.get(1).getName());
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BNDemoGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide screen receives the same start node under ROUTE_PLAN_NODE.
        assertEquals(route.get(0).getName(),
                ((BNRoutePlanNode) guide.getSerializableExtra(DingdanKanActivity.ROUTE_PLAN_NODE)).getName());
    }

    @Test
    public void pushMessagesAreSpokenAndNoticeReloads() {
        DingdanKanActivity order = openOrder();
        Intent service;
        // Skips any other services the app started until the push service's intent is found.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("push service started", service);
        } while (!RemoteService.class.getName().equals(service.getComponent().getClassName()));
        // Builds the push service from its recorded intent and runs one start command with flags 0
        // and start id 1.
        push = Robolectric.buildService(RemoteService.class, service).create().startCommand(0, 1);
        // Pushes are sent only after the server sees a live connection for this phone.
        waitFor("push connection", () -> server.pushConnections(PHONE) > 0);
        server.push(PHONE, "start-trip", "行程已开始");
        server.push(PHONE, "departure", "张子涵已上车");
        // Both messages must be spoken; the order in which they are spoken is not checked.
        waitFor("spoken", () -> spoken().contains("张子涵已上车") && spoken().contains("行程已开始"));
        synchronized (server.state()) {
            // Setting the order under way before the notice lets the reload show the in-trip
            // controls.
            order().orderState = "5";
        }
        server.push(PHONE, "notice", "订单有变动");
        waitFor("reloaded", () -> shown(order, R.id.sliderControlView));
        assertFalse(shown(order, R.id.ll_kaishi));
    }
}
