// Stand-in for the Baidu trace SDK (not served): track correction settings (not kept: the points are answered as gathered).
package com.baidu.trace.model;

public class ProcessOption {

    public void setNeedDenoise(boolean needDenoise) {
    }

    public void setNeedMapMatch(boolean needMapMatch) {
    }

    public void setNeedVacuate(boolean needVacuate) {
    }

    public void setTransportMode(TransportMode transportMode) {
    }

    /** metres */
    public void setRadiusThreshold(int radiusThreshold) {
    }
}
