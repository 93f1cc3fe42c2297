/*
 * Wraps one Android CountDownTimer in a process-wide singleton that can pause and resume by
 * remembering the time left. Callers build a countdown with schedule, attach a TickListener, then
 * call resume to start it. pause cancels and drops the timer but keeps remainingMillis, and the
 * next resume rebuilds the timer from that value. Ticks and the finish go to the listener, and
 * only then are remainingMillis and finished updated.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.os.CountDownTimer;

public class CountdownTimerManager {

    private static CountdownTimerManager instance = null;

    private CountDownTimer timer = null;

    private boolean paused = false;

    private long totalMillis = 0;

    private long tickInterval = 0;

    /**
     * Holds the last onTick value; it stays at the scheduled total when no listener is attached,
     * because ticks return early then.
     */
    private long remainingMillis = 0;

    private boolean finished = false;

    /**
     * Set only by resume and cleared only by stop, so it stays true across pause.
     */
    private boolean running = false;

    private CountdownTimerManager() {

    }

    public static CountdownTimerManager getInstance() {
        if (instance == null) {
            synchronized (CountdownTimerManager.class) {
                if (instance == null) {
                    instance = new CountdownTimerManager();
                }
            }
        }
        return instance;
    }

    private TickListener listener = null;

    /**
     * Replaces any existing timer without starting it; resume starts it. A zero total or zero
     * interval leaves everything unchanged.
     */
    public CountdownTimerManager schedule(long totalMs, long interval) {
        if  (totalMs == 0) return this;
        if (interval == 0) return this;
        paused = false;
        finished = false;
        this.totalMillis = totalMs;
        this.tickInterval = interval;
        this.remainingMillis = totalMs;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(totalMs, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (listener == null) return;
                listener.onTick(millisUntilFinished);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (listener == null) return;
                listener.onFinish();
                finished = true;
            }
        };
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public CountdownTimerManager setListener(TickListener listener) {
        this.listener = listener;
        return this;
    }

    public void resume() {
        if (paused) {
            paused = false;
            finished = false;
            // Rebuilds the timer from the time left: with 10000 ms scheduled and 4000 ms
            // remaining, this schedules 10000 - 6000 = 4000 ms.
            schedule(totalMillis - (totalMillis - remainingMillis), tickInterval);
            // paused is now false and a timer exists, so this call reaches timer.start.
            this.resume();
            return;
        };
        if (timer == null) return;
        paused = false;
        finished = false;
        running = true;
        timer.start();
    }

    public void pause() {
        if (timer == null) return;
        paused = true;
        timer.cancel();
        timer = null;
    }

    public void stop() {
        finished = true;
        paused = false;
        running = false;
        if (timer == null) return;
        timer.cancel();
        timer = null;
    }

    public boolean isFinished() {
        return finished;
    }

}
