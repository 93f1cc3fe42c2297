// Stand-in for ExoPlayer 2's CompositeMediaSource (base of LoopingMediaSource and
// ConcatenatingMediaSource): releaseSourceInternal() and the fake's forwarding of load events to
// the parts.
package com.google.android.exoplayer2.source;

public abstract class CompositeMediaSource extends BaseMediaSource {

    final MediaSource[] parts;

    CompositeMediaSource(MediaSource... parts) {
        this.parts = parts;
    }

    /** Nothing is held, so there is nothing to release. */
    public void releaseSourceInternal() {
    }

    @Override
    public void fakeLoadCompleted() {
        for (MediaSource part : parts) {
            ((BaseMediaSource) part).fakeLoadCompleted();
        }
    }
}
