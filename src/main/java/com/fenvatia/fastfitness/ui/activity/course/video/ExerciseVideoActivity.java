/*
 * Runs the full-screen video workout. It reads a video directory and a serialized course bean from
 * the launching intent, has ExerciseVideoPresenter load the actions, and starts the course through
 * the PlayerManager singleton once the player container has been laid out. Three display states
 * share the playState, countdownSeconds and isPortrait fields: playing an action, a pause page
 * opened by startAnimation and closed by stopAnimation, and a ten-second rest driven by
 * countdownTask, which reposts itself on the UiManager handler once a second. The presenter and
 * player reach the views through the ExercisePlayerView getters and callbacks.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.UmengAnalytics;
import com.fenvatia.fastfitness.common.projection.DeviceProjectionHelper;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.video.player.MusicPlayerHelper;
import com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerManager;
import com.fenvatia.fastfitness.ui.activity.course.video.player.FenvatiaPlayerModel;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.CourseDemoDialog;
import com.fenvatia.fastfitness.ui.dialog.YesNoDialog;
import com.fenvatia.fastfitness.ui.view.AlignBottomTextView;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.NumberView;
import com.fenvatia.fastfitness.ui.view.ProgressView;
import com.fenvatia.library.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频训练页
 */
public class ExerciseVideoActivity extends BaseMVPActivity implements View.OnClickListener, ExercisePlayerView {
    @BindView(R.id.id_black_view)
    View mBlackView;

    @BindView(R.id.id_video_parent_layout)
    LinearLayout mVideoParentLayout;

    @BindView(R.id.id_video_layout)
    LinearLayout mFenvatiaPlayerLinearLayout;

    @BindView(R.id.id_action_name_tv)  //动作名
    AppCompatTextView mActionTv;

    @BindView(R.id.id_exit_iv)
    AppCompatImageView mExitIv;

    @BindView(R.id.id_continue_iv)
    AppCompatImageView mContinueIv;

    @BindView(R.id.id_courses_next_action_tv) //显示下一个动作 或 当前动作
    AppCompatTextView mNextActionTv;

    @BindView(R.id.id_courses_next_action_name_tv) //暂停页的动作名
    AppCompatTextView mNextActionNameTv;

    @BindView(R.id.id_total_progress_tv)
    TextView mTotalProgressTv;

    /**
     * Besides its layout role, this view takes the rest background colour that showAction sets and
     * that countdownTask clears with 0.
     */
    @BindView(R.id.id_change_video_layout)
    FrameLayout mVerticalProgressLayout;  //竖屏时的layout

    @BindView(R.id.id_round_progress_view)  //横屏时的圆形进度条
    ProgressView mRoundProgressView;

    @BindView(R.id.id_normal_progress_view)  //竖屏时的长条进度条
    ProgressView mNormalProgressView;

    /**
     * Shown only in landscape during a rest, where countdownTask swaps it with the round progress
     * view each way.
     */
    @BindView(R.id.id_round_rest_circle_view) //横屏时休息圆环
    ImageDraweeView mRoundRestCircleView;

    @BindView(R.id.id_courses_next_action_iv)  //暂停页的动作图片
    ImageDraweeView mNextActionIv;

    @BindView(R.id.id_rest_layout)   //暂停或休息时的页面
    FrameLayout mRestLayout;

    @BindView(R.id.id_reset_pause_layout)  //暂停时的控制layout
    RelativeLayout mPauseLayout;

    @BindView(R.id.id_video_frame_layout)
    FrameLayout mVideoFrameLayout;

    @BindView(R.id.id_horizontal_bout_tv)  //横屏bout
    AlignBottomTextView mHorizontalBoutTv;

    @BindView(R.id.id_vertical_bout_tv)  //竖屏bout
    AlignBottomTextView mVerticalBoutTv;


    /**
     * Previous and next arrows. setActionProgress decides which of them show for the current
     * index, and refreshPlayer hides both together with the other controls.
     */
    @BindView(R.id.id_center_left_iv)
    AppCompatImageView mCenterLeftIv;
    @BindView(R.id.id_center_right_iv)
    AppCompatImageView mCenterRightIv;
    @BindView(R.id.id_orientation_tv)
    AppCompatImageView mOrientationIv;
    @BindView(R.id.id_sound_tv)
    AppCompatImageView mSoundIv;
    @BindView(R.id.id_reset_tv)
    AppCompatImageView mResetTv;
    @BindView(R.id.id_mirrorcast_tv)
    AppCompatImageView mMirrorcastTv;
    @BindView(R.id.id_video_pause_iv)
    AppCompatImageView mPauseIv;

    @BindView(R.id.id_horizontal_action_name_tv)
    AppCompatTextView mHorizontalActionTv;  //横屏时的动作名

    @BindView(R.id.id_number_view)
    NumberView mNumberView;

