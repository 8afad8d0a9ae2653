/*
 * Checks the driver's order history screens against the test server: the paged order list with
 * pull-down reload and pull-up paging, the empty list, a finished order's detail with its map
 * track, hotline and fee screen, and the paged review list. Each test logs in and opens the list
 * through openHistory. The tests then drive the ListView with pull and tapRow, which fake finger
 * gestures and item taps on a list whose first row is a header. Server data is changed under the
 * lock of server.state().
 */
package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.State;

/** Order history, a finished order, reviews. */
public class HistoryJobsTest extends HostTestBase {

    /**
     * Page 1 has 10 rows, with an unfinished order first and a finished one second. Tapping the
     * unfinished one opens the view-order screen and closes the list.
     */
    @Test
    public void historyShowsRowsAndTapsOpenByState() {
        DingdanListActivity list = openHistory();
        // rows returns -1 until the adapter exists, so the wait for 10 cannot pass before the list
        // is set up.
        waitFor("page 1", () -> rows(list, R.id.lv_dingdan_list) == 10);
        List<State.Order> orders = server.state().ordersOf(PHONE);
        // 行：订单号、状态、日期时间、起点、终点
        State.Order done = orders.get(1);
        // getView(1, ...) reads the adapter's second data item directly, without the header offset
        // that tapRow adds.
        View row = adapter(list, R.id.lv_dingdan_list).getView(1, null, null);
        assertEquals(done.orderSn, rowText(row, R.id.tv_dingdan_hao1));
        assertEquals("已完成", rowText(row, R.id.tv_list_state));
        // endTime is in seconds, so it is multiplied by 1000 for Date before formatting in the
        // China locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(done.endTime * 1000)),
                rowText(row, R.id.tv_time_hour));
        assertEquals(done.beginAddress, rowText(row, R.id.tv_dizhi));
        assertEquals(done.endAddress, rowText(row, R.id.tv_dizhi_zhongdian));
        assertEquals("未完成", rowText(adapter(list, R.id.lv_dingdan_list).getView(0, null, null), R.id.tv_list_state));

