// Stand-in for the Baidu trace SDK (not served): asks how many points of an entity wait to be uploaded.
package com.baidu.trace.api.track;

public class QueryCacheTrackRequest {

    public QueryCacheTrackRequest(int tag, long serviceId, String entityName) {
    }
}
