/*
 * Shows the user's recent workouts as rows in a LinearLayout. loadRecent reads recent courses from
 * CourseRepository and, when the user id is positive, zips them with the server's home response,
 * merging both into one list sorted by latest start time and cut to seven entries. For a user id
 * of zero or below, the local list is shown as it comes. Work is subscribed on the io scheduler,
 * and the layout is cleared and rebuilt on the main thread. EventBus handlers either refetch
 * through loadRecent or only redraw summary text through refreshDescriptions, which reads the
 * CourseInfo stored as each row's tag.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.recycler.adapter.annotation.LayoutId;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FormatUtils;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.logic.bean.HomeBean;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.fenvatia.fastfitness.ui.activity.course.CourseHttpService;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.course.CoursesExerciseActivity;
import com.fenvatia.library.util.ViewInflateUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最近运动
 */
@LayoutId(R.layout.item_main_newest)
public class MainNewestVHolder extends BaseViewHolder {

    /**
     * Emptied and refilled on every load; refreshDescriptions walks its children.
     */
    @BindView(R.id.newest_ll)
    LinearLayout mNewestLayout;
    private CourseRepository courseRepository = new CourseRepository();

    @Override
    protected void init() {
        super.init();
        // Assigned again here, replacing the instance created by the field initializer.
        courseRepository = new CourseRepository();
        // Registers so the @Subscribe handlers below receive events on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onBind(View itemView, int position) {
        super.onBind(itemView, position);
        // Hands registerWhileAttached a callback that reruns loadRecent with this item's context;
        // the bind then also loads once immediately.
        registerWhileAttached(itemView, () -> loadRecent(itemView.getContext()));
        loadRecent(itemView.getContext());
    }

