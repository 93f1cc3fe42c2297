/*
 * Shows a user's training data one week at a time: a header with either the avatar and name or a
 * login prompt, overall and weekly totals, a week chart view, and a list of course records. The
 * presenter built in the constructor loads data for the week start number held in weekIndex.
 * showWeekData renders a WeekDataBean into the text views, the chart and the adapter, then enables
 * or greys out the previous and next week buttons. Scrolling the content fades the title bar and
 * status bar from the card color to white. Clicks open settings, profile, login or course detail
 * screens, or move weekIndex by seven days and reload.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.common.LoginPromptUtils;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.ScreenUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.ui.activity.LoginActivity;
import com.fenvatia.fastfitness.ui.activity.setting.SettingActivity;
import com.fenvatia.fastfitness.ui.activity.setting.UserInformationActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPFragment;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.RecycleItemView;
import com.fenvatia.library.util.StatusBarUtil;
import com.fenvatia.library.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class DataFragment extends BaseMVPFragment implements View.OnClickListener
{
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.main_title_line)
    View findTitleLine;
    @BindView(R.id.main_title_tv)
    TextView findTitleTv;
    @BindView(R.id.main_title_rl)
    RelativeLayout findTitleRl;

    @BindView(R.id.avatar_iv)
    ImageDraweeView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.not_login_ll)
    ConstraintLayout mNoLoginLayout;
    @BindView(R.id.name_rl)
    LinearLayout mNameLayout;

    @BindView(R.id.tv_week_date)
    TextView mWeekDateRange;
    @BindView(R.id.tv_total_days)
    TextView mTotalDaysTv;
    @BindView(R.id.tv_total_minutes)
    TextView mTotalMinutesTv;
    @BindView(R.id.tv_total_calories)
    TextView mTotalCaloriesTv;
    @BindView(R.id.tv_week_minutes)
    TextView mWeekMinutesTv;
    @BindView(R.id.tv_week_days)
    TextView mWeekDaysTv;
    @BindView(R.id.tv_week_calories)
    TextView mWeekCaloriesTv;
    @BindView(R.id.tv_week_numbers)
    TextView mWeekNumbersTv;

    @BindView(R.id.recycle_course)
    RecyclerView mCourseRv;

    @BindView(R.id.fl_last_week)
    FrameLayout mLastWeekFl;
    @BindView(R.id.fl_next_week)
    FrameLayout mNextWeekFl;
    @BindView(R.id.img_last_week)
    ImageView mLastWeekIv;
    @BindView(R.id.img_next_week)
    ImageView mNextWeekIv;
    @BindView(R.id.bottom)
    RecycleItemView mWeekRecyItemView;

    /**
     * Reused on every scroll event to blend the card background color toward opaque white.
     */
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private DataFragmentPresenter presenter;

    /**
     * Week start number from DateTimeUtils.getWeekStartNum. loadWeekData resets it to the current
     * week, and the week arrows shift it by seven days either way, each shift followed by a
     * presenter load.
     */
    private int weekIndex;

    WeekCourseGroupAdapter courseAdapter;

    /**
     * The presenter is created and attached here, before any view exists, so it is ready when
     * onViewCreated reaches loadWeekData; onDestroy unregisters it.
     */
    public DataFragment() {
        presenter = new DataFragmentPresenter(this);
        attachPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data, container, false);
        // Makes the status bar transparent so that onScrollChanged can tint it together with the
        // title bar.
        StatusBarUtil.setStatusBarTransparent(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupScrollListener();
        setupViews();
    }


    private void setupViews() {
        setupScrollListener();
        setupRecyclerView();
        loadWeekData();
    }

    /**
     * Nested scrolling is turned off so the list moves with the enclosing MyScrollView, whose
     * offset drives the title fade.
     */
    private void setupRecyclerView() {
        mCourseRv.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new WeekCourseGroupAdapter(getContext(), this);
        mCourseRv.setAdapter(courseAdapter);
        mCourseRv.addItemDecoration(new WeekDividerDecoration());
        mCourseRv.setNestedScrollingEnabled(false);
    }

    /**
     * Always returns to the week containing today, so calling it after browsing to other weeks
     * drops that selection. The date range label is set at once, before the presenter load is
     * requested.
     */
    public void loadWeekData() {
        refreshUserInfo();
        weekIndex = DateTimeUtils.getWeekStartNum(new Date());
        mWeekDateRange.setText(DateTimeUtils.formatWeekRange(weekIndex));
        presenter.loadWeekData(weekIndex);
    }

    /**
     * Shows either the login prompt or the name row, depending on whether the session holds a
     * user. The name falls back from the real name to a masked phone number, then to a masked user
     * name, each used only when longer than ten characters; if none applies, the name text is left
     * unchanged.
     */
    public void refreshUserInfo(){
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (null == UserSession.getInstance().getUserInfo()) {
            mNoLoginLayout.setVisibility(View.VISIBLE);
            mNameLayout.setVisibility(View.GONE);
        } else {
            mNameLayout.setVisibility(View.VISIBLE);
            mNoLoginLayout.setVisibility(View.GONE);

            mAvatarIv.setPlaceholderResId(R.drawable.default_avatar).setFailureResId(R.drawable.default_avatar)
                    .loadImage(userInfo.getAvatarUrl());
            if (StringUtil.isEmpty(userInfo.getRealName())) {
                if (userInfo.getPhoneNo() != null && userInfo.getPhoneNo().length() > 10) {
                    // Keeps characters 0 to 2 and 8 to 10 with five asterisks between, so an
                    // 11-digit 12345678901 becomes 123*****901; anything past index 10 is dropped.
                    mNameTv.setText(userInfo.getPhoneNo().substring(0, 3) + "*****" + userInfo.getPhoneNo().substring(8, 11));
                } else if (userInfo.getUserName() != null && userInfo.getUserName().length() > 10) {
                    mNameTv.setText(userInfo.getUserName().substring(0, 3) + "*****" + userInfo.getUserName().substring(8, 11));
                }
            } else {
                mNameTv.setText(userInfo.getRealName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    private void setupScrollListener() {
        final float threshold = getResources().getDimension(R.dimen.qb_px_56);
        scrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(threshold, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * Maps the vertical offset to an alpha from 0 to 1: 0 at or above the top, 1 from the
     * threshold down, and linear between. With a threshold of 56 and scrollY 28, alpha is 0.5 and
     * the bar color lies halfway between bg_card and white. The divider line shows only once alpha
     * reaches 1.
     */
    private void onScrollChanged(float threshold, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha;
        if (scrollY <= 0) {
            alpha = 0;
            findTitleLine.setVisibility(View.INVISIBLE);
        } else if (scrollY >= threshold) {
            alpha = 1;
            findTitleLine.setVisibility(View.VISIBLE);
        } else {
            alpha = scrollY / threshold;
            findTitleLine.setVisibility(View.INVISIBLE);
        }

        // The same blended color goes to both the status bar and the title bar, so the two read as
        // one strip.
        int argb = (Integer) argbEvaluator.evaluate(alpha, ResourceUtils.getColor(R.color.bg_card), 0xffffffff);
        StatusBarUtil.setStatusBarColor(getActivity(), argb, true);
        findTitleTv.setAlpha(alpha);
        findTitleRl.setBackgroundColor(argb);
        // When the title bar's top margin equals the status bar height, it is set to 0 and
        // reapplied; any other margin is left as it is.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findTitleRl.getLayoutParams();
        if (lp.topMargin == ScreenUtils.getStatusBarHeight(getContext())) {
            lp.topMargin = ScreenUtils.getStatusBarHeight(getContext());
            lp.topMargin = 0;
            findTitleRl.setLayoutParams(lp);
        }
    }

    /**
     * Handles the header and week navigation views bound through ButterKnife; course list items
     * are routed to onClick instead.
     */
    @OnClick({R.id.right_btn, R.id.fl_last_week, R.id.fl_next_week, R.id.name_rl, R.id.avatar_iv, R.id.img_share, R.id.not_login_ll})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                SettingActivity.start(getActivity());
                break;
            case R.id.avatar_iv:
            case R.id.name_rl:
                UserInformationActivity.start(getActivity());
                break;

            case R.id.fl_last_week:
                // weekIndex is updated before the load request, so a later arrow click steps from
                // the new week.
                weekIndex = DateTimeUtils.subtractDays(7, weekIndex);
                presenter.loadWeekData(weekIndex);
                break;

            case R.id.fl_next_week:
                weekIndex = DateTimeUtils.addDays(7, weekIndex);
                presenter.loadWeekData(weekIndex);
                break;

            // Sharing needs a logged-in user; without one a login dialog appears and the presenter
            // is not asked to share.
            case R.id.img_share:
                if (null == UserSession.getInstance().getUserInfo()) {
                    LoginPromptUtils.showLoginRequiredDialog(getActivity());
                    return;
                }
                presenter.shareWeekData();
                break;
            case R.id.not_login_ll:
                LoginActivity.start(getActivity());
                break;
        }
    }

    /**
     * Starts with both arrows blue and the previous arrow enabled. A firstTrainTime of 0 disables
     * and greys both. Otherwise next is disabled when the shown week is today's week, and previous
     * when it is the week of the first training. If the first training falls in the current week,
     * both end up disabled.
     */
    private void updateWeekArrowColors(int currentWeekStart, int firstTrainTime) {
        mNextWeekIv.setColorFilter(getResources().getColor(R.color.app_theme_blue));
        mLastWeekIv.setColorFilter(getResources().getColor(R.color.app_theme_blue));
        mLastWeekFl.setEnabled(true);
        Logger.logDebug("showLastOrNextIvColor firstDataUnix =  " + firstTrainTime);
        if (firstTrainTime == 0) {
            mLastWeekFl.setEnabled(false);
            mLastWeekIv.setColorFilter(getResources().getColor(R.color.week_null_rect_color));
            mNextWeekFl.setEnabled(false);
            mNextWeekIv.setColorFilter(getResources().getColor(R.color.week_null_rect_color));
            return;
        }
        mNextWeekFl.setEnabled(true);
        // firstTrainTime is in seconds; it is widened to long before the multiplication by 1000,
        // so the millisecond value cannot overflow int.
        int firstTrainWeekStart = DateTimeUtils.getWeekStartNum(new Date((long) firstTrainTime * 1000));
        int todayWeekStart = DateTimeUtils.getWeekStartNum(new Date());

        if (currentWeekStart == todayWeekStart) {
            mNextWeekFl.setEnabled(false);
            mNextWeekIv.setColorFilter(getResources().getColor(R.color.week_null_rect_color));
        }
        if (currentWeekStart == firstTrainWeekStart) {
            mLastWeekFl.setEnabled(false);
            mLastWeekIv.setColorFilter(getResources().getColor(R.color.week_null_rect_color));
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //处理训练课程点击事件
        switch (v.getId()){
            case R.id.id_week_course_item:
                Object tag= v.getTag(R.id.id_week_course_item);
                // Only a tag that is an ExerciseRecordBean opens the course detail screen; a
                // missing tag or one of another type does nothing.
                if(null != tag&& tag instanceof ExerciseRecordBean) {
                    ExerciseRecordBean bean = (ExerciseRecordBean) tag;
                    CourseDetailActivity.start(getContext(),bean);
                }
                break;
        }
    }

    /**
     * Renders one loaded week and returns without change if the chart view is not bound or the
     * data is null. Getters without Week in their name fill the total views and those with Week
     * fill the weekly views. Time sums go through DateTimeUtils.toCeilMinutes before display.
     */
    public void showWeekData(int mCurrentWeekStart, WeekDataBean weekData) {
        if(null == mWeekRecyItemView || null == weekData){
            return;
        }
        this.mWeekRecyItemView.setBean(weekData.getWeekRectBean(), true);
        if (null != weekData.getUserDataMap()) {
            courseAdapter.setItems(weekData.getUserDataMap());
        } else {
            // A null map hands the adapter an empty list, so items from a previously shown week
            // are cleared.
            courseAdapter.setItems(new ArrayList<>());
        }
        mWeekDateRange.setText(DateTimeUtils.formatWeekRange(mCurrentWeekStart));
        mTotalDaysTv.setText(String.valueOf(weekData.getTrainDayNum()));
        mTotalMinutesTv.setText(String.valueOf(DateTimeUtils.toCeilMinutes(weekData.getTrainSumTime())));
        mTotalCaloriesTv.setText(String.valueOf(weekData.getTrainSumFatBurning()));
        mWeekMinutesTv.setText(String.valueOf(DateTimeUtils.toCeilMinutes(weekData.getTrainWeekSumTime())));
        mWeekDaysTv.setText(String.valueOf(weekData.getTrainWeekDayNum()));
        mWeekCaloriesTv.setText(String.valueOf(weekData.getTrainWeekSumFatBurning()));
        mWeekNumbersTv.setText(String.valueOf(weekData.getTrainWeekCourseNum()));

        // Arrows are updated last, from the first training time carried in the same data, so the
        // navigation limits follow each load.
        updateWeekArrowColors(mCurrentWeekStart, weekData.getTrainFirstTime());

    }
}
