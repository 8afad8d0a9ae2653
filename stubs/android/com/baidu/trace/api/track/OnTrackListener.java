// Stand-in for the Baidu trace SDK (not served): receives track query answers (override what you need).
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
    }
}
