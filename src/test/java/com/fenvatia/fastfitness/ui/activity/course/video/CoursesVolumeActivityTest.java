/*
 * Drives the in-training sound screen end to end. From a playing course the sound button opens
 * CoursesVolumeActivity, which pauses training, and its two seek bars change the stored background
 * and voice volumes. Its music row opens the track picker, whose choice is saved and shown back on
 * return. Leaving sends a result that resumes counting in the video.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class CoursesVolumeActivityTest extends PlayerTestCase {

    /**
     * Sends a key-down straight to the view, as a D-pad press on a focused seek bar would.
     */
    private static void press(View view, int keyCode) {
        view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void soundButtonSetsVolumesAndMusicThenTrainingResumes() throws Exception {
        home = startApp();
        // The track picker can only list tracks once the music package is unzipped.
        awaitMusicPackage();
        ExerciseVideoActivity video = play(107);
        elapse(3000);
        video.mSoundIv.performClick();
        CoursesVolumeActivity volume = next(video);
        elapse(500);
        // Opening the sound screen must pause training behind it.
        assertEquals(View.VISIBLE, video.mPauseLayout.getVisibility());

        press(volume.mBackVolumeSb, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(volume.mVoiceVolumeSb, KeyEvent.KEYCODE_DPAD_LEFT);
        // One right press gave 51 and one left press gave 49, so each press moves one step from a
        // starting 50.
        assertEquals(51, MusicPrefs.getBackVolume());
        assertEquals(49, MusicPrefs.getVoiceVolume());

        volume.mMusicLayout.performClick();
        CourseBackgroundMusicActivity music = next(volume);
        // Child 1 is the second track, and tracks are named by file, so the stored name is 2.
        music.mRecyclerView.getChildAt(1).findViewById(R.id.id_music_layout).performClick();
        idle();
        assertEquals("2", MusicPrefs.getMusicName());
        assertEquals(View.VISIBLE, music.mRecyclerView.getChildAt(1).findViewById(R.id.id_music_name_iv).getVisibility());
        assertEquals(View.GONE, music.mRecyclerView.getChildAt(0).findViewById(R.id.id_music_name_iv).getVisibility());
        music.findViewById(R.id.id_left_iv).performClick();
        // The picker's back button does not bring the volume screen to the front here, so its
        // onResume is called by hand to refresh the shown music name.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(volume);
        assertEquals("2", volume.mMusicNameTv.getText().toString());

        volume.onBackPressed();
        assertEquals(ExerciseVideoActivity.RESULT_VOLUME_CHANGED, shadowOf(volume).getResultCode());
        // Robolectric does not pass results between activities, so the code the volume screen set
        // is delivered to the video by hand.
        shadowOf(video).receiveResult(new Intent(video, CoursesVolumeActivity.class), shadowOf(volume).getResultCode(), null);
        assertEquals(View.GONE, video.mRestLayout.getVisibility());
        String bout = video.mVerticalBoutTv.getText().toString();
        elapse(3000);
        // A different count 3 s later shows training is running again rather than still paused.
        assertNotEquals(bout, video.mVerticalBoutTv.getText().toString());
    }
}
