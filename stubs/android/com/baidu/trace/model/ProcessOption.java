// Stand-in for the Baidu trace SDK (not served): track correction settings (kept; the points are answered as gathered).
package com.baidu.trace.model;

public class ProcessOption {

    private boolean needDenoise;
    private boolean needMapMatch;
    private boolean needVacuate;
    private TransportMode transportMode;
    private int radiusThreshold;

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    /** metres */
    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }
}