        // 已完成的订单打开订单完成页：见 finishedOrderShowsDetailsTrackFeesAndHotline
        // 进行中的订单 -> 查看订单页，列表关闭
        tapRow(list, 0);
        // The started intent is consumed here. The list finishing shows that the same tap also
        // closed it.
        assertEquals(DingdanKanActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownReloads() {
        // 首页网络出错：下拉再取
        failing(true);
        DingdanListActivity list = openHistory();
        waitForToast("网络错误");
        failing(false);
        // The first pull-down after the failed load must fetch page 1 again, as the 10-row wait
        // checks.
        pull(list, R.id.lv_dingdan_list, true);
        waitFor("page 1", () -> rows(list, R.id.lv_dingdan_list) == 10);
        // 上拉时网络出错：提示收起，再上拉取的还是第 2 页
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Clearing toasts makes the next waitForToast match only this pull's error, not the
        // earlier one.
        ShadowToast.reset();
        failing(true);
        pull(list, R.id.lv_dingdan_list, false);
        waitForToast("网络错误");
        failing(false);
        pull(list, R.id.lv_dingdan_list, false);
        // 17 rows means page 2 added 7 to the 10 of page 1, so the retried pull fetched page 2
        // rather than skipping it.
        waitFor("page 2", () -> rows(list, R.id.lv_dingdan_list) == 17);
        // 第二页最后一条是已取消的订单：显示“已取消”，点了没反应
        assertEquals("已取消", rowText(adapter(list, R.id.lv_dingdan_list).getView(16, null, null), R.id.tv_list_state));
        // 这一行复用给未取消的订单：不再是取消的红色
        View closed = adapter(list, R.id.lv_dingdan_list).getView(16, null, null);
        // Passing the cancelled row's view as convertView makes the adapter rebind it for row 1,
        // so the colour check proves the cancelled colour is reset.
        View reused = adapter(list, R.id.lv_dingdan_list).getView(1, closed, null);
        assertEquals(Color.parseColor("#2ebf12"), ((TextView) reused.findViewById(R.id.tv_list_state)).getCurrentTextColor());
        tapRow(list, 16);
        // No start request after tapping the cancelled row means the tap opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pull(list, R.id.lv_dingdan_list, false);
        waitForToast("没有更多");
        // A pull past the last page shows the toast and appends nothing, so the count stays 17.
        assertEquals(17, rows(list, R.id.lv_dingdan_list));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pull(list, R.id.lv_dingdan_list, true);
        // Pull-down replaces the 17 rows with page 1 alone instead of adding to them.
        waitFor("page 1 again", () -> rows(list, R.id.lv_dingdan_list) == 10);
    }

    @Test
    public void emptyHistoryShowsNoRowsUntilAnOrderComes() {
        State st = server.state();
        List<State.Order> removed;
        // The driver's orders are removed and kept, so one can be put back later.
        synchronized (st) {
            removed = st.ordersOf(PHONE);
            st.orders.removeAll(removed);
        }
        DingdanListActivity list = openHistory();
        waitFor("empty page", () -> rows(list, R.id.lv_dingdan_list) == 0);

        synchronized (st) {
            // Putting back the second removed order leaves exactly one order for this driver,
            // which the next pull-down must show.
            st.orders.add(removed.get(1));
        }
        pull(list, R.id.lv_dingdan_list, true);
        waitFor("new order", () -> rows(list, R.id.lv_dingdan_list) == 1);
    }

    @Test
    public void finishedOrderShowsDetailsTrackFeesAndHotline() {
        // The track's first point is later checked against this fix's 30.27 latitude.
        fix(30.27, 120.15);

        DingdanListActivity list = openHistory();
        // 登录后开始采集轨迹：每 5 秒一个点
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        waitFor("page 1", () -> rows(list, R.id.lv_dingdan_list) == 10);
        State.Order done = server.state().ordersOf(PHONE).get(1);
        long now = System.currentTimeMillis() / 1000;
        // The order's time window is set to one hour either side of now, so the track request
        // covers the points gathered during the 16 s of looper time above.
        synchronized (server.state()) {
            done.startTime = now - 3600;
            done.endTime = now + 3600;
        }
        tapRow(list, 1);
        DingdanWanchengActivity detail = next(DingdanWanchengActivity.class);
        waitFor("detail", () -> done.beginAddress.equals(text(detail, R.id.tv_dizhi1)));
        assertEquals(done.endAddress, text(detail, R.id.tv_dizhi2));
        assertEquals(done.realTotalMoney, text(detail, R.id.tv2));
        MapView map = detail.findViewById(R.id.mapView);
        // The map is centred on the order's start latitude, parsed from the server's string, and
        // 1e-9 allows only rounding.
        assertEquals(Double.parseDouble(done.beginLat), map.getMap().getMapStatus().target.latitude, 1e-9);
        waitFor("track", () -> count(map.getMap(), Polyline.class) == 1);
        // 每个上车点一个标注，另有轨迹起点和终点
        assertEquals(done.students.size() + 2, count(map.getMap(), Marker.class));
        assertEquals(30.27, ((Polyline) map.getMap().getOverlays().stream().filter(o -> o instanceof Polyline)
                .findFirst().get()).getPoints().get(0).latitude, 1e-9);

        // 客服：拨打 SERVICE_HOTLINE（号码到了以后）
        waitFor("hotline", () -> {
            click(detail, R.id.rl_kefu);
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return Intent.ACTION_DIAL.equals(dial.getAction()) && "tel:400-826-5566".equals(dial.getData().toString());
        });

        // 收费：结算页显示各项费用
        click(detail, R.id.rl_shoufei);
        DingdanJiesuanActivity fees = next(DingdanJiesuanActivity.class);
        assertTrue(detail.isFinishing());
        waitFor("fees", () -> done.settlement.totalMoney.equals(text(fees, R.id.tv_feiyong_zong1)));
        assertEquals(done.settlement.km, text(fees, R.id.tv_licheng1));
        assertEquals(done.settlement.kmMoney, text(fees, R.id.tv_feiyong_xingshi1));
        assertEquals(done.settlement.waitMoney, text(fees, R.id.tv_feiyong_dengdai1));
        assertEquals(done.settlement.congestionMoney, text(fees, R.id.tv_feiyong_yongdu1));
        // 再打开这张订单，答复到来之前就返回：晚到的详情和轨迹不画到已销毁的页面上
        tapRow(list, 1);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DingdanWanchengActivity gone;
        // The activity is set up and destroyed while the state lock is held, which holds back
        // server answers that need that lock, so the detail and track reach a destroyed screen.
        synchronized (server.state()) {
            gone = Robolectric.buildActivity(DingdanWanchengActivity.class, again).setup().pause().stop().destroy().get();
        }
        // The late answer may still fill the destroyed view's text. What must not happen is the
        // error toast checked below.
        waitFor("late detail", () -> done.beginAddress.equals(text(gone, R.id.tv_dizhi1)));
        idle();
        assertFalse(ShadowToast.showedToast("网络错误"));
    }

    @Test
    public void reviewsLoadMoreOnPullUpAsWritten() {
        DingdanListActivity list = openHistory();
        waitFor("page 1", () -> rows(list, R.id.lv_dingdan_list) == 10);
        tapRow(list, 1);
        DingdanWanchengActivity detail = next(DingdanWanchengActivity.class);
        // 评价：打开评价页，订单页关闭
        click(detail, R.id.rl_pingjia);
        PingjiaActivity reviews = next(PingjiaActivity.class);
        assertTrue(detail.isFinishing());
        assertEquals(4, rows(reviews, R.id.lv_pingjia1));
        assertEquals("4.8", rowText(adapter(reviews, R.id.lv_pingjia1).getView(0, null, null), R.id.tv_fenshu));
        // Each pull-up adds 4 reviews, and the count is checked at once with no wait. After pull i
        // the list holds 4 + 4i, so six pulls reach 28.
        for (int i = 1; i <= 6; i++) {
            pull(reviews, R.id.lv_pingjia1, false);
            assertEquals(4 + 4 * i, rows(reviews, R.id.lv_pingjia1));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        pull(reviews, R.id.lv_pingjia1, false);
        // A seventh pull finds no more reviews, shows the toast at once and leaves 28 rows.
        assertEquals("没有啦", ShadowToast.getTextOfLatestToast());
        assertEquals(28, rows(reviews, R.id.lv_pingjia1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pull(reviews, R.id.lv_pingjia1, true);
        assertEquals(4, rows(reviews, R.id.lv_pingjia1));
        assertTrue(shown(reviews, R.id.iv_fanhui));
    }

    /**
     * Every test here starts with this: log in, then open the order list from home and return that
     * list activity.
     */
    private DingdanListActivity openHistory() {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        click(home, R.id.rl_dingdan_list);
        return next(DingdanListActivity.class);
    }

    /** The order list answers HTTP 500 (a network error for the app) while on. */
    private static void failing(boolean on) {
        alterAnswer(server.state().failing, "order/driver-order-list", on);
    }

    private static int rows(Activity a, int id) {
        // -1 stands for no adapter yet, so a wait on a row count never matches early.
        return adapter(a, id) == null ? -1 : adapter(a, id).getCount();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on a data row (the list has a header row first). */
    private static void tapRow(Activity a, int index) {
        ListView lv = listView(a, R.id.lv_dingdan_list);
        // 之前首页发出的跳转不算
        forgetStarts();
        // index + 1 skips the header row, so data row 0 is list position 1.
        lv.performItemClick(null, index + 1, index + 1);
        ShadowLooper.idleMainLooper();
    }

    /** A finger drawn down (at the top) or up (at the end of the list) past the pull distance. */
    private static void pull(Activity a, int id, boolean down) {
        ListView lv = listView(a, id);
        // The list is moved to the edge the gesture pulls from: the first row for a pull-down, the
        // second-to-last position for a pull-up. The 50 ms of looper time lets it lay out there.
        lv.setSelection(down ? 0 : lv.getCount() - 2);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The finger moves 300 px, either from y 50 to 350 or from 350 to 50, with one move at the
        // halfway point, 200.
        float y = down ? 50 : 350;
        float dy = down ? 300 : -300;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // Idling afterwards runs the refresh or load that the release started.
        ShadowLooper.idleMainLooper();
    }
}
