// Stand-in for com.jude.utils.JUtils (Jude95 Utils library): the helpers the app calls.
package com.jude.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class JUtils {
    private static final String TAG = "JUtils";
    private static Context mApplicationContent;

    public static void initialize(Application app) {
        mApplicationContent = app.getApplicationContext();
    }

    // 一个以包名命名的私有文件
    public static SharedPreferences getSharedPreference() {
        return mApplicationContent.getSharedPreferences(mApplicationContent.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void Toast(String text) {
        Toast.makeText(mApplicationContent, text, Toast.LENGTH_SHORT).show();
    }

    public static void Log(String text) {
        android.util.Log.i(TAG, text);
    }

    public static boolean isNetWorkAvilable() {
        ConnectivityManager cm = (ConnectivityManager) mApplicationContent.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getAppVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static int dip2px(float dpValue) {
        float scale = mApplicationContent.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static PackageInfo getPackageInfo() {
        try {
            return mApplicationContent.getPackageManager().getPackageInfo(mApplicationContent.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自己的包总能找到
            throw new IllegalStateException(e);
        }
    }
}
