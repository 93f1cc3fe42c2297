/*
 * Builds the list of background track names and handles picking a track. loadMusic attaches a new
 * adapter, reads the file names from MusicPrefs, removes each extension and gives the names to the
 * adapter. playMusic saves the chosen name, starts playback and makes the list redraw.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.content.res.AssetManager;

import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;
import com.fenvatia.fastfitness.ui.activity.course.video.player.MusicPlayerHelper;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练课程，背景音乐列表
 */

public class CourseBackgroundMusicPresenter implements IBasePresenter {

    private BackgroundMusicView view = null;

    private MusicAdapter adapter = null;

    /**
     * Its index order matches the adapter's row positions, which playMusic uses.
     */
    private List<String> musicNames = null;

    private Context context = null;

    private AssetManager assetManager = null;

    public CourseBackgroundMusicPresenter(BackgroundMusicView view,Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadMusic() {
        musicNames = new ArrayList<>();
        // The adapter is attached before files are read, so an empty list still shows when no
        // files exist.
        adapter = new MusicAdapter(context,view.getClickListener());
        view.setAdapter(adapter);
        String[] files = MusicPrefs.listMusicFiles();
        if(null == files) return;
        for(int i=0; i<files.length; i++) {
            String name = files[i];
            // Cuts the name at its last dot, so "run.mp3" becomes "run". A name with no dot makes
            // lastIndexOf return -1, and substring then throws.
            name = name.substring(0,name.lastIndexOf("."));
            musicNames.add(name);
        }
        adapter.setMusicNames(musicNames);
    }

    public void releaseAdapter() {
        if(null == adapter) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * loadMusic must run first, and position must be within musicNames. The name is saved before
     * play, then rows are redrawn.
     */
    public void playMusic(int position) {
        MusicPrefs.setMusicName(musicNames.get(position));
        MusicPlayerHelper.play(context);
        releaseAdapter();
    }
}
