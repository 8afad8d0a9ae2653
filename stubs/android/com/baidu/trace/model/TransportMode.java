// Stand-in for the Baidu trace SDK (not served): the way of travel a track is corrected for.
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
