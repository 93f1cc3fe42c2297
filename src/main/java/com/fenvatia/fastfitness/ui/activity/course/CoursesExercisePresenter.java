/*
 * Runs one course's detail screen: it loads the course, fills a list of its actions, starts or
 * resumes the download of the course media and opens the video player once the files are in place.
 * loadCourse picks a network path (lock check, fetch, then the local record) or an offline path
 * that reads the saved record. Both paths end in showCourse, which builds the rows, previews and
 * header and then calls updateButtonState to decide whether an automatic download starts.
 * courseBean, locked, state, progressText and the download maps are shared between these flows and
 * the download callbacks. toggleCollect, onStartClick, startDownload and refreshCollectIcon do
 * nothing while courseBean is null, so loadCourse has to deliver a course first.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.recycler.adapter.Adapter;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateUtils;
import com.fenvatia.fastfitness.common.FileUtils;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.NetworkUtils;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.common.file.DownloadFileHelper;
import com.fenvatia.fastfitness.common.file.FileCallback;
import com.fenvatia.fastfitness.common.file.FileInfo;
import com.fenvatia.fastfitness.common.file.ZipUtils;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.video.ExerciseVideoActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.AppStoreGuide;
import com.fenvatia.fastfitness.ui.dialog.YesNoDialog;
import com.fenvatia.library.util.StringUtil;
import com.fenvatia.library.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Every widget comes from getters on the view, so the presenter keeps no widget references of its
 * own.
 */
public class CoursesExercisePresenter implements IBasePresenter {

    /**
     * The view and context are kept for the presenter's life and are used from the download and
     * collection callbacks as well as from the UI methods.
     */
    private CourseDetailView view = null;
    private Context context = null;
    /**
     * Recreated on every loadCourse call, so a reload starts from an empty list instead of
     * appending to the old rows.
     */
    private Adapter adapter = null;
    /**
     * Set only by showCourse; until then it is null and the guards in the public methods return
     * early.
     */
    private CoursesExerciseBean courseBean = null;
    private CourseRepository repository;
    /**
     * Computed in requestCourse from the server flag and PlanPrefs. The offline path in loadCourse
     * never sets it, so there it keeps its previous value, which is false on a first load.
     */
    private boolean locked;
    private int courseId = 0;
    /**
     * Start time in seconds, multiplied by 1000 before it becomes a Date. A value of 0 means no
     * start time, and both showCourse and updateButtonState treat it like a start today.
     */
    private int startTime = 0;
    /**
     * Holds a percentage string such as "25%". The paused and resumed titles reuse it, and
     * resetState clears it.
     */
    private String progressText = ""; // course download progress
    private long lastTime = 0L;
    /**
     * Local record of the course, kept for its train count and train start time, which
     * toggleCollect passes on; both are sent as 0 while it is null.
     */
    private CourseInfo courseInfo;
    /**
     * Set by download statuses 6 and 7, then read and cleared by the next status 1.
     */
    private boolean zipError;
    /**
     * Set only when startDownload resumes a paused download; while it is true, file status 1
     * leaves the title text alone.
     */
    private boolean downloadStarted = false;
    /**
     * Stays true once any startDownload call allows cellular data, which lets onStartClick skip
     * the data-usage dialog; resetState sets it back to false.
     */
    private boolean cellularAllowed;
    /**
     * Maps each expected file name to its URL. collectDownloadFiles rebuilds it, and
     * checkMissingPackage reads it to find files that did not arrive.
     */
    private HashMap<String, String> downloadUrlMap;

    // 1003: course files are ready to play
    private int state = 1001;
    /**
     * Distinct file names collected for the current download. Its size is the file count
     * handed to the downloader.
     */
    private HashSet<String> downloadFileNames;

    /**
     * The repository created here serves every course, lock, collection and error-report request
     * this presenter makes.
     */
    public CoursesExercisePresenter(CourseDetailView view, Context context) {
        this.view = view;
        this.context = context;
        repository = new CourseRepository();
    }

