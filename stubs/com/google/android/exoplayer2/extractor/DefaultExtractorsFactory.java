// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: the three flag setters the app calls; the
// fake extracts nothing, so the flags are not kept.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public synchronized DefaultExtractorsFactory setMp4ExtractorFlags(int flags) {
        return this;
    }

    public synchronized DefaultExtractorsFactory setFragmentedMp4ExtractorFlags(int flags) {
        return this;
    }

    public synchronized DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        return this;
    }
}
