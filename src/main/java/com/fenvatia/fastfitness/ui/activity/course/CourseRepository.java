/*
 * Serves course, training-record, plan and collection data by pairing local ORMLite-backed DAOs
 * with the CourseHttpService API, and returns RxJava Observables for callers to subscribe to.
 * Network results arrive wrapped in HttpResponse. They are unwrapped, judged by a non-null result,
 * or written into PlanPrefs or the local tables (saveCourse, loadHome). syncPlan runs the reverse
 * path: it uploads local training records and guest collection ids, then wipes the local training
 * table. The user id from UserSession is shared state throughout: guest collections are stored
 * under id 0, and several network calls return early or are skipped for that id. Only some methods
 * pick their own schedulers; the rest run wherever the caller subscribes.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.CollectionInfoInfoDao;
import com.fenvatia.fastfitness.db.CourseInfoDao;
import com.fenvatia.fastfitness.db.DBHelper;
import com.fenvatia.fastfitness.db.TrainInfoDao;
import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.bean.CoursesListVo;
import com.fenvatia.fastfitness.logic.bean.HomeBean;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.logic.bean.SaveCoursesBean;
import com.fenvatia.fastfitness.logic.bean.ValueBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.library.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Declares no fields of its own; every method resolves its DAO or HTTP service through getService
 * each time it runs.
 */
public class CourseRepository extends BaseModel {

    /**
     * Maps the DAO's list to its first row. An empty list makes get(0) throw
     * IndexOutOfBoundsException, which RxJava delivers to the subscriber's onError rather than
     * emitting anything.
     */
    public Observable<CourseInfo> queryCourseById(Context context, int courseId) {
        return getService(context, CourseInfoDao.class)
                .queryById(courseId)
                .map(new Function<List<CourseInfo>, CourseInfo>() {

                    @Override
                    public CourseInfo apply(@NonNull List<CourseInfo> courseInfos) throws Exception {
                        return courseInfos.get(0);
                    }
                });
    }

    /**
     * Counts the TrainInfo rows that TrainInfoDao.queryById returns for the course id; a null list
     * counts as 0 rather than failing.
     */
    public Observable<Integer> countTrainsByCourseId(@NonNull Context context, int courseId) {
        return getService(context, TrainInfoDao.class)
                .queryById(courseId)
                .map(new Function<List<TrainInfo>, Integer>() {

                    @Override
                    public Integer apply(@NonNull List<TrainInfo> trainInfos) throws Exception {
                        if (trainInfos != null) {
                            return trainInfos.size();
                        } else {
                            return 0;
                        }
                    }
                });
    }

    /**
     * Emits the total row count that TrainInfoDao.queryCount reports, with no course filter.
     */
    public Observable<Integer> countAllTrains(@NonNull Context context) {
        return getService(context, TrainInfoDao.class).queryCount();
    }

