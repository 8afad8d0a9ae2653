// Stand-in for the Baidu search SDK (not served): the answer of a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    /** null when nothing was found */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
