// Stand-in for the Baidu map SDK (not served): something drawn on a BaiduMap (marker, polyline).
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    /** takes the overlay off its map */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