    @BindView(R.id.id_sec_tv1)
    AppCompatTextView mSecTv1;   //竖屏时的圆圈
    @BindView(R.id.id_sec_tv2)
    AppCompatTextView mSecTv2;   //横屏时的圆圈

    /**
     * Values stored in playState and reported by getSelectedPosition: startAnimation sets PAUSED,
     * stopAnimation sets PLAYING and showAction sets REST.
     */
    public static final int PLAY_STATE_PLAYING = 1;  //播放正常动作
    public static final int PLAY_STATE_PAUSED = 2;   //暂停
    public static final int PLAY_STATE_REST = 3;    //休息倒计时动作
    /**
     * Length of every rest. showAction starts countdownTask at this value, so it shows 10 down to
     * 1, one per second, before the action display returns.
     */
    public static final int REST_SECONDS = 10;
    private int countdownSeconds = -1; // 休息倒计时秒数，>=0 表示正在休息

    private int playState = PLAY_STATE_PLAYING;  //默认播放的是动作

    private CourseDemoDialog demoDialog = null;

    private YesNoDialog exitDialog = null;

    private ExerciseVideoPresenter presenter = null;
    private Unbinder unbinder = null;

    /**
     * Kept in step with the screen by the orientation button and onConfigurationChanged; it
     * chooses which progress view, bout text and second marker are shown.
     */
    private boolean isPortrait = true;              //是否为竖屏 默认竖屏

    private String videoPath = null;
    /**
     * Written through setPlaybackVisible. The sound button clears it so that leaving for the
     * volume screen does not open the pause page, and its delayed task sets it back.
     */
    private boolean pauseOnPause = true;         // onPause时是否暂停播放并显示暂停页
    /**
     * Written through setLoading, and it also gates the music pause in startAnimation. The sound
     * button clears it, and only onActivityResult sets it back, when the volume screen reports a
     * change.
     */
    private boolean demoPauseOnPause = true;     // onPause时是否暂停音乐
    /**
     * Intent extra keys written by start and read back in initData.
     */
    private static final String PATH_KEY = "path";
    private static final String COURSES_MODEL_KEY = "courses_model";

    private CoursesExerciseBean exerciseBean = null;

