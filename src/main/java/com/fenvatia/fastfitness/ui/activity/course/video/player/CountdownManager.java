/*
 * Runs a single shared countdown that forwards ticks and completion to one TickListener, with
 * pause and resume. start() only builds a TickTimer, and nothing counts until resume() calls the
 * timer's start(). pause() cancels and drops the timer while lastTick keeps the remaining time,
 * and resume() then rebuilds a timer for that remainder. TickTimer schedules its ticks through an
 * Android Handler, so callbacks arrive on the thread whose Looper was current when the timer was
 * built.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountdownManager {

    private boolean paused = false;
    private long duration = 0L;
    long interval = 0L;
    /**
     * Extra lead-in milliseconds added to the timer's length in start(); ticks inside this lead-in
     * are not forwarded to the listener.
     */
    private long offset = 0;
    /**
     * Remaining milliseconds at the last tick seen by the timer; pause and resume restart from
     * this value.
     */
    long lastTick = 0L;
    long accumulated = 0L;
    boolean finished = false;
    private TickTimer timer = null;
    TickListener tickListener = null;

    private static CountdownManager instance = null;
    private CountdownManager(){

    }
    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null){
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns unchanged when duration is zero or negative or tick is exactly zero. Any earlier
     * timer is cancelled before the new one is built, so only one timer posts ticks at a time.
     */
    public CountdownManager start(long duration, long tick) {
        if(duration <= 0){
            return this;
        }
        if(tick == 0){
            return this;
        }
        paused = false;
        finished = false;
        this.duration = duration;
        this.interval = tick;
        lastTick = duration;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        // The timer runs offset longer than the duration: with duration 10000 and offset 1000 it
        // counts 11000, the first tick reports about 11000 left, measured is -1000 and the tick is
        // dropped; ticks pass through once 10000 or less remain.
        timer = new TickTimer( duration + offset, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if( tickListener == null )
                    return;
                final long measured = duration - millisUntilFinished;
                if( measured < 0 )
                    return;
                // After this addition accumulated is at least interval, so every tick that reaches
                // here is forwarded and the counter goes back to zero.
                accumulated += interval;
                if( accumulated >= interval ) {
                    accumulated = 0;
                    tickListener.onTick(millisUntilFinished);
                }
                lastTick = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if( tickListener == null )
                    return;
                tickListener.onFinish();
                // finished is set after the listener returns, so isFinished() is still false
                // inside the listener's onFinish().
                finished = true;
            }
        };
        return this;
    }

    public CountdownManager setOffset( int offset ) {
        this.offset = offset;
        return this;
    }

    public CountdownManager setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    public void resume() {
        if( paused ){
            paused = false;
            finished = false;
            // Works out to lastTick: pausing with 6000 ms left of 10000 restarts a 6000 ms
            // countdown. Before any tick is forwarded lastTick equals the duration, so it all restarts.
            final long remaining = (duration - (duration - lastTick) );
            // Offset is zeroed for the rebuilt timer so a resumed countdown has no lead-in, then
            // restored for later start() calls.
            final long savedOffset = offset;
            offset = 0;
             start(remaining, interval);
            offset = savedOffset;
            // paused is now false and start() left a fresh timer, so this call takes the branch
            // below and starts it.
            resume();
            return;
        }
        if(timer == null) {
            return;
        }
        paused = false;
        finished = false;
        timer.start();
    }

    /**
     * The timer is dropped, so a second pause() returns early and paused stays true until
     * resume().
     */
    public void pause() {
        if(timer == null) {
            return;
        }
        paused = true;
        timer.cancel();
        timer = null;
    }

    public void cancel() {
        if(timer == null) {
            return;
        }
        // Unlike pause(), this leaves paused false, so a later resume() finds no timer and does
        // nothing.
        finished = true;
        paused = false;
        timer.cancel();
        timer = null;
    }

    public interface TickListener {
        public void onTick(long millisUntilFinished);

        public void onFinish();
    }

    public boolean isFinished(){
        return finished;
    }

    public abstract class TickTimer {
        /**
         * Total countdown duration in millis.
         */
        private final long millisInFuture;

        /**
         * The interval in millis that the user receives callbacks
         */
        private final long countDownInterval;

        /**
         * Absolute end time on the elapsedRealtime clock, which keeps counting through deep sleep;
         * set by start().
         */
        private long futureTime;

        private boolean cancelled = false;

        private static final int MSG_TICK = 1;

        public TickTimer(long millisInFuture, long countDownInterval) {
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
        }

        /**
         * Cancel the countdown.
         */
        public final synchronized void cancel() {
            cancelled = true;
            handler.removeMessages(MSG_TICK);
        }

        /**
         * Start the countdown.
         */
        public final synchronized TickTimer start() {
            // Clears the cancel flag so a timer cancelled earlier can start again; the first
            // message goes out without delay, so the first tick reports nearly the whole length.
            cancelled = false;
            if (millisInFuture <= 0) {
                onFinish();
                return this;
            }
            futureTime = SystemClock.elapsedRealtime() + millisInFuture;
            Message msg = handler.obtainMessage(MSG_TICK);
            handler.sendMessage(msg);
            return this;
        }


        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        public abstract void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        public abstract void onFinish();

        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (TickTimer.this) {
                    // A message already queued when cancel() ran is ignored here; both paths hold
                    // the timer's lock.
                    if (cancelled) {
                        return;
                    }

                    long millisLeft = futureTime - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < countDownInterval) {
                        long start= SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        long delay = millisLeft-(SystemClock.elapsedRealtime()-start);
                        if (delay < 0) delay = 0;
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    } else {
                        long start= SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = countDownInterval - (SystemClock.elapsedRealtime() - start);

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;
                        // For example, interval 1000 with an onTick taking 2300 ms gives -1300,
                        // then -300, then 700, so the next tick lands back on the interval grid.
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        };

    }
}