    /**
     * Stores the id and start time, rebuilds the list and hides it until showCourse makes it
     * visible. With a network the course is fetched. Without one the locally saved record is used,
     * and only an unlocked record with detail JSON is parsed and shown, so a locked or missing
     * record leaves the list hidden.
     */
    public void loadCourse(int courseId, int startTime) {
        this.courseId = courseId;
        this.startTime = startTime;
        adapter = new Adapter(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        view.getRecyclerView().setLayoutManager(layoutManager);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(context)){
            loadCourseFromNetwork();
        }else {
            repository.queryCourseById(context, courseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.observers.DisposableObserver<CourseInfo>(){
                        @Override
                        public void onNext(CourseInfo courseInfo) {
                            handleCourseInfo(courseInfo);
                        }

                        public void handleCourseInfo(CourseInfo courseInfo){
                            if (courseInfo != null && courseInfo.getCourseDetail() != null){
                                if (!courseInfo.isLock()){
                                    // The stored detail string is parsed into the same bean type
                                    // the network path yields, so showCourse handles both paths
                                    // alike; the record is kept only after it has been shown.
                                    CoursesExerciseBean coursesExerciseBean = JSON.parseObject(courseInfo.getCourseDetail(), CoursesExerciseBean.class);
                                    showCourse(coursesExerciseBean);
                                    CoursesExercisePresenter.this.courseInfo = courseInfo;
                                }
                            }
                        }

                        // Errors from the local query are dropped, leaving the screen without a
                        // course.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Chains the lock check into the course request. canAddCourse emits a Boolean, requestCourse
     * turns it into the fetch, and each parsed bean reaches handleCourse. A failure anywhere in
     * the chain is logged through Timber and shows the generic error toast.
     */
    private void loadCourseFromNetwork(){
        repository.canAddCourse(context, courseId)
                .flatMap(this::requestCourse)
                .subscribe(new Observer<CoursesExerciseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CoursesExerciseBean o) {
                        handleCourse(o);
                    }

                    public void handleCourse(CoursesExerciseBean coursesExerciseBean) {
                        if (coursesExerciseBean == null){
                            return;
                        }
                        // A bean that arrives while the video player is showing is ignored, so the
                        // list under the player is not rebuilt.
                        if (view.isVideoShowing()){
                            return;
                        }
                        // The local record is queried only to keep courseInfo current. showCourse
                        // below does not wait for it, so courseInfo may still hold the old value
                        // while the list is built.
                        repository.queryCourseById(context, courseId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.observers.DisposableObserver<CourseInfo>(){
                                    @Override
                                    public void onNext(CourseInfo courseInfo) {
                                        handleCourseInfo(courseInfo);
                                    }

                                    public void handleCourseInfo(CourseInfo courseInfo){
                                        // A null record leaves any earlier courseInfo in place.
                                        if (courseInfo != null){
                                                CoursesExercisePresenter.this.courseInfo = courseInfo;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                        showCourse(coursesExerciseBean);
                    }


                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        ToastUtils.showResource(R.string.error, context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Example: a server flag of true with PlanPrefs.isGoogComment() true gives locked false. The
     * course stays locked only when the flag is true and that pref is false. The computed value is
     * also sent with the fetch.
     */
    private ObservableSource<CoursesExerciseBean> requestCourse(Boolean lock) throws Exception {
        locked = lock && !PlanPrefs.isGoogComment();
        return repository.fetchCoursesExercise(String.valueOf(courseId), locked)
                .map(CoursesExercisePresenter::parseResponse);
    }

    /**
     * If the response data is not a CoursesExerciseBean, the cast throws ClassCastException. The
     * chain then ends in onError, which shows the error toast.
     */
    private static CoursesExerciseBean parseResponse(HttpResponse response) throws Exception {
        return (CoursesExerciseBean) response.getData();
    }

    /**
     * Fills the adapter with a title row, then one row per action with rest rows between them. It
     * then feeds the preview list, updates the download button and header, and refreshes the
     * favourite icon. It only appends to the adapter, so it relies on loadCourse having created a
     * fresh one.
     */
    private void showCourse(CoursesExerciseBean bean) {
        courseBean = bean;
        adapter.addItem(new TitleItem());
        // A null group list gives zero groups, so only the title row is added and no previews are
        // built.
        int groupCount = bean.getCoursesActionListArrays() == null ? 0 : bean.getCoursesActionListArrays().size();
        // actionCount totals the actions over all groups so the rest-row rule below can spot the
        // very last action.
        int actionCount = 0;
        for (int i = 0; i < groupCount; i++) {
           if (bean.getCoursesActionListArrays().get(i).getCoursesActionList() != null){
               actionCount += bean.getCoursesActionListArrays().get(i).getCoursesActionList().size();
           }
        }

        // startTime is in seconds, and the long multiply avoids int overflow. For example,
        // 1,600,000,000 becomes 1,600,000,000,000 ms plus 1.
        int diff = DateUtils.daysBetweenDates(new Date(), new Date(startTime * 1000L + 1L));
        // Rows are drawn locked only when the course is locked and its start is today or unset. On
        // other days the rows get false even if locked is true.
        boolean lockCourse = locked && (startTime == 0 || diff == 0);
        int vCount = 0;
        for (int i = 0; i < groupCount; i++) {
            CoursesExerciseBean.CoursesActionList courseGroup = bean.getCoursesActionListArrays().get(i);
            if (courseGroup.getCoursesActionList() != null){
                int groupActionCount = courseGroup.getCoursesActionList().size();
                for (int j = 0; j < groupActionCount; j++) {
                    CourseActionItemViewHolder actionItem = new CourseActionItemViewHolder();
                    actionItem.setAction(courseGroup.getCoursesActionList().get(j));
                    actionItem.setLockCourse(lockCourse);
                    actionItem.setClickListener(view.getClickListener());
                    // vCount runs across all groups rather than restarting in each one. When the
                    // first group holds two actions, the second group's first action gets index 2.
                    actionItem.setActionIndex(vCount);

                    adapter.addItem(actionItem);

                    // Rest rows go between actions, also across group boundaries, but never after
                    // the last action. Example: groups of 2 and 1 actions give Title, A0, Rest,
                    // A1, Rest, A2.
                    if (vCount != (actionCount - 1)) {
                        adapter.addItem(new RestItem());
                    }

                    vCount++;
                }
            }

        }
        view.getRecyclerView().setVisibility(View.VISIBLE);


        List<CoursesExerciseBean.CoursesActionList> courseGroups = bean.getCoursesActionListArrays();
        List<VideoPreViewModel> models = new ArrayList<>();
        // Like the loops above, a null group list or a null action list adds nothing.
        for (int i = 0; i < groupCount; i++) {
            List<CoursesExerciseBean.CoursesActionList.CoursesAction> actionList = courseGroups.get(i).getCoursesActionList();
            for (int j = 0; actionList != null && j < actionList.size(); j++) {
                CoursesExerciseBean.CoursesActionList.CoursesAction action = actionList.get(j);
                // Actions whose id is 1 still get a row above but get no preview entry.
                if (action.getActionId() != 1){
                    VideoPreViewModel model = new VideoPreViewModel();
                    model.setName(action.getName());
                    model.setUrl(action.getVideoUrl());
                    model.setId(action.getActionId());
                    models.add(model);
                }
            }
        }
        // The previews go to the presenter returned by view.getPresenter(), not to this class.
        view.getPresenter().setPreviews(models);

        // Runs before the header texts are set, and it can start an automatic download right away.
        updateButtonState();

        view.getInfoText().setText(bean.getName());
        view.getCoverImage().loadImage(bean.getImgUrl());
        view.getSubtitleText().setText(bean.getDescription());
        view.getButtonText().setText(bean.getName());

        refreshCollectIcon();
    }

    /**
     * Hides the progress view and sets state to 1002, then chooses by start day. Today or no start
     * time starts a download with cellular off and no playback. A positive diff greys out the
     * button and shows the day count. A negative diff hides the button.
     */
    private void updateButtonState() {
        view.getProgressView().setVisibility(View.GONE);
        state = 1002;
        if (startTime > 0) {
            int diff = DateUtils.daysBetweenDates(new Date(), new Date(startTime * 1000L + 1L));
            if (diff == 0) {
                view.getContainer().setBackgroundColor(ResourceUtils.getColor(R.color.course_button_color));
                // Passing false, false means this automatic download neither uses cellular data
                // nor opens the video when done.
                startDownload(false, false);
            } else if (diff > 0) {
                view.getContainer().setBackgroundColor(0xff666666);
                view.getContainer().setClickable(false);
                // diff is passed as text, for example "3" for a diff of three.
                view.getTitleText().setText(context.getString(R.string.the_training_begin_in_days, "" + diff));
                view.getTitleText().setClickable(false);
            } else {
                view.getContainer().setVisibility(View.GONE);
                view.getProgressView().setVisibility(View.GONE);
            }
        } else{
            view.getContainer().setBackgroundColor(ResourceUtils.getColor(R.color.course_button_color));
            startDownload(false, false);
        }

    }

    /**
     * Reads whether the course is a favourite and submits the opposite value, 0 to remove it or 1
     * to add it. It then updates the icon and toast, tracks the event and updates the local
     * collection with the train count and start time. Each result posts a PlanChangedEvent on the
     * default EventBus.
     */
    public void toggleCollect() {
        if (courseBean == null){
            return;
        }
        repository.isCollected(context, courseBean.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                             @Override
                             public ObservableSource<Boolean> apply(final Boolean collected) throws Exception {
                                 // collected decides both the value sent and which branch runs
                                 // below. For example, collected true sends 0 and shows the
                                 // unliked icon.
                                 return repository.submitCollection(context, courseBean.getId(), collected ? 0 : 1)
                                         .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                         .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                             @Override
                                             public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                                 // The icon and toast changes are posted to the
                                                 // UiManager handler rather than made directly. This
                                                 // function runs on whatever thread submitCollection
                                                 // emits on after its io subscription.
                                                 if (collected) {
                                                     //已收藏
                                                     UiManager.getInstance().getHandler().post(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             view.getPreviewImage().setImageResourceId(R.drawable.common_like_n);
                                                             ToastUtils.showText("取消收藏成功",context);
                                                         }
                                                     });
                                                     GrowingTracker.trackEvent("seven_course_cancelcollect");
                                                 } else {
                                                     //未收藏
                                                     UiManager.getInstance().getHandler().post(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             view.getPreviewImage().setImageResourceId(R.drawable.common_like_p);
                                                             ToastUtils.showText("收藏成功",context);
                                                         }
                                                     });
                                                     GrowingTracker.trackEvent("seven_course_collect");

                                                 }
                                                 // Without courseInfo, 0 is sent for both the train
                                                 // count and the start time.
                                                 return repository.toggleCollection(context, courseBean, courseInfo == null ? 0 : courseInfo.getTrainCount(),
                                                         courseInfo == null ? 0 : courseInfo.getTrainStartTime());
                                             }
                                         });
                             }
                         }

                )
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleToggleResult(aBoolean);
                    }

                    public void handleToggleResult(Boolean aBoolean){
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FastEvents.PlanChangedEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; no event is posted and the icon is not
                        // restored.
                        Logger.logError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With no signed-in user, the favourite flag comes from the repository. With a user, it comes
     * from the course's own collection status, where 0 shows the unliked icon and any other value
     * the liked one. A repository error also shows the unliked icon.
     */
    public void refreshCollectIcon() {

        if (courseBean != null){
            if (UserSession.getInstance().getUserInfo() == null){
                repository.isCollected(context, courseBean.getId())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                applyCollectIcon(aBoolean);
                            }

                            public void applyCollectIcon(Boolean aBoolean){
                                if (aBoolean){
                                    view.getPreviewImage().setImageResourceId(R.drawable.common_like_p);
                                }else {
                                    view.getPreviewImage().setImageResourceId(R.drawable.common_like_n);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.logError(e);
                                view.getPreviewImage().setImageResourceId(R.drawable.common_like_n);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }else {
                if (courseBean != null){
                    if (courseBean.getCollecStatuss() == 0){
                        view.getPreviewImage().setImageResourceId(R.drawable.common_like_n);
                    }else{
                        view.getPreviewImage().setImageResourceId(R.drawable.common_like_p);
                    }
                }
            }

        }

    }

    /**
     * Chooses the start action in this order: a locked course shows the store guide, ready files
     * (state 1003) open the video, and otherwise a download starts or the data-usage dialog
     * appears.
     */
    public void onStartClick() {
        if (courseBean == null) {
            return;
        }

        if (locked) {
            AppStoreGuide guide = new AppStoreGuide(context);
            guide.showGuide(new AppStoreGuide.ResultListener() {
                @Override
                public void onFinished() {
                    // Finishing the guide reloads the course, which repeats the lock check, so
                    // locked can change.
                    loadCourse(courseId, startTime);
                }

                @Override
                public void onCancelled() {

                }
            });
            return;
        }

        if (state == 1003 && courseBean != null) {
            openVideo(courseBean);
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Wi-Fi, a running download or earlier cellular consent skips the dialog. With a
            // download already running, startDownload only cancels it.
            if (NetworkUtils.isWifiConnectedOrConnecting(context) || DownloadFileHelper.getInstance().isDownloading() || cellularAllowed) {
                startDownload(true, true);
            } else {
                // The course size goes to the dialog title, formatted as megabytes.
                showDownloadDialog(courseBean.getSize());
            }
        } else {
            ToastUtils.showResource(R.string.noNetwork, context);
        }

    }

    /**
     * allowCellular lets the helper use mobile data and is remembered in cellularAllowed;
     * playWhenDone opens the video once the files are ready. A course with no groups does nothing.
     * If the shared DownloadFileHelper is already downloading, the call only cancels it. Otherwise
     * the helper gets one FileInfo for the course package plus the count of distinct files the
     * package should hold.
     */
    public void startDownload(final boolean allowCellular, final boolean playWhenDone) {
        if (courseBean == null){
            return;
        }
        final List<CoursesExerciseBean.CoursesActionList> courseGroups = courseBean.getCoursesActionListArrays();
        if (courseGroups == null || courseGroups.size() <= 0){
            return;
        }

        // The bean is captured now, so the callbacks keep using it even if showCourse later
        // replaces courseBean.
        final CoursesExerciseBean exerciseBean = courseBean;

        if (DownloadFileHelper.getInstance().isDownloading()) {
            DownloadFileHelper.getInstance().cancelDownload();
        } else {
            // Resuming a paused download shows the suspend icon and the last progress text at
            // once, before the helper reports anything.
            if (DownloadFileHelper.getInstance().isPaused()){
                downloadStarted = true;
                view.getCloseButton().setVisibility(View.VISIBLE);
                view.getCloseButton().setImageResource(R.drawable.watch_plan_download_suspend);
                String info = String.format(context.getString(R.string.course_downloading), progressText);
                view.getTitleText().setText(info);
            }
            // The URL is emitted on io and observed on a new thread, so collecting file names and
            // configuring the helper run off the main thread.
            Observable.just(exerciseBean.getDownloadUrl())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .subscribe(new io.reactivex.observers.DisposableObserver<String>() {

                        @Override
                        public void onNext(String s) {
                            downloadWithUrl(s);
                        }

                        public void downloadWithUrl(String s){
                            List<FileInfo> items = new ArrayList<>();
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setUrl(s);
                            fileInfo.setSize(exerciseBean.getSize());
                            items.add(fileInfo);
                            // Consent only accumulates here and is cleared in resetState.
                            cellularAllowed = cellularAllowed || allowCellular;
                            // Rebuilds downloadFileNames and downloadUrlMap before the helper
                            // starts, so a later zip error checks against this course's files.
                            int fileCount = collectDownloadFiles(courseGroups);

                            // The helper is configured in this order: callback, distinct file
                            // count, the single package entry, then startDownload with
                            // allowCellular passed through.
                            DownloadFileHelper.getInstance().setContext(context)
                                    .setCallback(new FileCallback() {

                                        @Override
                                        public void onProgress(int total, int progress) {
                                            // Each callback returns at once while the video player
                                            // is showing, so it neither updates the UI nor changes
                                            // state.
                                            if (view.isVideoShowing()){
                                                return;
                                            }
                                            // Example: a total of 200 and progress of 50 give 0.25
                                            // and "25%". The title changes only while progress is
                                            // below total, but the progress bar is refreshed in
                                            // every case.
                                            if (total > progress){
                                                float percentage = (float) progress / total;
                                                progressText = String.valueOf((int) (percentage * 100)) + "%";
                                                String info = String.format(context.getString(R.string.course_downloading), progressText);
                                                view.getTitleText().setText(info);
                                            }
                                            view.getCloseButton().setVisibility(View.VISIBLE);
                                            view.getProgressView()
                                                    .setTotal(total)
                                                    .setCurrent(progress)
                                                    .refresh();

                                        }

                                        @Override
                                        public void onStatusChange(com.liulishuo.filedownloader.BaseDownloadTask task, int status) {
                                            if (view.isVideoShowing()){
                                                return;
                                            }
                                            // Statuses 0, 1, 2, 3, 6 and 7 are handled, and any
                                            // other status changes nothing. Statuses 6 and 7 only
                                            // set zipError and send a report; the flag takes
                                            // effect when status 1 arrives.
                                            switch (status) {
                                                case 0:
                                                    view.getCloseButton().setVisibility(View.VISIBLE);
                                                    view.getCloseButton().setImageResource(R.drawable.watch_plan_download_suspend);
                                                    view.getTitleText().setBackgroundColor(0);
                                                    view.getProgressView().setVisibility(View.VISIBLE);
                                                    break;
                                                case 1: // download complete

                                                    // After a zip error, missing files are fetched
                                                    // before the screen resets. Without a URL map or an
                                                    // unpacked folder, the screen resets directly.
                                                    if (zipError) { // error zip file
                                                        zipError = false;
                                                        Logger.logError("mira", "FILE_DOWNLOAD_STATUS_COMPLETE iszip error! ");
                                                        // The folder name is the URL's last segment without
                                                        // its extension, so ".../pack/c12.zip" gives "c12".
                                                        // The URL must contain a "." after its last "/".
                                                        File folder = StorageUtils.getCourseFile(
                                                                task.getUrl().substring(task.getUrl().lastIndexOf("/") + 1, task.getUrl().lastIndexOf(".")));

                                                        if (downloadUrlMap != null && downloadUrlMap.size()>0){
                                                            if (folder != null && folder.isDirectory()) {

                                                                // resetState runs only in onComplete here, so an
                                                                // error while fetching the missing files is logged
                                                                // and leaves the screen as it was.
                                                                checkMissingPackage(task.getUrl())
                                                                        .observeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Observer<Boolean>() {
                                                                            @Override
                                                                            public void onSubscribe(Disposable d) {

                                                                            }

                                                                            @Override
                                                                            public void onNext(Boolean aBoolean) {
                                                                                logResult(aBoolean);
                                                                            }

                                                                            public void logResult(Boolean aBoolean){
                                                                                Logger.logError("mira15","FILE_DOWNLOAD_STATUS_COMPLETE isubscribe subscribe subscribe! ");
                                                                            }

                                                                            @Override
                                                                            public void onError(Throwable e) {
                                                                                Logger.logError("mira15","downloadMissPackage onError onError onError! " + e.getMessage());

                                                                            }

                                                                            @Override
                                                                            public void onComplete() {
                                                                                Logger.logError("mira15","onComplete\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                                                                                resetState(playWhenDone);
                                                                            }
                                                                        });

                                                            }else{
                                                                Logger.logError("mira15","onComplete\u3002tttttttttttt\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                                                                resetState(playWhenDone);
                                                            }
                                                        }else{
                                                            Logger.logError("mira15","onComplete\u3002tttttttttttt\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                                                            resetState(playWhenDone);
                                                        }

                                                    } else {
                                                        Logger.logError("mira15","onComplete normal\u3002-------------");
                                                        resetState(playWhenDone);
                                                    }

                                                    break;
                                                case 2: // paused
                                                    // The paused title reuses the last progress text,
                                                    // and the close button switches to the play icon.
                                                    String info = String.format(context.getString(R.string.course_pause), progressText);
                                                    view.getCloseButton().setVisibility(View.VISIBLE);
                                                    view.getTitleText().setText(info);

                                                    view.getCloseButton().setImageResource(R.drawable.watch_plan_download_play);
                                                    break;
                                                case 3: // network lost
                                                    ToastUtils.showResource(R.string.noNetwork,context);
                                                    view.getTitleText().setClickable(true);
                                                    view.getCloseButton().setVisibility(View.GONE);
                                                    view.getProgressView().setVisibility(View.GONE);
                                                    // The title falls back to the unlock or the start
                                                    // text according to locked.
                                                    if (locked) {
                                                        view.getTitleText().setText(R.string.unlock);
                                                    } else {
                                                        view.getTitleText().setText(R.string.course_start_exercise);
                                                    }
                                                    break;

                                                case 6: // zip error

                                                    zipError = true;
                                                    // Reported with the text "zip error" and code 1,
                                                    // while status 7 below reports the task URL with
                                                    // code 100. The report result is only logged.
                                                    repository.reportCourseError(exerciseBean.getId(), "zip error", 1)
                                                            .subscribe(new Observer<Boolean>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(Boolean aBoolean) {
                                                                    logResult(aBoolean);
                                                                }

                                                                public void logResult(Boolean aBoolean){
                                                                    Logger.logDebug("mira","FILE_DOWNLOAD_STATUS_ZIPERROR boolean:" + aBoolean);
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Logger.logDebug("mira","FILE_DOWNLOAD_STATUS_ZIPERROR onError:" + e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                    break;
                                                case 7: {
                                                    zipError = true;
                                                    repository.reportCourseError(exerciseBean.getId(), task.getUrl(), 100)
                                                            .subscribe(new Observer<Boolean>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(Boolean aBoolean) {
                                                                    logResult(aBoolean);
                                                                }

                                                                public void logResult(Boolean aBoolean){
                                                                    Logger.logDebug("mira","FILE_DOWNLOAD_STATUS_ZIPERROR1111 boolean:" + aBoolean);
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Logger.logDebug("mira","FILE_DOWNLOAD_STATUS_ZIPERROR11111 onError:" + e.getMessage());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });


                                                }
                                                break;
                                            }
                                        }

                                        // File status 0 marks the files as ready: the title
                                        // resets, the video opens if playWhenDone is set, and
                                        // state becomes 1003 so the next start click plays
                                        // directly. Status 1 sets state 1004 and resets the title
                                        // only when this is not a resumed download.
                                        @Override
                                        public void onFileStatus(FileInfo fileInfo, int status) {
                                            if (view.isVideoShowing()){
                                                return;
                                            }
                                            switch (status) {
                                                case 0: {
                                                    view.getCloseButton().setVisibility(View.GONE);
                                                    if (locked) {
                                                        view.getTitleText().setText(R.string.unlock);
                                                    } else {
                                                        view.getTitleText().setText(R.string.course_start_exercise);
                                                    }
                                                    if (playWhenDone) {
                                                        openVideo(exerciseBean);
                                                    }
                                                    state = 1003;
                                                }
                                                break;

                                                case 1: {
                                                    if (!downloadStarted) {
                                                        view.getCloseButton().setVisibility(View.GONE);
                                                        if (locked) {
                                                            view.getTitleText().setText(R.string.unlock);
                                                        } else {
                                                            view.getTitleText().setText(R.string.course_start_exercise);
                                                        }
                                                    }
                                                    state = 1004;
                                                }
                                                break;

                                            }

                                        }

                                        @Override
                                        public void onStart() {
                                        }

                                    })
                                    .setFileCount(fileCount)
                                    .setFileInfos(items)
                                    .startDownload(allowCellular);
                        }
                        @Override
                        public void onError(Throwable e) {
                            ((timber.log.Timber) null).e(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Does nothing while UiManager reports all screens inactive, or when the helper has no folder
     * for the package URL. The folder path and courseBean go to ExerciseVideoActivity, and
     * courseBean is sent even when bean is a different object.
     */
    public void openVideo(CoursesExerciseBean bean) {
        if (UiManager.getInstance().isAllInactive()){
            return;
        }
        File folder = DownloadFileHelper.getInstance().getFileByUrl(bean.getDownloadUrl());
        if (folder == null) {
            return;
        }

        ExerciseVideoActivity.start(context,folder.getAbsolutePath(),courseBean);
    }

    /**
     * Dismisses the loading dialog and restores the title to the start text, then plays if asked.
     * After that it fills and hides the progress view and clears both the progress text and the
     * cellular consent.
     */
    private void resetState(boolean playWhenDone) {
        view.getLoadingDialog().dismiss();
        view.getTitleText().setEnabled(true);
        view.getTitleText().setClickable(true);
        view.getTitleText().setText(R.string.course_start_exercise);
        if (playWhenDone) {
            openVideo(courseBean);
        }
        progressText = "";
        // The bar is set to 100 of 100 before it is hidden.
        view.getProgressView().setTotal(100L).setCurrent(100L).refresh();
        view.getCloseButton().setVisibility(View.GONE);
        view.getProgressView().setVisibility(View.GONE);
        cellularAllowed = false;
    }

    /**
     * Asks before using mobile data. Confirming starts the download and closes the dialog;
     * cancelling only closes it.
     */
    private void showDownloadDialog(int size) {

        final YesNoDialog dialog = new YesNoDialog(context);
        dialog.setTitleText(ResourceUtils.getString(R.string.dialog_download_flow_title, FileUtils.formatMegabytes(size)))
                .setLeftText(ResourceUtils.getString(R.string.sure))
                .setRightText(ResourceUtils.getString(R.string.cancel))
                .display();

        dialog.setClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        // VdsAgent.onClick reports the click to the GrowingIO SDK
                                        // before the switch runs.
                                        VdsAgent.onClick(this, v);
                                        switch (v.getId()) {
                                            case R.id.id_left_tv: {
                                                // Confirming allows cellular data and plays when
                                                // done, the same call a Wi-Fi start makes.
                                                startDownload(true, true);

                                                dialog.hide();
                                            }
                                            break;

                                            case R.id.id_right_tv: {
                                                dialog.hide();
                                            }
                                            break;

                                        }

                                    }
                                }
        );
    }

    /**
     * Returns null until a course has been shown.
     */
    public CoursesExerciseBean getCourseBean() {
        return courseBean;
    }

    /**
     * Copies downloadUrlMap, removes every name found in the unpacked folder, and hands the URLs
     * of the rest to MissPackageHelper together with the package URL. Example: a map of a.mp4,
     * b.mp3 and c.mp3 with a folder holding a.mp4 and b.mp3 passes only the URL of c.mp3. With
     * nothing missing it emits true at once. The caller checks that the folder is a directory
     * first, since listFiles is read without a null check.
     */
    private Observable<Boolean> checkMissingPackage(String url) {
        File folder = StorageUtils.getCourseFile(url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")));
        File[] listFiles = folder.listFiles();

        HashMap<String, String> urls = new HashMap<>();
        urls.putAll(downloadUrlMap);
        for (int i = 0; i < listFiles.length; i++) {
            Logger.logDebug("mira","file name:" + listFiles[i].getName());
            urls.remove(listFiles[i].getName());
        }

        if (urls.size() > 0) {
            Iterator<String> iterator = urls.keySet().iterator();
            ArrayList<String> doubleDownload = new ArrayList<>();
            while (iterator.hasNext()){
                // Keys are file names, so get returns the URL to fetch again.
                doubleDownload.add(urls.get(iterator.next().toString()));
            }
            return new MissPackageHelper(doubleDownload,url).startDownloadMisspk();
        }
        return Observable.just(true);
    }

    /**
     * Rebuilds the name set and URL map on every call. A null action list adds nothing; each action
     * must have a non-null voice list, since it is iterated without a check.
     */
    private int collectDownloadFiles(List<CoursesExerciseBean.CoursesActionList> courseGroups) {
        downloadFileNames = new HashSet<>();
        downloadUrlMap = new HashMap<>();
        List<String> fileList = new ArrayList<>();
        for (int i = 0; i < courseGroups.size(); i++) {
            CoursesExerciseBean.CoursesActionList courseGroup = courseGroups.get(i);
            List<CoursesExerciseBean.CoursesActionList.CoursesAction> actionList = courseGroup.getCoursesActionList();
            for (int j = 0; actionList != null && j < actionList.size(); j++) {
                CoursesExerciseBean.CoursesActionList.CoursesAction action = actionList.get(j);
                if (action != null) {
                    // ZipUtils.getFileName names the video and the main voice file, while the
                    // extra voices use the text after the last "/" of their URL.
                    String videoName = ZipUtils.getFileName(action.getVideoUrl());
                    String voiceName = ZipUtils.getFileName(action.getVoiceUrl());
                    List<CoursesExerciseBean.CoursesActionList.CoursesAction.ActionVoice> playVoices = action.getActionVoiceArrays();
                    Iterator<CoursesExerciseBean.CoursesActionList.CoursesAction.ActionVoice> iterator = playVoices.iterator();
                    while (iterator.hasNext()){
                        String voiceUrl = iterator.next().getUrl();
                        // Voice entries enter the list as file names, like the video and main
                        // voice. Empty or null ones are skipped.
                        if (StringUtil.isNotEmpty(voiceUrl)){
                            // Example: ".../v/step1.mp3" gives "step1.mp3".
                            String actionVoiceName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1);
                            fileList.add(actionVoiceName);
                            Logger.logDebug("mira","url:" + voiceUrl);
                            downloadUrlMap.put(actionVoiceName,voiceUrl);
                        }
                    }

                    // Empty names are skipped. A repeated name overwrites its map entry, so the
                    // last URL wins.
                    if (!videoName.equals("")) {
                        fileList.add(videoName);
                        downloadUrlMap.put(videoName,action.getVideoUrl());
                    }
                    if (!voiceName.equals("")) {
                        fileList.add(voiceName);
                        downloadUrlMap.put(voiceName,action.getVoiceUrl());

                    }
                }
            }
        }

        // The set removes duplicates, so two actions that share one video count once and the
        // result can be below the number of names added. The map holds the same keys, so both
        // sizes in the log below are equal.
        downloadFileNames.addAll(fileList);
        Logger.logDebug("lena", "download file size:" + downloadFileNames.size() + " mapsize:" + downloadUrlMap.size());
        return downloadFileNames.size();
    }

}
