/*
 * Plays whole courses through ExerciseVideoActivity on simulated time and checks each stage the
 * screen shows. The stages are the starting countdown, the counted action, the rest between
 * actions with its demo dialog, and the launch of CourseCompleteActivity carrying a TrainInfo
 * record. The course 107 test follows the schedule PlayerTestCase gives for that course. The
 * course 101 test runs a five-action course and closes the demo dialog from inside it.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.ui.activity.course.CourseCompleteActivity;
import com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerManager;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseVideoActivityTest extends PlayerTestCase {

    @Test
    public void playsCourseThroughRestToCompletePage() throws Exception {
        ExerciseVideoActivity video = play(107);
        elapse(1500);
        // At 1.5 s the countdown overlay is up and progress reads action 1 of 2.
        assertEquals(View.VISIBLE, video.mNumberView.getVisibility());
        assertEquals("1/2", video.mTotalProgressTv.getText().toString());
        elapse(2500);
        assertEquals(View.GONE, video.mNumberView.getVisibility());
        assertEquals("Crunches", video.mActionTv.getText().toString());
        // The 3-2-1 voice ends at about 3 s and the stand-in's 1 s clip holds 4 crunches: 3 of the
        // 12 are counted by 4 s.
        assertEquals("9", video.mVerticalBoutTv.getText().toString());

        elapse(3000);
        // By 7 s the rest has begun at 6.3 s. The action label names the next action and the count
        // shows rest seconds, 10 at this point. Progress already counts action 2.
        assertEquals(View.VISIBLE, video.mRestLayout.getVisibility());
        assertEquals("下一个动作：Plank", video.mActionTv.getText().toString());
        assertEquals("休息10", video.mVerticalBoutTv.getText().toString());
        assertEquals("2/2", video.mTotalProgressTv.getText().toString());
        video.mNextActionIv.performClick();
        idle();
        // The next-action button opens the demo dialog under tag SportDemoDialog, which must be
        // gone once the course completes.
        assertNotNull(video.getSupportFragmentManager().findFragmentByTag("SportDemoDialog"));

        elapse(10000);
        // At 17 s the rest, which ended at 16.3 s, is over and Plank is running.
        assertEquals(View.GONE, video.mRestLayout.getVisibility());
        assertEquals("Plank", video.mActionTv.getText().toString());
        elapse(18000);
        // At 35 s the player is on a cue from the unzipped course folder, and that file exists on
        // disk.
        assertTrue(PlayerManager.getInstance().getAudioPath().endsWith("/course_107/cue_keep_going.mp3"));
        assertTrue(new File(PlayerManager.getInstance().getAudioPath()).isFile());

        elapse(4000);
        // At 39 s, past the complete cue's end at 38.3 s, the player has launched the complete
        // page and is finishing, with the demo dialog dismissed.
        Intent complete = shadowOf(video).getNextStartedActivity();
        assertEquals(CourseCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(video.isFinishing());
        assertNull(video.getSupportFragmentManager().findFragmentByTag("SportDemoDialog"));
        TrainInfo info = (TrainInfo) complete.getSerializableExtra("trainInfo");
        assertEquals(107, info.getCourseId());
        assertEquals(2, info.getActionCount());
        // Per-action results travel as a JSON array string, and Plank's entry records its 20 s
        // train time.
        List<TrainInfo.CourseData> actions = JSON.parseArray(info.getCourseData(), TrainInfo.CourseData.class);
        assertEquals("Plank", actions.get(1).getActionName());
        assertEquals(20, actions.get(1).getActionTrainTime());
    }

    @Test
    public void playsCourseOfSeveralStepsToCompletePage() throws Exception {
        // Course 101: Jumping jacks (reps), High knees (seconds); Squats, Burpees (reps); Stretch.
        ExerciseVideoActivity video = play(101);
        elapse(50000);
        // After 50 s the panel names Squats as the next action; the label and name are joined with
        // a space for one check.
        assertEquals("下一个动作 Squats", video.mNextActionTv.getText() + " " + video.mNextActionNameTv.getText());
        video.mNextActionIv.performClick();
        idle();
        // ll_down is a control inside the dialog's own view; clicking it closes the dialog, as the
        // null lookup below confirms.
        View down = ((DialogFragment) video.getSupportFragmentManager().findFragmentByTag("SportDemoDialog")).getView().findViewById(R.id.ll_down);
        assertTrue(down.isShown());
        down.performClick();
        idle();
        assertNull(video.getSupportFragmentManager().findFragmentByTag("SportDemoDialog"));

        // At the rest's 2 the 3-2-1 voice begun at its 3 still plays: Squats' count has not started.
        elapse(8000);
        assertEquals("休息2", video.mVerticalBoutTv.getText().toString());
        elapse(66000);
        // 66 s more, 124 s in all, run course 101 to its complete page with all 5 actions counted.
        Intent complete = shadowOf(video).getNextStartedActivity();
        assertEquals(CourseCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(5, ((TrainInfo) complete.getSerializableExtra("trainInfo")).getActionCount());
    }
}
