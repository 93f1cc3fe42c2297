// Stand-in for ExoPlayer 2's ConcatenatingMediaSource: plays its parts in turn, so it lasts the
// sum of their nominal durations (-1, endless, if any part is endless).
package com.google.android.exoplayer2.source;

public class ConcatenatingMediaSource extends CompositeMediaSource {

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        super(mediaSources);
    }

    @Override
    public long fakeDurationMs() {
        long sum = 0;
        for (MediaSource part : parts) {
            long d = ((BaseMediaSource) part).fakeDurationMs();
            if (d < 0) {
                return -1;
            }
            sum += d;
        }
        return sum;
    }
}
