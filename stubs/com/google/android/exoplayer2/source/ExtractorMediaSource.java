// Stand-in for ExoPlayer 2's ExtractorMediaSource (and its Factory): one media item. The file at
// the URI is a placeholder and is never read; every item lasts FAKE_MEDIA_DURATION_MS (1000 ms),
// which is also the mediaEndTimeMs of its load-completed event. FAKE_MEDIA_DURATION_MS is not
// ExoPlayer API.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource extends BaseMediaSource {

    public static final long FAKE_MEDIA_DURATION_MS = 1000;

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }

    private ExtractorMediaSource() {
    }

    @Override
    public long fakeDurationMs() {
        return FAKE_MEDIA_DURATION_MS;
    }
}
