// Stand-in for the Baidu trace SDK (not served): the waiting points of one entity.
package com.baidu.trace.api.track;

public class CacheTrackInfo {

    private final int total;

    public CacheTrackInfo(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
