/*
 * Contract that the exercise player screen implements for ExerciseVideoPresenter. It mixes state
 * setters (loading, progress, train and rest state) with getters that hand out the screen's
 * widgets and dialogs, so the presenter can change them directly. The presenter reads
 * getCourseBean and getVideoDirectory while building player models. It polls isPaused on every
 * timer tick. It writes to the count text, the action-name texts, the controls layout and the
 * count view from player callbacks.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.activity.course.video.player.FenvatiaPlayerModel;
import com.fenvatia.fastfitness.ui.base.PresenterView;
import com.fenvatia.fastfitness.ui.dialog.CourseDemoDialog;
import com.fenvatia.fastfitness.ui.dialog.YesNoDialog;
import com.fenvatia.fastfitness.ui.view.NumberView;

public interface ExercisePlayerView extends PresenterView {

	void setLoading(boolean loading);

	void setActionProgress(int progress, int total);

	void setTimeProgress(long progress, long total);

	void setPlaybackVisible(boolean visible);

	void setCurrentAction(FenvatiaPlayerModel model);

	void showAction(long position, FenvatiaPlayerModel model);

	void startAnimation();

	void stopAnimation();

	void onPlayFinished();

	void hideControls();

	void refreshPlayer();

	void finish();

	/**
	 * The presenter calls this from its onActionCount callback with the player's latest count and
	 * time, plus the course type of PlayerManager's current model.
	 */
	void updateTrainState(int actionCount, int actionTime, boolean force, int courseType);

	void updateRestState(int countdown, int position, boolean force, int courseType);

	String getVideoDirectory();

	int getSelectedPosition();

	/**
	 * ExerciseVideoPresenter's one-second timer checks this on every tick. While it returns true,
	 * the timer chain stops and no seconds are counted until restartTimer is called.
	 */
	boolean isPaused();

	CoursesExerciseBean getCourseBean();

	View getLoadingView();

	YesNoDialog getProgressDialog();

	CourseDemoDialog getDemoDialog();

	FrameLayout getControlsLayout();

	SimpleDraweeView getCoverView();

	AppCompatImageView getPlayIcon();

	AppCompatImageView getPauseIcon();

	TextView getCountText();

	AppCompatTextView getActionNameText();

	AppCompatTextView getActionNameShadowText();

	AppCompatTextView getTipText();

	LinearLayout getPlayerContainer();

	NumberView getCountView();

	LinearLayout getBottomBar();

}
