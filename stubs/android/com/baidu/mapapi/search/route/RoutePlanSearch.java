// Stand-in for the Baidu search SDK (not served): plans a driving line straight through the nodes (length by great circle, time at 30 km/h).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.poi.PoiData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private static final double METRES_PER_SECOND = 30000.0 / 3600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** answers later, on the main thread, through onGetDrivingRouteResult */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult(plan(option));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static List<DrivingRouteLine> plan(DrivingRoutePlanOption option) {
        if (option.from == null || option.to == null
                || option.from.getLocation() == null || option.to.getLocation() == null) {
            return null;
        }
        List<LatLng> nodes = new ArrayList<>();
        nodes.add(option.from.getLocation());
        if (option.passBy != null) {
            for (PlanNode node : option.passBy) {
                if (node != null && node.getLocation() != null) {
                    nodes.add(node.getLocation());
                }
            }
        }
        nodes.add(option.to.getLocation());

        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double metres = 0;
        for (int i = 1; i < nodes.size(); i++) {
            metres += PoiData.distance(nodes.get(i - 1), nodes.get(i));
            steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(nodes.get(i - 1), nodes.get(i))));
        }
        DrivingRouteLine line = new DrivingRouteLine(new RouteNode(nodes.get(0)),
                new RouteNode(nodes.get(nodes.size() - 1)), (int) Math.round(metres),
                (int) Math.round(metres / METRES_PER_SECOND), steps);
        return Collections.singletonList(line);
    }
}
