// Stand-in for the Baidu trace SDK (not served): hears that tracing or gathering started or stopped (status 0: success).
package com.baidu.trace.model;

public interface OnTraceListener {

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);
}
