package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.support.annotation.ag;
import android.util.Log;

import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.source.t;

import java.io.IOException;

/**
 * Every callback of t only logs its event name under the "TrueLies" tag; a subclass overrides one
 * to act and calls super to keep the log line.
 */
public class MediaEventLogger implements t {

    public MediaEventLogger() {

    }

    @Override
    public void a(int windowIndex, s.a_2 mediaPeriodId) {
        Log.d("TrueLies", "onMediaPeriodCreated");
    }

    @Override
    public void b(int windowIndex, s.a_2 mediaPeriodId) {
        Log.d("TrueLies", "onMediaPeriodReleased");
    }

    @Override
    public void a(int windowIndex, @ag s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c mediaLoadData) {
        Log.d("TrueLies", "onLoadStarted");
    }

    @Override
    public void b(int windowIndex, @ag s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c mediaLoadData) {
        // ExoPlayerController overrides this one to record each URL's duration.
        Log.d("TrueLies", "onLoadCompleted");
    }

    @Override
    public void c(int windowIndex, @ag s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c mediaLoadData) {
        Log.d("TrueLies", "onLoadCanceled");
    }

    @Override
    public void a(int windowIndex, @ag s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c mediaLoadData, IOException error, boolean wasCanceled) {
        Log.d("TrueLies", "onLoadError");
    }

    @Override
    public void c(int windowIndex, s.a_2 mediaPeriodId) {
        Log.d("TrueLies", "onReadingStarted");
    }

    @Override
    public void a(int windowIndex, s.a_2 mediaPeriodId, t.c mediaLoadData) {
        Log.d("TrueLies", "onUpstreamDiscarded");
    }

    @Override
    public void b(int windowIndex, @ag s.a_2 mediaPeriodId, t.c mediaLoadData) {
        Log.d("TrueLies", "onDownstreamFormatChanged");
    }


}
