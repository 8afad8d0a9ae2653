// Stand-in for the Baidu map SDK (not served): a marker added to a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    Marker(LatLng position, String title, BitmapDescriptor icon) {
        this.position = position;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Marker[" + title + ", " + position + ", " + icon + "]";
    }
}
