// Stand-in for the Baidu search SDK (not served): searches the places of pois.txt and answers later on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** places of the city whose name or address holds the keyword */
    public boolean searchInCity(PoiCitySearchOption option) {
        // Places from PoiData are matched by plain substring, with no network call, and a blank
        // keyword finds nothing, whereas the Baidu SDK sends the search to its online service.
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        if (!keyword.isEmpty()) {
            for (PoiInfo poi : PoiData.all()) {
                if (PoiData.sameCity(poi.city, option.city)
                        && (poi.name.toLowerCase(Locale.ROOT).contains(keyword)
                        || poi.address.toLowerCase(Locale.ROOT).contains(keyword))) {
                    found.add(poi);
                }
            }
        }
        answer(page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    /** places within the radius, nearest first */
    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : PoiData.all()) {
            if (PoiData.distance(option.location, poi.location) <= option.radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(
                PoiData.distance(option.location, a.location), PoiData.distance(option.location, b.location)));
        // Always page 0, since this option has no page number, though the SDK's nearby option
        // takes one.
        answer(page(found, 0, option.pageCapacity));
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> page(List<PoiInfo> found, int pageNum, int pageCapacity) {
        int from = pageNum * pageCapacity;
        if (from >= found.size()) {
            return null;
        }
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
    }

    private void answer(List<PoiInfo> pois) {
        final PoiResult result = new PoiResult(pois);
        handler.post(() -> listener.onGetPoiResult(result));
    }
}
