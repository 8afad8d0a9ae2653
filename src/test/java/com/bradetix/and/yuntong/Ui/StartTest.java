package com.bradetix.and.yuntong.Ui;

import static org.junit.Assert.assertEquals;

import com.bradetix.and.yuntong.HostTestBase;
import com.bradetix.and.yuntong.R;
import com.jude.utils.JUtils;

import org.junit.Test;

/** J1: the splash routes to login, or to home when logged in. */
public class StartTest extends HostTestBase {

    @Test
    public void notLoggedInShowsLogin() {
        LoginActivity login = startApp(LoginActivity.class);
        assertEquals("", text(login, R.id.phone));
    }

    @Test
    public void loggedInOpensHome() {
        JUtils.getSharedPreference().edit().putBoolean("User_Login", true).commit();
        startApp(ShouYeActivity.class);
    }
}
