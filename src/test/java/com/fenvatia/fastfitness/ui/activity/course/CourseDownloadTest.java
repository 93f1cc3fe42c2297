/*
 * Taps the course detail screen's start button and checks how the course package is fetched from
 * the stub server into a cache folder and the player started on it. The cases are a download on
 * Wi-Fi, a pause and a resume while the server is held back, and a failed download retried by the
 * next tap. Then come a prompt first on mobile data, a start held until storage is granted, and a
 * package missing a file, which is reported and fetched on its own. Most cases end in
 * assertPlayerOpened, which polls because the download finishes off the main thread.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.StubServerRule;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.activity.course.video.ExerciseVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDownloadTest extends CourseTestCase {

    /**
     * Each course unpacks into its own course_<id> folder under the cache, and the player is given
     * this folder's path.
     */
    private File folder(int courseId) {
        return new File(app.getCacheDir(), "fastfitness/courses/course_" + courseId);
    }

    private static TextView button(CoursesExerciseActivity activity) {
        return activity.findViewById(R.id.id_start_exercise_tv);
    }

    /** Waits for the download to end and checks that the player was opened on its folder. */
    private void assertPlayerOpened(CoursesExerciseActivity activity, int courseId) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity takes that
        // same intent next.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(folder(courseId).getAbsolutePath(), player.getStringExtra("path"));
        assertEquals(courseId, ((CoursesExerciseBean) player.getSerializableExtra("courses_model")).getId());
        assertEquals("开始训练", button(activity).getText().toString());
    }

    @Test
    public void startDownloadsTheCourseOnWifiAndOpensThePlayer() throws Exception {
        CoursesExerciseActivity activity = open(101, 0);
        button(activity).performClick();
        assertPlayerOpened(activity, 101);
        // The unpacked course holds 13 files and the progress view is hidden again; with the files
        // in place a second tap starts the player on the same folder after only idle.
        assertEquals(13, folder(101).list().length);
        assertEquals(View.GONE, activity.findViewById(R.id.id_progress_view).getVisibility());
        button(activity).performClick();
        idle();
        assertEquals(folder(101).getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void aSecondTapPausesAndAThirdResumes() throws Exception {
        CoursesExerciseActivity activity = open(102, 0);
        // The server builds no package while its lock is held, so the download stays in flight.
        synchronized (StubServerRule.get()) {
            button(activity).performClick();
            idle();
            // Waits until the progress view shows, so the second tap hits a running download and
            // pauses it.
            waitFor(() -> activity.findViewById(R.id.id_progress_view).getVisibility() == View.VISIBLE);
            button(activity).performClick();
            waitFor(() -> button(activity).getText().toString().startsWith("已暂停"));
        }
        // The server lock is released before this third tap, so the resumed download can complete.
        button(activity).performClick();
        // The button switches back to its downloading label at once on the tap, before any idle.
        assertTrue(button(activity).getText().toString().startsWith("下载中"));
        assertPlayerOpened(activity, 102);
    }

    @Test
    public void aFailedDownloadIsStartedAgainByTheNextTap() throws Exception {
        CoursesExerciseActivity activity = open(101, 0);
        // The presenter's courseBean is reached by reflection so its download URL can be pointed
        // at a missing package for one tap and restored for the next.
        CoursesExerciseBean course = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "presenter"), "courseBean");
        String url = course.getDownloadUrl();
        // The server has no package at this address and answers 404.
        course.setDownloadUrl(url.replace("course_101", "course_0"));
        button(activity).performClick();
        // The failure surfaces as the network toast off the main thread, hence the polling.
        waitFor(() -> "网络未连接，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        course.setDownloadUrl(url);
        button(activity).performClick();
        assertPlayerOpened(activity, 101);
    }

    @Test
    public void onMobileDataTheUserIsAskedFirst() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        CoursesExerciseActivity activity = open(103, 0);
        button(activity).performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.id_title_tv)).getText().toString().startsWith("当前是移动网络"));
        // On the mobile-data prompt the left button goes on with the download.
        ask.findViewById(R.id.id_left_tv).performClick();
        assertPlayerOpened(activity, 103);
    }

    @Test
    public void startGoesOnOnceStorageIsGranted() throws Exception {
        // With both storage permissions denied the tap requests them instead of downloading.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CoursesExerciseActivity activity = open(104, 0);
        button(activity).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Takes the first started intent, if any, off the queue, so the start that
        // assertPlayerOpened waits for comes after the grant.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Both results are 0, PackageManager.PERMISSION_GRANTED, so the screen goes on with the
        // download it held back.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertPlayerOpened(activity, 104);
    }

    @After
    public void completePackages() {
        StubServerRule.get().leaveOutOfPackages();
    }

    @Test
    public void aShortPackageIsReportedAndItsMissingFilesFetched() throws Exception {
        // Course 101's package comes without squats.mp3; the app reports it as a zip error of type
        // 1 and fetches that file alone, ending with the full 13 files.
        StubServerRule.get().leaveOutOfPackages("squats.mp3");
        CoursesExerciseActivity activity = open(101, 0);
        button(activity).performClick();
        assertPlayerOpened(activity, 101);

        assertEquals("zip error", StubServerRule.get().getErrorReports().get(0).getString("detail"));
        assertEquals("1", StubServerRule.get().getErrorReports().get(0).getString("type"));
        assertTrue(new File(folder(101), "squats.mp3").isFile());
        assertEquals(13, folder(101).list().length);
    }
}
