// Stand-in for the Baidu navi SDK (not served): navigation settings (not kept: nothing is navigated here).
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public final class BNaviSettingManager {

    private BNaviSettingManager() {
    }

    public static void setShowTotalRoadConditionBar(int mode) {
    }

    public static void setVoiceMode(int mode) {
    }

    public static void setRealRoadCondition(int mode) {
    }

    public static void setIsAutoQuitWhenArrived(boolean autoQuit) {
    }

    public static void setNaviSdkParam(Bundle bundle) {
    }
}
