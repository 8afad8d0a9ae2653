// Stand-in for the Baidu map SDK (not served): a change of the camera, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** the camera after this update, for a map widthPx wide */
    MapStatus apply(int widthPx) {
        if (status != null) {
            return status;
        }
        // at zoom z the world is 256 * 2^z pixels wide; the SDK's zoom levels are 3 to 21
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = (float) Math.floor(Math.log(widthPx * 360.0 / (256.0 * span)) / Math.log(2));
        return new MapStatus(bounds.getCenter(), Math.max(3f, Math.min(21f, zoom)));
    }
}
