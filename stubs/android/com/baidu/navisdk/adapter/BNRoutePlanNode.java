// Stand-in for the Baidu navi SDK (not served): a start or end point of a navigation.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    /** longitude first, as in the SDK */
    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public enum CoordinateType {
        BD09LL
    }
}
