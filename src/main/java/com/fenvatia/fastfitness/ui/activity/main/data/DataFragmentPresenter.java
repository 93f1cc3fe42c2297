/*
 * Loads a user's training statistics for one week and hands them to DataFragment. It fetches them
 * from the server when a user session exists, and otherwise aggregates locally stored training and
 * course records. Both paths build a WeekDataBean holding all-time and in-week totals, a per-day
 * map of training seconds and a list of per-day exercise records, then attach a RectBean built
 * from that map. Each path stores the bean in weekData before calling fragment.showWeekData on the
 * main thread, and shareWeekData renders the stored bean, so sharing does nothing until a load has
 * finished. EventBus events trigger reloads; the presenter registers itself on construction, and
 * unregister must be called to detach it and cancel a pending server request.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.media.UMImage;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.ShareImageUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.CourseInfoDao;
import com.fenvatia.fastfitness.db.TrainInfoDao;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseHttpService;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.share.ShareImageHelper;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.DayEntry;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.RectBean;

import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFragmentPresenter implements IBasePresenter {
    private DataFragment fragment;
    private Context context;
    /**
     * Most recent WeekDataBean delivered by either load path; it is null until the first load
     * completes, which makes shareWeekData return early.
     */
    private WeekDataBean weekData;
    /**
     * Disposable of the server week request, kept so unregister can cancel it; only the remote
     * request's subscription is kept here, not the local one.
     */
    private io.reactivex.disposables.Disposable weekDisposable;

    public DataFragmentPresenter(DataFragment fragment) {
        this.fragment = fragment;
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The context is the fragment's host activity, so it is null if the fragment is not
        // attached when the presenter is built.
        context = fragment.getActivity();
    }

    /**
     * Expects dataUnix to be a week-start timestamp in seconds. Without a logged-in user it
     * delegates to loadLocalData; otherwise it requests the week from CourseHttpService and parses
     * the JSON string in the response.
     */
    public void loadWeekData(final int dataUnix) {
        Logger.logDebug("changeWeekData dataUnix" + dataUnix);
        if(UserSession.getInstance().getUserInfo() == null) {
            loadLocalData(MainApplication.appContext, dataUnix);
            return;
        }
        // The seven day keys the server response is read with; only JSON map entries whose key
        // equals one of these as a string are taken, and any other keys are ignored.
        final List<Integer> weekDayUnixes = new ArrayList<>();
        for(int i = 0; i < 7; i++) {
            weekDayUnixes.add(DateTimeUtils.addDays(i, dataUnix));
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the fragment is updated.
        new BaseModel(){}.getService(CourseHttpService.class)
                .getWeekData(UserSession.getInstance().getUserId(), dataUnix)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Kept so unregister can dispose of the request if the presenter is torn
                        // down before the response arrives.
                        weekDisposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        onWeekDataResponse((HttpResponse<String>) o);
                    }

                    // Copies the server's totals into a fresh WeekDataBean; optInt yields 0 for
                    // absent fields, so missing totals show as zero instead of throwing.
                    public void onWeekDataResponse(HttpResponse<String> response) {
                        Logger.logDebug("changeWeekData " + response.getData());
                        if(response != null && response.getData() != null) {
                            try {
                                JSONObject object = new JSONObject(response.getData());
                                WeekDataBean data = new WeekDataBean();
                                data.setEndDate(object.optInt("endDate"));
                                data.setStartDate(object.optInt("startDate"));
                                data.setTrainDayNum(object.optInt("trainDayNum"));
                                data.setTrainSumFatBurning(object.optInt("trainSumFatBurning",0));
                                data.setTrainSumTime(object.optInt("trainSumTime"));
                                data.setTrainWeekCourseNum(object.optInt("trainWeekCourseNum"));
                                data.setTrainWeekDayNum(object.optInt("trainWeekDayNum"));
                                data.setTrainWeekSumFatBurning(object.optInt("trainWeekSumFatBurning",0));
                                data.setTrainWeekSumTime(object.optInt("trainWeekSumTime"));
                                data.setTrainFirstTime(object.optInt("trainFirstTime"));

                                // Per-day training time, keyed by the day timestamp; a day missing
                                // from the JSON gets no entry at all rather than a zero.
                                JSONObject dayTimeMapObj = object.optJSONObject("trainDayTimeMap");
                                if(dayTimeMapObj != null) {
                                    Map<Integer, Double> dayTimeMap = new HashMap<>();
                                    // The loop variable shadows the dataUnix parameter only inside
                                    // the loop; after the loops dataUnix again means the requested
                                    // week start.
                                    for(Integer dataUnix : weekDayUnixes) {
                                        if(dayTimeMapObj.opt(dataUnix.toString()) != null) {
                                            dayTimeMap.put(dataUnix, dayTimeMapObj.optDouble(dataUnix.toString()));
                                        }
                                    }
                                    data.setTrainDayTimeMap(dayTimeMap);
                                }

                                // Each day's JSON array is parsed with fastjson into
                                // ExerciseRecordBean objects and sorted by their own compareTo;
                                // days without an array get no UserDataBean.
                                JSONObject userDataObj = object.optJSONObject("userDataMap");
                                if(userDataObj != null) {
                                    List<WeekDataBean.UserDataBean> userDatas = new ArrayList<>();
                                    for(Integer dataUnix : weekDayUnixes) {
                                        JSONArray array = userDataObj.optJSONArray(dataUnix.toString());
                                        if(array != null) {
                                            WeekDataBean.UserDataBean bean = new WeekDataBean.UserDataBean();
                                            List<ExerciseRecordBean> records = JSON.parseArray(array.toString(), ExerciseRecordBean.class);
                                            Collections.sort(records);
                                            bean.setDataUnix(dataUnix);
                                            bean.setUserDatas(records);
                                            userDatas.add(bean);
                                        }
                                    }
                                    // Orders the day beans by UserDataBean's compareTo instead of
                                    // keeping the insertion order of weekDayUnixes.
                                    Collections.sort(userDatas);
                                    data.setUserDataMap(userDatas);
                                }
                                // 构建RectBean
                                data.setWeekRectBean(buildRectBean(dataUnix, data.getTrainDayTimeMap()));
                                Logger.logDebug("changeWeekData " + data.toString());

                                // Stored before showing so shareWeekData and getWeekData see the
                                // same bean the fragment displays.
                                weekData = data;
                                fragment.showWeekData(dataUnix, data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the week starting at weekStart (seconds) from the local database. All courses are
     * loaded into a map keyed by course id and zipped with the training records that
     * TrainInfoDao.queryByTime returns for the current time; the records are then aggregated on
     * the io scheduler and shown on the main thread.
     */
    public void loadLocalData(Context context, final int weekStart) {
        // End of the seven-day window: a week start of 1000000 gives 1604800. Both bounds are
        // exclusive in the checks below.
        final int weekEnd = weekStart + 7 * 24 * 3600;
        new BaseModel(){}.getService(context, CourseInfoDao.class)
                .queryAll()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toCourseMap((List<CourseInfo>)o);
                    }

                    // Indexes courses by id so each training record can look up its course
                    // directly; a later course with a duplicate id replaces the earlier one.
                    public HashMap<Integer, CourseInfo> toCourseMap(List<CourseInfo> list) throws Exception {
                        HashMap<Integer, CourseInfo> stringCourseInfoHashMap = new HashMap<>();
                        for (int i = 0, size = list.size(); i < size; i++) {
                            CourseInfo courseInfo = list.get(i);
                            stringCourseInfoHashMap.put(courseInfo.getCourseId(), courseInfo);
                        }
                        return stringCourseInfoHashMap;
                    }
                })
                .zipWith(new BaseModel(){}.getService(context, TrainInfoDao.class)
                        .queryByTime((int)(System.currentTimeMillis() / 1000)), new io.reactivex.functions.BiFunction() {
                    @Override
                    public Object apply(Object o, Object o2) throws Exception {
                        return buildWeekData((HashMap<Integer, CourseInfo>)o, (List<TrainInfo>)o2);
                    }

                    // Walks the training records once. All-time totals (dayNum, dayFatBurning,
                    // dayTotalTime) cover every record, while week totals count only records
                    // strictly inside weekStart and weekEnd. Days are grouped by comparing each
                    // record with the previous one, so records of the same day must be adjacent in
                    // the list.
                    public WeekDataBean buildWeekData(HashMap<Integer, CourseInfo> courseCache, List<TrainInfo> list) throws Exception {
                        Logger.logDebug("getLocalData " + list.toString());
                        WeekDataBean weekDataBean = new WeekDataBean();
                        if(list == null) {
                            return weekDataBean;
                        }
                        // Records stored with zero fat burning get a value estimated from the
                        // course summaries in PlanPrefs before any totals are summed.
                        if(PlanPrefs.getCourseSimple() != null) {
                            // 将本地未计算千卡的数据补充千卡
                            for(int i = 0; i < list.size(); i++) {
                                if(list.get(i).getFatBurning() == 0) {
                                    list.set(i, fillFatBurning(PlanPrefs.getCourseSimple(), list.get(i)));
                                }
                            }
                        }
                        int size = list.size();
                        TrainInfo lastTrainInfo = null;
                        // Start time of the previous record. Starting at 0 makes the first record
                        // count as a new day unless it falls on the epoch day in local time.
                        int lastTrainTime = 0;
                        double dayFatBurning = 0;
                        int dayTotalTime = 0;
                        int weekDayNum = 0;
                        double weekFatBurning = 0;
                        int weekTotalTime = 0;
                        int weekCourseNum = 0;
                        int dayNum = 0;
                        // 记录每个项目已完成次数
                        HashMap<Integer, Integer> courseFinNumMap = new HashMap<>();
                        Map<Integer, Double> trainDayTimeMap = new HashMap<>();   // 训练总时长Map
                        List<WeekDataBean.UserDataBean> userDatas = new ArrayList<>();     // 记录一周每日记录
                        List<ExerciseRecordBean> oneDayRecords = new ArrayList<>(); // 一天的训练记录
                        // Set from the list's last element, so it is the earliest training only
                        // when the list is ordered newest first.
                        int firstTime = 0; //记录第一次训练的
                        for(int i = 0; i < size; i++) {
                            final TrainInfo info = list.get(i);
                            if(i == size - 1) {
                                firstTime = info.getTrainStartTime();
                            }
                            // A day change is detected by comparing calendar days in the device's
                            // default time zone, not by fixed 86400-second steps.
                            if(!org.apache.commons.lang.time.DateUtils.isSameDay(new Date((long)info.getTrainStartTime() * 1000), new Date((long)lastTrainTime * 1000))) {
                                dayNum++;
                                // When the new day lies inside the week, the records gathered for
                                // the previous day are flushed into userDatas. They are filed
                                // under that day's midnight, which comes from lastTrainTime before
                                // it is overwritten below.
                                if(info.getTrainStartTime() > weekStart && info.getTrainStartTime() < weekEnd) {
                                    weekDayNum++;
                                    // 将该日的数据存入
                                    // 获取日期时间戳
                                    if(oneDayRecords.size() > 0) {
                                        // Midnight in local time; milliseconds are already zero
                                        // because the time is built from whole seconds.
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(lastTrainTime * 1000L);
                                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                                        calendar.set(Calendar.MINUTE, 0);
                                        calendar.set(Calendar.SECOND, 0);
                                        int dataUnix = (int) (calendar.getTimeInMillis() / 1000);
                                        // 构建每天数据
                                        WeekDataBean.UserDataBean dayData = new WeekDataBean.UserDataBean();
                                        dayData.setDataUnix(dataUnix);
                                        // A shallow copy is stored because oneDayRecords is
                                        // cleared and reused for the next day.
                                        dayData.setUserDatas((List<ExerciseRecordBean>) ((ArrayList<ExerciseRecordBean>) oneDayRecords).clone());
                                        userDatas.add(dayData);
                                        oneDayRecords.clear();
                                    }
                                }
                            }
                            // Must be updated after the day check; otherwise each record would be
                            // compared with itself and no day change would be seen.
                            lastTrainTime = info.getTrainStartTime();
                            // These sums include every record, not just this week's.
                            dayFatBurning += ((double)info.getFatBurning());
                            dayTotalTime += info.getTrainTime();
                            // The bounds are exclusive: a record starting exactly at weekStart or
                            // weekEnd is left out of every week figure, the day map and the day
                            // lists.
                            if(info.getTrainStartTime() > weekStart && info.getTrainStartTime() < weekEnd) {
                                weekCourseNum++;
                                weekFatBurning += info.getFatBurning();
                                weekTotalTime += info.getTrainTime();
                                // 添加到每天时间的关系表
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(info.getTrainStartTime() * 1000L);
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                int dataUnix = (int) (calendar.getTimeInMillis() / 1000);
                                // Sums seconds per local day; records of 600 and 900 seconds on
                                // the same day give 1500.0 under that day's midnight key.
                                if(trainDayTimeMap.get(dataUnix) != null) {
                                    trainDayTimeMap.put(dataUnix, trainDayTimeMap.get(dataUnix) + ((double) info.getTrainTime()));
                                } else {
                                    trainDayTimeMap.put(dataUnix, (double)info.getTrainTime());
                                }
                                // 构建每天的数据
                                ExerciseRecordBean recordBean = new ExerciseRecordBean();
                                recordBean.setActionFinNum(info.getActionCount());
                                recordBean.setContent(info.getCourseData());
                                recordBean.setCourseId(info.getCourseId());
                                recordBean.setFatBurning(info.getFatBurning());
                                // Course name, image and finish count are filled only when the
                                // course exists locally with a detail JSON; otherwise the record
                                // keeps just the fields taken from TrainInfo.
                                CourseInfo courseInfo = courseCache.get(info.getCourseId());
                                if(courseInfo != null && courseInfo.getCourseDetail() != null) {
                                    CoursesExerciseBean exerciseBean = JSON.parseObject(courseInfo.getCourseDetail(), CoursesExerciseBean.class);
                                    recordBean.setCourseName(courseInfo.getCourseName());
                                    recordBean.setCourseImgUrl(exerciseBean.getImgUrl());
                                    // The first record seen for a course shows the course's stored
                                    // trainCount, and each later (older) one shows one less. The
                                    // map value grows after every record of that course.
                                    if(courseFinNumMap.get(courseInfo.getCourseId()) == null) {
                                        // For example, with trainCount 5 and three records of one
                                        // course, the records show 5, 4 and 3 in list order.
                                        recordBean.setCourseFinNum(courseInfo.getTrainCount());
                                        courseFinNumMap.put(courseInfo.getCourseId(), 1);
                                    } else {
                                        recordBean.setCourseFinNum(courseInfo.getTrainCount() -  courseFinNumMap.get(courseInfo.getCourseId()));
                                        courseFinNumMap.put(courseInfo.getCourseId(), courseFinNumMap.get(courseInfo.getCourseId()) + 1);
                                    }
                                }
                                recordBean.setTrainTime(info.getTrainTime());
                                oneDayRecords.add(recordBean);
                                // Remembers the last in-week record so the trailing flush below
                                // can date its day.
                                lastTrainInfo = info;
                            }
                        }
                        // 存入剩下的数据
                        if(oneDayRecords.size() > 0 && lastTrainInfo != null) {
                            // 将该日的数据存入
                            // 获取日期时间戳
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(lastTrainInfo.getTrainStartTime() * 1000L);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            int dataUnix = (int) (calendar.getTimeInMillis() / 1000);
                            // 构建每天数据
                            WeekDataBean.UserDataBean dayData = new WeekDataBean.UserDataBean();
                            dayData.setDataUnix(dataUnix);
                            dayData.setUserDatas((List<ExerciseRecordBean>) ((ArrayList<ExerciseRecordBean>) oneDayRecords).clone());
                            userDatas.add(dayData);
                            oneDayRecords.clear();
                        }
                        weekDataBean.setStartDate(weekStart);
                        weekDataBean.setEndDate(weekEnd);
                        weekDataBean.setTrainFirstTime(firstTime);
                        weekDataBean.setTrainDayNum(dayNum);
                        // Fat-burning sums are kept as doubles while adding and are truncated to
                        // int only here.
                        weekDataBean.setTrainSumFatBurning((int)dayFatBurning);
                        weekDataBean.setTrainSumTime(dayTotalTime);
                        weekDataBean.setTrainWeekCourseNum(weekCourseNum);
                        weekDataBean.setTrainWeekDayNum(weekDayNum);
                        weekDataBean.setTrainWeekSumFatBurning((int)weekFatBurning);
                        weekDataBean.setTrainWeekSumTime(weekTotalTime);
                        weekDataBean.setTrainDayTimeMap(trainDayTimeMap);
                        weekDataBean.setUserDataMap(userDatas);

                        // 构建RectBean
                        weekDataBean.setWeekRectBean(buildRectBean(weekStart, weekDataBean.getTrainDayTimeMap()));
                        return weekDataBean;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<WeekDataBean>() {
                    @Override
                    public void onNext(WeekDataBean weekDataBean) {
                        showLocalData(weekDataBean);
                    }

                    public void showLocalData(WeekDataBean data) {
                        weekData = data;
                        fragment.showWeekData(weekStart, data);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Estimates fat burning from the course summary with the same id, scaled by actual training
     * time over course duration. A 600-second session of a 1200-second course worth 100 gives (600
     * * 100) / 1200.0 = 50, and the quotient is truncated, so 49.9 would become 49. The same
     * TrainInfo is changed and returned. If several summaries share the id, the last match wins;
     * records with a non-zero value or no match come back unchanged.
     */
    public TrainInfo fillFatBurning(List<CourseSimpleBean> courseSimples, TrainInfo trainInfo) {
        if(trainInfo.getFatBurning() == 0) {
            for(CourseSimpleBean bean : courseSimples) {
                if(bean.getCourseId() == trainInfo.getCourseId()) {
                    trainInfo.setFatBurning((int) ((trainInfo.getTrainTime() * bean.getFatBurning()) / Float.valueOf(bean.getDuration())));
                }
            }
        }
        return trainInfo;
    }


    public WeekDataBean getWeekData() {
        return weekData;
    }

    /**
     * Does nothing until a week has been loaded. ShareWeekDataView is built from the current
     * weekData right away, so a load that replaces weekData during the delay does not change what
     * is shared.
     */
    public void shareWeekData() {
        if(fragment == null || weekData == null) {
            return;
        }
        final FragmentActivity activity = fragment.getActivity();
        final String sharePath = ShareImageUtils.getWeekSharePicPath();
        final ShareWeekDataView view = new ShareWeekDataView(fragment.getContext(), weekData);
        // Waits 500 ms, then continues on the main thread, where the view is measured and drawn
        // into a bitmap for the share dialog.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                shareAfterDelay((Long)o);
            }

            public void shareAfterDelay(Long l) throws Exception {
                if (view == null) {
                    return;
                }
                // Skips sharing when the captured activity is null or already finishing.
                if(activity != null && !activity.isFinishing()) {
                    Bitmap bitmap = ShareImageUtils.measureAndDrawWithMode(view, -2, -2, 0);
                    ShareImageHelper shareMgr = new ShareImageHelper(activity, sharePath, "", bitmap, UMImage.CompressStyle.QUALITY);
                    shareMgr.setCompressQuality(800);
                    new ShareDialog(fragment.getContext(), shareMgr , 0).showBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Wraps a per-day seconds map into a RectBean for the week starting at time. Each entry
     * becomes a DayEntry of seconds, day key and level, in HashMap iteration order rather than day
     * order; a null map yields an empty list.
     */
    public RectBean buildRectBean(int time, Map<Integer, Double> trainDayTimeMap) {
        RectBean rectBean = new RectBean();
        rectBean.setDateUnix(time);
        List<DayEntry> detail = new ArrayList<>();
        if(trainDayTimeMap != null) {
            for(Integer key : trainDayTimeMap.keySet()) {
                float time2 =  trainDayTimeMap.get(key).floatValue();
                detail.add(new DayEntry(time2, key, toFatBurningLevel(time2)));
            }
        }
        rectBean.setDetail(detail);
        return rectBean;
    }

    /**
     * Maps seconds to a level: 0 gives 0, 300 gives 1, exactly 470 gives 2 and 600 gives 3.
     */
    private int toFatBurningLevel(float time) {
        int level = 0;
        if (time == 0)
            level = 0;
        else if (time < 470)
            level = 1;
        else if (time == 470)
            level = 2;
        else
            level = 3;
        return level;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabClickEvent(FastEvents.CountChangedEvent event) {
        int id = event.count;
    }

    /**
     * Refresh, data-loaded and collect-changed events all ask the fragment to reload its week;
     * ThreadMode.MAIN delivers them on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSyncDataEvent(FastEvents.RefreshEvent event) {
        if (fragment != null) {
            fragment.loadWeekData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangeEvent(FastEvents.DataLoadedEvent event) {
        fragment.loadWeekData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCompleteEvent(FastEvents.CollectChangedEvent event) {
        fragment.loadWeekData();
    }

    /**
     * Profile changes refresh only the user info, not the week data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(FastEvents.UserInfoChangedEvent event) {
        fragment.refreshUserInfo();
    }

    /**
     * Call when the fragment is destroyed: it stops event delivery to this presenter and cancels a
     * server week request that is still in flight.
     */
    public void unregister() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (weekDisposable != null) {
            weekDisposable.dispose();
        }
    }
}
