// Stand-in for the Baidu trace SDK (not served): asks how many points of an entity wait to be uploaded.
package com.baidu.trace.api.track;

public class QueryCacheTrackRequest {

    private final int tag;
    private final long serviceId;
    private final String entityName;

    public QueryCacheTrackRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }
}
