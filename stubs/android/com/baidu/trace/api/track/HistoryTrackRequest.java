// Stand-in for the Baidu trace SDK (not served): asks for an entity's track points in a time range.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {

    private String entityName;
    private long serviceId;
    private boolean processed;
    private SupplementMode supplementMode;
    private ProcessOption processOption;
    private int pageSize = 100;
    private int pageIndex = 1;
    private long startTime;
    private long endTime;

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setSupplementMode(SupplementMode supplementMode) {
        this.supplementMode = supplementMode;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** from 1 */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** seconds since the epoch */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /** seconds since the epoch */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
