/*
 * Wraps one SimpleExoPlayer that plays a list of URLs back to back, repeated a set number of times
 * or without end. Setters only store values; start() or reload() turns the URLs into extractor
 * sources, joins them into a concatenating source wrapped in a looping source, and prepares the
 * player once per load. Per-URL load results fill a duration map that is handed to the callback
 * when every URL has one, and player state changes become start, end and error callbacks.
 * release() frees the player and sources; a later start or reload rebuilds them.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.fenvatia.fastfitness.common.Logger;

import java.util.HashMap;
import java.util.Map;

public class ExoPlayerController {

    /**
     * windowIndex in each callback is the value given to setWindowIndex(), not the player's
     * current window.
     */
    public interface PlaybackCallback {
        void onAllDurationsReady(Map<String, Long> durations, int windowIndex);

        void onPlayStart(int windowIndex);

        void onPlayEnd(int windowIndex);

        void onPlayError(ExoPlaybackException error);
    }

    private Context context = null;
    private com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private com.google.android.exoplayer2.trackselection.TrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
    private com.google.android.exoplayer2.trackselection.TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    private DataSource.Factory mediaSourceFactory = null;
    private PlayerView playerView = null;
    private SimpleExoPlayer player = null;
    private LoopingMediaSource concatSource = null;
    private com.google.android.exoplayer2.source.ConcatenatingMediaSource mergingSource = null;
    private MediaSource mediaSources[] = null;
    private String urls[] = null;
    private Map<String, Long> durations = null;
    private int loopCount = 0;
    private boolean looping = false;
    /**
     * Starts at 0, so the player stays silent until setVolume() is called before start(), or
     * applyVolume() afterwards.
     */
    private float volume = 0;
    private boolean initialized = false;
    private PlaybackCallback callback = null;
    /**
     * Guards prepare() so each built source is prepared once; reload() clears it before building
     * new sources.
     */
    private boolean prepareRequested = false;
    private boolean paused = false;
    private int windowIndex = 0;

    public ExoPlayerController(Context context) {
        this.context = context;
        this.initialized = false;
        this.durations = new HashMap<>();
        initPlayer();
    }

    private void initPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        player.setVolume(volume);
        mediaSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(
                        context,
                        context.getPackageName()),
                new DefaultBandwidthMeter());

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
     * Does nothing when no URLs are set. Creates a bare PlayerView if none was given, pauses and
     * frees earlier sources, then builds new ones, binds the view and prepares when asked.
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
        mediaSources = new MediaSource[urls.length];
        attachSources(true, prepare);
        this.initialized = true;
    }

    /**
     * Before the first start() this falls through to start(true). Afterwards the view keeps its
     * player binding, so sources are rebuilt with attach false and always prepared. The duration
     * map is cleared first, so callers holding getDurations() see it empty until loads complete
     * again.
     */
    public void reload(final boolean loop, String... urls) {
        this.looping = loop;
        this.prepareRequested = false;
        this.urls = urls;
        durations.clear();
        if (!isInitialized()) {
            start(true);
            return;
        }
        if (mediaSources != null && mediaSources.length > 0) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].releaseSource((MediaSource.SourceInfoRefreshListener) null);
            }
        }
        mediaSources = new MediaSource[this.urls.length];
        attachSources(false, true);
    }

    private void attachSources(final boolean attach, final boolean prepare) {
        mediaSources = new MediaSource[urls.length];
        for (int i = 0; i < urls.length; i++) {
            final String url = urls[i];

            // extractor configuration flags
            final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            extractorsFactory.setTsExtractorFlags(63);
            extractorsFactory.setMp4ExtractorFlags(1);
            extractorsFactory.setFragmentedMp4ExtractorFlags(16);
            MediaSource mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(mediaSourceFactory).setExtractorsFactory(extractorsFactory).createMediaSource(Uri.parse(url));
            // The Handler is created on the calling thread, so load events are delivered on that
            // thread's Looper.
            mediaSource.addEventListener(new Handler(), new MediaEventLogger() {
                @Override
                public void onLoadCompleted(int windowIndex, @android.support.annotation.Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
                    super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
                    // Durations are keyed by URL, so duplicate URLs share one entry; the map then
                    // never reaches urls.length and the callback does not fire. Once all are
                    // present, every later completed load fires it again.
                    durations.put(url, mediaLoadData.mediaEndTimeMs);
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
        mergingSource = new com.google.android.exoplayer2.source.ConcatenatingMediaSource(mediaSources);
        MediaSource mediaSource = mergingSource;
        // Looping plays without practical limit; otherwise loopCount when positive, else a single
        // play. With looping false and loopCount 10 the list plays ten times.
        int loop = Integer.MAX_VALUE;
        if (!looping) {
            if (loopCount > 0) {
                loop = loopCount;
            } else {
                loop = 1;
            }
        }
        concatSource = new LoopingMediaSource(mediaSource, loop);
        if (player == null) {
            initPlayer();
        }
        // Removing first keeps the listener registered once across reloads, and re-adds it after
        // an end or error removed it.
        if (playerListener != null)
            player.removeListener(playerListener);
        player.addListener(playerListener);
        // reload() passes false because the view is already bound; only start() sets the view and
        // volume here.
        if (attach) {
            playerView.setPlayer(player);
            player.setVolume(volume);
        }
        if (prepare)
            this.prepare();
    }

    public void prepare() {
        // Prepares only the looping source; a second call before reload() resets the flag does
        // nothing.
        if (concatSource != null && !prepareRequested) {
            prepareRequested = true;
            player.prepare(concatSource);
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
        player.setVolume(volume);
    }

    /**
     * Frees only the first non-null level: the concatenating source, else the looping source, else
     * each single source. A concatenating or looping field it frees is set to null.
     */
    public void releaseSources() {
        if (mergingSource != null) {
            mergingSource.releaseSourceInternal();
            mergingSource = null;
        } else if (concatSource != null) {
            concatSource.releaseSourceInternal();
            concatSource = null;
        }else if (mediaSources != null) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].releaseSource((MediaSource.SourceInfoRefreshListener) null);
            }
        }

    }

    /**
     * Frees everything and clears initialized, so the next reload() goes through start(true);
     * attachSources() recreates the player through initPlayer() when it is null.
     */
    public void release() {
        initialized = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (mergingSource != null) {
            mergingSource.releaseSourceInternal();
            mergingSource = null;
        }
        if (concatSource != null) {
            concatSource.releaseSourceInternal();
            concatSource = null;
        }
        if (mediaSources != null) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].releaseSource((MediaSource.SourceInfoRefreshListener) null);
            }
        }
    }

    /**
     * Rebinds the view to the player before playing, and does nothing once release() has dropped
     * the player.
     */
    public void resume() {
        if (this.player == null) {
            return;
        }
        paused = false;
        if (playerView != null) {
            playerView.setPlayer(player);
        }
        this.player.setPlayWhenReady(true);
    }

    public void pause() {
        if (this.player == null) {
            return;
        }
        paused = true;
        this.player.setPlayWhenReady(false);
    }

    public boolean isPaused() {
        return paused;
    }

    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger.logDebug("PlayView","onPlayerStateChanged playWhenReady" + playWhenReady + "  playbackState " + playbackState);
            if (callback == null) {
                return;
            }
            // Fires on every state change while playWhenReady is true, such as buffering then
            // ready, so onPlayStart can arrive several times for one playback.
            if (playWhenReady) {
                callback.onPlayStart(windowIndex);
            }
            if (playbackState == Player.STATE_ENDED) {
                // The listener is removed on end and on error, so no further callbacks arrive
                // until attachSources() adds it again.
                player.removeListener(playerListener);
                callback.onPlayEnd(windowIndex);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (callback == null) {
                return;
            }
            player.removeListener(playerListener);
            callback.onPlayError(error);
        }
    };

    /**
     * Returns the live map, which reload() clears.
     */
    public Map<String, Long> getDurations() {
        return this.durations;
    }

    /**
     * Unlike resume() and pause(), this leaves the paused flag and the view binding unchanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.player == null) return;
        this.player.setPlayWhenReady(playWhenReady);
    }

}
