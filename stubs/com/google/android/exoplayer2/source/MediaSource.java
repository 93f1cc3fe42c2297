// Stand-in for ExoPlayer 2's MediaSource interface (with MediaPeriodId and
// SourceInfoRefreshListener), the members the app uses.
package com.google.android.exoplayer2.source;

import android.os.Handler;

public interface MediaSource {

    interface SourceInfoRefreshListener {
    }

    final class MediaPeriodId {
        private MediaPeriodId() {
        }
    }

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void releaseSource(SourceInfoRefreshListener listener);
}
