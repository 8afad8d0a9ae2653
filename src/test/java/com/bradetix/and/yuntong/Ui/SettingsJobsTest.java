/*
 * Covers the screens reached from the logged-in home: more settings, fee standard, help, hotline,
 * sharing, profile, order place, the place picker and about. Each test logs in, walks to a screen
 * and waits for the server's content. It then checks views, started intents, prefs and the
 * server's driver record, sometimes with server routes set to fail. Place picking uses four
 * helpers: search types a keyword and waits for the list, and settle pumps the main looper in real
 * time past the search debounce. pick taps a row and answer forwards the finished screen's result
 * to its caller, since Robolectric does not deliver results between activities. map reaches the
 * map view inside the picker's fragment.
 */
package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Settings and the about page: more settings and the fee standard, help, hotline, sharing, profile and places. */
public class SettingsJobsTest extends HostTestBase {

    @Test
    public void moreSettingsOpensFeeStandard() {
        click(more(), R.id.rl_moreshezhi_shofuei);
        ShoufeiBiaozhunActivity fee = next(ShoufeiBiaozhunActivity.class);
        // The text comes from the server, so the check polls until it arrives.
        waitFor("fee text", () -> text(fee, R.id.tv_content).contains("里程费：每公里2.40元"));
        assertEquals("收费标准", text(fee, R.id.tv_middle));
    }

    @Test
    public void helpListsDriverEntriesAndOpensOne() {
        click(more(), R.id.rl_moreshezhi_help);
        HelpActivity help = next(HelpActivity.class);
        LinearLayout rows = help.findViewById(R.id.Layout_Conduct);
        // 5 driver entries (client_type 2), each with a divider
        waitFor("help rows", () -> rows.getChildCount() == 10);
        // Rows alternate entry and divider, so the entries sit at 0, 2, 4, 6 and 8; index 2 is the
        // second entry.
        assertEquals("如何开始行程", ((TextView) rows.getChildAt(2).findViewById(R.id.Text_Name)).getText().toString());

        rows.getChildAt(2).findViewById(R.id.btn_account).performClick();
        ListActivity entry = next(ListActivity.class);
        waitFor("entry", () -> text(entry, R.id.tv_middle).equals("如何开始行程"));
        assertTrue(text(entry, R.id.tv_userguid).contains("完成人脸签到后行程开始"));
    }

    @Test
    public void serviceShowsHotlineAndDialsIt() {
        click(more(), R.id.rl_moreshezhi_kefu);
        MoreShezhiKefuActivity kefu = next(MoreShezhiKefuActivity.class);
        waitFor("hotline", () -> text(kefu, R.id.tv_more_shezhi_phone).equals("400-826-5566"));
        click(kefu, R.id.ll_boda_phone);
        // ACTION_DIAL opens the dialer with the number filled in, without placing a call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-826-5566", dial.getDataString());
    }

    @Test
    public void shareLoadsConfAndEachButtonSharesWithNoShareApp() {
        click(more(), R.id.rl_moreshezhi_share);
        MoreShezhiFenXiangActivity share = next(MoreShezhiFenXiangActivity.class);
        // Clearing recorded starts lets the null check below see only what the share buttons
        // started.
        forgetStarts();
        // webWX is set once the share configuration has arrived; clicking earlier would test the
        // no-link case instead.
        waitFor("share-conf", () -> share.webWX != null);
        for (int id : new int[]{R.id.iv_weixin, R.id.iv_qq, R.id.iv_qq_kongjian, R.id.iv_friend_quan}) {
            click(share, id);
        }
        // no share app here: the stand-in reports an error, the page stays as it was
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(share.isFinishing());
    }

