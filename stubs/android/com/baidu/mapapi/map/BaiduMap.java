// Stand-in for the Baidu map SDK (not served): the map of a MapView; keeps its overlays, camera and status listener (other settings are not kept).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // the SDK's start camera: Beijing, zoom 12
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** removes every overlay */
    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /** what is on the map now (stand-in: lets a host or a test read the map) */
    public final List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    /** moves the camera at once and reports the change to the status listener */
    public final void animateMapStatus(MapStatusUpdate update) {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        MapStatus next = update.apply(width);
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = next;
        if (listener != null) {
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    // 没有自身位置图层、内边距、点击和信息窗口：以下只接受调用
    public final void setMyLocationEnabled(boolean enabled) {
    }

    // spelled as in the SDK
    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public final void setViewPadding(int left, int top, int right, int bottom) {
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public final void showInfoWindow(InfoWindow window) {
    }

    public final void hideInfoWindow() {
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