    /**
     * Request code for CoursesVolumeActivity. onActivityResult acts only when that request comes
     * back with RESULT_VOLUME_CHANGED.
     */
    public final static int REQUEST_VOLUME = 100;
    public final static int RESULT_VOLUME_CHANGED = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so the title bar
        // removal and fullscreen flags come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // initData dereferences the bound views as well as the presenter, so binding has to happen
        // before it.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * Creates presenter. initData dereferences it, so this has to run before initData.
     */
    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        presenter = new ExerciseVideoPresenter(this, this);
        return presenter;
    }

    private void initData() {
        exitDialog = new YesNoDialog(this);
        demoDialog = new CourseDemoDialog();

        // The rest/pause page and the count view start hidden, so the first action plays with only
        // the video controls on screen.
        mRestLayout.setVisibility(View.GONE);
        mNumberView.setVisibility(View.GONE);

        if (isPortrait) {
            showPortraitLayout();
        } else {
            showLandscapeLayout();
        }

        // Both extras are stored before presenter.loadActions runs, so they can already be reached
        // through getCourseBean and getVideoDirectory.
        exerciseBean = (CoursesExerciseBean) getIntent().getSerializableExtra(COURSES_MODEL_KEY);
        videoPath = getIntent().getStringExtra(PATH_KEY);
        presenter.loadActions();
        // Index 0 of 1 hides the previous arrow and shows the next arrow until real progress
        // arrives.
        setActionProgress(0, 1);

        // Playback waits for the player container to get a size. measureVideoFrame only measures
        // the frame and does not wait.
        waitForLayout();
        measureVideoFrame();
    }

    /**
     * Covers the screen with the black view and waits for a layout pass that gives the player
     * container a nonzero width. The listener removes itself first, so the fade and
     * PlayerManager.startCourse happen once even though global layout fires repeatedly.
     */
    private void waitForLayout() {
        mBlackView.setVisibility(View.VISIBLE);
        mFenvatiaPlayerLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFenvatiaPlayerLinearLayout.getWidth() > 0) {
                    mFenvatiaPlayerLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    hideBlackView();
                    PlayerManager.getInstance().startCourse();
                }
            }
        });
    }

    /**
     * Fades the black view over the one-second animation. fillAfter keeps it transparent, and
     * setting it GONE at the end takes it out of layout and touch handling.
     */
    public void hideBlackView() {  //对黑色提示动画的处理
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_anim_one_second);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBlackView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setFillAfter(true);
        mBlackView.startAnimation(animation);

    }

    /**
     * Measure specs of 0 mean UNSPECIFIED with no size, so the frame only reports the size it
     * wants; nothing here lays it out.
     */
    private void measureVideoFrame() {
        mVideoFrameLayout.measure(0, 0);
    }

    /**
     * Swaps in the round progress view, the horizontal bout text and the horizontal action name.
     * The rest ring is left alone because countdownTask switches it along with the rest state.
     */
    private void showLandscapeLayout() {                 //横屏时候控件显示
        mNormalProgressView.setVisibility(View.GONE);
        mRoundProgressView.setVisibility(View.VISIBLE);
        mVerticalBoutTv.setVisibility(View.GONE);
        mHorizontalBoutTv.setVisibility(View.VISIBLE);
        mVerticalProgressLayout.setVisibility(View.GONE);
        mHorizontalActionTv.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showLandscapeLayout. It also hides the rest ring, which only landscape uses.
     */
    private void showPortraitLayout() {                   //竖屏时候控件显示
        mNormalProgressView.setVisibility(View.VISIBLE);
        mRoundProgressView.setVisibility(View.GONE);
        mVerticalBoutTv.setVisibility(View.VISIBLE);
        mHorizontalBoutTv.setVisibility(View.GONE);
        mVerticalProgressLayout.setVisibility(View.VISIBLE);
        mHorizontalActionTv.setVisibility(View.GONE);
        mRoundRestCircleView.setVisibility(View.GONE);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music stays off while the pause page is up, and stopAnimation resumes it when the user
        // continues. The player itself is resumed in every case.
        if (playState != PLAY_STATE_PAUSED) {  //不是暂停状态，正常播放音乐
            MusicPlayerHelper.resume();
        }

        PlayerManager.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen normally pauses the music and the video and opens the pause page, so
        // returning needs a tap on continue. Both steps are skipped while the volume screen is
        // being opened.
        if (demoPauseOnPause) {
            MusicPlayerHelper.pause();
        }

        if (pauseOnPause) {
            PlayerManager.getInstance().pause();
            startAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife's unbind nulls the bound views, which is why the view callbacks and
        // countdownTask check for null before touching them.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.unregisterEvents();
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Asks whether to end the workout. The left button hides the dialog and the rest page and
     * calls presenter.finishExercise(false); the right button only hides the dialog. Each call
     * sets the listener again, replacing the previous one.
     */
    private void showExitDialog() {
        if (presenter == null) {
            return;
        }

        // getProgressDialog returns exitDialog, so the dialog is recreated only when that field is
        // null.
        if (getProgressDialog() == null) {
            exitDialog = new YesNoDialog(this);
        }

        String msg = getString(R.string.video_over_title_not_report);

        exitDialog.setTitleText(msg)
                .setTitleSize(14)
                .setLeftText(getString(R.string.video_over_exercise))
                .setRightText(getString(R.string.video_continue))
                .display();
        exitDialog.setClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (v.getId()) {
                    case R.id.id_left_tv:
                        exitDialog.hide();
                        mRestLayout.setVisibility(View.GONE);
                        presenter.finishExercise(false);
                        break;
                    case R.id.id_right_tv:
                        exitDialog.hide();
                        break;
                }
            }
        });
    }

    /**
     * NEW_TASK lets the screen start from a non-activity Context. The bean travels as a
     * Serializable extra.
     */
    public static void start(Context context, String path, CoursesExerciseBean model) {
        Intent intent = new Intent(context, ExerciseVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PATH_KEY, path);
        intent.putExtra(COURSES_MODEL_KEY, model);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //这是系统自带的在屏幕旋转时调用的方法，当屏幕横竖屏切换的时候调用
        measureVideoFrame();
        // Reads the orientation from the current resources. An orientation that is neither
        // landscape nor portrait leaves isPortrait and the layout unchanged. Example: rotating to
        // landscape sets isPortrait to false, shows the round progress view and shows mSecTv2
        // instead of mSecTv1.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换成横屏

            isPortrait = false;
            showLandscapeLayout();

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换成竖屏
            showPortraitLayout();
            isPortrait = true;
        }

        if (isPortrait) {
            mSecTv2.setVisibility(View.GONE);
            mSecTv1.setVisibility(View.VISIBLE);
        } else {
            mSecTv1.setVisibility(View.GONE);
            mSecTv2.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    @OnClick({R.id.id_orientation_tv, R.id.id_center_left_iv, R.id.id_center_right_iv, R.id.id_sound_tv,
            R.id.id_reset_tv, R.id.id_mirrorcast_tv, R.id.id_video_pause_iv, R.id.id_rest_bottom_pause_iv,
            R.id.id_round_progress_view, R.id.id_round_rest_circle_view, R.id.id_exit_iv, R.id.id_continue_iv,
            R.id.id_courses_next_action_iv, R.id.id_video_parent_layout, R.id.id_courses_next_action_layout, R.id.id_video_layout})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            // Saves the current action through the presenter before stepping back, then works out
            // which arrows show from the new index.
            case R.id.id_center_left_iv:
                presenter.saveCurrentAction();
                PlayerManager.getInstance().playPrevious();
                setActionProgress(PlayerManager.getInstance().getCurrentIndex(),
                        PlayerManager.getInstance().getTotalActions());
                break;
            case R.id.id_center_right_iv:
                presenter.saveCurrentAction();
                // A running rest is ended at once so it cannot run against the next action.
                UiManager.getInstance().getHandler().removeCallbacks(countdownTask);
                // Running the task synchronously with 0 takes its end-of-rest branch. Its final
                // decrement leaves countdownSeconds at -1, so the next action is not treated as a
                // rest.
                if (countdownSeconds >= 0) {
                    countdownSeconds = 0;
                    countdownTask.run();
                }
                PlayerManager.getInstance().switchAction(true, false);
                setActionProgress(PlayerManager.getInstance().getCurrentIndex(),
                        PlayerManager.getInstance().getTotalActions());
                break;
            case R.id.id_orientation_tv:
                // Flips isPortrait and asks for the opposite orientation along fixed pairs:
                // PORTRAIT goes to REVERSE_LANDSCAPE, REVERSE_PORTRAIT to LANDSCAPE, and back the
                // same way. Any other requested orientation gets no new request, but isPortrait
                // and the icon still flip.
                if (isPortrait) {
                    isPortrait = false;
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                    mOrientationIv.setImageResource(R.drawable.watch_course_video_vertical);

                    // In landscape the sound, reset and mirrorcast buttons become a row. Their
                    // column rules are removed, and each is placed left of the one before it,
                    // starting from the orientation button.
                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mSoundIv.getLayoutParams();
                    param1.removeRule(RelativeLayout.BELOW);
                    param1.removeRule(RelativeLayout.ALIGN_PARENT_END);

                    param1.addRule(RelativeLayout.LEFT_OF, R.id.id_orientation_tv);
                    mSoundIv.setLayoutParams(param1);

                    RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) mResetTv.getLayoutParams();
                    param2.removeRule(RelativeLayout.BELOW);
                    param2.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    param2.addRule(RelativeLayout.LEFT_OF, R.id.id_sound_tv);
                    mResetTv.setLayoutParams(param2);

                    RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) mMirrorcastTv.getLayoutParams();
                    param3.removeRule(RelativeLayout.BELOW);
                    param3.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    param3.addRule(RelativeLayout.LEFT_OF, R.id.id_reset_tv);
                    mMirrorcastTv.setLayoutParams(param3);

                } else {
                    isPortrait = true;
                    mOrientationIv.setImageResource(R.drawable.watch_course_video_transverse);

                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // In portrait they return to a column at the parent's end, each below the
                    // previous button, and the row rule is dropped.
                    RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) mSoundIv.getLayoutParams();
                    param1.addRule(RelativeLayout.BELOW, R.id.id_orientation_tv);
                    param1.addRule(RelativeLayout.ALIGN_PARENT_END);


                    param1.removeRule(RelativeLayout.LEFT_OF);
                    mSoundIv.setLayoutParams(param1);

                    RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) mResetTv.getLayoutParams();
                    param2.addRule(RelativeLayout.BELOW, R.id.id_sound_tv);
                    param2.addRule(RelativeLayout.ALIGN_PARENT_END);
                    param2.removeRule(RelativeLayout.LEFT_OF);
                    mResetTv.setLayoutParams(param2);

                    RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) mMirrorcastTv.getLayoutParams();
                    param3.addRule(RelativeLayout.BELOW, R.id.id_reset_tv);
                    param3.addRule(RelativeLayout.ALIGN_PARENT_END);
                    param3.removeRule(RelativeLayout.LEFT_OF);
                    mMirrorcastTv.setLayoutParams(param3);

                }
                break;
            case R.id.id_reset_tv:

                // During a rest, reset restarts the full REST_SECONDS countdown for the current
                // model. Otherwise it replays the current action and its voice.
                if (countdownSeconds >= 0) {
                    showAction(REST_SECONDS, PlayerManager.getInstance().getCurrentModel());
                } else {
                    PlayerManager.getInstance().playCurrentAction();
                    PlayerManager.getInstance().playActionVoice(true);
                }
                break;

            case R.id.id_video_pause_iv:             //动作正常播放的时候暂停
            case R.id.id_rest_bottom_pause_iv:
            case R.id.id_round_progress_view:
            case R.id.id_round_rest_circle_view:
                // Taps are ignored while the count view is showing. Otherwise any of these four
                // views opens the pause page.
                if (mNumberView != null && mNumberView.getVisibility() == View.VISIBLE) {
                    return;
                }
                startAnimation();
                break;

            case R.id.id_continue_iv:         //暂停后的继续训练
                stopAnimation();
                break;

            case R.id.id_exit_iv:             //暂停后的退出训练
                showExitDialog();
                break;

            case R.id.id_mirrorcast_tv:        //镜像投影
                UmengAnalytics.recordEvent("c_course_mirrorcast");
                DeviceProjectionHelper.openProjection(ExerciseVideoActivity.this);
                break;

            case R.id.id_courses_next_action_layout:
            case R.id.id_courses_next_action_iv:
                // Taps pass only when the rest page is not fully transparent. The demo dialog then
                // gets a one-item list built from the current model's id and remote video path.
                if (mRestLayout.getAlpha() <= 0.0f) {
                    break;
                }
                FenvatiaPlayerModel model = PlayerManager.getInstance().getCurrentModel();
                if (model != null) {
                    List<CourseDemoDialog.DemoBean> demoModels = new ArrayList<>();
                    CourseDemoDialog.DemoBean demoModel = new CourseDemoDialog.DemoBean();
                    demoModel.setActionId("" + model.getPlayerId());
                    demoModel.setVideoUrl(model.getPlayerHttpPath());
                    demoModels.add(demoModel);
                    showDemoDialog(demoModels);
                }
                break;

            //声音设置
            case R.id.id_sound_tv:
                // Both lifecycle flags are cleared, so the onPause caused by opening the volume
                // screen neither pauses the music nor opens the pause page.
                setLoading(false);
                setPlaybackVisible(false);
                CoursesVolumeActivity.start(ExerciseVideoActivity.this, PlayerManager.getInstance().getAudioPath(), REQUEST_VOLUME);
                // Half a second later this task pauses the timer, opens the pause page directly
                // and sets pauseOnPause back. demoPauseOnPause stays cleared until
                // onActivityResult, and a null presenter skips everything.
                UiManager.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter == null) {
                            return;
                        }
                        presenter.pauseTimer();
                        startAnimation();

                        setPlaybackVisible(true);
                    }
                }, 500);

                break;

        }
    }

    /**
     * Builds a fresh dialog on every call and stores it in demoDialog, so getDemoDialog returns
     * the latest one. The list is stored as Serializable under planDailies with position 0, and
     * the show is reported to VdsAgent together with the id that show returns.
     */
    private void showDemoDialog(List<CourseDemoDialog.DemoBean> demoModels) {
        CourseDemoDialog dialog = demoDialog = new CourseDemoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("planDailies", (Serializable) demoModels);
        bundle.putInt("position", 0);
        dialog.setArguments(bundle);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        VdsAgent.showDialogFragment(dialog, t, "SportDemoDialog", dialog.show(t, "SportDemoDialog"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_video;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 音量开关回调，重新启动计时器，播放声音
        if (requestCode == REQUEST_VOLUME && resultCode == RESULT_VOLUME_CHANGED) {
            // Restarts the timer and restores music pausing in onPause. It then applies the new
            // volume and leaves the pause page through stopAnimation, and PlayerManager.onStop
            // runs after that. Any other result leaves the screen on the pause page the sound
            // button opened.
            presenter.restartTimer();
            setLoading(true);
            PlayerManager.getInstance().updateVoiceVolume();

            stopAnimation();
            PlayerManager.getInstance().onStop();
        }
    }

    @Override
    public TextView getCountText() {
        return mTotalProgressTv;
    }

    /**
     * This screen has no cover view, so callers receive null.
     */
    @Override
    public SimpleDraweeView getCoverView() {
        return null;
    }

    @Override
    public void setCurrentAction(FenvatiaPlayerModel model) {

    }

    @Override
    public NumberView getCountView() {
        return mNumberView;
    }

    /**
     * The bout text is total minus current, so 30 and 12 give "18". When not circular, the second
     * markers follow orientation. For circular sets they are hidden unless paused.
     */
    @Override
    public void updateTrainState(int total, int current, boolean isCircle, int playState2) {
        // The views are null after onDestroy unbinds them, so calls that arrive late return here.
        if (mSecTv2 == null) {
            return;
        }
        if (!isCircle) {
            if (isPortrait) {
                mSecTv2.setVisibility(View.GONE);
                mSecTv1.setVisibility(View.VISIBLE);
            } else {
                mSecTv1.setVisibility(View.GONE);
                mSecTv2.setVisibility(View.VISIBLE);
            }
        } else if (playState2 != PLAY_STATE_PAUSED) {
            mSecTv2.setVisibility(View.GONE);
            mSecTv1.setVisibility(View.GONE);
        }

        String time = "" + (total - current);
        mHorizontalBoutTv.clearSpanItems();

        // The same 60dp span, with dip2px converting it to pixels for the screen density, goes
        // into both bout views, so a rotation needs no rewrite.
        mHorizontalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem(time)
                .setTypefaceFromContext(ExerciseVideoActivity.this.getApplicationContext())
                .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black))
                .setTextSize((DensityUtil.dip2px(getApplicationContext(), 60.0F))));

        mHorizontalBoutTv.applySpanItems();

        mVerticalBoutTv.clearSpanItems();
        mVerticalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem(time)
                .setTypefaceFromContext(ExerciseVideoActivity.this.getApplicationContext())
                .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black))
                .setTextSize((DensityUtil.dip2px(getApplicationContext(), 60.0F))));

        mVerticalBoutTv.applySpanItems();

    }

    @Override
    public void updateRestState(int total, int current, boolean isCircle, int playState2) {
        if (mSecTv2 == null) {
            return;
        }
        // Only a circular set on the pause page changes anything here. The second markers hide and
        // both bout views show current/total, so 3 and 8 give "3/8".
        if (isCircle && playState2 == PLAY_STATE_PAUSED) {
            mSecTv2.setVisibility(View.GONE);
            mSecTv1.setVisibility(View.GONE);

            String time = "" + (current) + "/" + (total);
            mHorizontalBoutTv.setText(time);
            mVerticalBoutTv.setText(time);
        }
    }

    @Override
    public void hideControls() {
        if (mOrientationIv == null) {
            return;
        }
        // The orientation button stands for all overlay controls. If it is showing, refreshPlayer
        // toggles them off; if it is hidden, nothing happens.
        if (mOrientationIv.getVisibility() == View.VISIBLE) {
            refreshPlayer();
        }
    }

    @Override
    public void refreshPlayer() {
        if (mOrientationIv == null) {
            return;
        }
        int visible = View.GONE;

        // Toggles the overlay controls. Hiding also hides both arrows, while showing restores the
        // arrows through setActionProgress, so only the ones valid for the current index appear.
        if (mOrientationIv.getVisibility() == View.VISIBLE) {
            visible = View.GONE;

            mCenterLeftIv.setVisibility(visible);
            mCenterRightIv.setVisibility(visible);
        } else {
            visible = View.VISIBLE;
            setActionProgress(PlayerManager.getInstance().getCurrentIndex(),
                    PlayerManager.getInstance().getTotalActions());
        }
        mOrientationIv.setVisibility(visible);
        mSoundIv.setVisibility(visible);
        mResetTv.setVisibility(visible);

        mMirrorcastTv.setVisibility(visible);
    }

    @Override
    public YesNoDialog getProgressDialog() {
        // The exit dialog is the one handed out here, and showExitDialog checks it for null.
        return exitDialog;
    }

    @Override
    public CourseDemoDialog getDemoDialog() {
        return demoDialog;
    }

    @Override
    public AppCompatTextView getActionNameText() {
        return mActionTv;
    }

    @Override
    public AppCompatTextView getActionNameShadowText() {
        return mHorizontalActionTv;
    }

    @Override
    public AppCompatTextView getTipText() {
        return null;
    }

    @Override
    public LinearLayout getBottomBar() {
        return mVideoParentLayout;
    }

    /**
     * The pause page's continue button is handed out as the play icon, and its exit button as the
     * pause icon.
     */
    @Override
    public AppCompatImageView getPlayIcon() {
        return mContinueIv;
    }

    @Override
    public AppCompatImageView getPauseIcon() {
        return mExitIv;
    }

    /**
     * The rest/pause page serves as the controls layout.
     */
    @Override
    public FrameLayout getControlsLayout() {
        return mRestLayout;
    }

    @Override
    public LinearLayout getPlayerContainer() {
        return mFenvatiaPlayerLinearLayout;
    }

    @Override
    public void setActionProgress(int value, int total) {
        if (mCenterLeftIv == null) {
            return;
        }
        // value is a zero-based index into total actions. With total 5: index 0 shows only next, 2
        // shows both, and 4 shows only previous. With total 1, index 0 takes the second branch and
        // shows next. A value matching no branch leaves the arrows as they were.
        if (value > 0 && value + 1 < total) {
            mCenterLeftIv.setVisibility(View.VISIBLE);
            mCenterRightIv.setVisibility(View.VISIBLE);
        } else if (value == 0) {
            mCenterLeftIv.setVisibility(View.GONE);
            mCenterRightIv.setVisibility(View.VISIBLE);
        } else if (value + 1 == total) {
            mCenterLeftIv.setVisibility(View.VISIBLE);
            mCenterRightIv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPaused() {
        // Answers with isDestroyed(), so it turns true only once the activity is destroyed and not
        // while the pause page shows.
        return isDestroyed();
    }

    @Override
    public View getLoadingView() {
        return mBlackView;
    }

    @Override
    public void startAnimation() {

        // Stops the rest ticks but keeps countdownSeconds, so stopAnimation can resume the rest
        // from the same second.
        UiManager.getInstance().getHandler().removeCallbacks(countdownTask);

        PlayerManager.getInstance().onStart();
        playState = PLAY_STATE_PAUSED;

        FenvatiaPlayerModel model = PlayerManager.getInstance().getCurrentModel();
        if (model != null) {

            bindPlayerModel(model);

            presenter.onPlayerEvent(10, isPortrait, model.getCoursesImgUrl());

            // bindPlayerModel already wrote the image, the name and the rest label. This branch
            // only picks the label: next action during a rest, current action otherwise.
            if (countdownSeconds >= 0) {
                mNextActionIv.loadImage(model.getCoursesImgUrl());
                mNextActionNameTv.setText(model.getName());
                mNextActionTv.setText(ResourceUtils.getString(R.string.rest_next_action));
            } else {
                mNextActionIv.loadImage(model.getCoursesImgUrl());
                mNextActionNameTv.setText(model.getName());
                mNextActionTv.setText(ResourceUtils.getString(R.string.courses_now_action));
            }

        }

        // The timer is paused and the players released before the page shows. stopAnimation
        // restarts the timer and calls playAction to play again.
        presenter.pauseTimer();
        mRestLayout.setVisibility(View.VISIBLE);
        PlayerManager.getInstance().releasePlayers();

        // Music pauses only when the lifecycle flag allows it, so during the hand-off to the
        // volume screen it keeps playing.
        if (demoPauseOnPause) {
            MusicPlayerHelper.pause();
        }

        mContinueIv.setVisibility(View.VISIBLE);
        mExitIv.setVisibility(View.VISIBLE);

        mPauseLayout.setVisibility(View.VISIBLE);
        mNumberView.setVisibility(View.GONE);
    }

    @Override
    public void stopAnimation() {
        // Cancels any queued tick and, if a rest was interrupted, resumes it one second later from
        // the stored second. A rest paused with 6 as the next value shows 6 after continuing.
        UiManager.getInstance().getHandler().removeCallbacks(countdownTask);
        if (countdownSeconds >= 0) {
            UiManager.getInstance().getHandler().postDelayed(countdownTask, 1000);
        }
        PlayerManager.getInstance().onStop();

        // Music is resumed unconditionally here, unlike in onResume.
        MusicPlayerHelper.resume();

        presenter.restartTimer();
        playState = PLAY_STATE_PLAYING;
        mRestLayout.setVisibility(View.GONE);

        PlayerManager.getInstance().playAction(false);
    }

    @Override
    public int getSelectedPosition() {
        return playState;
    }

    @Override
    public void setPlaybackVisible(boolean visible) {

        // Only stores the flag that onPause reads to decide whether to pause the player and open
        // the pause page; nothing is shown or hidden here.
        pauseOnPause = visible;
    }

    @Override
    public void setLoading(boolean visible) {

        // Only stores the flag that onPause and startAnimation read to decide whether to pause the
        // music.
        demoPauseOnPause = visible;
    }

    @Override
    public void onPlayFinished() {

        // Queues countdownTask with zero, so its next run takes the end-of-rest branch. That run
        // restores the action name, colours and bout count and leaves countdownSeconds at -1, with
        // no rest counted down.
        countdownSeconds = 0;
        UiManager.getInstance().getHandler().post(countdownTask);
    }

    @Override
    public void showAction(long time, FenvatiaPlayerModel model) {
        playState = PLAY_STATE_REST;

        // Zero switches straight to the next action with no rest. Any other value starts a rest of
        // REST_SECONDS, and the value itself is not used further.
        if (time == 0) {
            PlayerManager.getInstance().switchAction(false, false);
            return;
        }

        bindPlayerModel(model);

        // 播放休息动作语音
        PlayerManager.getInstance().playCue(1);
        // The player's own countdown is cancelled and countdownTask is posted with no delay, so 10
        // shows at once. Each following second counts down to 1 before the action display returns.
        PlayerManager.getInstance().cancelCountdown(); // 清空倒计时
        countdownSeconds = REST_SECONDS;
        UiManager.getInstance().getHandler().removeCallbacks(countdownTask);
        UiManager.getInstance().getHandler().postDelayed(countdownTask, 0);

        presenter.onPlayerEvent(10, isPortrait, model.getCoursesImgUrl());

        // During the rest the action name turns white and names the next action, and the bottom
        // area takes the rest background; countdownTask's end branch undoes both.
        mActionTv.setTextColor(Color.WHITE);
        mActionTv.setText(ResourceUtils.getString(R.string.rest_next_action) + "：" + model.getName());
        mHorizontalActionTv.setText(ResourceUtils.getString(R.string.rest_next_action) + "：" + model.getName());


        mPauseIv.setImageResource(R.drawable.watch_course_video_suspend_white);
        mVerticalProgressLayout.setBackgroundColor(ResourceUtils.getColor(R.color.course_rest_bottom));

        // Unlike the pause page, a rest shows the rest layout without the pause controls.
        mRestLayout.setVisibility(View.VISIBLE);
        mPauseLayout.setVisibility(View.GONE);

    }

    @Override
    public void setTimeProgress(long max, long progress) {
        if (mNormalProgressView == null) {
            return;
        }
        // Both bars are updated whatever the orientation, so the hidden one is already current
        // after a rotation.
        mNormalProgressView.setMax(max).setProgress(progress).refresh();
        if (mRoundProgressView == null) {
            return;
        }
        mRoundProgressView.setMax(max).setProgress(progress).refresh();
    }

    @Override
    public String getVideoDirectory() {
        return videoPath;
    }

    @Override
    public CoursesExerciseBean getCourseBean() {
        return exerciseBean;
    }

    /**
     * Writes the model's image and name to the pause page with the next-action label.
     * startAnimation replaces the label when no rest is running.
     */
    private void bindPlayerModel(FenvatiaPlayerModel model) {
        mNextActionIv.loadImage(model.getCoursesImgUrl());
        mNextActionNameTv.setText(model.getName());
        mNextActionTv.setText(ResourceUtils.getString(R.string.rest_next_action));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * One tick of the rest countdown, where countdownSeconds holds the value to show. Each run
     * shows that value, reposts itself a second later while it is above zero, then decrements it.
     * So a run at 0 restores the action view and ends at -1, the not-resting value.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Dropping any queued copy first keeps a single tick chain, even when the task is run
            // directly from a click.
            UiManager.getInstance().getHandler().removeCallbacks(countdownTask);

            // Stops the chain once onDestroy has unbound the views.
            if (mSecTv1 == null) {
                return;
            }

            if (countdownSeconds == 0) {                           //休息倒计时结束，恢复动作显示
                // Called with isCircle false only to set the second markers by orientation. Its
                // "0" bout text is replaced by the current model's total just below.
                updateTrainState(30, 30, false, 0);
                mRestLayout.setVisibility(View.GONE);
                // In landscape the rest ring gives way to the round progress view again; portrait
                // never shows the ring.
                if (!isPortrait) {
                    mRoundRestCircleView.setVisibility(View.GONE);
                    mRoundProgressView.setVisibility(View.VISIBLE);
                }
                mActionTv.setTextColor(ResourceUtils.getColor(R.color.course_text_black));
                mPauseIv.setImageResource(R.drawable.watch_course_video_suspend);
                mActionTv.setText(PlayerManager.getInstance().getCurrentModel().getName());
                mHorizontalActionTv.setText(PlayerManager.getInstance().getCurrentModel().getName());
                // Colour 0 is fully transparent, which clears the rest background.
                mVerticalProgressLayout.setBackgroundColor(0);

                // Once the rest ends, both bout views show the current model's total count.
                mHorizontalBoutTv.clearSpanItems();
                mHorizontalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem("" + PlayerManager.getInstance().getCurrentModel().getVideoActionTotalCount())
                        .setTypefaceFromContext(ExerciseVideoActivity.this.getApplicationContext())
                        .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black))
                        .setTextSize((DensityUtil.dip2px(getApplicationContext(), 60.0F))));
                mHorizontalBoutTv.applySpanItems();

                mVerticalBoutTv.clearSpanItems();
                mVerticalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem("" + PlayerManager.getInstance().getCurrentModel().getVideoActionTotalCount())
                        .setTypefaceFromContext(ExerciseVideoActivity.this.getApplicationContext())
                        .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black))
                        .setTextSize((DensityUtil.dip2px(getApplicationContext(), 60.0F))));
                mVerticalBoutTv.applySpanItems();

            } else {
                if (countdownSeconds == 3) {
                    // 播放休息倒计时3秒语音
                    PlayerManager.getInstance().playCountdown();
                }
                // Each bout view gets a 33dp rest label followed by the seconds in 60dp, so a tick
                // at 7 reads as the rest label and then 7.
                String time = "" + (countdownSeconds);
                mHorizontalBoutTv.clearSpanItems();
                mHorizontalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem(ResourceUtils.getString(R.string.rest))
                        .setTextSize((DensityUtil.dip2px(getApplicationContext(), 33.0F)))
                        .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black)));

                mHorizontalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem(time)
                        .setTypefaceFromContext(ExerciseVideoActivity.this.getApplicationContext())
                        .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black))
                        .setTextSize((DensityUtil.dip2px(getApplicationContext(), 60.0F))));

                mHorizontalBoutTv.applySpanItems();

                mVerticalBoutTv.clearSpanItems();
                mVerticalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem(ResourceUtils.getString(R.string.rest))
                        .setTextSize((DensityUtil.dip2px(getApplicationContext(), 33.0F)))
                        .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black)));

                mVerticalBoutTv.addSpanItem(new AlignBottomTextView.SpanItem(time)
                        .setTypefaceFromContext(ExerciseVideoActivity.this.getApplicationContext())
                        .setBackgroundColor(ResourceUtils.getColor(R.color.course_text_black))
                        .setTextSize((DensityUtil.dip2px(getApplicationContext(), 60.0F))));

                mVerticalBoutTv.applySpanItems();

                // In landscape the round progress view gives way to the rest ring for the rest.
                if (!isPortrait) {
                    mRoundRestCircleView.setVisibility(View.VISIBLE);
                    mRoundProgressView.setVisibility(View.GONE);
                }

                // The decrement below happens before this delayed tick runs, so the next run shows
                // the next lower second.
                UiManager.getInstance().getHandler().postDelayed(countdownTask, 1000);
            }
            countdownSeconds--;

        }
    };


}
