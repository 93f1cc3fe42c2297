/*
 * Checks the background-music package the launcher fetches: its unzipped tracks on disk and its
 * stored MD5. It also checks how CourseBackgroundMusicActivity lists a chosen track and keeps it,
 * and that FileUtils.verifyMd5 accepts a hex digest that begins with zero. The first two tests
 * start the app and wait for the package. The third works only on a file it writes to the cache
 * directory.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FileUtils;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;

import org.junit.Test;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MusicPackageTest extends PlayerTestCase {

    @Test
    public void launcherDownloadsMusicPackageAndTrackListShowsIt() throws Exception {
        home = startApp();
        awaitMusicPackage();
        String[] tracks = new File(StorageUtils.getTrainBackgroundDirPath()).list();
        // Sorted because File.list returns names in no fixed order.
        Arrays.sort(tracks);
        assertArrayEquals(new String[]{"1.mp3", "2.mp3", "3.mp3"}, tracks);
        // A stored MD5 of 32 characters is a full hex digest, so the package check ran.
        assertEquals(32, MusicPrefs.getFileMd5().length());

        CourseBackgroundMusicActivity.start(home);
        RecyclerView list = next(home).findViewById(R.id.id_merge_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows show the file name without .mp3, so the second row reads 2.
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.id_music_name_tv)).getText().toString());
    }

    @Test
    public void trackWithADotInItsNameStaysChosen() throws Exception {
        home = startApp();
        awaitMusicPackage();
        File tracks = new File(StorageUtils.getTrainBackgroundDirPath());
        // A copy named with an extra dot must show and be stored as 4.remix, the name up to the
        // final .mp3.
        Files.copy(new File(tracks, "1.mp3").toPath(), new File(tracks, "4.remix.mp3").toPath());
        CourseBackgroundMusicActivity.start(home);
        CourseBackgroundMusicActivity music = next(home);
        for (int i = 0; i < music.mRecyclerView.getChildCount(); i++) {
            View row = music.mRecyclerView.getChildAt(i);
            // The row is found by its text because its position depends on listing order. If no
            // row matches, the stored-name check below still fails.
            if (((TextView) row.findViewById(R.id.id_music_name_tv)).getText().toString().equals("4.remix")) {
                row.findViewById(R.id.id_music_layout).performClick();
                idle();
                assertEquals(View.VISIBLE, row.findViewById(R.id.id_music_name_iv).getVisibility());
            }
        }
        assertEquals("4.remix", MusicPrefs.getMusicName());
    }

    @Test
    public void md5CheckKeepsLeadingZeros() throws Exception {
        File file = new File(StorageUtils.getCacheDirPath(), "track");
        // The digest of this content starts with a zero hex digit, which the first assertion pins
        // before the real check.
        Files.write(file.toPath(), "track 5".getBytes(StandardCharsets.UTF_8));
        // %032x pads the hex to 32 digits, keeping the leading zero that BigInteger.toString(16)
        // would drop.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
        assertEquals('0', md5.charAt(0));
        assertTrue(FileUtils.verifyMd5(file, md5));
        // Turning every 0 into 1 changes at least the first digit, so the altered digest must be
        // rejected.
        assertFalse(FileUtils.verifyMd5(file, md5.replace('0', '1')));
    }
}
