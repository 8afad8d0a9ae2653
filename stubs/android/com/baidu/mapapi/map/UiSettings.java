// Stand-in for the Baidu map SDK (not served): gesture and compass switches of a map (not kept: nothing acts on them).
package com.baidu.mapapi.map;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
