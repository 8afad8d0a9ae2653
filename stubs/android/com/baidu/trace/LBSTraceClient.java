// Stand-in for the Baidu trace SDK (not served): while gathering, keeps the host's android.location fixes and answers track queries from them.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.CacheTrackInfo;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    /** seconds between two gathered fixes */
    private static final int GATHER_INTERVAL = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** gathered points by entity name, oldest first */
    private final Map<String, List<TrackPoint>> tracks = new HashMap<>();
    private Trace trace;
    private boolean gathering;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            Location fix = hostFix();
            if (fix != null) {
                List<TrackPoint> points = tracks.get(trace.getEntityName());
                if (points == null) {
                    points = new ArrayList<>();
                    tracks.put(trace.getEntityName(), points);
                }
                points.add(new TrackPoint(new LatLng(fix.getLatitude(), fix.getLongitude()),
                        System.currentTimeMillis() / 1000));
            }
            handler.postDelayed(this, GATHER_INTERVAL * 1000L);
        }
    };

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
    }

    /** stops gathering too */
    public void stopTrace(Trace trace, OnTraceListener listener) {
        gathering = false;
        handler.removeCallbacks(gather);
    }

    /** the first fix at once (posted), then one every gather interval */
    public void startGather(OnTraceListener listener) {
        if (!gathering) {
            gathering = true;
            handler.post(gather);
        }
    }

    public void stopGather(OnTraceListener listener) {
        gathering = false;
        handler.removeCallbacks(gather);
    }

    /** the entity's points between start and end time (inclusive), one page of them */
    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<TrackPoint> found = new ArrayList<>();
        List<TrackPoint> points = tracks.get(request.getEntityName());
        if (points != null) {
            for (TrackPoint point : points) {
                if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                    found.add(point);
                }
            }
        }
        int from = (request.getPageIndex() - 1) * request.getPageSize();
        final HistoryTrackResponse response = new HistoryTrackResponse(
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + request.getPageSize()))));
        handler.post(() -> listener.onHistoryTrackCallback(response));
    }

    /** every gathered point counts as uploaded: one entry with total 0 */
    public void queryCacheTrack(QueryCacheTrackRequest request, OnTrackListener listener) {
        final QueryCacheTrackResponse response = new QueryCacheTrackResponse(
                Collections.singletonList(new CacheTrackInfo(0)));
        handler.post(() -> listener.onQueryCacheTrackCallback(response));
    }

    /** the host's last known GPS fix, else its network fix */
    private Location hostFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
