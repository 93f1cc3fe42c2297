// Stand-in for ExoPlayer 2's ExtractorMediaSource (and its Factory): one media item. The file at
// the URI is a placeholder and is not decoded; an item lasts the length (ms) its ID3v2.3 "TLEN"
// frame declares, else FAKE_MEDIA_DURATION_MS (1000 ms): file:///android_asset/ URIs are read
// through the DefaultDataSourceFactory's context, other URIs by their path. That duration is
// also the mediaEndTimeMs of its load-completed event. FAKE_MEDIA_DURATION_MS is not ExoPlayer
// API.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public final class ExtractorMediaSource extends BaseMediaSource {

    public static final long FAKE_MEDIA_DURATION_MS = 1000;

    private static final String ASSET_PATH = "/android_asset/";

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(readDurationMs((DefaultDataSourceFactory) dataSourceFactory, uri.getPath()));
        }
    }

    private final long durationMs;

    private ExtractorMediaSource(long durationMs) {
        this.durationMs = durationMs;
    }

    /** The TLEN of the ID3v2.3 tag at the file's start; FAKE_MEDIA_DURATION_MS when none. */
    private static long readDurationMs(DefaultDataSourceFactory factory, String path) {
        try (DataInputStream in = new DataInputStream(path.startsWith(ASSET_PATH)
                ? factory.fakeContext.getAssets().open(path.substring(ASSET_PATH.length()))
                : new FileInputStream(path))) {
            byte[] header = new byte[10];
            in.readFully(header);
            if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') return FAKE_MEDIA_DURATION_MS;
            int tagSize = header[6] << 21 | header[7] << 14 | header[8] << 7 | header[9];
            for (int read = 0; read + 10 <= tagSize; ) {
                byte[] id = new byte[4];
                in.readFully(id);
                int size = in.readInt();
                in.readShort();
                byte[] data = new byte[size];
                in.readFully(data);
                if (new String(id, "ISO-8859-1").equals("TLEN")) {
                    return Long.parseLong(new String(data, 1, size - 1, "ISO-8859-1").trim());
                }
                read += 10 + size;
            }
        } catch (IOException | NumberFormatException e) {
            // Missing, short or malformed: the fixed length below.
        }
        return FAKE_MEDIA_DURATION_MS;
    }

    @Override
    public long fakeDurationMs() {
        return durationMs;
    }
}
