package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.k;
import com.google.android.exoplayer2.source.q;
import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.source.t;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.i;
import com.google.android.exoplayer2.upstream.m;
import com.google.android.exoplayer2.upstream.o;
import com.google.android.exoplayer2.util.ag;
import com.google.android.exoplayer2.x;
import com.fenvatia.fastfitness.common.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays all set URLs as one merged source, repeated. setLooping and setLoopCount apply at the next
 * start() or reload(); setVolume applies only at start().
 */
public class ExoPlayerController {

    public interface PlaybackCallback {
        void onAllDurationsReady(Map<String, Long> durations, int windowIndex);

        void onPlayStart(int windowIndex);

        void onPlayEnd(int windowIndex);

        void onPlayError(ExoPlaybackException error);
    }

    private Context context = null;
    private com.google.android.exoplayer2.upstream.c bandwidthMeter = new m();
    private com.google.android.exoplayer2.trackselection.f.a_2 videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.a_2.a_3(bandwidthMeter);
    private com.google.android.exoplayer2.trackselection.h trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    private i.a_2 mediaSourceFactory = null;
    private PlayerView playerView = null;
    private af player = null;
    private q concatSource = null;
    private com.google.android.exoplayer2.source.h mergingSource = null;
    private s mediaSources[] = null;
    private String urls[] = null;
    private Map<String, Long> durations = null;
    private int loopCount = 0;
    private boolean looping = false;
    private float volume = 0;
    private boolean initialized = false;
    private PlaybackCallback callback = null;
    private boolean prepareRequested = false;
    private boolean paused = false;
    private int windowIndex = 0;

    public ExoPlayerController(Context context) {
        this.context = context;
        this.initialized = false;
        this.durations = new HashMap<>();
        initPlayer();
    }

    /**
     * Applies the volume field, which is 0 on a new controller until start() applies the set
     * value.
     */
    private void initPlayer() {
        player = k.a(context, trackSelector);
        player.a(volume);
        mediaSourceFactory = new o(context,
                ag.a(
                        context,
                        context.getPackageName()),
                new m());

    }

    public ExoPlayerController setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public ExoPlayerController setUrls(String... urls) {
        this.urls = urls;
        return this;
    }

    public ExoPlayerController setPlayerView(PlayerView view) {
        playerView = view;
        return this;
    }

    public ExoPlayerController setWindowIndex(int index) {
        windowIndex = index;
        return this;
    }

    public ExoPlayerController setLoopCount(int count) {
        loopCount = count;
        return this;
    }

    public ExoPlayerController setCallback(PlaybackCallback callback) {
        this.callback = callback;
        return this;
    }

    public ExoPlayerController clearCallback() {
        this.callback = null;
        return this;
    }

    public ExoPlayerController setLooping(boolean loop) {
        this.looping = loop;
        return this;
    }

    /**
     * A null or empty URL list does nothing. prepareRequested is not reset here, so after one
     * prepare a repeated start() builds sources without preparing them.
     */
    public void start(final boolean prepare) {
        if (urls == null || urls.length <= 0) {
            return;
        }
        if (playerView == null) {
            playerView = new PlayerView(context);
        }
        this.pause();
        this.releaseSources();
        mediaSources = new s[urls.length];
        attachSources(true, prepare);
        this.initialized = true;
    }

