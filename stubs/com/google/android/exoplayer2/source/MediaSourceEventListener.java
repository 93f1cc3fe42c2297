// Stand-in for ExoPlayer 2's MediaSourceEventListener (with LoadEventInfo and MediaLoadData).
// The fake only ever calls onLoadCompleted; MediaLoadData carries only mediaEndTimeMs.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSourceEventListener {

    /**
     * Unlike ExoPlayer's, this LoadEventInfo carries no fields (no data spec, timings or bytes
     * loaded), and its package-private constructor lets only the fake sources create one.
     */
    final class LoadEventInfo {
        LoadEventInfo() {
        }
    }

    final class MediaLoadData {
        public final long mediaEndTimeMs;

        MediaLoadData(long mediaEndTimeMs) {
            this.mediaEndTimeMs = mediaEndTimeMs;
        }
    }

    void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);

    void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);
}
