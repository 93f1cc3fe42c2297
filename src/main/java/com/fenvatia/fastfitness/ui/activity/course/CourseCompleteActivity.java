/*
 * Shows the result screen after a course workout and records that workout. onCreate picks a random
 * background, reads the TrainInfo passed to start, and fills in time, action count and calories.
 * It then runs three independent Rx chains: one shows how many times this course has been trained,
 * one may prompt a guest to log in, and one loads the course, updates the course and collection
 * counts, inserts the train record and, for a logged-in user, uploads it. The upload result goes
 * into saveResult, which share needs before it opens the share dialog.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FormatUtils;
import com.fenvatia.fastfitness.common.LoginPromptUtils;
import com.fenvatia.fastfitness.common.ShareImageUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.db.CollectionInfoInfoDao;
import com.fenvatia.fastfitness.db.CourseInfoDao;
import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.logic.bean.SaveCoursesBean;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.main.data.FireworkAnimView;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.LoginTipDialog;
import com.fenvatia.fastfitness.ui.share.ShareDialog2;
import com.fenvatia.fastfitness.ui.share.ShareImageHelper;
import com.fenvatia.library.util.DateUtil;
import com.fenvatia.library.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Random;

public class CourseCompleteActivity extends BaseMVPActivity {

    /**
     * Created in loadContent; every read, write and upload on this screen goes through it.
     */
    private CourseRepository dataManager;

    @BindView(R.id.bg_image)
    AppCompatImageView bgImage;
    @BindView(R.id.img7_view)
    AppCompatImageView img7View;
    @BindView(R.id.complete_count_tv)
    TextView completeCountTv;

    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.over_tv)
    TextView overTv;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.tv_calories)
    TextView mCalorieTv;
    @BindView(R.id.star_anim)
    FireworkAnimView mStarAnim;

    private TrainInfo trainInfo;


    /**
     * Set only when the upload succeeds; it stays null for guests and until the response arrives.
     */
    SaveCoursesBean saveResult;

    /**
     * The TrainInfo is passed as a Serializable extra under the key that loadContent reads back;
     * without it, loadContent fails when it dereferences the null value.
     */
    public static void start(Context context, TrainInfo trainInfo) {
        Intent starter = new Intent();
        starter.setClass(context, CourseCompleteActivity.class);
        starter.putExtra("trainInfo", trainInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);
        loadContent();
    }

    private void loadContent() {
        // nextInt(7) returns 0 to 6, one index for each of the seven drawables, so every
        // background is equally likely.
        bgImage.setImageResource(new int[]{R.drawable.course_complete_bg1, R.drawable.course_complete_bg2,
                R.drawable.course_complete_bg3, R.drawable.course_complete_bg4, R.drawable.course_complete_bg5,
                R.drawable.course_complete_bg6, R.drawable.course_complete_bg7}[
                new Random().nextInt(7)
        ]);
        dataManager = new CourseRepository();
        trainInfo = (TrainInfo) getIntent().getSerializableExtra("trainInfo");
        int courseId = trainInfo.getCourseId();
        int time = trainInfo.getTrainTime();
        int count = trainInfo.getActionCount();

        // Shows the locally stored calorie value first; a logged-in upload later replaces it with
        // the server's value.
        mCalorieTv.setText(String.valueOf(trainInfo.getFatBurning()));

        timeTv.setText(FormatUtils.formatMinutesSeconds(time));
        countTv.setText(String.valueOf(count));

        // One is added so that the current workout counts, e.g. a stored count of 2 is shown as
        // the 3rd training.
        dataManager.countTrainsByCourseId(this, courseId).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer trainCount) {
                // unbind nulls the bound views, so this guards against a result that arrives after
                // the views are gone.
                if (completeCountTv == null) {
                    return;
                }
                completeCountTv.setText("完成了第" + (trainCount+1) + "次训练");
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
        dataManager.countAllTrains(this).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer count) {
                // The login tip appears only when no train is stored yet, no user is logged in and
                // the activity is not finishing.
                if (count == 0 && UserSession.getInstance().getUserInfo() == null && !isFinishing()) {
                    new LoginTipDialog(CourseCompleteActivity.this).show();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

        // The course is loaded first because finishCourse needs its stored train count. Once the
        // chain emits, the collection-changed event is posted with a 500 ms delay on the UiManager
        // handler.
        dataManager.queryCourseById(this, courseId).observeOn(AndroidSchedulers.mainThread())
                .flatMap(courseInfo -> finishCourse(courseId, time, courseInfo))
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        UiManager.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new FastEvents.CollectChangedEvent());
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Returns the source that the caller's flatMap flattens into. The collection and course
     * updates and the train insert run in their own subscriptions and do not affect what is
     * returned.
     */
    private ObservableSource<Boolean> finishCourse(int courseId, int time, CourseInfo course) throws Exception{

        // For a guest the stored train count is raised here, e.g. 3 becomes 4. For a logged-in
        // user it stays at 3 and the collection entry below adds one instead, so both cases record
        // 4.
        if (UserSession.getInstance().getUserInfo() == null) {
            course.setTrainCount(course.getTrainCount() + 1);
        }

        dataManager.getService(getApplicationContext(), CollectionInfoInfoDao.class).queryById(UserSession.getInstance().getUserId(), courseId)
                .flatMap(new Function<List<CollectionInfo>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<CollectionInfo> collectionInfos) throws Exception {
                        // Only the first matching collection entry is updated; with no entry the
                        // chain goes straight on to the course update.
                        if (collectionInfos.size() > 0) {
                            CollectionInfo collectionInfo = collectionInfos.get(0);
                            // Finish time is stored as whole Unix seconds in an int.
                            collectionInfo.setCourseFinLastTime((int) (System.currentTimeMillis() / 1000));
                            if (UserSession.getInstance().getUserInfo() == null) {
                                collectionInfo.setCourseFinNum(course.getTrainCount());
                            } else {
                                collectionInfo.setCourseFinNum(course.getTrainCount() + 1);
                            }

                            return dataManager.getService(getApplicationContext(), CollectionInfoInfoDao.class).update(collectionInfo);
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // Runs after the collection step, so the course is written with the
                        // guest's raised count and a new start time.
                        course.setTrainStartTime((int) (System.currentTimeMillis() / 1000));
                        return dataManager.updateCourse(getApplicationContext(), course);
                    }
                }).subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

        // The train record is written in its own subscription, separate from the chain above and
        // from the upload.
        dataManager.insertTrain(getApplicationContext(), trainInfo).subscribe();

        //上传训练结果

        if (UserSession.getInstance().getUserId() > 0) {

            // Only a positive user id leads to the upload. Start time, current Unix time as the
            // end time, and duration are sent as strings.
            return dataManager.saveTraining(
                    getApplicationContext(),
                    trainInfo.getActionCount(),
                    course.courseId,
                    trainInfo.getTrainStartTime() + "",
                    DateUtil.getCurrentUnixTime() + "",
                    time + "",
                    trainInfo.getCourseData(),
                    null
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<SaveCoursesBean, Boolean>() {
                @Override
                public Boolean apply(SaveCoursesBean result) throws Exception {
                    // The calorie text is posted through the UiManager handler instead of being
                    // set here, because this map follows subscribeOn(io) and may not run on the
                    // main thread.
                    saveResult = result;
                    trainInfo.setFatBurning(result.getFatBurning());
                    UiManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCalorieTv == null) {
                                return;
                            }
                            mCalorieTv.setText(String.valueOf(result.getFatBurning()));
                        }
                    });

                    // Rereads the course's stored train count and adds the server's finish count
                    // to it, e.g. 3 stored and 2 returned shows the 5th training, replacing the
                    // text set in loadContent.
                    dataManager.getService(getApplicationContext(), CourseInfoDao.class)
                            .queryById(trainInfo.getCourseId()).map(new Function<List<CourseInfo>, Integer>() {
                        @Override
                        public Integer apply(List<CourseInfo> infos) throws Exception {
                            // With no stored course the count falls back to 0, so only the
                            // server's number is shown.
                            if(infos != null && infos.size() > 0) {
                                return infos.get(0).getTrainCount();
                            }
                            return 0;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer trainCount) {
                            if (completeCountTv == null) {
                                return;
                            }
                            completeCountTv.setText("完成了第" + (trainCount + result.getCourseFinNum()) + "次训练");
                        }

                        @Override
                        public void onError(Throwable e) {
                            timber.log.Timber.e(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    return true;
                }
            });
        }
        // Guests, and users without a positive id, get an immediate true, so the collection event
        // in loadContent is still posted.
        return Observable.just(true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mStarAnim != null) mStarAnim.addParticles();
    }

    @Override
    public void finish() {
        super.finish();

    }

    @OnClick({R.id.over_tv, R.id.share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.over_tv:
                finish();
                GrowingTracker.trackEvent("seven_course_complete_btn");
                break;
            case R.id.share_tv:
                // Guests get the login prompt instead of the share flow.
                if (UserSession.getInstance().getUserInfo() == null) {
                    LoginPromptUtils.showLoginRequiredDialog(this);
                } else {
                    share();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_complete;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    /**
     * Checks login again because share is public and callable directly; saveResult's user data id
     * selects what the dialog loads.
     */
    public void share() {
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        if (saveResult == null) {
            // Shown while saveResult is still null: the upload has not returned, failed, or never
            // ran.
            showToast("稍等一下");
            return;
        }
        String sharePicPath = ShareImageUtils.getSignSharePicPath();

        ShareImageHelper share = new ShareImageHelper(this, sharePicPath, "", null, UMImage.CompressStyle.QUALITY);
        share.setCompressQuality(800);
        ShareDialog2 shareDialog = new ShareDialog2(this, share, 0);
        if (!isFinishing()) shareDialog.loadShare(saveResult.getUserDataId());
    }

}
