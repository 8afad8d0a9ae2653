// Stand-in for the Baidu trace SDK (not served): a located point with its time.
package com.baidu.trace.model;

public class Point {

    private final LatLng location;
    private final long locTime;

    public Point(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    /** seconds since the epoch */
    public long getLocTime() {
        return locTime;
    }
}
