/*
 * Events that PlayerManager reports to the exercise screen: action name and counts, rest,
 * transition, countdown, progress, start, errors and completion.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlayerCallback {
    void onActionName(String name);
    void onRest(int actionIndex, int actionCount);
    /**
     * PlayerManager sends state 3 when the first countdown begins, and state 1 with 3, 2, 1, 0.
     */
    void onCountdown(int countdown, int state);
    void onTransition(boolean free);
    void onProgress(long current, long duration, int actionIndex);
    void onActionCount(int count, int actionCount, boolean number);
    void onVoice(boolean show, String voiceArray);
    void onCourseComplete();
    void onComplete();
    void onActionStart(long message, FenvatiaPlayerModel model);
    void onError(ExoPlaybackException error);
    void onFinished();
}
