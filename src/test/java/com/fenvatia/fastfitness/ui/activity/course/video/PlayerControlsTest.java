/*
 * Exercises the on-screen controls of ExerciseVideoActivity during course 107. These are pause and
 * continue, restarting the current step, next and previous, exit with its confirmation dialog, the
 * orientation toggle, and the mirrorcast launch. A tap on the video that brings hidden controls
 * back is also covered. Each test starts the course through PlayerTestCase.play and moves
 * simulated time with elapse, and reads the count with bout to tell paused from running.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvatia.fastfitness.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fenvatia.fastfitness.ui.activity.WebActivity;
import com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerControlsTest extends PlayerTestCase {

    private static String bout(ExerciseVideoActivity video) {
        return video.mVerticalBoutTv.getText().toString();
    }

    @Test
    public void pauseShowsPausePageAndContinueOrReplayResumes() throws Exception {
        ExerciseVideoActivity video = play(107);
        elapse(8000);
        // At 8 s the rest, begun at 6.3 s, is already running. Reset restarts it, so it shows its
        // full 10 again.
        video.mResetTv.performClick();
        idle();
        assertEquals("休息10", bout(video));

        elapse(13000);
        // The restarted rest ends about 10 s after 8 s, so by 21 s Plank is on.
        assertEquals("Plank", video.mActionTv.getText().toString());
        video.mPauseIv.performClick();
        // While paused, the rest panel is reused to name the current action.
        assertEquals(View.VISIBLE, video.mPauseLayout.getVisibility());
        assertEquals(View.VISIBLE, video.mRestLayout.getVisibility());
        assertEquals("当前动作", video.mNextActionTv.getText().toString());
        assertEquals("Plank", video.mNextActionNameTv.getText().toString());
        String paused = bout(video);
        elapse(3000);
        // The count must not move while paused.
        assertEquals(paused, bout(video));

        video.mContinueIv.performClick();
        assertEquals(View.GONE, video.mRestLayout.getVisibility());
        elapse(3000);
        // Once continued, 3 s of time must change the count.
        assertNotEquals(paused, bout(video));

        idle();
        // A tap on the round progress view pauses as the pause button does.
        video.mRoundProgressView.performClick();
        assertEquals(View.VISIBLE, video.mPauseLayout.getVisibility());
        video.mContinueIv.performClick();
        idle();
        video.mResetTv.performClick();
        // Reset during Plank restarts it at its full 20 s.
        assertEquals("20", bout(video));
    }

    @Test
    public void continueGoesOnCountingWithoutAStall() throws Exception {
        ExerciseVideoActivity video = play(107);
        elapse(20500);
        // Plank started as the rest ended at 16.3 s. At 20.5 s about 4.2 s have passed, leaving
        // about 15.8 s, shown as 16.
        assertEquals("16", bout(video));
        video.mPauseIv.performClick();
        elapse(2000);
        video.mContinueIv.performClick();
        elapse(1500);
        // The 2 s paused must add nothing. From about 15.8 s, 1.5 s more leaves 14.3, shown as 15;
        // a stall after continue would still show 16.
        assertEquals("15", bout(video));
    }

    @Test
    public void nextAndPreviousSwitchActions() throws Exception {
        ExerciseVideoActivity video = play(107);
        elapse(3000);
        // Next during Crunches jumps to Plank, the last action, so the next arrow hides and the
        // previous arrow shows.
        video.mCenterRightIv.performClick();
        assertEquals(View.VISIBLE, video.mCenterLeftIv.getVisibility());
        assertEquals(View.GONE, video.mCenterRightIv.getVisibility());
        elapse(600);
        assertEquals("Plank", video.mActionTv.getText().toString());
        assertEquals("2/2", video.mTotalProgressTv.getText().toString());
        // 600 ms lets the switch finish, and a skip goes straight to Plank with no rest.
        assertEquals(View.GONE, video.mRestLayout.getVisibility());

        idle();
        video.mCenterLeftIv.performClick();
        elapse(600);
        // Previous returns to index 0, the first action, so the previous arrow hides.
        assertEquals(0, PlayerManager.getInstance().getCurrentIndex());
        assertEquals("Crunches", video.mActionTv.getText().toString());
        assertEquals(View.GONE, video.mCenterLeftIv.getVisibility());
    }

    @Test
    public void exitAsksFirstAndLeavesWithoutRecord() throws Exception {
        ExerciseVideoActivity video = play(107);
        elapse(5000);
        video.onBackPressed();
        // Back asks for confirmation, and its right button keeps training going.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_right_tv).performClick();
        assertFalse(video.isFinishing());

        video.mPauseIv.performClick();
        idle();
        // Exit on the pause page asks the same question; its left button leaves.
        video.mExitIv.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_left_tv).performClick();
        elapse(600);
        assertTrue(video.isFinishing());
        // Leaving this way starts no complete page and empties the player's action list.
        assertNull(shadowOf(video).getNextStartedActivity());
        assertEquals(0, PlayerManager.getInstance().getTotalActions());
    }

    @Test
    public void orientationMirrorcastAndVideoTap() throws Exception {
        ExerciseVideoActivity video = play(107);
        elapse(4500);
        Rect mirrorcast = new Rect(), nextArrow = new Rect();
        video.mMirrorcastTv.getGlobalVisibleRect(mirrorcast);
        assertTrue(video.mCenterRightIv.getGlobalVisibleRect(nextArrow));
        // The mirrorcast label must not overlap the next arrow.
        assertFalse(Rect.intersects(mirrorcast, nextArrow));
        // Robolectric does not take the manifest's screenOrientation as the requested one.
        video.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        video.mOrientationIv.performClick();
        // From portrait the toggle asks for reverse landscape. The sound button then sits left of
        // the orientation label and is placed below nothing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, video.getRequestedOrientation());
        RelativeLayout.LayoutParams sound = (RelativeLayout.LayoutParams) video.mSoundIv.getLayoutParams();
        assertEquals(R.id.id_orientation_tv, sound.getRule(RelativeLayout.LEFT_OF));
        assertEquals(0, sound.getRule(RelativeLayout.BELOW));
        idle();
        video.mOrientationIv.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        // Back in portrait, the reset label sits below the sound label again and left of nothing.
        assertEquals(R.id.id_sound_tv, ((RelativeLayout.LayoutParams) video.mResetTv.getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertEquals(0, ((RelativeLayout.LayoutParams) video.mResetTv.getLayoutParams()).getRule(RelativeLayout.LEFT_OF));

        idle();
        video.mMirrorcastTv.performClick();
        // With the default brand, mirrorcast opens WebActivity.
        assertEquals(WebActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        idle();
        // With this build brand set, mirrorcast launches an activity from another package instead.
        ShadowBuild.setBrand("HUAWEI");
        video.mMirrorcastTv.performClick();
        assertEquals("com.huawei.desktop.explorer", shadowOf(video).getNextStartedActivity().getComponent().getPackageName());

        // Controls hide 5 s after start; a tap on the video shows them again.
        elapse(1000);
        assertEquals(View.GONE, video.mOrientationIv.getVisibility());
        ((PlayerView) video.mFenvatiaPlayerLinearLayout.getChildAt(0)).getOverlayFrameLayout().performClick();
        assertEquals(View.VISIBLE, video.mOrientationIv.getVisibility());
    }
}
