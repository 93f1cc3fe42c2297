/*
 * Shows a course list under a collapsing title bar, with three filter categories: goal, body part
 * and difficulty. The presenter pushes pages into showCourses, which appends course rows after a
 * fixed header row at index 0 and the in-list filter row at index 1. Tapping a category posts a
 * PositionChangedEvent. Its EventBus handler scrolls the filter row to the top, and
 * showFilterPanel then builds the tag grid and slides the panel open. Tag taps edit the pending
 * selection maps. onClickSure copies them into the committed maps, clears the course rows, appends
 * a placeholder row and asks the presenter to filter. The scroll listener and courseListUpdating
 * then decide when that placeholder is removed again.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.recycler.adapter.Adapter;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ClickThrottle;
import com.fenvatia.fastfitness.common.ScreenUtils;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.event.FastEvents.PositionChangedEvent;
import com.fenvatia.fastfitness.logic.bean.CoursesListVo;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.base.BaseMVPFragment;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.LoadMoreRecyclerView;
import com.fenvatia.library.util.DensityUtil;
import com.fenvatia.library.util.StatusBarUtil;
import com.fenvatia.library.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseMVPFragment {
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.find_rv)
    LoadMoreRecyclerView findRv;
    @BindView(R.id.search_bottom_rl)
    RelativeLayout searchBottomRl;
    @BindView(R.id.search_fl)
    FrameLayout searchFl;
    @BindView(R.id.search_filter_layout)
    RelativeLayout mSearchFilterRl;
    @BindView(R.id.goal_arrow)
    AppCompatImageView goalArrow;
    @BindView(R.id.goal_tv)
    AppCompatTextView goalTv;
    @BindView(R.id.goal_ll)
    LinearLayout goalLl;
    @BindView(R.id.body_arrow)
    AppCompatImageView bodyArrow;
    @BindView(R.id.body_tv)
    AppCompatTextView bodyTv;
    @BindView(R.id.body_ll)
    LinearLayout bodyLl;
    @BindView(R.id.difficulty_arrow)
    AppCompatImageView difficultyArrow;
    @BindView(R.id.difficulty_tv)
    AppCompatTextView difficultyTv;
    @BindView(R.id.difficulty_ll)
    LinearLayout difficultyLl;
    @BindView(R.id.search_grid)
    LinearLayout searchGrid;
    @BindView(R.id.find_title_tv)
    TextView findTitleTv;
    @BindView(R.id.find_title_rl)
    RelativeLayout findTitleRl;
    @BindView(R.id.find_title_line)
    View findTitleLine;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields; the null checks on findRv and searchFl rely on this.
     */
    Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    private Adapter adapter;
    /**
     * Row kept at adapter index 0; every removal loop stops at index 2 so it and the filter row
     * survive.
     */
    private FindHeaderVHolder headerItem;
    /**
     * The in-list filter row, always at adapter index 1; showFilterPanel(-1) pushes the committed
     * selections and texts into it.
     */
    private FindSearchVHolder footerItem = new FindSearchVHolder();
    /**
     * Placeholder row appended after a filter is confirmed or a category is opened on a short
     * list; rows are matched against it by view type (its layout id), not by identity.
     */
    private FindLoadingBaseVHolder searchItem = new FindLoadingBaseVHolder();
    /**
     * True while searchItem is in the adapter, so it is added at most once and new course rows are
     * inserted before it.
     */
    private boolean filterItemAdded;
    /**
     * True while the pinned filter bar (mSearchFilterRl) above the list is visible.
     */
    private boolean filterShown;
    /**
     * Set while course rows are being inserted or a category was just tapped; showCourses clears
     * it 500 ms after its last insert, and until then the scroll listener may keep the
     * placeholder.
     */
    private boolean courseListUpdating;
    /**
     * Category of the panel last opened (0 goal, 1 body, 2 difficulty), or -1 once
     * showFilterPanel(-1) has closed it; compared on bar taps to toggle the panel.
     */
    private int filterType;
    /**
     * Pending maps hold tag index to selected while the panel is open; they start as copies of the
     * committed maps and only become committed in onClickSure.
     */
    public SparseArray<Boolean> pendingGoalSelections = new SparseArray<>();
    public SparseArray<Boolean> pendingBodySelections = new SparseArray<>();
    public SparseArray<Boolean> pendingDifficultySelections = new SparseArray<>();
    /**
     * Committed selections, keyed by tag index (the position in the matching name array); a
     * missing key or false both mean not selected.
     */
    public SparseArray<Boolean> goalSelections = new SparseArray<>();
    public SparseArray<Boolean> bodySelections = new SparseArray<>();
    public SparseArray<Boolean> difficultySelections = new SparseArray<>();
    /**
     * Comma-joined display names of the committed selections, rebuilt in onClickSure; empty means
     * the default label is shown.
     */
    public String goalText;
    public String bodyText;
    public String difficultyText;
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private FindFragmentPresenter presenter = new FindFragmentPresenter(this);

    /**
     * The presenter is attached at construction, before any view exists.
     */
    public FindFragment() {
        this.attachPresenter(presenter);
    }

    /**
     * Tag labels per category; the array index is the tag index stored in the selection maps and
     * in each tag view.
     */
    private final static String[] goalNames = new String[]{"健身", "增肌", "减脂"};
    private final static String[] bodyPartNames = new String[]{"全身", "上半身", "下半身", "核心"};
    private final static String[] difficultyNames = new String[]{"初级", "中级", "高级"};

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadCourses is called before setupViews creates the adapter; showCourses ignores any
        // result that arrives while adapter is still null.
        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        presenter.loadCourses();
        setupViews(rootView.getContext());
        return rootView;
    }

    private void setupViews(final Context context) {
        // Registration happens on every view creation but unregistration only in onDestroy, so the
        // guard keeps a recreated view from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new Adapter(context);

        findRv.setAdapter(adapter);
        findRv.addItemDecoration(new DividerDecoration(context));
        // The same decoration instance draws dividers and adds the bottom gap after the last row.
        findRv.setHasFixedSize(true);
        findRv.setAutoLoadMoreEnable(true);
        layoutManager = new LinearLayoutManager(getContext());
        findRv.setLayoutManager(layoutManager);
        findRv.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadCourses();
            }
        });
        findRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Row 0 is the header and row 1 is the in-list filter row, so these checks react
                // to the filter row reaching or leaving the top.
                int firstPos = layoutManager.findFirstVisibleItemPosition();

                Logger.logError("alex onScrolled dy =  " + dy);
                // Scrolling down with the filter row first visible shows the pinned bar; scrolling
                // up until the header is first visible hides it again.
                if (dy > 0) {
                    //向下滑动
                    if (firstPos == 1) {

                        Logger.logError("alex onScrolled down show ");
                        mSearchFilterRl.setVisibility(View.VISIBLE);
                        filterShown = true;
                    }
                } else if (dy < 0) {
                    if (firstPos == 0) {
                        Logger.logError("alex onScrolled up  dismiss");
                        mSearchFilterRl.setVisibility(View.GONE);
                        filterShown = false;
                    }
                }

                // While the bar is shown and rows are still being inserted, the placeholder is
                // left in place. In every other case each placeholder row at index 2 or later is
                // removed and load-more is reset.
                if (filterShown && filterShown && courseListUpdating) {
                    //等待课程条目更新完毕，才移除过滤栏
                } else {
                    if (removeSearchItems()) {
                        Logger.logDebug("alex onScrolled removeItem ");

                        filterItemAdded = false;
                        adapter.notifyDataSetChanged();
                        findRv.resetLoadMore();
                    }
                }

            }
        });

        // Header and filter row are added first so they take indices 0 and 1, which every index
        // check in this class assumes.
        headerItem = new FindHeaderVHolder();
        adapter.addItem(headerItem);
        adapter.addItem(footerItem);

        final float toolbarHeight = getResources().getDimension(R.dimen.qb_px_45);
        final float titleMarginSide = getResources().getDimension(R.dimen.qb_px_20);
        //设置标题栏开始边距

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        // The app bar starts below the status bar; the first offset callback drops this margin to
        // 0 once, because the check compares it with the status bar height.
        lp.topMargin = ScreenUtils.getStatusBarHeight(getContext());
        appBar.setLayoutParams(lp);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // change is 0 when expanded and 1 after scrolling one toolbar height; it is not
                // clamped. At change 1 the title scale is 1 - 0.45454544, about 0.545, and x
                // equals (screenWidth - titleWidth) / 2, which centers the title. At change 0 it
                // sits at titleMarginSide.
                float change = Math.abs(verticalOffset) / toolbarHeight;
                findTitleTv.setScaleX(1.0f - change * 0.45454544f);
                findTitleTv.setScaleY(1.0f - change * 0.45454544f);
                float targetWidth = findTitleTv.getWidth();

                float x = titleMarginSide + change * (DensityUtil.getScreenWidth(getContext()) - titleMarginSide * 2 - targetWidth) / 2;
                findTitleTv.setX(x);

                // Bar and status bar colour blend from bg_card at change 0 to white at change 1;
                // the third argument to setStatusBarColor is passed as true.
                int newColor = (int) argbEvaluator.evaluate(change, ResourceUtils.getColor(R.color.bg_card), Color.WHITE);
                appBar.setBackgroundColor(newColor);
                StatusBarUtil.setStatusBarColor(getActivity(), newColor, true);

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();

                if (lp.topMargin == ScreenUtils.getStatusBarHeight(getContext())) {
                    lp.topMargin = 0;
                    appBar.setLayoutParams(lp);
                }

                // The title underline appears only once the bar is more than 80% collapsed.
                if (change > 0.8f) {
                    findTitleLine.setVisibility(View.VISIBLE);
                } else {
                    findTitleLine.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends one page of courses as AllCourseVHolder rows, picking each row's rounded or square
     * background, then drops a leading placeholder and resets load-more.
     */
    public void showCourses(List<CoursesListVo> coursesListVoList, int currentPage) {
        if (coursesListVoList != null && adapter != null) {
            courseListUpdating = true;
            Log.d("action11", "coursesListVoList.size() " + coursesListVoList.size());
            int curSize = coursesListVoList.size();

            //设置是否需要继续加载更多
            findRv.setAutoLoadMoreEnable(true);
            // A page of 10 or more courses is treated as possibly followed by another page; a
            // shorter page turns load-more off. For example, 7 results disable it.
            if (coursesListVoList.size() >= 10) {
                findRv.setLoadMoreEnabled(true);
            } else {
                findRv.setLoadMoreEnabled(false);
            }

            for (int i = 0; i < curSize; i++) {

                AllCourseVHolder item = new AllCourseVHolder();
                item.setCoursesListVo(coursesListVoList.get(i));

                {
                    // The first course of page 1 gets the rounded top. The last course gets the
                    // rounded bottom only once findRv.isLoadComplete() is true, on the last page.
                    // Every other course, including the last one of a page that more may follow,
                    // gets the square middle background. When one item is both first of page 1
                    // and last, the top shape wins.
                    if (i == 0 && currentPage == 1) {
                        item.setBgImg(R.drawable.round_top_bg_10);
                    } else if (i == curSize - 1 && findRv.isLoadComplete()) {
                        //最后一个，而且没有更多数据了
                        item.setBgImg(R.drawable.round_bottom_bg_10);
                    } else {
                        item.setBgImg(R.drawable.round_middle_bg_10);
                    }
                }
                if (filterItemAdded) {
                    // Inserts just before the last row, which is the placeholder while
                    // filterItemAdded is set, so the placeholder stays at the end; each insert
                    // redraws the whole list.
                    adapter.items.add(adapter.getItemCount() - 1, item);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addItem(item);
                }

            }

            // Runs for any page after the first, or a first page of more than 9 courses once at
            // least 3 rows exist. The placeholder is removed only when it sits at index 2,
            // directly after the header and filter row.
            if (currentPage > 1 || ((curSize > 9) && (adapter.getItemCount() >= 3))) {
                Logger.logDebug("alex showAllCourse page removeItem size = " + adapter.getItemCount());
                if (adapter.getItemViewType(2) == searchItem.getLayoutId()) {
                    adapter.removeItem(2);
                    Logger.logDebug("alex showAllCourse  removeItem ");
                    filterItemAdded = false;
                }

            }

            // Clearing the flag after a delay keeps the scroll listener from removing the
            // placeholder while the inserted rows are still settling.
            UiManager.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    courseListUpdating = false;
                }
            }, 500);


            findRv.resetLoadMore();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFindFilterEvent(final PositionChangedEvent event) {
        // The subscription outlives the view (unregistered only in onDestroy), so after
        // onDestroyView has cleared the bound fields the event is ignored.
        if (findRv == null) {
            return;
        }
        Logger.logDebug("alex OnClickFind  size " + adapter.getItemCount());
        courseListUpdating = true;//设置为正在更新课程
        // A list of at most 11 rows gets the placeholder appended once, and the pinned bar is
        // marked shown.
        if (!filterItemAdded && adapter.getItemCount() <= 11) {
            filterShown = true;
            Logger.logDebug("alex OnClickFind  addItem ");
            adapter.addItem(searchItem);
            filterItemAdded = true;

            findRv.resetLoadMore();
        }
        final View footerView = footerItem.itemView;
        // A Y of 0 means the filter row's top is at the top of the list. Otherwise the list
        // scrolls to row 1 and re-checks after the delay scrollToItem returns; if the row is still
        // not at the top, the panel stays closed.
        if (footerView.getY() != 0) {
            UiManager.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (footerView == null) return;
                    if (footerView.getY() == 0) {
                        showFilterPanel(event.getPosition());
                    } else {
                        if (footerItem != null) {
                            Adapter currentAdapter = adapter;
                        }
                    }
                }
            }, scrollToItem(findRv, 1));
        } else {
            showFilterPanel(event.getPosition());
        }
    }

    /**
     * Scans from the last row down to index 2, removing every placeholder row; going backwards
     * keeps the remaining indices valid after each removal. Returns false for a missing adapter or
     * when nothing matched.
     */
    private boolean removeSearchItems() {
        if (adapter == null) {
            return false;
        }
        boolean removed = false;
        for (int size = adapter.getItemCount() - 1; size >= 2; size--) {
            if (adapter.getItemViewType(size) == searchItem.getLayoutId()) {
                adapter.removeItem(size);
                removed = true;
            }

        }
        return removed;
    }

    /**
     * A negative position closes the panel and reapplies the committed selections. Any pending
     * edits are dropped, because the next open copies the committed maps again. Positions 0 to 2
     * rebuild the tag grid for that category and open the panel.
     */
    public void showFilterPanel(int position) {
        if (searchFl == null) {
            return;
        }
        // Set before the branch, so a close leaves filterType at -1 and the next tap on any
        // category bar reopens instead of closing.
        filterType = position;
        int count = 0;
        if (position < 0) {

            //应用当前筛选结果
            footerItem.applySelection(goalSelections, bodySelections, difficultySelections, goalText, bodyText, difficultyText);
            updateFilterLabels();
            hideFilterPanel();
            adapter.setMode(1);
            return;
        }
        // SparseArray.clone copies the map, so toggling tags changes only the pending copies until
        // onClickSure.
        pendingGoalSelections = goalSelections.clone();
        pendingBodySelections = bodySelections.clone();
        pendingDifficultySelections = difficultySelections.clone();
        // Tag counts match the name array lengths: 3 goals, 4 body parts, 3 difficulties. Any
        // other position builds an empty grid.
        if (position == 0) {
            count = 3;
        } else if (position == 1) {
            count = 4;
        } else if (position == 2) {
            count = 3;
        }
        searchGrid.removeAllViews();

        for (int i = 0; i < count; i++) {
            final TextView tag = new TextView(getContext());
            tag.setText(getFilterName(position, i));
            Boolean selected = false;
            if (position == 0) {
                selected = goalSelections.get(i);
            } else if (position == 1) {
                selected = bodySelections.get(i);
            } else if (position == 2) {
                selected = difficultySelections.get(i);
            }
            // Initial state comes from the committed map; an index never toggled returns null from
            // get and shows as unselected.
            tag.setSelected(selected == null ? false : selected);
            // The tag index is stored on the view so the click listener can write the matching key
            // in the pending map.
            tag.setTag(i);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tag.setTextColor(getResources().getColorStateList(R.drawable.selector_courses_tag_textcolor));
            tag.setBackgroundResource(R.drawable.selector_courses_tag);
            tag.setGravity(Gravity.CENTER);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (position == 0) {
                        // Stores the state the tag is about to take (the negation of its current
                        // state) before flipping the view, so map and view stay in step.
                        pendingGoalSelections.put((int) tag.getTag(), !tag.isSelected());
                    } else if (position == 1) {
                        pendingBodySelections.put((int) tag.getTag(), !tag.isSelected());
                    } else if (position == 2) {
                        pendingDifficultySelections.put((int) tag.getTag(), !tag.isSelected());
                    }
                    tag.setSelected(!tag.isSelected());

                }
            });
            LinearLayout.LayoutParams layoutParams;

            int width = (int) ResourceUtils.getDimension(R.dimen.qb_px_90);
            //如果在one行显示4个内容，则宽度需要小一点
            if (count >= 4) {
                // With four tags the narrower width is used so all of them fit in one row.
                width = (int) ResourceUtils.getDimension(R.dimen.qb_px_70);
            }
            layoutParams = new LinearLayout.LayoutParams(width,
                    (int) ResourceUtils.getDimension(R.dimen.qb_px_35));

            searchGrid.addView(tag, layoutParams);
            // A zero-size spacer with weight 1 goes between tags but not after the last, so the
            // free width is split evenly into the gaps. For example, three tags get two spacers.
            if (i != count - 1) {
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(0, 0);
                lps.weight = 1;
                View view = new View(getContext());
                searchGrid.addView(view, lps);
            }

        }

        openFilterPanel(position);
    }

    /**
     * A category with chosen names shows them in the highlight colour; an empty or null text
     * restores the default label and unselected colour.
     */
    private void updateFilterLabels() {
        if (!TextUtils.isEmpty(goalText)) {
            goalTv.setText(goalText);
            goalTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else {
            goalTv.setText("目标");
            goalTv.setTextColor(0x7f000000);

        }
        if (!TextUtils.isEmpty(bodyText)) {
            bodyTv.setText(bodyText);
            bodyTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else {
            bodyTv.setText("部位");
            bodyTv.setTextColor(0x7f000000);
        }

        if (!TextUtils.isEmpty(difficultyText)) {
            difficultyTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
            difficultyTv.setText(difficultyText);
        } else {
            difficultyTv.setTextColor(0x7f000000);
            difficultyTv.setText("难度");
        }


    }


    public void openFilterPanel(int position) {
        // Labels are reset first, so only the opened category ends up highlighted even when it has
        // no selection.
        updateFilterLabels();

        if (position == 0) {
            rotateArrowUp(goalArrow);
            rotateArrowDown(bodyArrow);
            rotateArrowDown(difficultyArrow);

            goalTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else if (position == 1) {
            rotateArrowUp(bodyArrow);
            rotateArrowDown(goalArrow);
            rotateArrowDown(difficultyArrow);
            bodyTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        } else if (position == 2) {
            rotateArrowUp(difficultyArrow);
            rotateArrowDown(goalArrow);
            rotateArrowDown(bodyArrow);

            difficultyTv.setTextColor(ResourceUtils.getColor(R.color.main_item_select_color));
        }
        Logger.logDebug("alex open  searchBottomRl " + getResources().getDimension(R.dimen.qb_px_170));
        searchFl.setVisibility(View.VISIBLE);
        searchFl.setAlpha(1.0f);
        searchBottomRl.setVisibility(View.VISIBLE);
        // The bottom panel's height grows from 0 to the qb_px_170 dimension over the animator's
        // default duration, one layout pass per frame through updatePanelHeight.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) getResources().getDimension(R.dimen.qb_px_170));

        animator.addUpdateListener(animation -> updatePanelHeight(animation));
        animator.start();
    }

    /**
     * Writes the animator's current int value as the panel height and reapplies the layout params
     * so the change is laid out.
     */
    private void updatePanelHeight(ValueAnimator animation) {
        int curHeight = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams lps = searchBottomRl.getLayoutParams();
        lps.height = curHeight;
        searchBottomRl.setLayoutParams(lps);
    }

    private void hideFilterPanel() {
        rotateArrowDown(goalArrow);
        rotateArrowDown(bodyArrow);
        rotateArrowDown(difficultyArrow);


        // Fades the overlay out over 100 ms and sets it GONE only at the end, so it stays visible
        // during the fade; openFilterPanel sets alpha back to 1 on the next open.
        ObjectAnimator a = ObjectAnimator.ofFloat(searchFl, "alpha", 0f);
        a.setDuration(100);
        a.start();
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                searchFl.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Swaps in the green arrow and animates from the current rotation to -180 degrees over 200 ms;
     * rotateArrowDown returns it to 0 with the white arrow.
     */
    private void rotateArrowUp(ImageView iv) {
        iv.setImageDrawable(getResources().getDrawable(R.drawable.watch_common_furl_green));
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", -180f);
        animator.setDuration(200);
        animator.start();

    }

    private void rotateArrowDown(ImageView iv) {
        iv.setImageDrawable(getResources().getDrawable(R.drawable.watch_common_furl_white));
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 0f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Maps a category and tag index to its label, returning an empty string for an unknown
     * category; a tag index past the array end throws.
     */
    public String getFilterName(int position, int tagPosition) {
        if (position == 0) {
            return goalNames[tagPosition];
        } else if (position == 1) {
            return bodyPartNames[tagPosition];
        } else if (position == 2) {
            return difficultyNames[tagPosition];
        }
        return "";
    }

    /**
     * Draws a one-pixel line under each course row, inset by padding on both sides, and adds a 20
     * dp gap below the last row.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint;
        private float padding = ResourceUtils.getDimension(R.dimen.qb_px_40);
        private int dividerHeight = 1;
        private int dividerColor;

        DividerDecoration(Context context) {
            dividerColor = context.getResources().getColor(R.color.divide_color);
            paint = new Paint();
            paint.setColor(dividerColor);
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }


        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
            if (parent.getAdapter() == null) {
                return;
            }
            int count = parent.getAdapter().getItemCount();
            int pos = parent.getAdapter().getItemViewType(itemPosition);
            int innerWidth = parent.getWidth() - parent.getPaddingRight();

            if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, DensityUtil.dip2px(getContext(), 20));
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            if (parent == null || parent.getAdapter() == null) {
                return;
            }
            int childCount = parent.getChildCount();
            int innerWidth = parent.getWidth() - parent.getPaddingRight();
            int firstPos = -1;

            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                firstPos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            }
            for (int i = 0; i < childCount; i++) {
                float startY;
                float endY;
                View child = parent.getChildAt(i);
                startY = child.getBottom();
                endY = child.getBottom() + dividerHeight;

                int pos = firstPos >= 0 ? (i + firstPos) : -1;
                if (pos >= 0 && pos <= parent.getAdapter().getItemCount() - 1) {
                    int viewType = parent.getAdapter().getItemViewType(pos);
                    // No line under the header or the filter row.
                    if (viewType == headerItem.getLayoutId() || viewType == footerItem.getLayoutId()) {
                        continue;
                    }
                    // No line under the last adapter row; the 20 dp bottom gap ends the list there
                    // instead.
                    if (pos < parent.getAdapter().getItemCount() - 1) {
                        c.drawRect(padding, startY, innerWidth - padding, endY, paint);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Tapping the dimmed overlay closes the panel without applying the pending choices.
     */
    @OnClick(R.id.search_fl)
    public void onViewClicked() {
        showFilterPanel(-1);
    }

    @OnClick(R.id.sure_fl)
    public void onClickSure() {
        goalSelections = pendingGoalSelections.clone();
        bodySelections = pendingBodySelections.clone();
        difficultySelections = pendingDifficultySelections.clone();
        goalText = "";
        bodyText = "";
        difficultyText = "";
        String goalSel = "";
        String bodySel = "";
        String difficultySel = "";
        int size = 0;
        // SparseArray keys are walked in ascending order. A goal id is the reversed index (length
        // - 1 - index): choosing indices 0 and 2 gives goalSel "2,0". Entries stored as false are
        // skipped.
        if (goalSelections.size() > 0) {
            size = goalSelections.size();
            for (int i = 0; i < size; i++) {
                int pos = goalSelections.keyAt(i);
                boolean selected = goalSelections.get(pos);
                if (selected) {
                    if (StringUtil.isNotEmpty(goalSel)) {
                        goalSel += ",";//多个id请以逗号隔开
                        goalText += ",";
                    }
                    goalSel += (goalNames.length - 1 - pos);
                    goalText += (goalNames[pos]);
                }
            }
        }
        if (bodySelections.size() > 0) {
            size = bodySelections.size();
            for (int i = 0; i < size; i++) {
                int pos = bodySelections.keyAt(i);
                boolean selected = bodySelections.get(pos);
                if (selected) {
                    if (StringUtil.isNotEmpty(bodySel)) {
                        bodySel += ",";
                        bodyText += ",";
                    }
                    // Body and difficulty ids are index + 1. Choosing body indices 0 and 3 gives
                    // bodySel "1,4".
                    bodySel += (pos + 1);
                    bodyText += (bodyPartNames[pos]);
                }
            }

        }

        if (difficultySelections.size() > 0) {
            size = difficultySelections.size();
            for (int i = 0; i < size; i++) {
                int pos = difficultySelections.keyAt(i);
                boolean selected = difficultySelections.get(pos);
                if (selected) {
                    if (StringUtil.isNotEmpty(difficultySel)) {
                        difficultySel += ",";
                        difficultyText += ",";
                    }
                    difficultySel += (pos + 1);
                    difficultyText += (difficultyNames[pos]);
                }
            }
        }

        // Auto load-more stays off until showCourses turns it back on with the filtered results.
        findRv.setAutoLoadMoreEnable(false);
        // The count is taken before the placeholder is appended, so the loop below never reaches
        // the new placeholder. It removes every row from index 2 to count - 1 that is not a
        // placeholder, leaving header, filter row and placeholder.
        int count = adapter.getItemCount();
        if (!filterItemAdded) {
            Logger.logDebug("alex onClickSure  addItem ");
            adapter.addItem(searchItem);
        }
        filterItemAdded = true;
        adapter.setFooterPosition(adapter.getItemCount());

        for (int i = count - 1; i >= 2; i--) {
            if (adapter.getItemViewType(i) != searchItem.getLayoutId()) {
                adapter.removeItem(i);
            }
        }
        findRv.resetLoadMore();
        presenter.applyFilter(goalSel, bodySel, difficultySel);
        // Closing through showFilterPanel(-1) also pushes the new texts to the filter row and the
        // category labels.
        showFilterPanel(-1);
    }

    @OnClick({R.id.goal_ll, R.id.body_ll, R.id.difficulty_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goal_ll:

                if (ClickThrottle.tryAcquire(R.id.goal_ll, 500)) {
                    if (filterType == 0) {
                        showFilterPanel(-1);
                    } else {
                        EventBus.getDefault().post(new PositionChangedEvent(0));
                    }
                }
                break;
            case R.id.body_ll:

                if (ClickThrottle.tryAcquire(R.id.body_ll, 500)) {
                    if (filterType == 1) {
                        showFilterPanel(-1);
                    } else {
                        EventBus.getDefault().post(new PositionChangedEvent(1));
                    }
                }
                break;
            case R.id.difficulty_ll:

                if (ClickThrottle.tryAcquire(R.id.difficulty_ll, 500)) {
                    if (filterType == 2) {
                        showFilterPanel(-1);
                    } else {
                        EventBus.getDefault().post(new PositionChangedEvent(2));
                    }
                }
                break;
        }
    }

    /**
     * Scrolls so the row at position reaches the top and returns a fixed 500 ms, which the caller
     * uses as the delay before re-checking. A visible row scrolls by its top offset: with row 0
     * first and row 1's top at 300, this scrolls by 300. An off-screen row uses
     * smoothScrollToPosition.
     */
    private int scrollToItem(RecyclerView parent, int position) {
        int firstVisibleItemPosition = parent.getChildLayoutPosition(parent.getChildAt(0));
        int lastVisibleItemPosition = parent.getChildLayoutPosition(parent.getChildAt(parent.getChildCount() - 1));
        if (position < firstVisibleItemPosition) {
            // 跳转位置在 firstItem 之前(滑出屏幕的情况)，直接滚动到该位置
            parent.smoothScrollToPosition(position);

        } else if (position <= lastVisibleItemPosition) {
            // 跳转位置在 firstItem 和 lastItem 之间（显示在当前屏幕），按该条目的顶部偏移滑动
            int offset = position - firstVisibleItemPosition;
            if (offset >= 0 && offset < parent.getChildCount()) {
                parent.smoothScrollBy(0, parent.getChildAt(offset).getTop());
            }
        } else {
            // 跳转位置在 lastItem 之后，先滚动到该位置
            parent.smoothScrollToPosition(position);
        }
        return 500;
    }
}
