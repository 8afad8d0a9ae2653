// Stand-in for the Baidu trace SDK (not served): one gathered point of a track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class TrackPoint extends Point {

    public TrackPoint(LatLng location, long locTime) {
        super(location, locTime);
    }
}
