/*
 * Drives a workout playback screen. loadActions turns the view's course bean into one player model
 * per action, adding cumulative durations and rest entries between actions, then configures and
 * starts the PlayerManager singleton. Player callbacks update the view (counter text, progress,
 * countdown, action names) and start or resume an elapsed-seconds timer posted on the UiManager
 * handler. Each time the player changes models, a training record is appended to courseDataList.
 * finishExercise stops the timer, schedules a player reset and, on completion, packs the records
 * into a TrainInfo for CourseCompleteActivity. elapsedTask is created only in startPlayer, so the
 * timer methods work on it only after loadActions has run with a course bean.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.NumberFonts;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.CourseCompleteActivity;
import com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerCallback;
import com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerManager;
import com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerModelListener;
import com.fenvatia.fastfitness.ui.activity.course.video.player.FenvatiaPlayerModel;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.CourseDemoDialog;
import com.fenvatia.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseVideoPresenter implements IBasePresenter {

    private static final String TAG = "ExerciseVideoPresenter";

    private BaseMVPActivity activity = null;

    private ExercisePlayerView view = null;

	private ExerciseHelper helper;

    /**
     * One entry per action across all steps, in course order; its size is the N shown in the "i/N"
     * counter.
     */
    private List<FenvatiaPlayerModel> playerModels = null;

    /**
     * Rest entries keyed by the index of the action that follows the rest. No rest is created
     * after the last action.
     */
    private SparseArray<FenvatiaPlayerModel> restModels = null;

    /**
     * Cumulative end time of each action. For example, durations 20000 and 30000 give [20000,
     * 50000].
     */
    private ArrayList<Long> actionTimes = null;

    private ElapsedTimer elapsedTask = null;

    /**
     * Seconds counted by ElapsedTimer while the view is not paused. It becomes the train time and
     * the base for the fat-burning figure.
     */
    private int elapsedSeconds = 0;

    private int actionStartSeconds = 0;

    private List<TrainInfo.CourseData> courseDataList = new ArrayList<>();

    private long totalDuration = 0;

    /**
     * Time reported for the action in progress. It is cleared once that action is recorded, so
     * saveCurrentAction never records it twice.
     */
    private long pendingActionTime = 0;

    public ExerciseVideoPresenter(ExercisePlayerView view, BaseMVPActivity activity) {
        this.view = view;
        this.activity = activity;
        helper = new ExerciseHelper();
        // Registration lets onPlayerViewClickEvent receive ScrollEvents; unregisterEvents must be
        // called to undo it. hideTask is a field initializer, so it is already set before
        // scheduleHide runs here.
        EventBus.getDefault().register(this);
        scheduleHide();
    }

    /**
     * Lists are recreated on every call. With no course bean they stay empty and the player is not
     * started.
     */
    public void loadActions() {
        playerModels =  new ArrayList<>();
        actionTimes =  new ArrayList<>();
        restModels =  new SparseArray<>();

        CoursesExerciseBean courseDetailBean = view.getCourseBean();

        if (courseDetailBean == null) {
            return;
        }

        int stepsLength = courseDetailBean.getCoursesActionListArrays() == null ? 0 : courseDetailBean.getCoursesActionListArrays().size();

        int actionCount = 0;

        // First pass counts actions over all steps, so the second pass can tell which action is
        // the last one and add no rest after it.
        for (int i = 0; i < stepsLength; i++) {
            if (courseDetailBean.getCoursesActionListArrays().get(i).getCoursesActionList() != null) {
                actionCount += courseDetailBean.getCoursesActionListArrays().get(i).getCoursesActionList().size();
            }
        }

        int playerIndex = 0;

        for (int i = 0; i < stepsLength; i++) {
            CoursesExerciseBean.CoursesActionList actionList = courseDetailBean.getCoursesActionListArrays().get(i);

            List<CoursesExerciseBean.CoursesActionList.CoursesAction> actions = actionList.getCoursesActionList();

            if (actions == null || actions.size() == 0) {
                continue;
            }

            int length = actionList.getCoursesActionList().size();

            for (int j = 0; j < length; j++) {
                CoursesExerciseBean.CoursesActionList.CoursesAction action = actions.get(j);

                FenvatiaPlayerModel item = new FenvatiaPlayerModel();

                item.setVideoActionTotalCount( action.getQuantity());

                item.setVideoActionCount(action.getCount());

                item.setPlayerId(action.getActionId());

                item.setAudioPlayerPathArrays(action.getActionVoiceArrays());

                item.setNumberVoice(action.getUnit() == 1);

                item.setName(action.getName());

                item.setPlayerHttpPath(action.getVideoUrl());

                item.setCoursesImgUrl(action.getImgUrl());

				item.setStepType(actionList.getType());

				item.setCourseType(courseDetailBean.getType());

				item.setCourseMinute(courseDetailBean.getDuration() / 60);

                String remoteVideo = action.getVideoUrl();
                long videoDuration = action.getVideoTime();

                long actionDuration = 0;

                // Unit 1 scales the video length by repetitions: videoTime 4000, count 2, quantity
                // 10 gives 4000 / 2 * 10 = 20000. Otherwise quantity is multiplied by 1000, so 30
                // gives 30000.
                if (action.getUnit() == 1) {
                    actionDuration = (int) (videoDuration / (float) action.getCount() * action.getQuantity());
                } else {
                    actionDuration = action.getQuantity() * 1000;
                }

                totalDuration += actionDuration;

                // Keeps only the text after the last "/": ".../a/b.mp4" becomes "b.mp4". With no
                // "/" lastIndexOf is -1, so the whole URL is kept; a null URL gives "", leaving
                // the path ending in "/".
                int lastVideoIndex = remoteVideo == null ? 0 : remoteVideo.lastIndexOf("/");
                int videoLength = remoteVideo == null ? 0 : remoteVideo.length();
                String video = remoteVideo == null ? "" : remoteVideo.substring(lastVideoIndex + 1, videoLength);

                item.setPlayerPath(view.getVideoDirectory() + "/" + video);

                String remoteVoice = action.getVoiceUrl();
                int lastVoiceIndex = remoteVoice == null ? 0 : remoteVoice.lastIndexOf("/");
                int voiceLength = remoteVoice == null ? 0 : remoteVoice.length();
                String voice = remoteVoice == null ? "" : remoteVoice.substring(lastVoiceIndex + 1, voiceLength);

                item.setAudioPlayerPath(view.getVideoDirectory() + "/" + voice);

                playerModels.add(item);

                actionTimes.add(totalDuration);

                playerIndex++;

                // playerIndex has already moved past the current action, so the key is the index
                // of the next action. Three actions yield rests at keys 1 and 2.
                if (playerIndex != actionCount) {
                    FenvatiaPlayerModel restItem = new FenvatiaPlayerModel();
                    restItem.setVideoActionTotalCount(10);
                    restModels.put(playerIndex, restItem);
                }
            }
        }

        view.getCountText().setTypeface(NumberFonts.getTypeface(activity));
        view.getCountText().setText("1/" + playerModels.size());

        startPlayer();
    }

    /**
     * Configures the shared PlayerManager in one builder chain and starts it. The elapsed timer
     * runnable is created only afterwards.
     */
    private void startPlayer() {
        PlayerManager.getInstance()
                .setContext(activity.getBaseContext())
                .setContainer(view.getPlayerContainer())
                .setModels(playerModels)
                .setBasePath(view.getVideoDirectory())
				.setCallback(new PlayerCallback() {
					@Override
					public void onVoice(boolean sound, String vid) {
					    Log.d("TrueLies", vid);
                    }

					@Override
					public void onCountdown(int time, int state) {
						if (view == null || view.getCountView() == null) {
							return;
						}

						// Only states 3 and 1 are acted on. State 1 with a positive time restarts
						// the elapsed timer and animates that number; a time of zero or less hides
						// the count view.
						switch (state) {
							case 3:
								view.getCountView().setVisibility(View.VISIBLE);
								break;
							case 1:
								if (time <= 0) {
									view.getCountView().setVisibility(View.GONE);
									return;
								}

								restartTimer();
								view.getCountView().setVisibility(View.VISIBLE);
								view.getCountView().setNumber(String.valueOf(time))
										.setNumberColor(Color.parseColor("#3390f5")).setNumberSize(180).start();
								break;
							default:
								break;
						}
					}

					@Override
					public void onProgress(long duration, long position, int playerIndex) {
						if (view == null || view.getCountText() == null) {
							return;
						}

						// From the second model on, this starts the timer if it has not yet
						// counted a second, e.g. when no countdown restarted it.
						if (playerIndex >= 1 && elapsedSeconds <= 0) {
							restartTimer();
						}

						// playerIndex is zero-based, so index 2 of 5 models shows "3/5".
						view.getCountText().setText( (playerIndex + 1) + "/" + playerModels.size());
						view.setTimeProgress(position, duration);
                    }

					@Override
					public void onActionCount(int actionTime, int actionCount, boolean forceInvalidate) {
						if (view == null) {
							return;
						}

						// Kept so that saveCurrentAction can record the partly done action if the
						// session ends before the model changes.
						pendingActionTime = actionTime;
						view.updateTrainState(actionCount, actionTime, forceInvalidate,
								PlayerManager.getInstance().getCurrentModel().getCourseType());
					}

					@Override
					public void onActionName(String actionName) {
						view.getActionNameText().setText(actionName);
						view.getActionNameShadowText().setText(actionName);
					}

					@Override
					public void onActionStart(long startedTime, FenvatiaPlayerModel model) {
						view.showAction(startedTime, model);
					}

					@Override
					public void onCourseComplete() {
						// Removing the callback before posting keeps a single timer chain running;
						// two chains would count each second twice.
						UiManager.getInstance().getHandler().removeCallbacks(elapsedTask);
						UiManager.getInstance().getHandler().postDelayed(elapsedTask, 1000);

						CourseDemoDialog dialog = view.getDemoDialog();

						if (dialog != null && dialog.isAdded()) {
							dialog.dismiss();
						}

						view.getControlsLayout().setVisibility(View.GONE);
					}

					@Override
					public void onComplete() {
						finishExercise(true);
					}

					@Override
					public void onError(ExoPlaybackException error) {
						finishExercise(false);
						ToastUtils.showResource(R.string.player_error, activity);
					}

					@Override
					public void onTransition(boolean manualTransition) {
						view.onPlayFinished();
					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onRest(int countdown, int position) {

					}
				})
                .setActionListener(new PlayerModelListener() {
                    @Override
                    public void onModelChanged(FenvatiaPlayerModel model) {
                        // Marks the elapsed second at which the new model began.
                        actionStartSeconds = elapsedSeconds;
                    }

                    @Override
                    public void onModelIndexChanged(FenvatiaPlayerModel model, int actionDuration) {
                        // Records the finished action with a creation time in seconds since the
                        // epoch. It then clears pendingActionTime so the same action is not saved
                        // again.
                        TrainInfo.CourseData data = new TrainInfo.CourseData();
                        data.setActionName(model.getName());
                        data.setCreateTime((int) (System.currentTimeMillis() / 1000));
                        data.setActionTrainTime(actionDuration);
                        data.setId(model.getPlayerId());

                        courseDataList.add(data);

                        pendingActionTime = 0;
                    }
                })
                .start();

        elapsedTask = new ElapsedTimer();
    }

    /**
     * The timer is stopped first, so elapsedSeconds is frozen before it is written into the
     * TrainInfo.
     */
    public void finishExercise(boolean completed) {
        UiManager.getInstance().getHandler().removeCallbacks(elapsedTask);

        if (view == null || view.getControlsLayout() == null) {
            return;
        }

        view.getControlsLayout().setVisibility(View.GONE);

        view.setPlaybackVisible(false);

        // The reset is posted 500 ms later instead of running inline. view.finish is reached only
        // when a course bean exists.
        if (view != null && view.getCourseBean() != null) {
            // then reset to clear the player
            UiManager.getInstance().getHandler().postDelayed(new Runnable() {
                @Override public void run() {
                    PlayerManager.getInstance().reset(false);
                }
            }, 500);

            if (completed) {
                Activity curActivity = UiManager.getInstance().getTopActivity();
                // generate the train instance
                TrainInfo params = new TrainInfo();

                // One entry per recorded action, including any added by saveCurrentAction.
                params.setActionCount(courseDataList.size());
                //现在离 1970年1月1日 0时0分 的秒数
                params.setTrainStartTime((int) (System.currentTimeMillis() / 1000));
                //课程ID
                params.setCourseId(view.getCourseBean().getId());
                //训练了多长时间
                params.setTrainTime(elapsedSeconds);
                params.setCourseData(JSON.toJSONString(courseDataList));

                // Elapsed time is scaled against the course duration through a float division: 600
                // s elapsed, fatBurning 200 and duration 1200 give 600 * 200 / 1200.0 = 100.
                int fatBurning = (int) (elapsedSeconds * view.getCourseBean().getFatBurning() / Float.valueOf(view.getCourseBean().getDuration()));

                params.setFatBurning(fatBurning);

                // The completion screen is launched from UiManager's top activity, which also
                // receives the slide-in transition.
                CourseCompleteActivity.start(curActivity, params);
                curActivity.overridePendingTransition(R.anim.bottom_anim_in, R.anim.bottom_anim_out);
            }

            view.finish();
        }
    }

    /**
     * Appends the action still in progress, using PlayerManager's current model and the last
     * reported time. It does nothing when no time is pending, and clears the time afterwards.
     */
    public void saveCurrentAction() {
        if (pendingActionTime > 0) {
            FenvatiaPlayerModel playerModel = PlayerManager.getInstance().getCurrentModel();
            TrainInfo.CourseData data = new TrainInfo.CourseData();
            data.setActionName(playerModel.getName());
            data.setCreateTime((int) (System.currentTimeMillis() / 1000));
            data.setActionTrainTime((int) pendingActionTime);
            data.setId(playerModel.getPlayerId());

            courseDataList.add(data);

            pendingActionTime = 0;
        }
    }

    public void pauseTimer() {
        UiManager.getInstance().getHandler().removeCallbacks(elapsedTask);
    }

    /**
     * Cancels any queued tick before posting a new one one second out, so repeated calls never
     * start a second counting chain.
     */
    public void restartTimer() {
        UiManager.getInstance().getHandler().removeCallbacks(elapsedTask);
        UiManager.getInstance().getHandler().postDelayed(elapsedTask, 1000);
    }

    @Subscribe
    public void onPlayerViewClickEvent(FastEvents.ScrollEvent event) {
        if (view != null) {
            view.refreshPlayer();
            scheduleHide();
        }
    }

    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    /**
     * Each call replaces the pending hide, so the controls hide five seconds after the last call.
     */
    private void scheduleHide() {
        UiManager.getInstance().getHandler().removeCallbacks(hideTask);
        UiManager.getInstance().getHandler().postDelayed(hideTask, 5000);
    }

    private void hideControls() {
    	if (view != null) {
    		view.hideControls();
    	}
    }

    /**
     * @see EventBus#unregister(Object)
     */
    public void unregisterEvents() {
		// Pairs with the registration in the constructor.
		EventBus.getDefault().unregister(this);
    }

	public void onPlayerEvent(int eventKind, boolean isHandSelect, String code) {
	}

	/**
	 * Counts one second per tick and reposts itself one second later. When the view reports
	 * paused, it cancels its own chain without counting, and only restartTimer resumes it.
	 */
	private class ElapsedTimer implements Runnable {
        @Override
        public void run() {
            if (view.isPaused()) {
                UiManager.getInstance().getHandler().removeCallbacks(elapsedTask);
                return;
            }

            elapsedSeconds++;

            UiManager.getInstance().getHandler().postDelayed(elapsedTask, 1000);
        }
    }
}
