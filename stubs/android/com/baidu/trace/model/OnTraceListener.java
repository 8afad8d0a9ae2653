// Stand-in for the Baidu trace SDK (not served): hears that tracing or gathering started or stopped (the app passes none).
package com.baidu.trace.model;

public interface OnTraceListener {
}
