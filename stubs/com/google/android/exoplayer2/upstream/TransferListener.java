// Stand-in for ExoPlayer 2's TransferListener interface (type only; nothing is transferred).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
