// Stand-in for ExoPlayer 2's SimpleExoPlayer: a media player without decoding or rendering, only
// a play clock on the main looper that makes the callbacks the app waits for.
//
// Timing (all on Looper.getMainLooper(), by SystemClock.uptimeMillis, so Robolectric's looper
// clock drives it):
// * prepare(source): state BUFFERING at once; posted at once: each media item's event listeners
//   get onLoadCompleted with MediaLoadData.mediaEndTimeMs = its duration (on the listener's
//   Handler), then the state becomes READY.
// * The media files are placeholders and are not decoded: a media item (ExtractorMediaSource)
//   lasts the length its file's ID3v2.3 TLEN frame declares, else
//   ExtractorMediaSource.FAKE_MEDIA_DURATION_MS (1000 ms). A ConcatenatingMediaSource lasts
//   the sum of its parts (played in turn), a LoopingMediaSource its child times the loop count;
//   a loop count of Integer.MAX_VALUE loops for ever and never ends.
// * The clock runs while the state is READY and playWhenReady is true; setPlayWhenReady(false)
//   pauses it. When the played time reaches the source's duration the state becomes ENDED.
// * stop(boolean) and release() stop the clock (stop: state IDLE; release: listeners dropped).
// Listeners get onPlayerStateChanged(playWhenReady, state) whenever either of them changes.
// No error is ever reported.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady = false;
    private int playbackState = STATE_IDLE;
    private long durationMs = 0;     // of the prepared source; -1 = never ends
    private long playedMs = 0;       // played before the current run of the clock
    private long runningSince = -1;  // uptime when the clock started; -1 while it stands

    private final Runnable readyTask = new Runnable() {
        @Override
        public void run() {
            setState(STATE_READY);
        }
    };

    private final Runnable endTask = new Runnable() {
        @Override
        public void run() {
            runningSince = -1;
            playedMs = durationMs;
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
    }

    /** No audio is played, so the volume has no effect. */
    public void setVolume(float audioVolume) {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        haltClock();
        BaseMediaSource source = (BaseMediaSource) mediaSource;
        durationMs = source.fakeDurationMs();
        playedMs = 0;
        source.fakeLoadCompleted();
        setState(STATE_BUFFERING);
        handler.post(readyTask);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        notifyState();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void stop(boolean reset) {
        haltClock();
        setState(STATE_IDLE);
    }

    public void release() {
        haltClock();
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void haltClock() {
        handler.removeCallbacks(readyTask);
        handler.removeCallbacks(endTask);
        runningSince = -1;
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        updateClock();
        notifyState();
    }

    private void updateClock() {
        boolean run = playWhenReady && playbackState == STATE_READY;
        if (run && runningSince < 0) {
            runningSince = SystemClock.uptimeMillis();
            if (durationMs >= 0) {
                handler.postDelayed(endTask, durationMs - playedMs);
            }
        } else if (!run && runningSince >= 0) {
            playedMs += SystemClock.uptimeMillis() - runningSince;
            runningSince = -1;
            handler.removeCallbacks(endTask);
        }
    }

    private void notifyState() {
        // A listener may remove itself or prepare again while being told: the list is iterated as
        // a snapshot and every listener gets the values of this change.
        boolean playWhenReady = this.playWhenReady;
        int playbackState = this.playbackState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
