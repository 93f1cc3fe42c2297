/*
 * Plays the chosen background track through one shared ExoPlayerController kept in static fields.
 * play() resolves the stored music name to a local file or a bundled asset, reloads when the track
 * has changed, and creates the controller on first use; the other methods forward to the
 * controller and do nothing when none exists.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fenvatia.fastfitness.common.AppConfig;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;

import java.io.File;
import java.util.Map;

/**
 * 运动背景音乐播放帮助类
 */
public class MusicPlayerHelper {

    private static String currentPath;
    private static ExoPlayerController player;

    public static void play(Context context) {
        String path = "";
        String musicId = MusicPrefs.getMusicName();

        musicId = MusicPrefs.stripExtension(musicId);
        path = StorageUtils.getTrainBackgroundDirPath() + "/" + musicId + ".mp3";
        // 判断音乐文件为asset还是sd卡
        if (!new File(path).exists()) {
            path = "file:///android_asset/" + AppConfig.coursesFolderPath + "/background/" + musicId + ".mp3";
        }

        // 如果当前音乐和要播放的不一致
        if (currentPath != null && !currentPath.equals(path)) {
            if (player != null) {
                currentPath = path;
                // reload passes loop true, so a switched track repeats without limit, while the
                // first setup plays ten times.
                player.reload(true, path);
            }
        }

        if (player == null) {
            player = new ExoPlayerController(context);
            currentPath = path;
            // The stored volume is a percentage: 50 becomes 0.5. A fresh PlayerView is made only
            // to host the player.
            player.setVolume(MusicPrefs.getBackVolume() / 100f)
                    .setUrls(path).setLooping(false)
                    .setLoopCount(10)
                    .setPlayerView(new PlayerView(context)).setCallback(new ExoPlayerController.PlaybackCallback() {
                @Override
                public void onPlayStart(int windowIndex) {

                }

                @Override
                public void onPlayError(ExoPlaybackException error) {
                    error.printStackTrace();
                }

                @Override
                public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

                }

                @Override
                public void onPlayEnd(int windowIndex) {

                }
            }).start(true);

        }
        // Runs on every call, so play() both starts a new track and resumes a paused one.
        player.resume();
    }

    public static void resume() {
        if (player == null) {
            return;
        }
        player.resume();
    }

    public static void setVolume(float volume) {
        if (player != null) {
            player.applyVolume(volume);
        }
    }

    /**
     * currentPath is left as is; after release the next play() creates a new controller whatever
     * the path.
     */
    public static void release() {
        if(player !=null){
            player.release();
            player = null;
        }
    }

    public static void pause() {
        if(player !=null){
            player.pause();
        }
    }
}
