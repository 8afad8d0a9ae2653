/*
 * Runs the list-page fragment bases under Robolectric through small subclasses that page a fake
 * feed. Orders and DOrders each install a Rows adapter in onCreate, start their first load through
 * onRefresh, and answer getData by posting to the RecyclerView, so each answer arrives on a later
 * turn of the main looper. Feed records every request as "<source> <page>", so the tests can
 * assert the exact order of network and cache loads. show() attaches a fragment to a fresh
 * activity and settle() runs what is pending on the main looper, so the assertions follow a
 * settle. Plain checks that init runs before setData and that each handler runs its messages on
 * its own thread.
 */
package com.bradetix.and.yuntong.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetix.and.yuntong.Adapter.AbstractRecyclerAdapter;
import com.bradetix.and.yuntong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The list-page bases driven by a subclass, as a caller would write one. */
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {

    /** 14 items: a full page of 10, then 4. */
    static final int TOTAL = 14;

    /** 每行 100dp 高，一页放不下 */
    static class Rows extends AbstractRecyclerAdapter<String> {
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // The height in pixels is 100 × density, for example 200 px at density 2. Ten rows
            // then overflow the list, so scrolling can reach the footer and ask for the next page.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (100 * parent.getResources().getDisplayMetrics().density)));
            // The class is anonymous because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(list.get(position));
        }
    }

    /** The pages of a feed; the answer comes on a later turn of the main looper, as from the network. */
    static class Feed {
        /**
         * Every request in order, for example "LOAD_NET 1", so tests compare the whole history as
         * one string.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * While this is true, every page call fails.
         */
        boolean down;
        /** the number of the first page, and how many items there are */
        int first = 1, total = TOTAL;
        /** the text a failure reports, or null for none */
        String why;

        /** Fills data with the page and reports true, or false when the feed is down. */
        boolean page(int page, String from, List data) {
            asked.add(from + " " + page);
            // The list is emptied before any failure check, so a failed call hands back an empty
            // list.
            data.clear();
            // This shifts the page so that the first page counts as 1. With first = 0, page 0
            // becomes 1 and page 1 becomes 2; with first = 1, pages are unchanged.
            page += 1 - first;
            // A cache request for page 0 with first = 1 becomes page 0, so it fails here even when
            // the feed is up.
            if (down || page < 1) {
                return false;
            }
            // Page 2 with total 14 gives items 11 to min(14, 20) = 14, which is four items. Page 2
            // with total 10 gives 11 to 10, which is an empty page.
            for (int i = (page - 1) * 10 + 1; i <= Math.min(total, page * 10); i++) {
                data.add("item " + i);
            }
            return true;
        }
    }

    public static class Orders extends BaseSwipeRefreshFragment {
        final Feed feed = new Feed();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The adapter is set in onCreate, so it is in place before the fragment's view is
            // created.
            abstractRecyclerAdapter = new Rows();
        }

        @Override
        public void lazyData() {
            // The first load goes through the same path as a pull to refresh.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            // The asserted requests show pageIndex is 0 after super.onRefresh(). The first request
            // is therefore feed.first: page 1 by default, or page 0 when a test sets first to 0.
            getData(pageIndex += feed.first);
        }

        @Override
        protected void getData(int pageIndex) {
            // Posting defers the answer past this call, as a network reply would arrive. The
            // lambda uses the parameter pageIndex, not the field.
            recyclerView.post(() -> {
                // loadFrom names the source this request serves and is recorded with the page.
                if (feed.page(pageIndex, loadFrom, adapterListData)) {
                    onResponce();
                } else if (feed.why != null) {
                    onFail(feed.why);
                } else {
                    onFail();
                }
            });
        }
    }

    /**
     * Same body as Orders, run over the other base class.
     */
    public static class DOrders extends BaseSwipeDRefreshFragment {
        final Feed feed = new Feed();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            abstractRecyclerAdapter = new Rows();
        }

        @Override
        public void lazyData() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            getData(pageIndex += feed.first);
        }

        @Override
        protected void getData(int pageIndex) {
            recyclerView.post(() -> {
                if (feed.page(pageIndex, loadFrom, adapterListData)) {
                    onResponce();
                } else if (feed.why != null) {
                    onFail(feed.why);
                } else {
                    onFail();
                }
            });
        }
    }

    public static class Plain extends BaseFragment {
        final CountDownLatch background = new CountDownLatch(1);
        final List<String> steps = new ArrayList<>();

        @Override
        protected int getRes() {
            // This layout is used for its recycler_view, which the test asserts.
            return R.layout.fragment_swiperefresh;
        }

        @Override
        protected void init(View view) {
            steps.add("init");
        }

        @Override
        protected void setData(View view) {
            steps.add("setData");
            // Message 1 goes to the background handler and message 2 to the main one; both reach
            // handleMessage below.
            bkThreadHandler.sendEmptyMessage(1);
            mainThreadHandler.sendEmptyMessage(2);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Records the message number and the thread it ran on, for example "1 background".
            steps.add(msg.what + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " background"));
            if (msg.what == 1) {
                // The latch lets the test wait for the background thread, which settle() does not
                // run.
                background.countDown();
            }
            return true;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /** Shown in a plain activity and made visible, as a pager shows its current page. */
    private static <F extends Fragment> F show(F fragment) {
        // Each call builds a new activity, so fragments never share a host.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously; settle() then runs the loads it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    private static void settle() {
        // This runs main-looper tasks due within the next 100 ms, which includes the posted feed
        // answers.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Only laid-out children are read, so this reflects what is on screen rather than the whole
     * adapter.
     */
    private static List<String> shown(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void pagesLoadAppendAndRefresh() {
        Orders f = show(new Orders());
        // 第一次可见：第 1 页
        assertEquals("[LOAD_NET 1]", f.feed.asked.toString());
        assertEquals("item 1", shown(f.recyclerView).get(0));
        // 11 is ten items plus one footer row.
        assertEquals(11, f.abstractRecyclerAdapter.getItemCount());

        // 滑到底：加载第 2 页，接在后面；第 2 页不满一页，底栏“没有更多了”
        f.recyclerView.scrollBy(0, 100000);
        settle();
        assertEquals("[LOAD_NET 1, LOAD_NET 2]", f.feed.asked.toString());
        // A second scroll brings the newly appended rows and the footer into view.
        f.recyclerView.scrollBy(0, 100000);
        settle();
        List<String> end = shown(f.recyclerView);
        assertEquals("item 14", end.get(end.size() - 2));
        assertEquals("没有更多了", end.get(end.size() - 1));
        // 15 is fourteen items plus the footer.
        assertEquals(15, f.abstractRecyclerAdapter.getItemCount());

        // 下拉刷新：重新从第 1 页加载
        f.recyclerView.scrollToPosition(0);
        settle();
        swipeDown(f.swipeRefreshLayout);
        assertTrue(f.swipeRefreshLayout.isRefreshing());
        // 转圈动画在画面绘制时走完，再回调 OnRefreshListener；这里不绘制，替它回调
        f.onRefresh();
        settle();
        assertEquals("[LOAD_NET 1, LOAD_NET 2, LOAD_NET 1]", f.feed.asked.toString());
        // Back to 11, so a refresh replaces the list instead of appending to it.
        assertEquals(11, f.abstractRecyclerAdapter.getItemCount());
        assertEquals("item 1", shown(f.recyclerView).get(0));
        assertTrue(!f.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void failedLoadShowsErrorViewAndTapRetries() {
        Orders f = new Orders();
        f.feed.down = true;
        show(f);
        assertEquals(View.VISIBLE, f.mNetworkErrorLayout.getVisibility());
        assertEquals(View.GONE, f.swipeRefreshLayout.getVisibility());
        assertEquals("网络连接失败，点击重试", f.mNetworkErrorTip.getText().toString());
        // 失败后只再向缓存要一次
        assertEquals("[LOAD_NET 1, LOAD_CACHE 0]", f.feed.asked.toString());

        f.feed.down = false;
        // Tapping the tip asks the network for page 1 again.
        f.mNetworkErrorTip.performClick();
        settle();
        assertEquals("[LOAD_NET 1, LOAD_CACHE 0, LOAD_NET 1]", f.feed.asked.toString());
        assertEquals(View.GONE, f.mNetworkErrorLayout.getVisibility());
        assertEquals(View.VISIBLE, f.swipeRefreshLayout.getVisibility());
        assertEquals("item 1", shown(f.recyclerView).get(0));
    }

    @Test
    public void activityBaseFailsThenRetriesFromTheIcon() {
        DOrders f = new DOrders();
        f.feed.down = true;
        show(f);
        assertEquals(View.VISIBLE, f.mNetworkErrorLayout.getVisibility());
        assertEquals("网络连接失败，点击重试", f.mNetworkErrorTip.getText().toString());

        f.feed.down = false;
        // On this base, the icon also starts a retry.
        f.mNetworkErrorIcon.performClick();
        settle();
        assertEquals("[LOAD_NET 1, LOAD_CACHE 0, LOAD_NET 1]", f.feed.asked.toString());
        assertEquals(View.GONE, f.mNetworkErrorLayout.getVisibility());
        assertEquals(11, f.abstractRecyclerAdapter.getItemCount());
    }

    // 页码从 0 数起的调用方：第一次加载更多（第 1 页）失败，点底栏重试仍要第 1 页；第 1 页为空，底栏“没有更多了”
    @Test
    public void firstLoadMoreRetriesItsPageAndEndsWhenEmpty() {
        // Runs both failure forms, with and without a message, over both bases.
        for (String why : new String[]{null, "服务器繁忙"}) {
            Orders o = new Orders();
            retryFirstLoadMore(o, o.feed, why);
            DOrders d = new DOrders();
            retryFirstLoadMore(d, d.feed, why);
        }
    }

    private static void retryFirstLoadMore(Fragment f, Feed feed, String why) {
        // With first = 0 and total = 10, page 0 is full. The next page shifts to 2 and comes back
        // empty.
        feed.first = 0;
        feed.total = 10;
        show(f);
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // The feed is taken down only after show(), so the first load succeeds and only the
        // load-more request fails.
        feed.down = true;
        feed.why = why;
        rv.scrollBy(0, 100000);
        settle();
        feed.down = false;
        // The last child is the footer; clicking it retries the load.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        settle();
        // Page 1 is asked twice, so a failed load-more does not move the page index.
        assertEquals("[LOAD_NET 0, LOAD_NET 1, LOAD_NET 1]", feed.asked.toString());
        List<String> end = shown(rv);
        assertEquals("没有更多了", end.get(end.size() - 1));
    }

    @Test
    public void plainBaseInitsThenSetsDataWithBothHandlers() throws Exception {
        Plain f = show(new Plain());
        // Waits for the background thread first, since settle() only drains the main looper.
        assertTrue(f.background.await(5, TimeUnit.SECONDS));
        settle();
        assertEquals("init", f.steps.get(0));
        assertEquals("setData", f.steps.get(1));
        // contains() is used because the order between the two threads is not fixed.
        assertTrue(f.steps.contains("1 background"));
        assertTrue(f.steps.contains("2 main"));
        assertTrue(f.view.findViewById(R.id.recycler_view) instanceof RecyclerView);

        // 视图销毁时后台线程随之结束
        Thread background = f.bkThreadHandler.getLooper().getThread();
        f.getFragmentManager().beginTransaction().remove(f).commitNow();
        background.join(5000);
        assertFalse(background.isAlive());
    }

    /** A finger drawn down the list from its top, past the refresh distance. */
    private static void swipeDown(View swipe) {
        long t = SystemClock.uptimeMillis();
        float x = 50;
        // The finger starts at y 10 and makes ten moves of 60 px each, ending at 610: a 600 px
        // drag.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // Runs the main-looper work the gesture posted within the next second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
