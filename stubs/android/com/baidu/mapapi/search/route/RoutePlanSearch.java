// Stand-in for the Baidu search SDK (not served): plans a driving line straight through the nodes.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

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
        // Always a single straight-line plan with no road data, whereas the Baidu SDK plans along
        // real roads through its online service and may return several lines.
        final DrivingRouteResult result = new DrivingRouteResult(plan(option));
        handler.post(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    // 一段一步：起点、途经点、终点依次连成直线
    private static List<DrivingRouteLine> plan(DrivingRoutePlanOption option) {
        List<LatLng> nodes = new ArrayList<>();
        nodes.add(option.from.getLocation());
        for (PlanNode node : option.passBy) {
            nodes.add(node.getLocation());
        }
        nodes.add(option.to.getLocation());

        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        for (int i = 1; i < nodes.size(); i++) {
            steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(nodes.get(i - 1), nodes.get(i))));
        }
        DrivingRouteLine line = new DrivingRouteLine(new RouteNode(nodes.get(0)),
                new RouteNode(nodes.get(nodes.size() - 1)), steps);
        return Collections.singletonList(line);
    }
}
