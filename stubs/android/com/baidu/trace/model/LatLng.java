// Stand-in for the Baidu trace SDK (not served): a latitude/longitude pair of a track point.
package com.baidu.trace.model;

public class LatLng {

    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