    @Test
    public void hotlineAndShareWithoutAnswers() {
        MoreShezhiActivity more = more();
        // The server thread reads the failing set while requests are handled, so changes are made
        // under its lock.
        synchronized (server.state()) {
            server.state().failing.add("con-fun/user-guide");
            server.state().failing.add("con-fun/share-conf");
        }
        click(more, R.id.rl_moreshezhi_kefu);
        MoreShezhiKefuActivity kefu = next(MoreShezhiKefuActivity.class);
        forgetStarts();
        click(kefu, R.id.ll_boda_phone);
        // With the guide route failing, no hotline arrives and the dial intent carries an empty
        // number.
        assertEquals("tel:", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        click(more, R.id.rl_moreshezhi_share);
        MoreShezhiFenXiangActivity share = next(MoreShezhiFenXiangActivity.class);
        waitForToast("网络错误");
        click(share, R.id.iv_weixin);
        // The share configuration failed, so there is no link to share.
        assertEquals("未获取到分享链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsLoginDataSetsPlaceAndOpensWallet() {
        click(home(), R.id.rl_personal_ziliao);
        PersonalZiliaoActivity profile = next(PersonalZiliaoActivity.class);
        assertEquals("陈建国", text(profile, R.id.tv_ziliao_name));
        assertEquals("男", text(profile, R.id.tv_ziliao_sex));
        assertEquals("330106198503154519", text(profile, R.id.tv_ziliao_shenfenzheng));
        // The balance is shown with two decimals.
        assertEquals("356.80", text(profile, R.id.tv_ziliao_yue));
        assertNotNull(((ImageView) profile.findViewById(R.id.iv_ziliao_touxiang)).getDrawable());

        click(profile, R.id.rl_jiedan_didian);
        ObtainAddressActivty picker = next(ObtainAddressActivty.class);
        search(picker, "广场");
        assertEquals("天安门广场", picker.mAdapter.getDataset().get(0).name);
        pick(profile, picker, 0);
        waitForToast("接单地点设置成功");
        assertEquals("天安门广场", text(profile, R.id.et_jiedan));
        assertEquals("天安门广场", prefs().getString("jiedan_didian", ""));
        State.Driver d = driver();
        // Name, longitude and latitude joined with | so that one assertion checks all three fields
        // stored on the server.
        assertEquals("天安门广场|116.403963|39.909187", d.initAddress + "|" + d.initLng + "|" + d.initLat);

        click(profile, R.id.rl_zhanghu);
        next(MyVolletActivity.class);
    }

    @Test
    public void setPlaceFailureKeepsServerAndPrefs() {
        click(home(), R.id.rl_personal_ziliao);
        PersonalZiliaoActivity profile = next(PersonalZiliaoActivity.class);
        click(profile, R.id.rl_jiedan_didian);
        ObtainAddressActivty picker = next(ObtainAddressActivty.class);
        // a pin with no name: the server refuses it
        PoiInfo noName = new PoiInfo();
        noName.name = "";
        noName.address = "北京市东城区";
        noName.location = new LatLng(39.9, 116.4);
        // The result code here is 0, yet the profile still sends the place, and the server refuses
        // it for its empty name.
        shadowOf(profile).receiveResult(picker.getIntent(), 0, new Intent().putExtra(ObtainAddressActivty.RESPONCE, noName));
        waitForToast("请选择正确的接单地点");
        // The seeded address on the server is unchanged.
        assertEquals("杭州市西湖区文二西路738号 西溪乐谷", driver().initAddress);
        assertEquals("", prefs().getString("jiedan_didian", ""));
    }

    @Test
    public void orderPlaceShowsAndClears() {
        // commit writes synchronously, so the screen reads the value when it is created.
        prefs().edit().putString("jiedan_didian", "西溪乐谷").commit();
        click(home(), R.id.tv_shezhi);
        JiedanDanDiActivity place = next(JiedanDanDiActivity.class);
        assertEquals("西溪乐谷", text(place, R.id.et_jiedan));
        click(place, R.id.rl_jiedan_didian1);
        waitForToast("接单地点已清除");
        assertEquals("", driver().initAddress);
        // The default "x" is not returned, so the key still exists and holds an empty string.
        assertEquals("", prefs().getString("jiedan_didian", "x"));
        assertTrue(place.isFinishing());
    }

    @Test
    public void pickerSearchesChosenCityFollowsPinAndReturnsPlace() {
        click(home(), R.id.tv_shezhi);
        JiedanDanDiActivity place = next(JiedanDanDiActivity.class);
        click(place, R.id.rl_jiedan_didian);
        ObtainAddressActivty picker = next(ObtainAddressActivty.class);
        assertNotNull(picker.getPresenter());

        click(picker, R.id.al_choose_city);
        CityChooseActivity cities = next(CityChooseActivity.class);
        // Row 1 of the city list is expected to be Shanghai.
        shadowOf((ListView) cities.findViewById(R.id.lv_city)).performItemClick(1);
        // The city list finishes itself, and its result is handed to the picker by hand.
        answer(picker, cities);
        assertEquals("上海市", text(picker, R.id.tv_city_word));

        search(picker, "中学");
        PoiInfo first = picker.mAdapter.getDataset().get(0);
        assertEquals("华东师范大学第二附属中学", first.name);
        assertEquals(3, picker.mAdapter.getCount());
        // The map centres on the first search result.
        assertEquals(first.location, map(picker).getMapStatus().target);

        // the driver drags the map to the Bund: the list becomes the places around the pin
        settle(); // the list takes a new answer only 500 ms after the last
        // Moving the map's target makes the picker list the places around the new pin.
        map(picker).animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.24569, 121.49658)).build()));
        waitFor("places near the pin", () -> picker.mAdapter.getDataset().get(0).name.equals("外滩"));

        pick(place, picker, 0);
        waitForToast("接单地点设置成功");
        // The coordinates are stored with six decimals: 121.49658 becomes 121.496580.
        assertEquals("外滩|121.496580|31.245690", driver().initAddress + "|" + driver().initLng + "|" + driver().initLat);
        assertEquals("外滩", prefs().getString("jiedan_didian", ""));
        assertTrue(place.isFinishing());
    }

    @Test
    public void searchWithOnePlaceShowsItAndFindingNothingKeepsIt() {
        // The position fix makes the picker open in that city.
        fix(30.2815, 120.1310); // the bus is in Hangzhou
        click(home(), R.id.tv_shezhi);
        JiedanDanDiActivity place = next(JiedanDanDiActivity.class);
        click(place, R.id.rl_jiedan_didian);
        ObtainAddressActivty picker = next(ObtainAddressActivty.class);
        assertEquals("杭州市", text(picker, R.id.tv_city_word));
        settle(); // after the places around the bus
        search(picker, "奥体");
        assertEquals(1, picker.mAdapter.getCount());
        LatLng target = map(picker).getMapStatus().target;
        assertEquals(picker.mAdapter.getDataset().get(0).location, target);

        // A keyword with no results leaves the earlier single place in the list and the map where
        // it was.
        type(picker, R.id.et_des, "火星基地");
        settle();
        assertEquals(1, picker.mAdapter.getCount());
        assertEquals(target, map(picker).getMapStatus().target);

        pick(place, picker, 0);
        waitForToast("接单地点设置成功");
        assertEquals("杭州奥体中心体育场", driver().initAddress);
    }

    @Test
    public void pickerShowsTheNewestAnswer() {
        click(home(), R.id.tv_shezhi);
        click(next(JiedanDanDiActivity.class), R.id.rl_jiedan_didian);
        ObtainAddressActivty picker = next(ObtainAddressActivty.class);
        search(picker, "广场");
        type(picker, R.id.et_des, "王府井"); // answered within 500 ms of the last list
        // the screen's clock goes no faster than the real one, which the list's wait reads
        waitFor("the newest answer", () -> {
            // Each poll advances the main looper by 20 ms, so that the posted work runs as real
            // time passes.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return "王府井百货大楼".equals(picker.mAdapter.getDataset().get(0).name);
        });
    }

    @Test
    public void aboutShowsItsText() {
        click(home(), R.id.rl_about_us);
        AboutActivity about = next(AboutActivity.class);
        waitFor("about text", () -> text(about, R.id.tv_content).contains("运通校车为学校和家长提供安全、准时的学生接送服务"));
        assertEquals("关于运通校车", text(about, R.id.tv_middle));
    }


    // ---------------------------------------------------------------- helpers

    private static ShouYeActivity home() {
        return logIn(ShouYeActivity.class);
    }

    private static MoreShezhiActivity more() {
        click(home(), R.id.rl_more_shezhi);
        return next(MoreShezhiActivity.class);
    }

    /** Types a keyword and waits for the debounced city search to fill the list. */
    private static void search(ObtainAddressActivty picker, String keyword) {
        type(picker, R.id.et_des, keyword);
        // Matching the keyword's first character tells this search's list from the one shown
        // before it.
        waitFor("places for " + keyword, () -> picker.mAdapter.getCount() > 0
                && picker.mAdapter.getDataset().get(0).name.contains(keyword.substring(0, 1)));
    }

    /** Runs the main looper past the search debounce (real time). */
    private static void settle() {
        // 800 ms is past the 500 ms debounce, with some margin.
        long end = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                // The debounce reads the real clock, so real time must pass between runs of the
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static com.baidu.mapapi.map.BaiduMap map(ObtainAddressActivty picker) {
        // The MapView is the first child of the map fragment's root view.
        return ((MapView) ((ViewGroup) picker.mapfragment.getView()).getChildAt(0)).getMap();
    }

    /** Taps a row of the picker and hands its answer back to the caller. */
    private static void pick(Activity caller, ObtainAddressActivty picker, int row) {
        View list = picker.findViewById(R.id.list_obtainaddress);
        shadowOf((ListView) list).performItemClick(row);
        answer(caller, picker);
    }

    private static void answer(Activity caller, Activity callee) {
        // The callee must have finished after setting its result, or there would be nothing to
        // forward.
        assertTrue(callee.isFinishing());
        // The callee's start intent serves as the request that the result answers.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Runs the caller's handling of the result that was just delivered.
        ShadowLooper.idleMainLooper();
    }
}
