// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (constructor only; the fake reads no data).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
