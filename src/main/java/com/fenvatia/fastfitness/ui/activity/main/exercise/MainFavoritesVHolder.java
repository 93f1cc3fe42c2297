/*
 * Shows the user's favourite courses as rows in a LinearLayout, fetched through
 * CourseRepository.getUserCollections for the session's user id and rendered on the main thread.
 * loadFavorites is the single entry point: binding, the callback given to registerWhileAttached,
 * the expand row and three EventBus handlers all call it, and each call clears and rebuilds the
 * layout. The showAll field remembers whether the list was expanded, so event-driven reloads keep
 * that mode, while a fresh bind resets it to the collapsed four-row view. Each row keeps its
 * CollectionInfo as the view tag, which refreshDescriptions reads to redraw summary text without
 * refetching.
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
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.course.CoursesExerciseActivity;
import com.fenvatia.library.util.ViewInflateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏
 */
@LayoutId(R.layout.item_main_favorites)
public class MainFavoritesVHolder extends BaseViewHolder {

    /**
     * Emptied and refilled on every load; refreshDescriptions also walks its children.
     */
    @BindView(R.id.newest_ll)
    LinearLayout mNewestLayout;
    private CourseRepository courseRepository = new CourseRepository();
    /**
     * True once the expand row was tapped. Event-driven reloads pass it back so the list stays
     * expanded, and onBind sets it back to false.
     */
    private boolean showAll;
    @Override
    protected void init() {
        super.init();
        // Registers here so the @Subscribe handlers below receive plan, collection, data-loaded
        // and count events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBind(View itemView, int position) {
        super.onBind(itemView, position);
        // The lambda reads the showAll field when it runs, not at bind time, so it reloads in
        // whatever mode is current then.
        registerWhileAttached(itemView, () -> loadFavorites(itemView.getContext(), showAll));
        // Every bind starts collapsed, which also sets showAll back to false.
        loadFavorites(itemView.getContext(), false);
    }


    public void loadFavorites(Context context, boolean showAll) {
        // all is captured for the observer below, which reads it when results arrive. The field is
        // updated as well so later reloads reuse the same mode.
        final boolean all = showAll;
        this.showAll = showAll;
        int userId = UserSession.getInstance().getUserId();
        // Results are delivered on the main thread because the observer adds and removes views.
        courseRepository.getUserCollections(context, userId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<CollectionInfo>>() {
                    @Override
                    public void onNext(List<CollectionInfo> list) {

                        showFavorites(list);
                    }

                    // Rebuilds mNewestLayout from scratch. A null or empty list gets a single grey
                    // placeholder text instead of rows.
                    public void showFavorites(List<CollectionInfo> list) {
                        int count = 4;
                        if (list == null || list.size() == 0) {
                            mNewestLayout.removeAllViews();
                            TextView tv = new TextView(context);
                            tv.setText("暂无收藏运动");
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

                        // Caps the rows at four unless expanded. For example, 6 favourites
                        // collapsed give 4 rows and expanded give 6, while 2 favourites give 2
                        // either way.
                        if (all || list.size() < count) {
                            count = list.size();
                        }
                        mNewestLayout.removeAllViews();
                        for (int i = 0; i < count; i++) {
                            // A one-pixel divider goes before every row except the first, so n
                            // rows get n-1 dividers.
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
                            iv2.setImageResource(R.drawable.common_arrow_yellow);
                            TextView tv2 = (TextView) itemView.findViewById(R.id.desc_tv);
                            // Multiplying the last-finish time by a long literal keeps the product
                            // in long arithmetic before it is formatted.
                            tv2.setText(FormatUtils.formatTrainSummary(
                                    list.get(i).getCourseFinLastTime() * 1000L, list.get(i).getCourseFinNum()));
                            // The tag carries the CollectionInfo so refreshDescriptions can redraw
                            // this row's summary later.
                            itemView.setTag(list.get(i));
                            mNewestLayout.addView(itemView);
                            // Copied into an effectively final local because the click lambda
                            // cannot capture the loop variable i.
                            int courseId = list.get(i).getCourseId();
                            itemView.setOnClickListener((v) -> openCourse(context, courseId, v));
                        }
                        // Added only when collapsed with more than four favourites: a divider,
                        // then a centred expand row. For example, 5 favourites collapsed show 4
                        // rows plus this row, and an expanded list never gets it.
                        if (list.size() > 4 && !all) {
                            View dividerLine = new View(context);
                            dividerLine.setBackgroundColor(ResourceUtils.getColor(R.color.divide_color));
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            lp.leftMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_20);
                            lp.rightMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_20);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            dividerLine.setLayoutParams(lp);
                            mNewestLayout.addView(dividerLine);

                            TextView tv = new TextView(context);
                            tv.setText("展开全部");
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceUtils.getDimension(R.dimen.qb_px_54));
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            tv.setLayoutParams(layoutParams);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTextColor(0xffffb225);
                            mNewestLayout.addView(tv);
                            // Tapping refetches with all set to true rather than reusing the list
                            // already in hand.
                            tv.setOnClickListener((v) -> reloadFavorites(context, v));
                        }
                    }

                    // Opens the course with 0 as the third argument, then records the favourites
                    // tracking event.
                    private void openCourse(Context context, int courseId, View v) {
                        CoursesExerciseActivity.start(context, courseId, 0);
                        GrowingTracker.trackEvent("seven_home_collect");
                    }

                    private void reloadFavorites(Context context, View v) {
                        loadFavorites(context, true);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the layout keeps whatever it showed before.
                        timber.log.Timber.e(e);
                    }
                });

    }

    /**
     * Recomputes each row's summary from its tagged CollectionInfo without a refetch. Dividers,
     * the expand row and the placeholder have no desc_tv, so findViewById returns null for them
     * and they are skipped.
     */
    public void refreshDescriptions() {
        // Null after the binding's unbind clears it.
        if (mNewestLayout == null) {
            return;
        }
        int count = mNewestLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mNewestLayout.getChildAt(i);
            TextView tv2 = (TextView) itemView.findViewById(R.id.desc_tv);
            if (tv2 != null) {
                CollectionInfo collectionInfo = (CollectionInfo) itemView.getTag();
                tv2.setText(
                        FormatUtils.formatTrainSummary(collectionInfo.getCourseFinLastTime() * 1000L, collectionInfo.getCourseFinNum()));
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
        // Only a count of 0 redraws the summaries; any other count does nothing.
        if (countChangedEvent.count == 0) {
            refreshDescriptions();
        }

    }

    /**
     * Plan, collection and data-loaded events all refetch through loadFavorites and keep the
     * current showAll mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseFavoritesEvent(FastEvents.PlanChangedEvent event) {
        if (itemView == null) {
            return;
        }
        loadFavorites(itemView.getContext(), showAll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCompleteEvent(FastEvents.CollectChangedEvent event) {
        if (itemView == null) {
            return;
        }
        loadFavorites(itemView.getContext(), showAll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangeEvent(FastEvents.DataLoadedEvent event) {
        if (itemView == null) {
            return;
        }
        loadFavorites(itemView.getContext(), showAll);
    }

}
