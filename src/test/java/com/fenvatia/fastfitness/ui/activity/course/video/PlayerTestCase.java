package com.fenvatia.fastfitness.ui.activity.course.video;

import android.app.Activity;

import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.common.file.DownloadFileHelper;
import com.fenvatia.fastfitness.common.file.ZipUtils;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.course.video.player.MusicPlayerHelper;

import org.junit.After;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opens a course in the player as the course screen does: the detail comes from the server through
 * CourseRepository (which also stores the course), the course zip is unzipped where
 * DownloadFileHelper leaves it, and ExerciseVideoActivity starts as CoursesExercisePresenter.openVideo
 * starts it. Course 107 has Crunches (12 reps) and Plank (20 s): the 3-2-1 countdown ends at about
 * 4 s, the rest runs from 6.3 s to 16.3 s and the complete cue ends at 38.3 s.
 */
public abstract class PlayerTestCase extends AppTestCase {
    protected Activity home;
    protected CoursesExerciseBean course;

    /** The background music player is process-wide; the app releases it only when a course ends. */
    @After
    public void releaseMusic() {
        MusicPlayerHelper.release();
    }

    /** Lets time pass in 100 ms steps, so RxJava timers set while the looper runs fire on time. */
    protected void elapse(long millis) {
        for (long done = 0; done < millis; done += 100) {
            advance(100);
        }
    }

    /** The launcher's music check downloads the package on FileDownloader's threads; waits for the unzip. */
    protected void awaitMusicPackage() throws InterruptedException {
        waitFor(() -> !MusicPrefs.getFileMd5().isEmpty());
    }

    protected ExerciseVideoActivity play(int courseId) throws Exception {
        if (home == null) {
            home = startApp();
        }
        AtomicReference<CoursesExerciseBean> bean = new AtomicReference<>();
        new CourseRepository().fetchCoursesExercise(String.valueOf(courseId), false).subscribe(r -> bean.set(r.getData()));
        idle();
        File zip = new File(StorageUtils.getCoursesDirPath(), "course_" + courseId + ".zip");
        try (InputStream in = new URL(bean.get().getDownloadUrl()).openStream(); FileOutputStream out = new FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        ZipUtils.unzip(zip.getPath(), zip.getParent());
        course = bean.get();
        File folder = DownloadFileHelper.getInstance().getFileByUrl(course.getDownloadUrl());
        ExerciseVideoActivity.start(home, folder.getAbsolutePath(), course);
        return next(home);
    }
}
