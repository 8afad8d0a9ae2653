/*
 * Draws a trip on a Baidu map: one polyline for the route and three markers for the start, current
 * and end positions. Each update method removes the overlay it drew last time before adding a new
 * one, so at most one of each stays on the map. The constructor supplies the map and context, and
 * every method draws onto that same map and reads resources through that context.
 */
package com.bradetix.and.yuntong.Data.model;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bradetix.and.yuntong.R;

import java.util.List;

/**
 * 用map类来画地图
 */
public class MyTraceInfo {

    private Context mContext;

    /**
     * Created once in the constructor and reused by every updatePolyline call. Each call sets its
     * points, width and color again before drawing.
     */
    PolylineOptions polylineOptions;
    //百度mapview
    private BaiduMap mBaiduMap;
    //当前位置标识
    private Overlay mCurrentMarker;
    //开始位置标识
    private Overlay mStartMarker;
    //结束位置标识
    private Overlay mEndMarker;
    //虚拟轨迹
    private Polyline mVirtureRoad;


    public MyTraceInfo(Context context, BaiduMap mBaiduMap) {

        this.mBaiduMap = mBaiduMap;
        this.mContext = context;
        polylineOptions = new PolylineOptions();
    }


    /**
     * 更新虚拟轨迹
     */
    public void updatePolyline(List<LatLng> virtureList) {
        if (virtureList == null) {
            return;
        }

        // The old line is dropped before the size check. A list of two or fewer points therefore
        // leaves the map with no route, not the previous one.
        if (mVirtureRoad != null) {
            mVirtureRoad.remove();
            mVirtureRoad = null;
        }
        int color = mContext.getResources().getColor(R.color.colorPrimary);
        // Only lists with more than two points are drawn. For example, three points give a line of
        // two segments, while two points draw nothing.
        if (virtureList.size() > 2) {
            polylineOptions.points(virtureList)
                    .width(10)    //线条宽度
                    .color(color); //线条颜色
            // addOverlay returns the general Overlay type. It is cast here so the next update can
            // remove the line.
            mVirtureRoad = (Polyline) mBaiduMap.addOverlay(polylineOptions);
        }
    }


    /**
     * 更新开始位置浮标
     *
     * @param location LatLng
     */
    public void updateStartMarker(LatLng location) {
        // Removing first keeps a single start marker on the map. Calling this again with a new
        // position moves the marker rather than adding a second one.
        if (mStartMarker != null) {
            mStartMarker.remove();
            mStartMarker = null;
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.s_s);
        OverlayOptions option = new MarkerOptions()
                .position(location)
                .icon(bitmapDescriptor);
        mStartMarker = mBaiduMap.addOverlay(option);

    }

    /**
     * 更新当前位置浮标
     *
     * @param location LatLng
     */
    public void updateCurrentMarker(LatLng location) {
        if (mCurrentMarker != null) {
            mCurrentMarker.remove();
            mCurrentMarker = null;
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.s_c);
        // Unlike the start and end markers, the current-position icon is anchored at its center
        // (0.5, 0.5), so the image sits centered on the location instead of at the default anchor.
        OverlayOptions option = new MarkerOptions()
                .position(location)
                .anchor(0.5f, 0.5f)
                .icon(bitmapDescriptor);

        mCurrentMarker = mBaiduMap.addOverlay(option);

    }

    /**
     * 更新结束位置浮标
     *
     * @param location LatLng
     */
    public void updateEndMarker(LatLng location) {
        if (mEndMarker != null) {
            mEndMarker.remove();
            mEndMarker = null;
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.s_e);
        OverlayOptions option = new MarkerOptions()
                .position(location)
                .icon(bitmapDescriptor);
        mEndMarker = mBaiduMap.addOverlay(option);
    }

}