    public void loadRecent(Context context) {
        int userId = UserSession.getInstance().getUserId();
        // Local recent courses. This list alone is shown when the user id is zero or below.
        Observable<List<CourseInfo>> newestObservable = courseRepository.getRecentCourses(context)
                .observeOn(AndroidSchedulers.mainThread());
        Logger.logDebug("MainNewestVHolder", " refreshLayout " + userId);
        // Only a positive user id queries the server; otherwise no merging, sorting or seven-entry
        // cap is applied.
        if (userId > 0) {
            Observable<HttpResponse<HomeBean>> recentlyObservable = courseRepository.getService(CourseHttpService.class)
                    .home(userId);
            // zipWith pairs one local list with one server response, so nothing reaches the
            // observer until both have emitted, and an error from either goes to onError.
            newestObservable = newestObservable.zipWith(recentlyObservable, new BiFunction<List<CourseInfo>, HttpResponse<HomeBean>, List<CourseInfo>>() {
                @Override
                public List<CourseInfo> apply(List<CourseInfo> courseInfoList, HttpResponse<HomeBean> homeBeanHttpResponse)
                        throws Exception {
                    return mergeRecent(courseInfoList, homeBeanHttpResponse);
                }

                public List<CourseInfo> mergeRecent(List<CourseInfo> localList, HttpResponse<HomeBean> homeBeanHttpResponse)
                        throws Exception {
                    // A missing response, data or recent list falls back to the local list
                    // unchanged, again without sorting or capping.
                    if (homeBeanHttpResponse == null || homeBeanHttpResponse.getData() == null ||
                            homeBeanHttpResponse.getData().getRecentList() == null) {
                        return localList;
                    }
                    List<HomeBean.RecentListBean> recentListBeans = homeBeanHttpResponse.getData().getRecentList();
                    int serverCount = recentListBeans.size();
                    List<CourseInfo> courseInfoList = new ArrayList<>();
                    // Converts each server entry into a CourseInfo, using its last finish time as
                    // the start time and its finish count as the train count.
                    for (int i = 0; i < serverCount; i++) {
                        HomeBean.RecentListBean bean1 = recentListBeans.get(i);
                        CourseInfo item = new CourseInfo();
                        item.setCourseId(bean1.getCourseId());
                        item.setCourseName(bean1.getCourseName());
                        item.setTrainStartTime(bean1.getCourseFinLastTime());
                        item.setTrainCount(bean1.getCourseFinNum());
                        courseInfoList.add(item);
                    }
                    if (localList != null) {
                        int localCount = localList.size();

                        for (int i = 0; i < localCount; i++) {
                            CourseInfo localItem = localList.get(i);
                            // indexOf matches through CourseInfo.equals, so that method decides
                            // what counts as the same course.
                            int index = courseInfoList.indexOf(localItem);
                            // Local-only courses are appended unchanged.
                            if (index < 0) {
                                courseInfoList.add(localList.get(i));
                            } else {
                                // On a match, the counts add and the later start time wins. For
                                // example, server count 2 at time 100 plus local count 3 at time
                                // 150 gives count 5 at time 150.
                                CourseInfo serverItem = courseInfoList.get(index);
                                serverItem.setTrainCount(serverItem.getTrainCount() + localItem.getTrainCount());
                                serverItem.setTrainStartTime(serverItem.getTrainStartTime() > localItem.getTrainStartTime() ?
                                        serverItem.getTrainStartTime() : localItem.getTrainStartTime());

                                //合并后移到列表末尾
                                courseInfoList.remove(serverItem);
                                // Collections.sort is stable, so moving merged entries to the end
                                // puts them after unmerged entries that share the same start time.
                                courseInfoList.add(serverItem);
                            }
                        }
                    }
                    //按训练开始时间倒序排序
                    Collections.sort(courseInfoList, new Comparator<CourseInfo>() {

                        @Override
                        public int compare(CourseInfo o1, CourseInfo o2) {
                            return compareByTime(o1, o2);
                        }

                        // Puts larger start times first and returns 0 for equal times, so tied
                        // entries keep their current list order.
                        public int compareByTime(CourseInfo info1, CourseInfo info2) {
                            if (info1.getTrainStartTime() > info2.getTrainStartTime()) {
                                return -1;
                            } else if (info1.getTrainStartTime() == info2.getTrainStartTime()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                    });
                    // Keeps at most seven entries; 10 merged courses, for example, leave the 7
                    // with the latest start times. subList returns a view backed by
                    // courseInfoList, not a copy.
                    return courseInfoList.size() > 7 ? courseInfoList.subList(0, 7) : courseInfoList;
                }
            });
        }

        // Subscribing on io moves the repository and network work off the main thread, and the
        // final observeOn brings the list back for the view code.
        newestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CourseInfo>>() {

                    @Override
                    public void onNext(List<CourseInfo> list) {
                        showRecent(list);
                    }

                    public void showRecent(List<CourseInfo> list) {
                        // A null or empty list shows a single grey placeholder text instead of
                        // rows.
                        if (list == null || list.size() == 0) {
                            mNewestLayout.removeAllViews();
                            TextView tv = new TextView(context);
                            tv.setText("暂无最近运动");
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_20);
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(layoutParams);
                            tv.setTextColor(Color.GRAY);
                            mNewestLayout.addView(tv);
                            return;
                        }

                        // Every entry is shown here. The seven-entry limit comes only from the
                        // merge step.
                        int count = list.size();
                        mNewestLayout.removeAllViews();
                        for (int i = 0; i < count; i++) {
                            // Dividers sit between rows, so n rows get n-1 one-pixel lines.
                            if (i != 0) {
                                View dividerLine = new View(context);
                                dividerLine.setBackgroundColor(ResourceUtils.getColor(R.color.divide_color));
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                                lp.leftMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_20);
                                lp.rightMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_20);
                                lp.gravity = Gravity.CENTER_VERTICAL;
                                dividerLine.setLayoutParams(lp);
                                mNewestLayout.addView(dividerLine);
                            }
                            View itemView = ViewInflateUtil.inflate(context, mNewestLayout, R.layout.item_main_newest_item);
                            TextView tv1 = (TextView) itemView.findViewById(R.id.name_tv);
                            AppCompatImageView iv2 = (AppCompatImageView) itemView.findViewById(R.id.arrow_iv);
                            tv1.setText(list.get(i).getCourseName());
                            iv2.setImageResource(R.drawable.common_arrow_green);
                            TextView tv2 = (TextView) itemView.findViewById(R.id.desc_tv);
                            // The start time is multiplied by a long literal, so the product is
                            // computed as a long before formatting.
                            tv2.setText(
                                    FormatUtils.formatTrainSummary(list.get(i).getTrainStartTime() * 1000L, list.get(i).getTrainCount()));

                            // Tagging the row with its CourseInfo lets refreshDescriptions rebuild
                            // this text later.
                            itemView.setTag(list.get(i));
                            mNewestLayout.addView(itemView);

                            // Copied into an effectively final local because the click lambda
                            // cannot capture the loop index.
                            int courseId = list.get(i).getCourseId();
                            itemView.setOnClickListener((v) -> openCourse(context, courseId, v));
                        }
                    }

                    // Opens the course with 0 as the third argument and records the recent-list
                    // tracking event.
                    private void openCourse(Context context, int courseId, View v) {
                        CoursesExerciseActivity.start(context, courseId, 0);
                        GrowingTracker.trackEvent("seven_home_recent");
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("action11", "22 onComplete ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures from either the local or the server source end here. They are
                        // logged, and the layout is left as it was.
                        Logger.logDebug("action11", "22 onError " + e.getMessage());
                        timber.log.Timber.e(e);
                    }
                });

    }

    /**
     * Recomputes every row summary from its tagged CourseInfo without fetching. Dividers and the
     * placeholder have no desc_tv and are skipped.
     */
    public void refreshDescriptions() {
        if (mNewestLayout == null) {
            return;
        }
        int count = mNewestLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mNewestLayout.getChildAt(i);
            TextView tv2 = (TextView) itemView.findViewById(R.id.desc_tv);
            if (tv2 != null) {
                CourseInfo courseInfo = (CourseInfo) itemView.getTag();
                tv2.setText(
                        FormatUtils.formatTrainSummary(courseInfo.getTrainStartTime() * 1000L, courseInfo.getTrainCount()));
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabChangeEvent(FastEvents.CountChangedEvent countChangedEvent) {
        // Returns early when itemView is null, since there is no view to update or context to load
        // with.
        if (itemView == null) {
            return;
        }
        // Only a count of 0 triggers the redraw.
        if (countChangedEvent.count == 0) {
            refreshDescriptions();
        }

    }

    /**
     * PlanChangedEvent only redraws summaries from the existing tags, unlike the handlers below,
     * which refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseFavoritesEvent(FastEvents.PlanChangedEvent event) {
        if (itemView == null) {
            return;
        }
        refreshDescriptions();
    }

    /**
     * Collection changes, recent-list events and data-loaded events all rebuild the list through
     * loadRecent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCompleteEvent(FastEvents.CollectChangedEvent event) {
        if (itemView == null) {
            return;
        }
        loadRecent(itemView.getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewestChangeEvent(FastEvents.RecentListEvent event) {
        if (itemView == null) {
            return;
        }
        loadRecent(itemView.getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangeEvent(FastEvents.DataLoadedEvent event) {
        if (itemView == null) {
            return;
        }
        loadRecent(itemView.getContext());
    }

}
