// Stand-in for the Baidu search SDK (not served): answer of a cycling route search (never sent here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {

    private BikingRouteResult() {
    }
}
