// Stand-in for ExoPlayer 2's TrackSelector (type only; the fake player selects no tracks).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
