// Stand-in for the Baidu trace SDK (not served): the track points found, oldest first.
package com.baidu.trace.api.track;

import com.baidu.trace.model.Point;

import java.util.List;

public class HistoryTrackResponse {

    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(List<TrackPoint> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }

    /** null when there are no points */
    public Point getStartPoint() {
        return trackPoints.isEmpty() ? null : trackPoints.get(0);
    }

    /** null when there are no points */
    public Point getEndPoint() {
        return trackPoints.isEmpty() ? null : trackPoints.get(trackPoints.size() - 1);
    }
}