    /**
     * Groups training records from TrainInfoDao.queryByTime by course id and emits one summarised
     * CourseInfo per course whose lookup in CourseInfoDao finds a row. collect buffers every
     * onNext and emits the list only when the inner emitter completes, so subscribers get a single
     * List emission. With no training records the emitter completes at once and the list is empty.
     */
    public Observable<List<CourseInfo>> queryLatelyCourses(@NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<CourseInfo>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<CourseInfo> e) throws Exception {
                // The current time in seconds is cast to int, so the query receives a 32-bit epoch
                // timestamp.
                getService(context, TrainInfoDao.class).queryByTime((int) (System.currentTimeMillis() / 1000)).subscribe(new Consumer<List<TrainInfo>>() {
                    @Override
                    public void accept(final List<TrainInfo> trainInfos) throws Exception {
                        Logger.logDebug("alice queryLatelyCourse trainInfos = " + trainInfos.toString());
                        // Example: records for courses 3, 3 and 5 become {3: [r1, r2], 5: [r3]},
                        // which later yields two CourseInfo objects with trainCount 2 and 1.
                        final Map<Integer, List<TrainInfo>> courseInfoMap = new HashMap<>();
                        if (trainInfos != null && trainInfos.size() > 0) {
                            for (int i = 0; i < trainInfos.size(); i++) {
                                TrainInfo trainInfo = trainInfos.get(i);
                                if (courseInfoMap.containsKey(trainInfo.getCourseId())) {
                                    List<TrainInfo> infos = courseInfoMap.get(trainInfo.getCourseId());
                                    infos.add(trainInfo);
                                    courseInfoMap.put(trainInfo.getCourseId(), infos);
                                } else {
                                    List<TrainInfo> infos = new ArrayList<>();
                                    infos.add(trainInfo);
                                    courseInfoMap.put(trainInfo.getCourseId(), infos);
                                }
                            }

                            final List<CourseInfo> courseInfoList = new ArrayList<>();
                            // A one-element array, so the anonymous consumer below can increment
                            // one counter shared by all course lookups; a plain local int could
                            // not be modified from inside it.
                            final int[] lookedUpCount = {0};

                            for (Integer id : courseInfoMap.keySet()) {
                                List<TrainInfo> trainInfoList = courseInfoMap.get(id);
                                if (trainInfoList != null && trainInfoList.size() > 0) {
                                    final CourseInfo courseInfo = new CourseInfo();
                                    // trainCount is the number of records in the group, and the
                                    // start time comes from the group's first record in the order
                                    // queryByTime returned them.
                                    courseInfo.setTrainCount(trainInfoList.size());
                                    courseInfo.setCourseId(trainInfoList.get(0).getCourseId());
                                    courseInfo.setTrainStartTime(trainInfoList.get(0).getTrainStartTime());
                                    Logger.logDebug("alice queryLatelyCourse courseInfoList111= for ");

                                    getService(context, CourseInfoDao.class)
                                            .queryById(courseInfo.getCourseId()).subscribe(new Consumer<List<CourseInfo>>() {
                                        @Override
                                        public void accept(List<CourseInfo> infos) throws Exception {
                                            // A course id with no stored course is left out of the
                                            // result but still counts toward lookedUpCount below,
                                            // so missing courses do not hold back completion.
                                            if (infos != null && infos.size() > 0) {
                                                courseInfo.setCourseName(infos.get(0).getCourseName());
                                                courseInfo.setCourseDetail(infos.get(0).getCourseDetail());
                                                courseInfoList.add(courseInfo);
                                                e.onNext(courseInfo);
                                            }
                                            // Completion fires only once every grouped course id
                                            // has been looked up. collect emits its single list
                                            // only after onComplete.
                                            lookedUpCount[0]++;
                                            if (lookedUpCount[0] == courseInfoMap.size()) {
                                                e.onComplete();
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            e.onComplete();
                        }
                    }
                });
            }
        }).<List<CourseInfo>>collect(new Callable<ArrayList<CourseInfo>>() {
            @Override
            public ArrayList<CourseInfo> call() throws Exception {
                return new ArrayList<>();
            }
        }, new BiConsumer<List<CourseInfo>, CourseInfo>() {
            @Override
            public void accept(@NonNull List<CourseInfo> courseInfos, @NonNull CourseInfo courseInfo) throws Exception {
                // Each summarised course is appended to the fresh ArrayList created by the
                // Callable above; that list is the single value subscribers receive.
                courseInfos.add(courseInfo);
                Logger.logDebug("alice queryLatelyCourse addlist = " + courseInfo.toString());
            }
        }).toObservable();
    }

    /**
     * Persists the given CourseInfo through CourseInfoDao.update and emits that DAO's Boolean
     * result.
     */
    public Observable<Boolean> updateCourse(Context context, CourseInfo newCourse) {
        return getService(context, CourseInfoDao.class).update(newCourse);
    }

    /**
     * 查询出所有训练记录
     */
    public Observable<List<TrainInfo>> listAllTrains(Context context) {
        return getService(context, TrainInfoDao.class).queryAll();
    }

    /**
     * Adds one training record row; the emitted Boolean is whatever TrainInfoDao.insert reports.
     */
    public Observable<Boolean> insertTrain(Context context, TrainInfo trainInfo) {
        return getService(context, TrainInfoDao.class).insert(trainInfo);
    }

    /**
     * 课程库总数大于 2，且按 id 查不到未锁定的该课程时返回 true
     */
    public Observable<Boolean> canAddCourse(Context context, int courseId) {
        // The two queries are zipped, so a result is produced only after each has emitted once.
        // Example: a total of 3 courses with an empty not-locked lookup gives true; a total of 2,
        // a non-empty list or a null list gives false.
        return getService(context, CourseInfoDao.class)
                .queryCount()
                .zipWith(getService(context, CourseInfoDao.class)
                        .queryByIdNotLock(courseId), new BiFunction<Integer, List<CourseInfo>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Integer integer, @NonNull List<CourseInfo> courseInfos) throws Exception {
                        if (courseInfos != null && courseInfos.size() <= 0) {
                            return integer > 2;
                        }
                        return false;
                    }
                });
    }

    /**
     * 保存课程
     */
    public Observable<Boolean> saveCourse(@NonNull Context context,
                                          @Nullable final CoursesExerciseBean coursesExerciseBean,
                                          final boolean isLock) {
        // A null bean returns false at once without touching the database, which also covers
        // fetchCoursesExercise passing a response with no data.
        if (coursesExerciseBean == null) {
            return Observable.just(false);
        }
        // Upsert keyed on the bean's id. An existing row is reused, so columns not set here, such
        // as its stored train count, keep their values; a missing row is created fresh.
        return getService(context, CourseInfoDao.class).queryById(coursesExerciseBean.getId())
                .flatMap(new Function<List<CourseInfo>, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull List<CourseInfo> courseInfos) throws Exception {
                        if (courseInfos != null && courseInfos.size() > 0) {
                            CourseInfo courseInfo = courseInfos.get(0);
                            courseInfo.setLock(isLock);
                            courseInfo.setCourseId(coursesExerciseBean.getId());
                            courseInfo.setCourseName(coursesExerciseBean.getName());
                            // The whole bean is serialised with fastjson into courseDetail, so the
                            // stored detail is the full exercise data as JSON.
                            courseInfo.setCourseDetail(JSON.toJSONString(coursesExerciseBean));
                            return getService(context, CourseInfoDao.class).update(courseInfo);
                        } else {
                            // A new row gets the same fields as the update branch; its other
                            // columns keep CourseInfo's defaults.
                            CourseInfo courseInfo = new CourseInfo();
                            courseInfo.setCourseId(coursesExerciseBean.getId());
                            courseInfo.setLock(isLock);
                            courseInfo.setCourseName(coursesExerciseBean.getName());
                            courseInfo.setCourseDetail(JSON.toJSONString(coursesExerciseBean));
                            return getService(context, CourseInfoDao.class).insert(courseInfo);
                        }
                    }
                });
    }

    /**
     * 执行指南
     */
    public Observable<ValueBean> getActionGuidance(String actionId) {
        // Unwraps the response to its data payload; the other HttpResponse fields are not checked
        // here.
        return getService(CourseHttpService.class)
                .getActionGuidanceData(actionId).map(new Function<HttpResponse<ValueBean>, ValueBean>() {

                    @Override
                    public ValueBean apply(@NonNull HttpResponse<ValueBean> response) throws Exception {
                        return response.getData();
                    }
                });
    }

    /**
     * 每日课程安排
     */
    public Observable<PlanBean> getTrainPlan() {
        // Goal and rate are read from PlanPrefs when this method is called and passed straight
        // into getPlan, so a later change to the prefs does not reach an Observable that is
        // already built.
        final int mGoal = PlanPrefs.getSportGoal();
        final int mDegree = PlanPrefs.getSportRate();
        // isForm is 1 when UserSession holds user info and 0 otherwise.
        final int isForm = UserSession.getInstance().getUserInfo() != null ? 1 : 0;
        return getService(CourseHttpService.class)
                .getPlan(mGoal, mDegree, isForm).map(new Function<HttpResponse<PlanBean>, PlanBean>() {

                    @Override
                    public PlanBean apply(@NonNull HttpResponse<PlanBean> response) throws Exception {
                        // A non-null plan is cached in PlanPrefs on each emission; a null plan
                        // leaves the cached one in place.
                        PlanBean planBean = response.getData();
                        if (planBean != null) {
                            PlanPrefs.setPlanDetail(planBean);
                        }
                        return planBean;
                    }
                });
    }

    public Observable<List<CourseInfo>> getRecentCourses(@NonNull Context context) {
        final long current;
        final long past;

        final Calendar calendar = Calendar.getInstance();
        current = calendar.getTimeInMillis() / 1000L;
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        past = calendar.getTimeInMillis() / 1000L;

        Log.d("action11", "22 " + (int) (System.currentTimeMillis() / 1000L));
        // The query takes the current time as int epoch seconds and 7 as its count argument;
        // CourseInfoDao.queryLatelyByCount decides what these two values select.
        return getService(context, CourseInfoDao.class)
                .queryLatelyByCount((int) (System.currentTimeMillis() / 1000L), 7);
    }

    /**
     * Collections stored under user id 0 are the guest ones; syncPlan uploads and deletes exactly
     * these rows.
     */
    public Observable<List<CollectionInfo>> getGuestCollections(final @NonNull Context context) {
        return getService(context, CollectionInfoInfoDao.class)
                .queryByUserId(0);
    }

    public Observable<List<CollectionInfo>> getUserCollections(final @NonNull Context context, final int userId) {
        return getService(context, CollectionInfoInfoDao.class)
                .queryByUserId(userId);
    }

    /**
     * 获取课程详情，并保存到本地
     */
    public Observable<HttpResponse<CoursesExerciseBean>> fetchCoursesExercise(String trainType, final boolean isLock) {
        final String criterion;
        int userId = UserSession.getInstance().getUserId();

        // A non-zero session user id sends criterion "1"; user id 0 sends null.
        if (userId == 0) {
            criterion = null;
        } else {
            criterion = "1";
        }

        // The request runs on the io scheduler; the doOnNext side effect and downstream consumers
        // run on the Android main thread.
        return getService(CourseHttpService.class)
                .getCoursesExerciseInfo(criterion, trainType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpResponse<CoursesExerciseBean>>() {
                    @Override
                    public void accept(HttpResponse<CoursesExerciseBean> response) throws Exception {
                        // A null response is passed on unchanged and nothing is saved. A response
                        // with null data reaches saveCourse, which answers false.
                        if (response == null) {
                            return;
                        }
                        // This nested subscription is independent of the returned stream: its
                        // result never reaches the caller, and a database error is only logged
                        // through Timber. It uses MainApplication.appContext because this method
                        // takes no context.
                        saveCourse(MainApplication.appContext, response.getData(), isLock)
                                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {

                                    @Override
                                    public void onNext(@NonNull Boolean aBoolean) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        timber.log.Timber.e(e);
                                    }
                                });
                    }
                })
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取全部课程列表
     */
    public Observable<List<CoursesListVo>> fetchAllCourses(String category, String levels, String sort, String other, String keywords) {
        // Unwraps the list from the response. Subscription happens on io and results are delivered
        // on the Android main thread.
        return getService(CourseHttpService.class)
                .getAllCourses(category, levels, sort, other, keywords)
                .map(new Function<HttpResponse<List<CoursesListVo>>, List<CoursesListVo>>() {
                    @Override
                    public List<CoursesListVo> apply(HttpResponse<List<CoursesListVo>> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 课程是否收藏
     */
    public Observable<Boolean> isCollected(final @NonNull Context context, final int courseId) {


        // The user id is captured when the method is called; an id of 0 checks the rows stored
        // under 0, the same ones getGuestCollections returns.
        final int userId = UserSession.getInstance().getUserId();

        return getService(context, CollectionInfoInfoDao.class)
                .queryById(userId, courseId)
                .map(new Function<List<CollectionInfo>, Boolean>() {
                    @Override
                    public Boolean apply(List<CollectionInfo> collectionInfos) throws Exception {
                        // True only when at least one row exists for this user and course; null
                        // and empty lists both give false.
                        return collectionInfos != null && collectionInfos.size() > 0;
                    }
                });
    }

    /**
     * 切换收藏：已收藏则删除，否则新增
     */
    public Observable<Boolean> toggleCollection(final @NonNull Context context, final CoursesExerciseBean courseExerciseInfo, final int courseFinNum, final int courseFinLastTime) {

        // As in isCollected, the lookup uses the session's user id at call time, so id 0 toggles
        // the rows stored under 0.
        final int userId = UserSession.getInstance().getUserId();

        return getService(context, CollectionInfoInfoDao.class)
                .queryById(userId, courseExerciseInfo.getId())
                .flatMap(new Function<List<CollectionInfo>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull List<CollectionInfo> collectionInfos) throws Exception {
                        // Only the first matching row is deleted; any further rows for the same
                        // user and course stay in the table.
                        if (collectionInfos != null && collectionInfos.size() > 0) {
                            CollectionInfo collectionInfo = collectionInfos.get(0);
                            //执行删除操作
                            return getService(context, CollectionInfoInfoDao.class).delete(collectionInfo);
                        } else {
                            // The finish count and last finish time come from the caller; statuss
                            // is set to 1 and collectionId to 0 on every row created here.
                            CollectionInfo collectionInfo = new CollectionInfo();
                            collectionInfo.setUserId(userId);
                            collectionInfo.setCourseName(courseExerciseInfo.getName());
                            collectionInfo.setCourseImgUrl(courseExerciseInfo.getImgUrl());
                            collectionInfo.setCourseId(courseExerciseInfo.getId());
                            collectionInfo.setCourseFinNum(courseFinNum);
                            collectionInfo.setCourseFinLastTime(courseFinLastTime);
                            collectionInfo.setStatuss(1);
                            collectionInfo.setCollectionId(0);
                            return getService(context, CollectionInfoInfoDao.class).insert(collectionInfo);
                        }
                    }
                });
    }

    /**
     * 网络收藏
     */
    public Observable<Boolean> submitCollection(final @NonNull Context context, final int courseId, final int status) {
        final int userId = UserSession.getInstance().getUserId();
        // User id 0 gets true immediately with no network call, so guest collections exist only
        // locally until syncPlan uploads their ids.
        if (userId == 0) {
            return Observable.just(true);
        }
        return getService(CourseHttpService.class)
                .collection(courseId, status, userId + "")
                .map(new Function<HttpResponse<String>, Boolean>() {
                    @Override
                    public Boolean apply(HttpResponse<String> response) throws Exception {
                        // Success means a non-null response with a non-null result; the content of
                        // the result is not inspected.
                        return response != null && response.getResult() != null;
                    }
                });
    }

    /**
     * Runs in four stages, each waiting on the one before. It fetches the last server plan and
     * caches it, loads the guest collections, uploads the guest collection ids together with every
     * local training record, and on success wipes the local training table.
     */
    public Observable<Boolean> syncPlan(final @NonNull Context context) {
        final CollectionInfoInfoDao collectionInfoDao = getService(context, CollectionInfoInfoDao.class);
        final TrainInfoDao trainInfoDao = getService(context, TrainInfoDao.class);
        final CourseInfoDao courseInfoDao = getService(context, CourseInfoDao.class);
        // The session user id is captured once here for the plan request; the upload later reads
        // the id from the session's user info instead.
        final int userId = UserSession.getInstance().getUserId();
        //请求线上数据
        return getService(CourseHttpService.class)
                .getLastPlan(userId)
                .map(new Function<HttpResponse<PlanBean>, Boolean>() {

                    @Override
                    public Boolean apply(@NonNull HttpResponse<PlanBean> response) throws Exception {
                        // When data is present, the plan's start date and the plan itself go into
                        // PlanPrefs, and a SyncEvent is posted on the default EventBus before the
                        // later stages run.
                        if (response != null && response.getData() != null) {
                            PlanBean planBean = response.getData();
                            if (planBean != null) {
                                PlanPrefs.setStartTime(planBean.getStartDate());
                                PlanPrefs.setPlanDetail(planBean);
                                EventBus.getDefault().post(new FastEvents.SyncEvent());
                            }
                        }
                        // This stage always maps to true, so the chain continues even when the
                        // server returns no plan.
                        return true;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<List<CollectionInfo>>>() {
                    @Override
                    public ObservableSource<List<CollectionInfo>> apply(@NonNull Boolean aBoolean) throws Exception {
                        // The Boolean from the first stage is ignored; this stage always goes on
                        // to load the guest collections.
                        return getGuestCollections(context);
                    }
                })
                .flatMap(new Function<List<CollectionInfo>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull final List<CollectionInfo> collectionInfos) throws Exception {
                        final StringBuilder builder = new StringBuilder();

                        // The plan is reread from PlanPrefs, so either the freshly synced plan or
                        // a previously cached one is used. With neither, or with no user info in
                        // the session, the whole sync emits false and uploads nothing.
                        final PlanBean planBean = PlanPrefs.getPlanDetail();
                        if (planBean == null) {
                            return Observable.just(false);
                        }

                        if (UserSession.getInstance().getUserInfo() == null) {
                            return Observable.just(false);
                        }

                        //拼接游客收藏的课程 id，并删除本地收藏记录
                        for (int i = 0, count = collectionInfos.size(); i < count; i++) {
                            // Builds a comma-separated id list with no separator after the last
                            // id; for example, guest collections for courses 4, 9 and 12 give
                            // "4,9,12".
                            builder.append(collectionInfos.get(i).getCourseId());
                            if (i != count - 1) {
                                builder.append(",");
                            }
                            // Each guest collection is deleted in its own fire-and-forget
                            // subscription while the ids are gathered, before the upload's outcome
                            // is known.
                            collectionInfoDao.delete(collectionInfos.get(i)).subscribe();
                        }
                        // Every local training record is loaded, whatever its user or time, to be
                        // packed into the upload.
                        return listAllTrains(context).flatMap(new Function<List<TrainInfo>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull List<TrainInfo> trainInfos) throws Exception {
                                String courseJSONArray = "";
                                //训练数据
                                if (trainInfos != null || trainInfos.size() >= 0) {
                                    JSONArray trainArray = new JSONArray();
                                    for (int i = 0; i < trainInfos.size(); i++) {

                                        final TrainInfo trainInfo = trainInfos.get(i);

                                        // Records without course data are left out of the upload.
                                        // They are still removed with the rest of the table if the
                                        // sync succeeds.
                                        if (trainInfo == null || trainInfo.getCourseData() == null) {
                                            continue;
                                        }

                                        final JSONObject object = new JSONObject();

                                        // The empty action array is placed under "content" before
                                        // it is filled. The JSONObject holds the same reference,
                                        // so actions added below still appear in the serialised
                                        // output.
                                        final JSONArray array = new JSONArray();


                                        object.put("courseId", trainInfo.getCourseId());

                                        object.put("reportTime", trainInfo.getTrainStartTime());

                                        object.put("actionFinNum", trainInfo.getActionCount());

                                        object.put("trainTime", trainInfo.getTrainTime());

                                        object.put("content", array);

                                        // courseData holds a JSON array of actions; each action
                                        // becomes an object with id, createTime, actionName and
                                        // actionTrainTime.
                                        List<TrainInfo.CourseData> courseDatas = JSON.parseArray(trainInfo.getCourseData(), TrainInfo.CourseData.class);
                                        if (courseDatas != null) {
                                            for (int j = 0; j < courseDatas.size(); j++) {

                                                TrainInfo.CourseData data = courseDatas.get(j);

                                                JSONObject actionItem = new JSONObject();
                                                actionItem.put("id", data.getId());

                                                actionItem.put("createTime", data.getCreateTime());

                                                actionItem.put("actionName", data.getActionName());

                                                actionItem.put("actionTrainTime", data.getActionTrainTime());

                                                array.add(actionItem);
                                            }
                                        }
                                        //课程训练次数减一
                                        courseInfoDao.queryById(trainInfo.getCourseId()).flatMap(new Function<List<CourseInfo>, ObservableSource<?>>() {

                                            @Override
                                            public ObservableSource<?> apply(@NonNull List<CourseInfo> courseInfos) throws Exception {
                                                if (courseInfos != null && courseInfos.size() > 0) {
                                                    CourseInfo courseInfo = courseInfos.get(0);
                                                    // The course's stored count drops by one per
                                                    // uploaded record, floored at 0: a count of 2
                                                    // becomes 1, and 0 stays 0. The update is
                                                    // fire-and-forget, so the upload does not wait for
                                                    // it.
                                                    courseInfo.setTrainCount(Math.max(0, courseInfo.getTrainCount() - 1));
                                                    return courseInfoDao.update(courseInfo);
                                                } else {
                                                    return Observable.just(true);
                                                }
                                            }
                                        }).subscribe();
                                        trainArray.add(object);
                                    }
                                    // With no usable records the upload carries "[]".
                                    courseJSONArray = trainArray.toJSONString();
                                }

                                // Numeric fields are sent as strings through + "", and an empty id
                                // list is sent as null rather than an empty string. The user id
                                // here comes from the session's user info, which the earlier check
                                // required to be non-null at that point.
                                return getService(CourseHttpService.class).syncMainData(
                                        StringUtil.isEmpty(builder.toString()) ? null : builder.toString(),
                                        planBean.getStartDate() + "",
                                        PlanPrefs.getSportGoal() + "",
                                        PlanPrefs.getSportRate() + "",
                                        planBean.getTrainId() + "",
                                        courseJSONArray,
                                        UserSession.getInstance().getUserInfo().getUserId() + "").map(new Function<HttpResponse<String>, Boolean>() {

                                    @Override
                                    public Boolean apply(@NonNull HttpResponse<String> response) throws Exception {
                                        // Only a non-null response with a non-null result counts
                                        // as synced; otherwise the local training records are
                                        // kept.
                                        boolean synced = response != null && response.getResult() != null;
                                        //清除本地数据
                                        if (synced) {
                                            // A DeleteBuilder with no where clause prepares a
                                            // delete of every TrainInfo row, not just the uploaded
                                            // ones. A SQLException here propagates into the
                                            // stream's onError.
                                            Dao<TrainInfo, String> trainInfoDao = DBHelper.getInstance(context).getDao(TrainInfo.class);
                                            DeleteBuilder<TrainInfo, String> builder = trainInfoDao.deleteBuilder();
                                            trainInfoDao.delete(builder.prepare());
                                        }
                                        return synced;
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Performs the same unconditional delete of all TrainInfo rows as a successful sync,
     * synchronously on the calling thread.
     */
    public void clearTrainInfos(@NonNull Context context) {
        try {
            Dao<TrainInfo, String> trainInfoDao = DBHelper.getInstance(context).getDao(TrainInfo.class);
            DeleteBuilder<TrainInfo, String> builder = trainInfoDao.deleteBuilder();
            trainInfoDao.delete(builder.prepare());
        } catch (SQLException e) {
            // A SQLException is printed and swallowed, so the caller gets no signal that the table
            // was not cleared.
            e.printStackTrace();
        }
    }

    /**
     * 加载首页数据
     *
     * @param context context
     */
    public void loadHome(@NonNull final Context context) {
        final CollectionInfoInfoDao collectionInfoDao = getService(context, CollectionInfoInfoDao.class);
        final CourseInfoDao courseInfoDao = getService(context, CourseInfoDao.class);

        final int userId = UserSession.getInstance().getUserId();

        // User id 0 loads nothing, and no DataLoadedEvent is posted.
        if (userId == 0) {
            return;
        }

        // The pipeline is subscribed here on the io scheduler, so the request and database writes
        // start at once and this method returns before they finish.
        getService(CourseHttpService.class)
                .home(userId)
                .flatMap(new Function<HttpResponse<HomeBean>, ObservableSource<Boolean>>() {

                    @Override
                    public ObservableSource<Boolean> apply(@NonNull HttpResponse<HomeBean> response) throws Exception {

                        // Missing data emits false, which still triggers DataLoadedEvent in the
                        // observer below.
                        if (response.getData() == null) {
                            return Observable.just(false);
                        }
                        //数据处理入库检索
                        List<CollectionInfo> collectionList = response.getData().getCollectionList();
                        List<HomeBean.RecentListBean> recentList = response.getData().getRecentList();


                        // Either server list may be null; a null list is counted as 0 entries.
                        int collectionCount = collectionList == null ? 0 : collectionList.size();
                        int recentCount = recentList == null ? 0 : recentList.size();


                        //处理收藏
                        Observable[] collections = new Observable[collectionCount];

                        // With no server collections the stream emits true right away and nothing
                        // is written.
                        if (collectionCount <= 0) {
                            return Observable.just(true);
                        }

                        for (int i = 0; i < collectionCount; i++) {
                            final CollectionInfo collectionInfo = collectionList.get(i);
                            // Server rows are stamped with the current user id before lookup, so
                            // they are stored under this user rather than under 0.
                            collectionInfo.setUserId(userId);

                            // Upsert per course. With no local row the server row is inserted;
                            // otherwise it takes the local row's primary id, so update overwrites
                            // that row instead of adding a duplicate.
                            collections[i] = collectionInfoDao.queryById(userId, collectionInfo.getCourseId())
                                    .concatMap(new Function<List<CollectionInfo>, ObservableSource<? extends Boolean>>() {
                                        @Override
                                        public ObservableSource<? extends Boolean> apply(List<CollectionInfo> collectionInfos) throws Exception {
                                            if (collectionInfos == null || collectionInfos.size() == 0) {
                                                return collectionInfoDao.insert(collectionInfo);
                                            } else if (collectionInfos.size() > 0) {
                                                collectionInfo.setId(collectionInfos.get(0).getId());
                                                return collectionInfoDao.update(collectionInfo);
                                            }
                                            return Observable.just(false);
                                        }
                                    });
                        }
                        // combineLatest emits only after every upsert has emitted at least once,
                        // and each combination is reduced to the value of the last upsert in the
                        // array. Example: three upserts emitting true, false, true combine to
                        // true.
                        return Observable.combineLatest(collections, new Function<Object[], Object>() {

                            @Override
                            public Object apply(@NonNull Object[] objects) throws Exception {
                                if (objects != null) {
                                    return objects[objects.length - 1];
                                }
                                return null;
                            }

                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(@NonNull Boolean bool) {
                        // Every onNext posts DataLoadedEvent whatever the Boolean is, so listeners
                        // learn only that loading finished, not whether anything was stored.
                        postLoaded(bool);
                    }

                    protected void postLoaded(@NonNull Boolean bool) {
                        EventBus.getDefault().post(new FastEvents.DataLoadedEvent());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or database errors are only logged; no DataLoadedEvent is posted
                        // in that case.
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<SaveCoursesBean> saveTraining(@NonNull Context context, int courseId, int trainTime, @NonNull String courseData, String actionFinNum,
                                                     String minMaxValue, String age, String sex) {
        // User id 0 gets an empty SaveCoursesBean without a network call; a failed response below
        // also yields a new empty bean.
        if (UserSession.getInstance().getUserId() == 0) {
            return Observable.just(new SaveCoursesBean());
        }

        return getService(CourseHttpService.class)
                .saveTraining(courseId, trainTime, courseData, minMaxValue, age, sex)
                .map(new Function<HttpResponse<SaveCoursesBean>, SaveCoursesBean>() {

                    @Override
                    public SaveCoursesBean apply(HttpResponse<SaveCoursesBean> response) throws Exception {
                        // Returns the server's data only when the response and its result are
                        // non-null.
                        if (response != null && response.getResult() != null) {
                            return response.getData();
                        }
                        return new SaveCoursesBean();
                    }
                });
    }

    /**
     * 训练反馈课程错误
     */
    public Observable<Boolean> reportCourseError(int courseId, String courseName, int errorCode) {
        // Success is a non-null response with a non-null result. The request runs on io and the
        // Boolean is delivered on the Android main thread.
        return getService(CourseHttpService.class)
                .reportErrorCourse(courseId, courseName, errorCode)
                .flatMap(new Function<HttpResponse<String>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(HttpResponse<String> response) throws Exception {
                        return Observable.just(response != null && response.getResult() != null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<String>> fetchTrainMusic() {
        // Requests the training background music with a fixed key and returns the raw HttpResponse
        // unchanged. The call runs on io and results arrive on the main thread.
        return getService(CourseHttpService.class)
                .getTrainMusic("7mexercise-background-mp3")

                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
