package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Account jobs: log in, leave, token expiry, passwords. */
public class AccountJobsTest extends HostTestBase {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Log in: token and profile saved, login remembered, alias set, driver-job reported, home opens. */
    @Test
    public void logInSavesSessionAndOpensHome() {
        synchronized (server.state()) {
            driver().workState = "1";
        }
        LoginActivity login = startApp(LoginActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.ll_login);
        // reported by the login itself, before the home screen starts
        waitFor("driver-job 0", () -> "0".equals(driver().workState));
        next(ShouYeActivity.class);
        String token = prefs().getString("access_token", "");
        assertEquals(PHONE, server.state().tokens.get(token));
        assertTrue(prefs().getBoolean("User_Login", false));
        assertEquals("陈建国", prefs().getString("name", ""));
        assertEquals(501, prefs().getInt("driver_id", 0));
        assertEquals(PASSWORD, prefs("YtUserInfo").getString("userpassword", ""));
        assertEquals(token.substring(0, 10), prefs("jpush").getString("alias", ""));
        // the login screen remembers the phone and password next time
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, text(again, R.id.phone));
        assertEquals(PASSWORD, text(again, R.id.password));
    }

    /** Log-in refusals: empty fields, the server's FAIL message, a failed call. */
    @Test
    public void logInRefusals() {
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.ll_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, PHONE);
        click(login, R.id.ll_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "654321");
        click(login, R.id.ll_login);
        waitForToast("密码错误");
        // the server fails (HTTP 500): the call errs
        synchronized (server.state()) {
            driver().password = null;
        }
        click(login, R.id.ll_login);
        waitForToast("请检查网络");
        assertFalse(login.isFinishing());
        assertFalse(prefs().getBoolean("User_Login", false));
    }

    /** Presses back twice; answers whether the second press asked to end the process. */
    private static boolean backTwiceExits(Activity activity) {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.dispatchKeyEvent(back);
            return false;
        } catch (SecurityException e) {
            return e.getMessage().equals("exit 0");
        } finally {
            System.setSecurityManager(old);
        }
    }

    /** A second back press within 2 s leaves the app, from login and from home. */
    @Test
    public void doubleBackLeaves() {
        LoginActivity login = startApp(LoginActivity.class);
        assertTrue(backTwiceExits(login));
        assertTrue(login.isFinishing());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        ShouYeActivity shouYe = logIn(ShouYeActivity.class);
        assertTrue(backTwiceExits(shouYe));
        assertTrue(shouYe.isFinishing());
    }

    /** An expired token (HTTP 401) ends the session and shows the login screen. */
    @Test
    public void expiredTokenLogsOut() {
        synchronized (server.state()) {
            server.state().orders.clear();
        }
        ShouYeActivity shouYe = logIn(ShouYeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.expireTokens(PHONE);
        click(shouYe, R.id.iv_shangxian_and_xianxian);
        next(LoginActivity.class);
        assertEquals("", prefs().getString("access_token", "x"));
        assertFalse(prefs().getBoolean("User_Login", true));
    }

    /** Asks for a RESET_PWD code from the screen and answers it. */
    private static String resetCode(Activity screen) {
        click(screen, R.id.tv_get_code);
        waitForToast("验证码已发送，请注意查收");
        return server.lastSmsCode(PHONE, "RESET_PWD");
    }

    /** Logs in with the given password from a new login screen; answers whether it got in. */
    private static boolean canLogIn(String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, password);
        click(login, R.id.ll_login);
        waitFor("login answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    /** Change the password from the home side menu; the home closes, the new password logs in. */
    @Test
    public void changePasswordFromHome() {
        ShouYeActivity shouYe = logIn(ShouYeActivity.class);
        // the battery-optimisation request of the home screen is left unanswered
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(shouYe, R.id.iv_left);
        click(shouYe, R.id.rl_xiugai_password);
        XiugaiPasswordActivity change = next(XiugaiPasswordActivity.class);
        String code = resetCode(change);
        type(change, R.id.et_yanzheng_code, code);
        type(change, R.id.et_new_password, "abc123");
        type(change, R.id.et_new_password_again, "abc124");
        click(change, R.id.ll_xiugai_next);
        assertEquals("两次密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_password_again, "abc123");
        click(change, R.id.ll_xiugai_next);
        next(LoginActivity.class);
        assertTrue(change.isFinishing());
        assertTrue(shouYe.isFinishing());
        assertEquals("abc123", driver().password);
        assertTrue(canLogIn("abc123"));
    }

    /** Forgot password from login: a wrong code is refused, the right one sets the password. */
    @Test
    public void forgotPasswordFromLogin() {
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.tv_forget_password);
        XiugaiPasswordTwoActivity forgot = next(XiugaiPasswordTwoActivity.class);
        type(forgot, R.id.et_phone_number, PHONE);
        String code = resetCode(forgot);
        type(forgot, R.id.et_yanzheng_code, code + "9");
        type(forgot, R.id.et_new_password, "xyz789");
        type(forgot, R.id.et_new_password_again, "xyz789");
        click(forgot, R.id.ll_xiugai_next);
        waitForToast("验证码错误");
        assertEquals(PASSWORD, driver().password);
        type(forgot, R.id.et_yanzheng_code, code);
        click(forgot, R.id.ll_xiugai_next);
        waitFor("forgot screen closes", forgot::isFinishing);
        assertEquals("xyz789", driver().password);
        assertTrue(canLogIn("xyz789"));
    }

}
