/*
 * Sequences a guided exercise course: a looping main video for the current action plus five
 * ExoPlayerController audio players for the prompt, position voices, per-count sounds, the start
 * countdown and cue voices. The usual path is playCurrentAction, which stops timers and rebuilds
 * the audio players, then playActionVoice, whose end callbacks lead to playCountdown, whose clip
 * end calls startActionTimer. That timer's ticks play counts, and its finish either switches to
 * the next action or plays the completion cue. currentIndex, models and the two singleton timers
 * are shared by all these steps. setContext must run before start or any playback, and start also
 * needs a container.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.fenvatia.fastfitness.common.AppConfig;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlayerManager {
    private static final String TAG = "FenvatiaPlayerManager";

    private static PlayerManager instance = null;

    /**
     * Actions in course order; currentIndex selects the one being played.
     */
    private List<FenvatiaPlayerModel> models = null;
    private ExercisePlayerView mainView;
    private ExoPlayerController mainPlayer = null;
    /**
     * Holds the five players built by initPlayers so that pause, resume and release can loop over
     * them; emptied by reset and by initPlayers.
     */
    private List<ExoPlayerController> audioPlayers = null ;
    private LinearLayout container = null;

    private PlayerCallback callback = null;
    private PlayerModelListener actionListener = null;

    /**
     * Stays 0 until start finishes, then holds the model count; reset sets it back to 0.
     */
    private int totalActions = 0;
    private int currentIndex = 0;

    private ExoPlayerController voicePlayer = null;     // 语音播放
    private ExoPlayerController actionPlayer = null;    // 动作位置语音播放
    private ExoPlayerController tickPlayer = null;      // 动作每分拍播放
    private ExoPlayerController countdownPlayer = null; // 倒计时播放
    private ExoPlayerController cuePlayer = null;       // 提示语音播放（剩余5秒、停止、休息、课程完成）

    private DisposableObserver<Long> countdownObserver;

    private Context context = null;

    private String basePath = null;

    /**
     * Time of the last accepted previous or next switch, on the elapsed-realtime clock; calls
     * within 500 ms of it are ignored.
     */
    private long lastSwitchTime = 0;

    /**
     * Set to the first model's audio path when players are built, then to each position voice file
     * played; getAudioPath returns it.
     */
    private String currentAudioPath = null;
    /**
     * Action audio that playActionVoice queues after the prompt; when null, the prompt's end goes
     * straight to the countdown.
     */
    private String nextAudioPath = null;

    private AssetManager assets = null;

    /**
     * Only playCountdown reads this; pause and resume change nothing else.
     */
    private boolean paused = false;

    private PlayerManager() {
        models = new ArrayList<>();
        audioPlayers = new ArrayList<>();
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces all five audio players with new ones built on context. context must be set, and any
     * older players must be released first, as playCurrentAction does.
     */
    private void initPlayers() {
        if (models.size() > 0) {
            currentAudioPath = models.get(0).getAudioPlayerPath();
        }
        audioPlayers.clear();
        voicePlayer = new ExoPlayerController(context);
        audioPlayers.add(voicePlayer); // 首个播放器，语音播放

        actionPlayer = new ExoPlayerController(context);
        audioPlayers.add(actionPlayer); // 第二个播放器，动作位置语音播放

        tickPlayer = new ExoPlayerController(context);
        audioPlayers.add(tickPlayer);  // 第三个播放器，动作每分拍播放

        countdownPlayer = new ExoPlayerController(context);
        audioPlayers.add(countdownPlayer); // 第四个播放器：倒计时播放

        cuePlayer = new ExoPlayerController(context);
        audioPlayers.add(cuePlayer);    // 第五个播放器：提示语音

    }

    /**
     * Also caches the asset manager that playActionVoice uses to list count voices.
     */
    public PlayerManager setContext(Context context) {
        this.context = context;
        this.assets = context.getAssets();
        return this;
    }

    public PlayerManager setBasePath(String path) {
        this.basePath = path;
        return this;
    }

    public PlayerManager setContainer(LinearLayout container) {
        this.container = container;
        return this;
    }

    public PlayerManager setCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    public PlayerManager setActionListener(PlayerModelListener listener) {
        this.actionListener = listener;
        return this;
    }

    public PlayerManager setModels(List<FenvatiaPlayerModel> models) {
        this.models = models;
        return this;
    }

    /**
     * Resets state while keeping the container's views, adds a fresh video view and prepares a
     * looping main player. The video plays only once playCurrentAction reloads and resumes it.
     * Returns early when no context is set.
     */
    public void start() {
        if (context == null) return;
        // reset also sets currentIndex to 0, so the main player below uses window 0.
        reset(true);

        finishedCount = 0;
        totalActions = 0;

        mainView = new ExercisePlayerView(context);
        mainView.setShutterBackgroundColor(Color.parseColor("#fff3f3f3"));
        // totalActions is still 0 here, so the view becomes the container's first child.
        container.addView(mainView, totalActions);

        // A player left over from an earlier start is paused and released before it is replaced.
        if (mainPlayer != null) {
            mainPlayer.pause();
            mainPlayer.release();
        }
        mainPlayer = new ExoPlayerController(context);
        mainPlayer.setCallback(new ExoPlayerController.PlaybackCallback() {
            @Override
            public void onPlayStart(int windowIndex) {

            }

            @Override
            public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

            }

            @Override
            public void onPlayError(ExoPlaybackException error) {
                if (callback == null) return;
                callback.onError(error);
            }

            @Override
            public void onPlayEnd(int windowIndex) {

            }
        })
                .setWindowIndex(currentIndex)
                .setLooping(true)
                .setPlayerView(mainView)
                .start(false);

        totalActions = models.size();

    }

    /**
     * Returns null for a null or empty list; otherwise returns the model at currentIndex.
     */
    public FenvatiaPlayerModel getCurrentModel() {
        if (models == null) return null;
        if (currentIndex < 0 || models.size() <= 0) return null;
        return models.get(currentIndex);
    }

    public int getTotalActions() {
        return totalActions;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Moves back one action, subject to the 500 ms debounce: a call at 10,300 ms after a switch at
     * 10,000 ms is dropped, since 10,000 > 9,800. The debounce time is updated even when already
     * on the first action. callback must be set, as it is used without a check.
     */
    public void playPrevious() {
        if (lastSwitchTime > SystemClock.elapsedRealtime() - 500) return;
        lastSwitchTime = SystemClock.elapsedRealtime();

        if (currentIndex <= 0) {
            return;
        }
        Log.d(TAG, "左移动 动作结束 " + models.get(currentIndex) + " po " + currentIndex);
        currentIndex--;
        callback.onTransition(true);

        // The 500 ms delay keeps the transition from onTransition on screen before the players are
        // paused, the action is rebuilt and its prompt plays; the work runs on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((t) -> {
                    PlayerManager.this.releasePlayers();
                    PlayerManager.this.playCurrentAction();
                    playActionVoice(true);
                });
    }


    /**
     * Advances one action unless debounced or already on the last one. force plays the new action
     * at once and reports onActionStart with 10, with no transition or prompt voice. Otherwise
     * normal true gives a 500 ms delayed rebuild, and false rebuilds at once. Both non-forced
     * paths end with the prompt voice.
     */
    public void switchAction(boolean normal, boolean force) {
        if (lastSwitchTime > SystemClock.elapsedRealtime() - 500) return;
        lastSwitchTime = SystemClock.elapsedRealtime();
        if (currentIndex >= models.size() - 1) {
            return;
        }
        currentIndex++;

        if (force) {
            if (currentIndex >= 0 && currentIndex < models.size()) {
                playCurrentAction();
                callback.onActionStart(10, models.get(currentIndex));
                return;
            }
        }

        Log.d(TAG, "右移动 动作结束 " + models.get(currentIndex) + " po " + currentIndex);
        callback.onTransition(normal);

        if (normal) {
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((t) -> {
                        PlayerManager.this.releasePlayers();
                        PlayerManager.this.playCurrentAction();
                        playActionVoice(true);
                    });
        } else {
            playCurrentAction();
            playActionVoice(true);
        }
    }

    /**
     * Reloads and plays the current model's video. With fromCountdown false it also resumes after
     * releasePlayers: both timers resume if CountdownTimerManager reports running, which stays
     * true across its pause, and each paused audio player continues.
     */
    public void playAction(boolean fromCountdown) {
        if (currentIndex < 0 || currentIndex + 1 > models.size()) {
            return;
        }
        if (!fromCountdown) {
            if (CountdownTimerManager.getInstance().isRunning()) {
                CountdownTimerManager.getInstance().resume();
                CountdownManager.getInstance().resume();
            }
            ExoPlayerController player = null;
            // 恢复所有暂停了的播放器
            for (int i = 0; i < audioPlayers.size(); i++) {
                player = audioPlayers.get(i);
                if (!player.isPaused()) continue;
                player.resume();
            }
        }
        mainPlayer.reload(true, models.get(currentIndex).getPlayerPath());
        mainPlayer.resume();
    }


    public void resume() {
        if (!paused) return;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Pauses both timers, the video and every audio player without releasing them, so
     * playAction(false) can continue from where they stopped. Does nothing before start has
     * created the main player.
     */
    public void releasePlayers() {
        if (mainPlayer == null) return;
        CountdownTimerManager.getInstance().pause();
        CountdownManager.getInstance().pause();
        mainPlayer.pause();
        for (int i = 0; i < audioPlayers.size(); i++) {
            audioPlayers.get(i).pause();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }




    /**
     * Entry point once start has run: plays the current action's video and its prompt voice.
     */
    public void startCourse() {
        Log.d(TAG, "11 课程开始 ");
        playCurrentAction();
        playActionVoice(true);
    }

    /**
     * Stops the 3-second UI countdown and releases its audio player; either may still be null
     * before the first countdown.
     */
    public void cancelCountdown() {
        if (countdownObserver != null) countdownObserver.dispose();
        if (countdownPlayer != null) {
            countdownPlayer.pause();
            countdownPlayer.release();
        }
    }

    /**
     * Applies the volume to the five audio players only; the main video and background music are
     * not changed here.
     */
    public void setVolume(float num) {
        if (voicePlayer != null) voicePlayer.applyVolume(num);
        if (actionPlayer != null) actionPlayer.applyVolume(num);
        if (tickPlayer != null) tickPlayer.applyVolume(num);
        if (countdownPlayer != null) countdownPlayer.applyVolume(num);
        if (cuePlayer != null) cuePlayer.applyVolume(num);
    }


    /**
     * Rebuilds everything for the action at currentIndex. Old audio players are released before
     * initPlayers replaces the references; releasing afterwards would release the new ones. UI
     * callbacks receive a zeroed countdown, count and progress, plus the action name.
     */
    public void playCurrentAction() {
        CountdownTimerManager.getInstance().stop();
        Log.d(TAG, "11 开始播视频");
        for (int i = 0; i < audioPlayers.size(); i++) {
            audioPlayers.get(i).release();
        }

        cancelCountdown();

        if (callback != null) {
            callback.onCountdown(0, 1);
            callback.onRest(currentIndex, models.size());
            callback.onProgress(0, 100, currentIndex);
            if (currentIndex >= 0 && currentIndex < models.size()) {
                FenvatiaPlayerModel model = models.get(currentIndex);
                callback.onActionCount(0, model.getVideoActionTotalCount(), model.isNumberVoice());
                callback.onActionName(model.getName());

                if (actionListener != null) actionListener.onModelChanged(model);
                // The posted event carries index 0 whatever the current action is.
                EventBus.getDefault().post(new FastEvents.IndexSelectedEvent(0));
            }
        }

        CountdownManager.getInstance().cancel();

        initPlayers();

        // fromCountdown true skips resuming timers and paused players; only the video is reloaded.
        playAction(true);
    }

    // 播放动作切换提示语音：第一个、中间、最后一个，之后播放动作语音并开始倒计时
    public void playActionVoice(boolean numberEnd) {
        // Needs the players from initPlayers; after reset they are null and nothing plays. The
        // prompt uses window index 1, its end loads the action audio as window 3, and that clip's
        // end reaches the countdown step.
        if (voicePlayer == null) return;
        String baseRootPath = "file:///android_asset/" + AppConfig.coursesFolderPath 
                + "/action";

        if (currentIndex >= 0 && currentIndex + 1 <= models.size()) {
            nextAudioPath = models.get(currentIndex).getAudioPlayerPath();
        }

        String url = null;
        // Index 0 is checked first, so a one-action course hears first.mp3 rather than last.mp3.
        if (currentIndex == 0) {
            // 第一个动作提示语音
            url = baseRootPath + "/first.mp3";
        } else if (currentIndex == models.size() - 1) {
            // 最后一个动作提示语音
            url = baseRootPath + "/last.mp3";
        } else {
            // 中间动作提示语音
            url = baseRootPath + "/next.mp3";
        }

        ExercisePlayerView v = new ExercisePlayerView(context);
        voicePlayer.setVolume(MusicPrefs.getVoiceVolume() / 100f)
                .setUrls(url)
                .setLooping(false)
                .setWindowIndex(1)
                .setPlayerView(v)
                .setCallback(new ExoPlayerController.PlaybackCallback() {
                    @Override
                    public void onPlayEnd(int message) {
                        switch (message) {
                            case 1:
                                // With no action audio the countdown follows the prompt directly,
                                // without the first-action or numberEnd check of case 3.
                                if (nextAudioPath == null) {
                                    playCountdown();
                                } else {
                                    // Reuses this callback with window 3, so the action audio's
                                    // end falls into case 3.
                                    voicePlayer.setWindowIndex(3)
                                            .setCallback(this)
                                            .reload(false, nextAudioPath);
                                    voicePlayer.resume();
                                }
                                break;
                            case 2:
                                if (currentIndex >= 0 && currentIndex < models.size()) {
                                    FenvatiaPlayerModel model = models.get(currentIndex);
                                    int totalTick = model.getVideoActionTotalCount();
                                    String numberVoicePath = AppConfig.coursesFolderPath
                                            + "/time/action";
                                    try {
                                        // Looks for an asset named after the total count: 12
                                        // counts gives "12.mp3". The voice plays only if that file
                                        // is listed.
                                        String[] numberFiles = assets.list(numberVoicePath);
                                        String filename = totalTick + ".mp3";
                                        boolean validateVoice = false;
                                        for (int i = 0; i < numberFiles.length; i++) {
                                            String file = numberFiles[i];
                                            if (file.equals(filename)) {
                                                validateVoice = true;
                                                break;
                                            }
                                        }
                                        if (validateVoice) {
                                            String path = "file:///android_asset/" + numberVoicePath + "/" + filename;
                                            voicePlayer.setWindowIndex(3)
                                                    .setCallback(this)
                                                    .reload(false, path);
                                            voicePlayer.resume();
                                            // Returning skips the fall-through, so case 3 runs
                                            // when this clip ends instead.
                                            return;
                                        }
                                    } catch (IOException e) {

                                    }

                                }
                                // 没有对应的次数语音时，与下一分支相同处理
                            case 3:
                                // Reached directly, or by fall-through when the count voice is
                                // missing or the listing fails. The countdown starts only for the
                                // first action or when numberEnd was true; the rest cue passes
                                // false.
                                if (currentIndex == 0 || numberEnd) playCountdown();
                                break;
                        }
                    }

                    @Override
                    public void onPlayStart(int windowIndex) {

                    }

                    @Override
                    public void onPlayError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

                    }

                }).start(false);

        voicePlayer.reload(false, url);
        voicePlayer.resume();

    }

    // 开始倒计时3秒
    public void playCountdown() {
        String countdownPath = "file:///android_asset/" + AppConfig.coursesFolderPath + "/time/countdown/start.mp3";

        if (paused) return; // 已暂停时不播放倒计时

        if (callback != null) {
            if (currentIndex == 0) {
                callback.onCountdown(0, 3); // 开始倒计时3秒
            }
        }

        countdownPlayer.setVolume(MusicPrefs.getVoiceVolume() / 100f)
                .setUrls(countdownPath)
                .setLooping(false)
                .setLoopCount(1)
                .setPlayerView(new ExercisePlayerView(context))
                .setCallback(new ExoPlayerController.PlaybackCallback() {
                    // Non-zero once the UI countdown has started, so repeated duration reports do
                    // not start a second one.
                    private long firstDuration = 0;

                    @Override
                    public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {
                        // 准备播放语音后，开始倒计时
                        if (firstDuration <= 0 && currentIndex == 0) {
                            // Unboxes the clip's duration; the value only marks that the countdown
                            // has started.
                            firstDuration = durations.get(countdownPath);

                            countdownObserver = new DisposableObserver<Long>() {

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Long intervalTime) {
                                    onCountdownTick(intervalTime);
                                }

                                public void onCountdownTick(Long intervalTime) {
                                    if (callback == null) return;
                                    Log.d("action11", "onTimeCountDown");
                                    callback.onCountdown(3 - intervalTime.intValue(), 1);
                                }

                            };

                            // Emits 0, 1, 2, 3 one second apart, starting at once; the observer
                            // shows them as 3, 2, 1, 0.
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(4)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(countdownObserver);

                            Log.d("action11", "onLoadingComplete");
                        }

                    }

                    @Override
                    public void onPlayStart(int index) {
                        Log.d(TAG, "1 倒计时完成 开始课程");
                        MusicPlayerHelper.play(context);
                    }

                    @Override
                    public void onPlayEnd(int index) {
                        countdownPlayer.pause();
                        countdownPlayer.release();

                        startActionTimer();
                    }

                    @Override
                    public void onPlayError(ExoPlaybackException error) {

                    }

                })
                .start(false);
        countdownPlayer.reload(false, countdownPath);
        countdownPlayer.resume();

    }

    /**
     * Times one action and drives its count sounds. In number mode the per-count time is video
     * length over getVideoActionCount, such as 6000 ms / 3 = 2000 ms, and the total is that times
     * getVideoActionTotalCount, such as 10 × 2000 = 20000 ms. Time mode counts seconds, so 30
     * gives 30000 ms. Returns without timing when the main player or a non-zero video duration is
     * missing.
     */
    private void startActionTimer() {

        tickPlayer.release();

        if (currentIndex >= 0 && currentIndex < models.size()) {

            if (mainPlayer == null) return;

            FenvatiaPlayerModel model = models.get(currentIndex);

            // Durations are keyed by the model's video path.
            Long duration = mainPlayer.getDurations().get(model.getPlayerPath());
            if (duration == null) return;
            if (duration == 0) return;

            // 每做一次动作所需的毫秒数
            float actionDuration = 0f;

            if (model.isNumberVoice()) { // 数字
                actionDuration = duration.floatValue() / model.getVideoActionCount();

            } else { // 倒计时
                actionDuration = 1000; // 1秒
            }
            // 一个动作总计时长
            float tickDuration = 0;

            if (model.isNumberVoice()) {
                tickDuration = actionDuration * model.getVideoActionTotalCount();
            } else {
                tickDuration = 1000 * model.getVideoActionTotalCount();
            }

            String assetValuePath = "";

            if (model.isNumberVoice()) {
                assetValuePath = AppConfig.coursesFolderPath + "/number/number";
            } else {
                assetValuePath = AppConfig.coursesFolderPath + "/time/countdown";
            }

            final String finalAssetValuePath = assetValuePath;
            final float finalTickDuration = tickDuration;
            final float finalActionDuration = actionDuration;

            // No URL is set on the tick player here; each new count reloads it with that count's
            // file.
            tickPlayer.setVolume(MusicPrefs.getVoiceVolume() / 100f)
                    .setLooping(!model.isNumberVoice())
                    .setLoopCount(1)
                    .setLooping(false)
                    .setPlayerView(new ExercisePlayerView(context))
                    .start(false);

            // Its listener does nothing, but attaching one lets onTick keep remainingMillis, so a
            // later pause and resume continue from there. resume also sets the running flag that
            // playAction checks.
            CountdownTimerManager.getInstance()
                    .schedule((long) finalTickDuration, 50)
                    .setListener(new CountdownTimerManager.TickListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    }).resume();

            // This timer drives the action: its 50 ms ticks update progress and play sounds, and
            // its finish moves on to the next step.
            CountdownManager.getInstance().setOffset((int) finalActionDuration)
                    .start((long) finalTickDuration, 50)
                    .setTickListener(new CountdownManager.TickListener() {
                        int lastSecond = -1;


                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole repetitions elapsed (seconds in time mode), plus one. With
                            // 2000 ms per repetition and 1550 ms passed, this gives 1.
                            int second = (int) ((finalTickDuration - millisUntilFinished) / finalActionDuration) + 1;
                            // Progress is the elapsed and total milliseconds of the action;
                            // callback must be set here.
                            callback.onProgress((long) finalTickDuration - millisUntilFinished, (long) finalTickDuration, currentIndex); // 更新动作进度

                            // 根据分拍数字获取该数字的语音
                            if (lastSecond > 40 || CountdownManager.getInstance().isFinished()
                                    || lastSecond == second) return;

                            // The guard above lets each count act only once despite 50 ms ticks.
                            // It also stops sounds after second 40 and once the timer has
                            // finished.
                            lastSecond = second;
                            if (!model.isNumberVoice()) { // 倒计时 执行剩余5秒提示和停止提示
                                // With 30 seconds total, second 24 leaves 6 and plays the
                                // five-seconds-left cue, and second 25 leaves 5 and plays the stop
                                // cue.
                                if ((model.getVideoActionTotalCount() - lastSecond) == 6) {
                                    playCue(3); // 剩余5秒提示
                                }
                                if ((model.getVideoActionTotalCount() - lastSecond) == 5) {
                                    playCue(4); // 停止提示
                                }

                                playPositionVoice(lastSecond, model); // 播放该位置的动作语音
                            }

                            // When elapsed time reaches the total, the count is one past it, such
                            // as 20000 / 2000 + 1 = 11 for 10 counts; that value gets no sound and
                            // no count update.
                            if (lastSecond <= model.getVideoActionTotalCount()) {
                                // Number mode speaks the repetition, such as "7.mp3"; time mode
                                // plays the same tick sound every second.
                                String mp3FileName = model.isNumberVoice() ? lastSecond + ".mp3" : "dida.mp3"; // 播放数字语音和倒计时滴答声

                                // 具体分拍的数字语音路径
                                String tickPath = "file:///android_asset/" + finalAssetValuePath + "/" + mp3FileName;
                                tickPlayer.reload(false, tickPath);
                                tickPlayer.resume();
                            }

                            if (lastSecond <= model.getVideoActionTotalCount() && callback != null) {
                                callback.onActionCount(lastSecond, model.getVideoActionTotalCount(), model.isNumberVoice());
                            }

                            if (CountdownManager.getInstance().isFinished()) {
                                voicePlayer.pause();
                                voicePlayer.release();
                                lastSecond = 1;
                            }

                            // Replaced on every new count. In number mode the position voice for
                            // that repetition plays after the spoken number ends; in time mode it
                            // was already started above.
                            tickPlayer.setCallback(new ExoPlayerController.PlaybackCallback() {

                                @Override
                                public void onPlayEnd(int windowIndex) {
                                    if (model.isNumberVoice()) {
                                        playPositionVoice(lastSecond, model);
                                    }
                                }

                                @Override
                                public void onPlayStart(int windowIndex) {

                                }

                                @Override
                                public void onPlayError(ExoPlaybackException error) {

                                }

                                @Override
                                public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

                                }

                            });
                        }

                        @Override
                        public void onFinish() {
                            // Stops both timers, counts the completed action and reports its
                            // seconds, so 20000 ms gives 20. The last action plays the completion
                            // cue. Other actions switch with force, which skips the transition and
                            // prompt and calls onActionStart; the 500 ms debounce can still drop
                            // that switch.
                            CountdownTimerManager.getInstance().stop();
                            CountdownManager.getInstance().cancel();
                            finishedCount++;
                            if (actionListener != null) actionListener.onModelIndexChanged(model, (int) (finalTickDuration / 1000));
                            if (currentIndex == models.size() - 1) {
                                playCue(5); // 课程完成提示
                                Log.d(TAG, "11 课程结束 ");
                            } else {
                                switchAction(true, true);
                            }

                        }
                    })
                    .resume();
        }

    }

    /**
     * 播放动作在指定位置的语音，找到并开始播放时返回 true
     */
    private boolean playPositionVoice(int lastSecond, FenvatiaPlayerModel model) {
        // Picks the first voice whose position equals the current count, maps its file name into
        // basePath, mutes the tick sound and plays the voice. The tick volume returns to 0.7 when
        // the voice ends or fails. The first call builds the action player; later calls swap its
        // callback and reload it.
        List<CoursesExerciseBean.CoursesActionList.CoursesAction.ActionVoice> voices = model.getAudioPlayerPathArrays();
        if (voices.size() <= 0) return false;

        // 判断是否是该位置需要播放的语音
        String path = null;
        for (int i = 0; i < voices.size(); i++) {
            CoursesExerciseBean.CoursesActionList.CoursesAction.ActionVoice voice = voices.get(i);
            if (voice.getPosition() == lastSecond) {
                // 有切换播放时间，需要切换音频
                path = voice.getUrl();
                break;
            }
        }

        // With no matching position or no basePath, no voice plays and the tick volume is left as
        // is.
        if (path == null || basePath == null) return false;

        // Keeps only the file name, so "a/b/x.mp3" gives "x.mp3", which is then looked up under
        // basePath.
        String mp3FileNameSDcard = path.substring(path.lastIndexOf("/") + 1, path.length());
        String abPath = basePath + "/" + mp3FileNameSDcard;
        currentAudioPath = abPath;

        tickPlayer.applyVolume(0.0f);

        if (!actionPlayer.isInitialized()) {
            ExercisePlayerView v = new ExercisePlayerView(context);
            actionPlayer.setVolume(MusicPrefs.getVoiceVolume() / 100f)
                    .setUrls(abPath)
                    .setLooping(false)
                    .setLoopCount(1)
                    .setPlayerView(v)
                    .setCallback(new ExoPlayerController.PlaybackCallback() {
                        @Override
                        public void onPlayEnd(int windowIndex) {
                            tickPlayer.applyVolume(0.7f);
                        }

                        @Override
                        public void onPlayError(ExoPlaybackException error) {
                            tickPlayer.applyVolume(0.7f);
                        }

                        @Override
                        public void onPlayStart(int windowIndex) {

                        }

                        @Override
                        public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

                        }
                    })
                    .start(true);
        } else {
            actionPlayer.setCallback(new ExoPlayerController.PlaybackCallback() {
                @Override
                public void onPlayEnd(int windowIndex) {
                    tickPlayer.applyVolume(0.7f);
                }

                @Override
                public void onPlayError(ExoPlaybackException error) {
                    tickPlayer.applyVolume(0.7f);
                }

                @Override
                public void onPlayStart(int windowIndex) {

                }

                @Override
                public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

                }
            }).reload(false, abPath);
        }

        actionPlayer.resume();
        return true;
    }

    /**
     * Plays one cue voice; types other than 1, 3, 4 and 5 play nothing. Each call replaces the cue
     * callback, so only the latest cue's end is handled. The completion cue then reports
     * onCourseComplete and onComplete, and the rest cue starts playActionVoice(false) for the
     * current action.
     */
    public void playCue(int cueType) {
        String mp3FileName = null;
        switch (cueType) {
            case 1: // 休息提示
                mp3FileName = "file:///android_asset/" + AppConfig.coursesFolderPath + "/complete/rest.mp3";
                break;
            case 3: // 剩余5秒提示
                mp3FileName = "file:///android_asset/" + AppConfig.coursesFolderPath + "/time/countdown/surplus_five_second.mp3";
                break;
            case 4: // 停止提示
                mp3FileName = "file:///android_asset/" + AppConfig.coursesFolderPath + "/time/countdown/stop.mp3";
                break;
            case 5: // 课程完成提示
                mp3FileName = "file:///android_asset/" + AppConfig.coursesFolderPath + "/complete/complete.mp3";
                break;
        }
        if (mp3FileName == null) return;

        // 播放提示语音
        cuePlayer.setCallback(new ExoPlayerController.PlaybackCallback() {
            @Override
            public void onPlayEnd(int windowIndex) {
                if (cueType == 5 && callback != null) {
                    callback.onCourseComplete();
                }
                if (cueType == 5) {
                    // 播放课程完成音频完成 回调
                    if (callback != null) callback.onComplete();
                } else if (cueType == 1) {
                    // 休息提示播放完成后，播放下一个动作的语音
                    PlayerManager.getInstance().playActionVoice(false);
                }
            }

            @Override
            public void onPlayStart(int windowIndex) {

            }

            @Override
            public void onPlayError(ExoPlaybackException error) {

            }

            @Override
            public void onAllDurationsReady(Map<String, Long> durations, int windowIndex) {

            }
        });

        // The first cue builds the player with its URL; later cues reload into it.
        if (!cuePlayer.isInitialized()) {
            cuePlayer.setVolume(MusicPrefs.getVoiceVolume() / 100f)
                    .setUrls(mp3FileName)
                    .setLooping(false)
                    .setLoopCount(1)
                    .setPlayerView(new ExercisePlayerView(context))
                    .start(true);
        } else {
            cuePlayer.reload(false, mp3FileName);
        }
        cuePlayer.resume();
    }

    public String getAudioPath() {
        return currentAudioPath == null ? "" : currentAudioPath;
    }

    /**
     * Refreshes the background music and position voice volumes from preferences; the other audio
     * players are not changed here.
     */
    public void updateVoiceVolume() {
        MusicPlayerHelper.setVolume(MusicPrefs.getBackVolume() / 100f);
        float v = MusicPrefs.getVoiceVolume() / 100f;
        if (actionPlayer != null) actionPlayer.applyVolume(v);
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    /**
     * Reset to 0 by start and raised once for each finished action timer.
     */
    private int finishedCount = 0;

    /**
     * Stops both timers, releases and drops every audio player and the background music, clears
     * the queued action audio and returns to the first action. reseted true keeps the container's
     * views, as start needs; false clears them. The main player is not touched here.
     */
    public void reset(boolean reseted) {
        nextAudioPath = null;
        totalActions = 0;
        currentIndex = 0;
        CountdownTimerManager.getInstance().stop();

        CountdownManager.getInstance().cancel();

        for (int i = 0; i < audioPlayers.size(); i++) {
            audioPlayers.get(i).release();
        }

        if (!reseted) {
            if (container != null) container.removeAllViews();
        }

        audioPlayers.clear();

        MusicPlayerHelper.release();

        voicePlayer = null;
        actionPlayer = null;
        tickPlayer = null;
        countdownPlayer = null;
        cuePlayer = null;
    }
}
