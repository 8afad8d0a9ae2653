// Stand-in for the Baidu search SDK (not served): answer of an indoor route search (never sent here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {

    private IndoorRouteResult() {
    }
}
