// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (constructor only). It keeps the context in
// fakeContext (not ExoPlayer API), through which ExtractorMediaSource opens file:///android_asset/
// URIs to read a media item's declared duration.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public final Context fakeContext;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        fakeContext = context;
    }
}
