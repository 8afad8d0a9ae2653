// Stand-in for the Baidu trace SDK (not served): the answer to a cache query, one entry per entity.
package com.baidu.trace.api.track;

import java.util.List;

public class QueryCacheTrackResponse {

    private final List<CacheTrackInfo> result;

    public QueryCacheTrackResponse(List<CacheTrackInfo> result) {
        this.result = result;
    }

    public List<CacheTrackInfo> getResult() {
        return result;
    }
}
