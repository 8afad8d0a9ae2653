// Stand-in for the Baidu navi SDK (not served): a start or end point of a navigation.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    private final String name;
    private final String description;

    /** longitude first, as in the SDK (the position is not kept: nothing is navigated here) */
    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.name = name;
        this.description = description;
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
