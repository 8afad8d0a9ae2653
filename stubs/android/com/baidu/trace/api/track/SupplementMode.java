// Stand-in for the Baidu trace SDK (not served): how gaps of a track are filled.
package com.baidu.trace.api.track;

public enum SupplementMode {
    driving
}
