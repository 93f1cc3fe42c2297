// Stand-in for ExoPlayer 2's LoopingMediaSource: plays its child loopCount times; a loopCount of
// Integer.MAX_VALUE loops for ever (nominal duration -1, the player never reaches ENDED).
package com.google.android.exoplayer2.source;

public class LoopingMediaSource extends CompositeMediaSource {

    private final int loopCount;

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        super(childSource);
        this.loopCount = loopCount;
    }

    @Override
    public long fakeDurationMs() {
        long d = ((BaseMediaSource) parts[0]).fakeDurationMs();
        if (loopCount == Integer.MAX_VALUE || d < 0) {
            return -1;
        }
        return d * loopCount;
    }
}
