// Stand-in for the Baidu map SDK (not served): a view shown above a point of the map (not shown here: nothing is drawn).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public InfoWindow(View view, LatLng position, int yOffset) {
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
