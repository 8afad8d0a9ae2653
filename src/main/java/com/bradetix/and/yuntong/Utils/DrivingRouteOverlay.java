package com.bradetix.and.yuntong.Utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：起点、终点标注和路线折线
 */
public class DrivingRouteOverlay extends OverlayManager {

    private static final int LINE_COLOR = 0xcc1e90ff;
    private static final int LINE_WIDTH = 10;

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // 路线：各段途经点连成一条线
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        options.add(new PolylineOptions().points(points).width(LINE_WIDTH).color(LINE_COLOR));
        // 起点、终点：子类没有给图标时用默认图标
        BitmapDescriptor start = getStartMarker();
        options.add(new MarkerOptions()
                .position(mRouteLine.getStarting().getLocation())
                .icon(start != null ? start : BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png")));
        BitmapDescriptor end = getTerminalMarker();
        options.add(new MarkerOptions()
                .position(mRouteLine.getTerminal().getLocation())
                .icon(end != null ? end : BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")));
        return options;
    }

    /**
     * 起点图标，返回 null 时用默认图标
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，返回 null 时用默认图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }
}