    /**
     * Resets prepareRequested so the new sources get prepared; volume and the player view are not
     * re-applied.
     */
    public void reload(final boolean loop, String... urls) {
        this.looping = loop;
        this.prepareRequested = false;
        this.urls = urls;
        if (!isInitialized()) {
            start(true);
        }
        if (mediaSources != null && mediaSources.length > 0) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].a((s.b_2) null);
            }
        }
        mediaSources = new s[this.urls.length];
        attachSources(false, true);
    }

    private void attachSources(final boolean attach, final boolean prepare) {
        mediaSources = new s[urls.length];
        for (int i = 0; i < urls.length; i++) {
            final String url = urls[i];

            // extractor configuration flags
            final e_2 extractorsFactory = new e_2();
            extractorsFactory.h(63);
            extractorsFactory.d(1);
            extractorsFactory.e(16);
            s mediaSource = new com.google.android.exoplayer2.source.o.c(mediaSourceFactory).a(extractorsFactory).a(Uri.parse(url));
            // new Handler() needs a Looper on the calling thread; load events arrive there.
            mediaSource.a(new Handler(), new MediaEventLogger() {
                @Override
                public void b(int windowIndex, @android.support.annotation.ag s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c mediaLoadData) {
                    super.b(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
                    // Keyed by URL, so duplicate URLs share one entry and the size never reaches
                    // urls.length. Once every URL has an entry, each further completed load fires
                    // the callback again.
                    durations.put(url, mediaLoadData.g);
                    if (durations.size() == urls.length) {
                        if (callback == null) {
                            return;
                        }
                        callback.onAllDurationsReady(durations, ExoPlayerController.this.windowIndex);
                    }
                }
            });
            mediaSources[i] = mediaSource;
        }
        mergingSource = new com.google.android.exoplayer2.source.h(mediaSources);
        s mediaSource = mergingSource;
        // Looping gives Integer.MAX_VALUE repeats; otherwise loopCount 10 plays the list 10 times,
        // and 0 or less plays it once.
        int loop = Integer.MAX_VALUE;
        if (!looping) {
            if (loopCount > 0) {
                loop = loopCount;
            } else {
                loop = 1;
            }
        }
        concatSource = new q(mediaSource, loop);
        if (player == null) {
            initPlayer();
        }
        // Field initializers run before the constructor, so playerListener is set here; removing
        // it first keeps it registered once across repeated calls.
        if (playerListener != null)
            player.b(playerListener);
        player.a(playerListener);
        if (attach) {
            playerView.setPlayer(player);
            player.a(volume);
        }
        if (prepare)
            this.prepare();
    }

    public void prepare() {
        // Only the first call after start() or reload() prepares; later calls are ignored.
        if (concatSource != null && !prepareRequested) {
            prepareRequested = true;
            player.a(concatSource);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void applyVolume(float volume) {
        if (this.player == null) {
            return;
        }
        this.volume = volume;
        player.a(volume);
    }

    /**
     * Handles only the first non-null of the three; release() handles all of them.
     */
    public void releaseSources() {
        if (mergingSource != null) {
            mergingSource.a();
            mergingSource = null;
        } else if (concatSource != null) {
            concatSource.a();
            concatSource = null;
        }else if (mediaSources != null) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].a((s.b_2) null);
            }
        }

    }

    /**
     * Afterwards resume(), pause() and applyVolume() do nothing until start() or reload() creates
     * a player again.
     */
    public void release() {
        initialized = false;
        if (player != null) {
            player.B();
            player = null;
        }
        if (mergingSource != null) {
            mergingSource.a();
            mergingSource = null;
        }
        if (concatSource != null) {
            concatSource.a();
            concatSource = null;
        }
        if (mediaSources != null) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].a((s.b_2) null);
            }
        }
    }

    public void resume() {
        if (this.player == null) {
            return;
        }
        paused = false;
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        this.player.a(true);
    }

    public void pause() {
        if (this.player == null) {
            return;
        }
        paused = true;
        this.player.a(false);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Removes itself when playback ends or fails, so later state changes go unreported until
     * attachSources runs again. With no callback it returns early and stays registered.
     */
    private x.d playerListener = new x.d() {
        @Override
        public void a(boolean playWhenReady, int playbackState) {
            Logger.logDebug("PlayView","onPlayerStateChanged playWhenReady" + playWhenReady + "  playbackState " + playbackState);
            if (callback == null) {
                return;
            }
            // Fires on every state change while playWhenReady is true, so onPlayStart can come
            // several times per item; windowIndex is the value from setWindowIndex.
            if (playWhenReady) {
                callback.onPlayStart(windowIndex);
            }
            // 4 = playback ended
            if (playbackState == 4) {
                player.b(playerListener);
                callback.onPlayEnd(windowIndex);
            }
        }

        @Override
        public void a(ExoPlaybackException error) {
            if (callback == null) {
                return;
            }
            player.b(playerListener);
            callback.onPlayError(error);
        }
    };

    /**
     * Returns the live map, which is never cleared across reloads.
     */
    public Map<String, Long> getDurations() {
        return this.durations;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.player == null) return;
        this.player.c(playWhenReady);
    }

}
