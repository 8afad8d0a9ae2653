// Stand-in for the Baidu map SDK (not served): how the own-location layer is shown (there is no such layer here).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        FOLLOWING
    }
}
