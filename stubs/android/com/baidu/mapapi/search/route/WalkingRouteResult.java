// Stand-in for the Baidu search SDK (not served): answer of a walking route search (never sent here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

    private WalkingRouteResult() {
    }
}
