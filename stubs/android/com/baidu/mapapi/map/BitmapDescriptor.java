// Stand-in for the Baidu map SDK (not served): an icon, kept by its source (no bitmap is loaded).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final String source;

    BitmapDescriptor(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return source;
    }
}
