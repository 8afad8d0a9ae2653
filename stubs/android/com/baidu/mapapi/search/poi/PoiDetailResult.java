// Stand-in for the Baidu search SDK (not served): answer of a POI detail search (never sent here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private PoiDetailResult() {
    }
}
