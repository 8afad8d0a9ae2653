package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetix.and.yuntong.Data.bean1.ZFBPayResult;
import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.State;

/** Wallet jobs: records, recharge, withdrawal, WeChat's answer. */
public class WalletJobsTest extends HostTestBase {

    // The host's Alipay and WeChat apps in the tests that need them paid / authorised / installed.

    /** Alipay pays (the stand-in answers unpaid). */
    @Implements(className = "com.alipay.sdk.app.PayTask", isInAndroidSdk = false)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean show) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /** Alipay authorises the sign-in (the stand-in refuses). */
    @Implements(className = "com.alipay.sdk.app.AuthTask", isInAndroidSdk = false)
    public static class AuthorisedAuthTask {
        @Implementation
        protected Map<String, String> authV2(String authInfo, boolean show) {
            Map<String, String> m = new HashMap<>();
            m.put("resultStatus", "9000");
            m.put("result", "success=true&result_code=200&auth_code=A1&user_id=2088000000000001");
            return m;
        }
    }

    /** The WeChat app is there (its sign-in answer is still the stand-in's refusal). */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory$WXApi", isInAndroidSdk = false)
    public static class InstalledWeChat {
        @Implementation
        protected boolean isWXAppInstalled() {
            return true;
        }

        @Implementation
        protected boolean isWXAppSupportAPI() {
            return true;
        }
    }

    private final List<Activity> opened = new ArrayList<>();

    @After
    public void unregisterLeftovers() {
        // screens of this test that the host never destroyed must not hear the next test's events
        for (Activity a : opened) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    private MyVolletActivity wallet() {
        ShouYeActivity home = logIn(ShouYeActivity.class);
        click(home, R.id.rl_my_qianbao);
        MyVolletActivity w = next(MyVolletActivity.class);
        // the host shows none of the system settings screens that the home asked for
        forgetStarts();
        waitFor("balance", () -> text(w, R.id.tv_qian).equals(balance().toPlainString()));
        return w;
    }

    private <T extends Activity> T open(MyVolletActivity w, int entry, Class<T> screen) {
        click(w, entry);
        T a = next(screen);
        opened.add(a);
        return a;
    }

    private static BigDecimal balance() {
        return driver().balance;
    }

    private static int records() {
        synchronized (server.state()) {
            return driver().cashRecords.size();
        }
    }

    private static void addRecord(String sn, String amount, String type, String state, long time) {
        State.CashRecord c = new State.CashRecord();
        c.moneySn = sn;
        c.amount = amount;
        c.recordType = type;
        c.state = state;
        c.createTime = time;
        synchronized (server.state()) {
            driver().cashRecords.add(c);
        }
    }

    private static ListView list(MyVolletActivity w) {
        return listView(w, R.id.lv_shouzhi);
    }

    private static ListAdapter rows(MyVolletActivity w) {
        return adapter(w, R.id.lv_shouzhi);
    }

    /** A row as the list shows it: label amount state [money_sn]. */
    private static String row(MyVolletActivity w, int i) {
        View v = rows(w).getView(i, null, list(w));
        String s = ((TextView) v.findViewById(R.id.tv_shouru)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_shouru1)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_dingdan_state)).getText();
        TextView sn = v.findViewById(R.id.tv_dingdan_hao1);
        return sn.getVisibility() == View.VISIBLE ? s + " " + sn.getText() : s;
    }

    /** A finger pull over the list: down (dy > 0) at its top, up (dy < 0) at its end. */
    private static void pull(MyVolletActivity w, float dy) {
        ListView lv = list(w);
        for (int i = 0; i < 50; i++) {
            lv.scrollListBy(dy > 0 ? -lv.getHeight() / 2 : lv.getHeight() / 2);
        }
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    /**
     * Wallet: balance from the server, rows by type and state (a recycled row shows only its own number),
     * pull up appends page 2, page 1 again on a return to the screen and on pull down.
     */
    @Test
    public void walletShowsBalanceAndPagedRecords() {
        long now = System.currentTimeMillis() / 1000;
        addRecord("RC001", "66.00", "3", "1", now);
        addRecord("TX001", "20.00", "4", "2", now - 60);
        addRecord("TX002", "10.00", "4", "0", now - 120);
        for (int i = records(); i < 15; i++) {
            addRecord("IN" + i, "1.00", "1", "1", 1000 + i);
        }
        synchronized (server.state()) {
            driver().balance = new BigDecimal("123.45");
        }
        MyVolletActivity w = wallet();
        waitFor("page 1", () -> rows(w) != null && rows(w).getCount() == 10);
        assertEquals("充值金额: 66.00 已完成 RC001", row(w, 0));
        assertEquals("提现金额: 20.00 等待", row(w, 1));
        View recycled = rows(w).getView(1, rows(w).getView(0, null, list(w)), list(w));
        assertEquals(View.GONE, recycled.findViewById(R.id.tv_dingdan_hao1).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.tv_dingdan_hao2).getVisibility());
        assertEquals("提现金额: 10.00 ", row(w, 2));
        recycled = rows(w).getView(2, rows(w).getView(0, null, list(w)), list(w));
        assertEquals("", ((TextView) recycled.findViewById(R.id.tv_dingdan_state)).getText().toString());

        pull(w, -300);
        int twoPages = Math.min(20, records());
        waitFor("page 2 appended", () -> rows(w).getCount() == twoPages);
        assertEquals("充值金额: 66.00 已完成 RC001", row(w, 0));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        w.onResume(); // back from recharge
        waitFor("page 1 on return", () -> rows(w).getCount() == 10);
        pull(w, -300);
        waitFor("page 2 again", () -> rows(w).getCount() == twoPages);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list ends its refresh after 1 s
        pull(w, 300);
        waitFor("page 1 reloaded", () -> rows(w).getCount() == 10);
        assertEquals("充值金额: 66.00 已完成 RC001", row(w, 0));
    }

    private static void recordsAnswer(List<String> answers, boolean add) {
        alterAnswer(answers, "user-fun/cash-record", add);
    }

    /** Wallet records: pulls while they fail or come without a list: no crash, the list stays usable, no page is skipped. */
    @Test
    public void walletRecordsFailOrEmpty() {
        recordsAnswer(server.state().failing, true);
        MyVolletActivity w = wallet();
        pull(w, 300); // no list yet
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        recordsAnswer(server.state().failing, false);
        recordsAnswer(server.state().noBody, true);
        pull(w, 300);
        waitFor("empty page 1", () -> rows(w) != null && rows(w).getCount() == 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        recordsAnswer(server.state().noBody, false);
        pull(w, 300);
        waitFor("page 1", () -> rows(w).getCount() == 10);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        recordsAnswer(server.state().failing, true);
        pull(w, -300);
        waitForToast("网络错误");
        recordsAnswer(server.state().failing, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a lay-out pass
        pull(w, -300); // the list takes the next pull, and page 2 is still next
        int twoPages = Math.min(20, records());
        waitFor("page 2", () -> rows(w).getCount() == twoPages);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        recordsAnswer(server.state().noBody, true);
        pull(w, -300);
        waitForToast("没有更多");
    }

    /** The host has the Alipay app (the stand-in PayTask still answers unpaid). */
    private static void installAlipay() {
        ComponentName ali = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(ali);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(ali, f);
    }

    /** Recharge: no amount, no WeChat, then Alipay for a preset amount: ordered on the server, unpaid, the screen stays. */
    @Test
    public void rechargeUnpaidKeepsScreen() {
        installAlipay();
        ChongzhiActivity c = open(wallet(), R.id.ll_chongzhi, ChongzhiActivity.class);
        // a preset, then an amount typed and deleted again: no amount left
        click(c, R.id.tv_jine2);
        type(c, R.id.et_jine, "5");
        type(c, R.id.et_jine, "");
        click(c, R.id.ll_queren_zhifu);
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());
        click(c, R.id.tv_jine2);
        click(c, R.id.iv_weixin_state);
        click(c, R.id.ll_queren_zhifu);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        int before = records();
        click(c, R.id.iv_zhifubao_state);
        click(c, R.id.ll_queren_zhifu);
        waitForToast("支付失败");
        assertEquals(before + 1, records());
        synchronized (server.state()) {
            State.CashRecord r = driver().cashRecords.get(before);
            assertEquals("300.00 3 2", r.amount + " " + r.recordType + " " + r.state);
        }
        assertFalse(c.isFinishing());
        ReflectionHelpers.callInstanceMethod(Activity.class, c, "performDestroy");
        assertFalse(EventBus.getDefault().isRegistered(c));
    }

    /** Recharge: WeChat orders on the server and hands WeChat the PayReq; a typed amount paid by Alipay closes the screen. */
    @Test
    @Config(shadows = {PaidPayTask.class, AuthorisedAuthTask.class, InstalledWeChat.class})
    public void rechargePaidClosesScreen() {
        installAlipay();
        ChongzhiActivity c = open(wallet(), R.id.ll_chongzhi, ChongzhiActivity.class);
        int before = records();
        click(c, R.id.tv_jine1);
        click(c, R.id.iv_weixin_state);
        click(c, R.id.ll_queren_zhifu);
        waitFor("wx order", () -> records() == before + 1);
        assertFalse(c.isFinishing());

        click(c, R.id.iv_zhifubao_state);
        type(c, R.id.et_jine, "88.5");
        click(c, R.id.ll_queren_zhifu);
        waitForToast("支付成功");
        assertTrue(c.isFinishing());
    }

    private TixianActivity withdrawal(String amount) {
        return withdrawal(wallet(), amount);
    }

    /** The withdraw screen with a fresh SMS code and the amount typed in. */
    private TixianActivity withdrawal(MyVolletActivity w, String amount) {
        TixianActivity t = open(w, R.id.ll_tixian, TixianActivity.class);
        click(t, R.id.Verification_TextView);
        waitFor("sms", () -> !t.findViewById(R.id.Verification_TextView).isEnabled());
        type(t, R.id.et_verifyCode, server.lastSmsCode(PHONE, "PRESENT"));
        type(t, R.id.et_jine, amount);
        return t;
    }

    /** Withdrawal: SMS code with its 60 s wait, the rules screen, Alipay sign-in refused: nothing withdrawn. */
    @Test
    public void withdrawToAlipayRefused() {
        TixianActivity t = withdrawal("50");
        TextView send = t.findViewById(R.id.Verification_TextView);
        waitFor("countdown", () -> send.getText().toString().equals("60秒后再试"));
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // chained 1 s ticks drift a little
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        click(t, R.id.tv_xieyi);
        SystemActivity rules = next(SystemActivity.class);
        waitFor("rules", () -> text(rules, R.id.tv_user_tixian).startsWith("1. 提现金额不能超过账户可用余额。"));

        installAlipay();
        click(t, R.id.ll_queren_tixian);
        waitForToast("授权失败authCode:null");
        assertEquals(new BigDecimal("356.80"), balance());
        // the loading dialog goes, and the screen stays for another try
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(t.isFinishing());
        // no answer for the Alipay sign-in: told so, the dialog goes
        synchronized (server.state()) {
            server.state().failing.add("pay/ali-login-params");
        }
        click(t, R.id.ll_queren_tixian);
        waitForToast("网络错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Withdrawal: Alipay authorised: pay/balance-present-by-ali lowers the balance and the screen closes. */
    @Test
    @Config(shadows = {PaidPayTask.class, AuthorisedAuthTask.class, InstalledWeChat.class})
    public void withdrawToAlipay() {
        installAlipay();
        TixianActivity t = withdrawal("100");
        click(t, R.id.ll_queren_tixian);
        waitForToast("提现申请已提交，预计1-3个工作日到账");
        assertEquals(new BigDecimal("256.80"), balance());
        assertTrue(t.isFinishing());
    }

    /** Withdrawal: no amount, a wrong code, more than the balance: each refused, nothing withdrawn. */
    @Test
    @Config(shadows = {PaidPayTask.class, AuthorisedAuthTask.class, InstalledWeChat.class})
    public void withdrawRefusals() {
        installAlipay();
        TixianActivity t = withdrawal("");
        click(t, R.id.ll_queren_tixian);
        waitForToast("请输入金额或验证码");
        String code = text(t, R.id.et_verifyCode);
        type(t, R.id.et_verifyCode, code + "9");
        type(t, R.id.et_jine, "50");
        click(t, R.id.ll_queren_tixian);
        waitForToast("验证码错误");
        type(t, R.id.et_verifyCode, code);
        type(t, R.id.et_jine, "356.81");
        click(t, R.id.ll_queren_tixian);
        waitForToast("提现金额超出可用余额");
        assertEquals(new BigDecimal("356.80"), balance());
        assertFalse(t.isFinishing());
        // the rules do not come: told so
        synchronized (server.state()) {
            server.state().failing.add("con-fun/user-guide");
        }
        click(t, R.id.tv_xieyi);
        next(SystemActivity.class);
        waitForToast("网络错误");
    }

    /**
     * Withdrawal to WeChat and WeChat's answer: WeChat refuses the sign-in (WXEntryActivity hands it to
     * the code and closes), then hands an openid: one withdrawal; a closed withdraw screen sends none.
     */
    @Test
    @Config(shadows = {PaidPayTask.class, AuthorisedAuthTask.class, InstalledWeChat.class})
    public void withdrawToWeChat() {
        MyVolletActivity w = wallet();
        TixianActivity old = withdrawal(w, "20");
        click(old, R.id.iv_weixin_state);
        click(old, R.id.ll_queren_tixian);
        assertTrue(next(WXEntryActivity.class).isFinishing());
        assertFalse(old.isFinishing());
        // the loading dialog goes with back
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        click(old, R.id.iv_fanhui);
        ReflectionHelpers.callInstanceMethod(Activity.class, old, "performDestroy");
        // a late openid, after the screen was left: what WXEntryActivity posts once WeChat's server answers
        EventBus.getDefault().post(new ZFBPayResult("oWx_late"));

        TixianActivity t = withdrawal(w, "50");
        click(t, R.id.iv_weixin_state);
        click(t, R.id.ll_queren_tixian);
        next(WXEntryActivity.class);
        EventBus.getDefault().post(new ZFBPayResult("oWx_test_openid"));
        waitForToast("提现申请已提交，预计1-3个工作日到账");
        assertEquals(new BigDecimal("306.80"), balance());
        assertTrue(t.isFinishing());
    }
}
