// Stand-in for the Baidu trace SDK (not served): asks for an entity's track points in a time range.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

public class HistoryTrackRequest {

    private String entityName;
    private int pageSize;
    private int pageIndex;
    private long startTime;
    private long endTime;

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    // 服务号和纠偏设置：点按采集时原样答复，所以不保存
    public void setServiceId(long serviceId) {
    }

    public void setProcessed(boolean processed) {
    }

    public void setSupplementMode(SupplementMode supplementMode) {
    }

    public void setProcessOption(ProcessOption processOption) {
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
