// Stand-in for ExoPlayer 2's BaseMediaSource: keeps the event listeners. The two fake* methods are
// not ExoPlayer API; the fake SimpleExoPlayer uses them to learn a source's nominal duration and
// to send the load-completed events.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaSource implements MediaSource {

    private final List<Handler> handlers = new ArrayList<>();
    private final List<MediaSourceEventListener> eventListeners = new ArrayList<>();

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        handlers.add(handler);
        eventListeners.add(eventListener);
    }

    /** Nothing is held, so there is nothing to release; the listeners stay. */
    @Override
    public final void releaseSource(SourceInfoRefreshListener listener) {
    }

    /** Fake only: the playing time in ms, or -1 when the source never ends. */
    public abstract long fakeDurationMs();

    /** Fake only: posts onLoadCompleted to this source's listeners (a media item) or its parts. */
    public void fakeLoadCompleted() {
        final long durationMs = fakeDurationMs();
        for (int i = 0; i < eventListeners.size(); i++) {
            final MediaSourceEventListener eventListener = eventListeners.get(i);
            handlers.get(i).post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadCompleted(0, null, new MediaSourceEventListener.LoadEventInfo(),
                            new MediaSourceEventListener.MediaLoadData(durationMs));
                }
            });
        }
    }
}
