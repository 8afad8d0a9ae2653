// Stand-in for the Baidu map SDK (not served): an icon (nothing is drawn, so no bitmap is loaded).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
