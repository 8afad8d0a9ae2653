// Stand-in for the Baidu trace SDK (not served): the tracked entity of a trace service.
package com.baidu.trace;

public class Trace {

    private final long serviceId;
    private final String entityName;
    private final boolean isNeedObjectStorage;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.isNeedObjectStorage = isNeedObjectStorage;
    }

    public String getEntityName() {
        return entityName;
    }
}
