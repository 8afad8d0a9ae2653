/*
 * Builds in code a map with a pin image centered over it, so the pin always marks the map's
 * center. When the map starts moving, the listener is told the pin started to move. When the map
 * stops, a nearby POI search runs around the new center, and its result reaches the listener as a
 * list. The MapView receives the fragment's resume and pause, and the MapView and PoiSearch are
 * both destroyed in onDestroyView.
 */
package com.bradetix.and.yuntong.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.R;

import java.util.ArrayList;

/**
 * 选点地图：地图中心有一个大头针，地图停下后检索大头针周围的地点
 */
public class MapViewFragment extends Fragment implements BaiduMap.OnMapStatusChangeListener, OnGetPoiSearchResultListener {

    /**
     * 大头针开始移动、移动结束（带周边地点）
     */
    public interface PinActivationListener {
        /**
         * The list is never null, may be empty, and holds at most 10 places because the search
         * uses pageCapacity 10.
         */
        void onPinMoved(ArrayList<PoiInfo> pois);

        void onPinMoveStart();
    }

    //周边检索半径（米）
    private static final int NEARBY_RADIUS = 3000;
    /**
     * Zoom level used on every moveCameraTo.
     */
    private static final float ZOOM = 17f;

    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView iv_pin;
    private PoiSearch poiSearch;
    private PinActivationListener pinActionListener;
    // 视图建好之前设置的值先存下来
    private int pinVisibility = View.VISIBLE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        mapView = new MapView(context);
        root.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv_pin = new ImageView(context);
        iv_pin.setImageResource(R.mipmap.icon_markx);
        // Applies any value set through setPinVisibility before the view existed.
        iv_pin.setVisibility(pinVisibility);
        // Gravity.CENTER places the image's center, not its tip, over the map's center.
        root.addView(iv_pin, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.setOnMapStatusChangeListener(this);
        poiSearch = PoiSearch.newInstance();
        // Search results arrive in onGetPoiResult.
        poiSearch.setOnGetPoiSearchResultListener(this);

        // 先到当前位置
        BDLocation location = App.getInstance().getGloPosinfo().bdLocation;
        if (location != null) {
            // Uses the app's last stored location; without one, the map opens wherever the SDK
            // places it.
            moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        return root;
    }

    public void setPinVisibility(int visibility) {
        // Saved even when the view exists, so a rebuilt view gets the latest value.
        pinVisibility = visibility;
        if (iv_pin != null) {
            // Null until onCreateView has run.
            iv_pin.setVisibility(visibility);
        }
    }

    public void setPinActionListener(PinActivationListener listener) {
        pinActionListener = listener;
    }

    /**
     * 地图移到该点（大头针所在的中心），停下后检索周边
     */
    public void moveCameraTo(LatLng latLng) {
        // Needs baiduMap, so it only works after onCreateView.
        MapStatus status = new MapStatus.Builder().target(latLng).zoom(ZOOM).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        if (pinActionListener != null) {
            pinActionListener.onPinMoveStart();
        }
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Searches within 3000 m of the map's target, which sits under the pin, and asks for one
        // page of 10.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(status.target)
                .radius(NEARBY_RADIUS)
                .pageCapacity(10));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // With no listener the result is dropped.
        if (pinActionListener == null) {
            return;
        }
        ArrayList<PoiInfo> pois = new ArrayList<>();
        // Copied into a new list, and a null list of places becomes an empty one.
        if (poiResult.getAllPoi() != null) {
            pois.addAll(poiResult.getAllPoi());
        }
        pinActionListener.onPinMoved(pois);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are released with the view; onCreateView creates new ones if the view is built
        // again.
        poiSearch.destroy();
        mapView.onDestroy();
    }
}
