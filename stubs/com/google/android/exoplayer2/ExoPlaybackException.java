// Stand-in for ExoPlayer 2's ExoPlaybackException. The app only names the type; the fake player
// never fails, so none is ever created.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
