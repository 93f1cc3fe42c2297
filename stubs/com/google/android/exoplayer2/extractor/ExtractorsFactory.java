// Stand-in for ExoPlayer 2's ExtractorsFactory interface (type only).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
