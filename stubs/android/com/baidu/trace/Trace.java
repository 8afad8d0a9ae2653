// Stand-in for the Baidu trace SDK (not served): the tracked entity of a trace service.
package com.baidu.trace;

public class Trace {

    private final String entityName;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }
}
