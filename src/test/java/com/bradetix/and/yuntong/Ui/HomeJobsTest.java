/*
 * Exercises the home screen against the test server and also acts as the host for RemoteService,
 * whose start and stop requests Robolectric only records. Tests log in and drive clicks, dialogs,
 * popup menus, connectivity broadcasts and server pushes. They then check the screen, saved
 * preferences, spoken lines and server state, and the static helpers read or change that state
 * under its lock. The service field carries one RemoteService between hostServices calls and is
 * destroyed after each test. Tests that wait for the push socket call hostServices first, since
 * the service exists only after it has handled the start requests.
 */
package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.RatingBar;
import com.bradetix.and.yuntong.View.Custom.WaveView;
import com.bradetix.and.yuntong.service.RemoteService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * Home screen jobs (ShouYeActivity against the server stand-in): the start when logged in, log out,
 * going on and off line, the order card, home extras, the menus and pushes.
 */
public class HomeJobsTest extends HostTestBase {

    /**
     * Null while no service runs. hostServices creates it on the first start request and clears it
     * after a stop, and stopService destroys whatever is left after the test.
     */
    private ServiceController<RemoteService> service;

    @After
    public void stopService() {
        // Skips the destroy when no service was created or it was already stopped.
        if (service != null) {
            service.destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The host's part for services: creates RemoteService when started, destroys it when stopped. */
    private String hostServices() {
        // Returns what happened last in this pass: "stopped", "started", or null when nothing was
        // queued. Stops are drained first, so a stop and a start in the same pass report "started"
        // whatever their real order.
        String last = null;
        Intent i;
        while ((i = shadowOf(app()).getNextStoppedService()) != null) {
            last = "stopped";
        }
        // All queued stop requests collapse into one destroy. The field is cleared so that a later
        // start builds a new service.
        if (last != null && service != null) {
            service.destroy();
            service = null;
        }
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            // A started service of any other class fails the test.
            assertEquals(RemoteService.class.getName(), i.getComponent().getClassName());
            // The service is created only once. Later start requests reuse it and only deliver
            // another start command with the new intent, each with start id 1.
            if (service == null) {
                service = Robolectric.buildService(RemoteService.class, i).create();
            }
            service.withIntent(i).startCommand(0, 1);
            last = "started";
        }
        return last;
    }

    /**
     * Counts logged requests to the driver-job path, by which the tests see state reports. Tests
     * compare counts before and after an action to see that a new report went out.
     */
    private static long jobReports() {
        synchronized (server.state()) {
            return server.state().requestLog.stream().filter(s -> s.contains("user-fun/driver-job")).count();
        }
    }

    private static State.Order order() {
        synchronized (server.state()) {
            return server.state().currentOrder(PHONE);
        }
    }

    /**
     * Setting isClosed to "1" is how these tests make the driver's current order count as ended.
     */
    private static void noOrder() {
        synchronized (server.state()) {
            server.state().currentOrder(PHONE).isClosed = "1";
        }
    }

    /**
     * Returns the first showing dialog with this title, or null. String.valueOf turns a missing
     * title into "null" rather than throwing, so untitled dialogs are skipped.
     */
    private static Dialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                return d;
            }
        }
        return null;
    }

    /** Answers the alarm reminder when it shows; false when it does not. */
    private static boolean answerReminder() {
        // The reminder is told apart from other dialogs by an edit_text whose text starts with the
        // reminder prompt. Its negative button answers it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.edit_text);
            if (d.isShowing() && t != null && t.getText().toString().startsWith("请前往设置闹钟")) {
                ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    private static boolean waveRunning(Activity home) {
        return ((WaveView) home.findViewById(R.id.wave_view)).isRunning();
    }

    // once logged in, the splash opens home (without a login, login: see logIn);
    // the side menu shows name, phone and score stars
    @Test
    public void loggedInHomeShowsDriverInSideMenu() {
        logIn(ShouYeActivity.class);
        assertEquals("4.8", prefs().getString("avg_score", ""));
        // The login stored 4.8. Changing the score at the server means that seeing 4.6 proves home
        // fetches the score again instead of showing the stored value.
        synchronized (server.state()) {
            driver().avgScore = "4.6"; // a new review since the login
        }
        ShouYeActivity home = startApp(ShouYeActivity.class);
        click(home, R.id.iv_left);
        assertTrue(home.findViewById(R.id.tv_name).isShown());
        assertEquals("陈建国", text(home, R.id.tv_name));
        assertEquals(PHONE, text(home, R.id.tv_phone_number));
        waitFor("score", () -> text(home, R.id.tv_fenshu).equals("4.6"));
        // The rating bar must show exactly 4.6, with zero tolerance.
        assertEquals(4.6f, ((RatingBar) home.findViewById(R.id.rb)).getRating(), 0f);
    }

    // on line and off line; speech, wave, server state, push service; kept over a restart
    @Test
    public void goesOnAndOffLine() {
        // With the order closed the driver starts off line. With an open order the app goes on
        // line by itself, as onLineSwitchRefusedDuringOrder shows.
        noOrder();
        ShouYeActivity home = logIn(ShouYeActivity.class);
        // Two reports are expected: one from the login and one from the home screen.
        waitFor("off line reported (login and home)", () -> jobReports() == 2);
        // Drains service requests made so far, so the call after the click reports only what the
        // switch caused.
        hostServices();
        click(home, R.id.iv_shangxian_and_xianxian);
        waitFor("on line at the server", () -> "2".equals(driver().workState));
        assertEquals("下线", text(home, R.id.tv_shangxian));
        assertTrue(waveRunning(home));
        assertTrue(spoken().contains("上线出发"));
        // Going on line asked for RemoteService, and hostServices has now run it. The push socket
        // is waited for only after this.
        assertEquals("started", hostServices());
        waitFor("push socket", () -> server.pushConnections(PHONE) == 1);

        long reports = jobReports();
        // A new home instance stands for a restart. It must report the state again and still show
        // on line.
        home = startApp(ShouYeActivity.class);
        waitFor("state reported again", () -> jobReports() > reports);
        assertEquals("下线", text(home, R.id.tv_shangxian));
        assertTrue(waveRunning(home));
        assertEquals("2", driver().workState);
        hostServices();

        click(home, R.id.iv_shangxian_and_xianxian);
        waitFor("off line at the server", () -> "0".equals(driver().workState));
        assertEquals("上线", text(home, R.id.tv_shangxian));
        assertFalse(waveRunning(home));
        assertEquals("下线回家", spoken().get(spoken().size() - 1));
        assertEquals("stopped", hostServices());
        // Off line is saved as 0, and the default -1 tells a missing key apart.
        assertEquals(0, prefs().getInt("state", -1));
        waitFor("push socket closed", () -> server.pushConnections(PHONE) == 0);

        // leaving home off line starts no push service; going off line from outside keeps state 0
        ActivityController<ShouYeActivity> away = Robolectric.buildActivity(ShouYeActivity.class).setup();
        // Clears requests made by setup, so the check below sees only what pausing and stopping
        // cause.
        hostServices();
        away.pause().stop();
        assertNull(shadowOf(app()).getNextStartedService());
        click(away.get(), R.id.iv_shangxian_and_xianxian);
        // Both the switch click and a direct prepareXiaXian call on the stopped screen must leave
        // the saved state at 0.
        away.get().prepareXiaXian();
        assertEquals(0, prefs().getInt("state", -1));
    }

    @Test
    public void onLineSwitchRefusedDuringOrder() {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        waitFor("order card", () -> shown(home, R.id.lv_dingdan));
        // The open order puts the driver on line without a click, so the refusal can be tested at
        // once.
        waitFor("on line with the order", () -> "2".equals(driver().workState));
        click(home, R.id.iv_shangxian_and_xianxian);
        waitForToast("您有进行中订单，不能下线!");
        assertEquals("下线", text(home, R.id.tv_shangxian));
        assertEquals("2", driver().workState);
    }

    // the current order card with its reminder (a tap opens the order: OrderJobsTest.openOrder)
    @Test
    public void showsCurrentOrderCard() {
        State.Order o = order();
        ShouYeActivity home = logIn(ShouYeActivity.class);
        waitFor("order card", () -> shown(home, R.id.lv_dingdan));
        assertTrue(shown(home, R.id.rl_tixxing));
        assertEquals("提醒：本次行程预计共" + o.estimatedKm + "Km,用时" + o.estimatedTime + "分钟,收入" + o.estimatedMoney + "元",
                text(home, R.id.tv_tixing));
        ListView list = home.findViewById(R.id.lv_dingdan);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(o.orderSn, ((TextView) row.findViewById(R.id.tv_dingdan_hao)).getText().toString());
        assertEquals(o.beginAddress, ((TextView) row.findViewById(R.id.tv_dizhi1)).getText().toString());
        // tv_dizhi2 shows the second student's pick-up address (index 1), not the first.
        assertEquals(o.students.get(1).beginAddress, ((TextView) row.findViewById(R.id.tv_dizhi2)).getText().toString());
        assertEquals(o.endAddress, ((TextView) row.findViewById(R.id.tv_dizhi5)).getText().toString());

        // an answer without the student list still shows the order, without the route
        synchronized (server.state()) {
            // With noStudentInfo set, the server's answer leaves out the student list. The card
            // still shows, but its route part ll1 is GONE.
            o.noStudentInfo = true;
        }
        // A new home screen is started so that it loads the order again without the student list.
        ShouYeActivity again = startApp(ShouYeActivity.class);
        waitFor("order card", () -> shown(again, R.id.lv_dingdan));
        ListView list2 = again.findViewById(R.id.lv_dingdan);
        row = list2.getAdapter().getView(0, null, list2);
        assertEquals(o.orderSn, ((TextView) row.findViewById(R.id.tv_dingdan_hao)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll1).getVisibility());
    }

    // the order ends at the server; its notice hides the panels and the switch works again
    @Test
    public void noOrderHidesPanels() {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        waitFor("order card", () -> shown(home, R.id.lv_dingdan));
        waitFor("on line with the order", () -> "2".equals(driver().workState));
        hostServices();
        waitFor("push socket", () -> server.pushConnections(PHONE) == 1);
        // The order is closed at the server before the notice is pushed, so home's refresh after
        // the notice finds no order.
        noOrder();
        server.push(PHONE, "notice", "订单已取消");
        waitFor("panels hidden", () -> !shown(home, R.id.lv_dingdan) && !shown(home, R.id.rl_tixxing));
        click(home, R.id.iv_shangxian_and_xianxian);
        waitFor("off line", () -> "0".equals(driver().workState));
        // Going on line without an order shows the no-order toast and still goes on line at the
        // server.
        click(home, R.id.iv_shangxian_and_xianxian);
        waitFor("no-order toast", () -> ShadowToast.showedToast("当前没有待服务的订单"));
        waitFor("on line", () -> "2".equals(driver().workState));
    }

    // home extras: banner, marquee, version check (with the token), push id
    @Test
    public void showsBannerMessagesAndUpdate() {
        synchronized (server.state()) {
            // Raising the server's version to 2, above the vid=1 the app sends, makes the update
            // dialog appear.
            server.state().version.addProperty("version", "2");
        }
        ShouYeActivity home = logIn(ShouYeActivity.class);
        ViewGroup banner = home.findViewById(R.id.banner);
        // The banner's first child holds one view per slide: 4 for four entries, and 3 after one
        // entry is removed at the end.
        ViewGroup slides = (ViewGroup) banner.getChildAt(0);
        waitFor("banner", () -> slides.getChildCount() == 4);
        ViewGroup marquee = home.findViewById(R.id.marqueeView1);
        waitFor("messages", () -> marquee.getChildCount() == 3);
        // Each marquee item carries an "n/3 , " position prefix before the message.
        assertEquals("1/3 , 开学第一周早高峰拥堵，请提前15分钟出发", ((TextView) marquee.getChildAt(0)).getText().toString());
        waitFor("update dialog", () -> dialog("版本更新") != null);

        String token = prefs().getString("access_token", "");
        assertTrue(server.state().requestLog.contains("/v1/web/version?vid=1&access-token=" + token));
        // The push id registered at the server is the first 10 characters of the token, the same
        // value set as the alias at login.
        waitFor("push id", () -> token.substring(0, 10).equals(driver().regId));

        // fewer than four banner entries: one slide each
        synchronized (server.state()) {
            server.state().carousel.remove(3);
        }
        ViewGroup fewer = (ViewGroup) ((ViewGroup) startApp(ShouYeActivity.class).findViewById(R.id.banner)).getChildAt(0);
        waitFor("three slides", () -> fewer.getChildCount() == 3);
    }

    // home extras: GPS dialog, network-loss dialog (off line; one tap goes on line again), alarm reminder once per login
    @Test
    public void showsGpsNetworkAndAlarmDialogs() {
        noOrder();
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, home shows the GPS dialog. The loop looks through every shown dialog's
        // message for it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShouYeActivity home = logIn(ShouYeActivity.class);
        boolean gps = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            gps |= "请打开GPS后再次进入".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
        }
        assertTrue(gps);
        assertTrue(answerReminder());
        // Answering the reminder stores Set_Up as "1", which keeps the reminder from showing again
        // until logout clears it (see logsOut).
        assertEquals("1", prefs().getString("Set_Up", ""));

        click(home, R.id.iv_shangxian_and_xianxian);
        waitFor("on line at the server", () -> "2".equals(driver().workState));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. Setting none and sending the
        // connectivity broadcast mimics a lost connection, after which home shows normalDia and
        // drops to off line.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(home.normalDia.isShowing());
        assertEquals("上线", text(home, R.id.tv_shangxian));
        assertEquals(0, prefs().getInt("state", -1));

        shadowOf(cm).setActiveNetworkInfo(net);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(home.normalDia.isShowing());
        long reports = jobReports();
        // One tap goes on line again: the label changes at once, and a new state report follows.
        click(home, R.id.iv_shangxian_and_xianxian);
        assertEquals("下线", text(home, R.id.tv_shangxian));
        waitFor("state reported", () -> jobReports() > reports);
        assertEquals("2", driver().workState);

        startApp(ShouYeActivity.class);
        // A new home screen in the same login does not show the reminder again.
        assertFalse(answerReminder());
    }

    // the top-right menu cancels the current order with a reason, or shows the service dialog
    @Test
    public void topMenuCancelsOrderOrCallsService() {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        waitFor("order card", () -> shown(home, R.id.lv_dingdan));
        State.Order o = order();
        // Earlier start requests are dropped so that next finds the cancel screen.
        forgetStarts();
        click(home, R.id.iv_right);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is chosen by calling the listener the app set on the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.addfriend));
        CancelActivity cancel = next(CancelActivity.class);
        click(cancel, R.id.rb_reason1);
        click(cancel, R.id.bt_cancel_submit);
        waitForToast("订单已取消");
        assertEquals("1", o.isClosed);
        // The reason behind rb_reason1 is what the server stores as closeReason.
        assertEquals("车辆故障", o.closeReason);
        assertTrue(cancel.isFinishing());

        click(home, R.id.iv_right);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.kefu));
        assertNotNull(dialog("联系客服"));
    }

    // log out from the side menu
    @Test
    public void logsOut() {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        waitFor("order card", () -> shown(home, R.id.lv_dingdan));
        // The service is running and the reminder is answered first, so the logout is seen to stop
        // the one and clear the other's flag.
        assertEquals("started", hostServices());
        assertTrue(answerReminder());
        forgetStarts();
        click(home, R.id.iv_left);
        click(home, R.id.rl_exit_login);
        assertEquals("", prefs().getString("access_token", "x"));
        assertFalse(prefs().getBoolean("User_Login", true));
        assertEquals(0, prefs().getInt("state", -1));
        assertEquals("stopped", hostServices());
        assertTrue(home.isFinishing());
        // cleared: the next login shows the alarm reminder again (see showsGpsNetworkAndAlarmDialogs)
        assertEquals("", prefs().getString("Set_Up", "x"));
        next(LoginActivity.class);
    }

    // a new order pushed by the server refreshes home and is spoken (the order screen's pushes: OrderJobsTest)
    @Test
    public void pushedOrderReachesHome() {
        noOrder();
        ShouYeActivity home = logIn(ShouYeActivity.class);
        click(home, R.id.iv_shangxian_and_xianxian);
        hostServices();
        waitFor("push socket", () -> server.pushConnections(PHONE) == 1);
        // The new order is read from the server after assignOrder, since it is then the current
        // order whose number home must show and speak.
        server.assignOrder(PHONE);
        String sn = order().orderSn;
        waitFor("new order card", () -> shown(home, R.id.lv_dingdan));
        assertTrue(spoken().contains("您有新的订单，订单号" + sn + "，请及时查看"));
        ListView list = home.findViewById(R.id.lv_dingdan);
        assertEquals(sn, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_dingdan_hao)).getText().toString());
    }
}
