/*
 * Gives a MediaSourceEventListener whose callbacks do nothing but write a debug log line, so a
 * subclass needs to override only the events it handles. ExoPlayerController attaches an anonymous
 * subclass to each media source and overrides onLoadCompleted to record durations.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Every callback of MediaSourceEventListener only logs its event name under the "TrueLies" tag; a
 * subclass overrides one to act and calls super to keep the log line.
 */
public class MediaEventLogger implements MediaSourceEventListener {

    /**
     * Holds no state, so any number of instances can be created, one per media source.
     */
    public MediaEventLogger() {

    }

    @Override
    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        // Log.d writes at debug level, so these lines appear only where the device's log filter
        // lets debug output through.
        Log.d("TrueLies", "onMediaPeriodCreated");
    }

    @Override
    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.d("TrueLies", "onMediaPeriodReleased");
    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onLoadStarted");
    }

    /**
     * Subclasses that override this read mediaLoadData; ExoPlayerController takes mediaEndTimeMs
     * from it as the URL's duration.
     */
    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onLoadCompleted");
    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onLoadCanceled");
    }

    /**
     * A subclass needing the IOException or the wasCanceled flag must override this, as the log
     * line holds only the event name.
     */
    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Log.d("TrueLies", "onLoadError");
    }

    @Override
    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.d("TrueLies", "onReadingStarted");
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onUpstreamDiscarded");
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onDownstreamFormatChanged");
    }


}
