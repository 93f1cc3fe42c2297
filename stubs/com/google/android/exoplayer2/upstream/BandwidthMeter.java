// Stand-in for ExoPlayer 2's BandwidthMeter interface (type only).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
