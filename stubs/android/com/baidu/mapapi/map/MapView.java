// Stand-in for the Baidu map SDK (not served): a plain view that holds a BaiduMap (nothing is drawn but a background).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class MapView extends View {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setBackgroundColor(0xffe9e5dc);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public final void showZoomControls(boolean show) {
    }

    public final void showScaleControl(boolean show) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }
}
