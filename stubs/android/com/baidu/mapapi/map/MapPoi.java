// Stand-in for the Baidu map SDK (not served): a place symbol of the base map (none here: nothing is drawn).
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
