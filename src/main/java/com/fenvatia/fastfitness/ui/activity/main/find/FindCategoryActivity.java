/*
 * Screen that lists the courses of one ExerciseCategory, opened through start with the category in
 * the "data" extra. onCreate sets up the list and fills the header from the category. It then
 * picks the arrow drawable and the header background and title, adds a scroll listener that shows
 * the title bar, and requests the category's courses from CourseRepository. The results arrive
 * through showCourses as one AllCourseVHolder row per course, separated by DividerDecoration
 * lines. onDestroy disposes the request so that no result reaches the views after the screen is
 * gone.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.ScrollAlphaUtils;
import com.fenvatia.fastfitness.logic.bean.CoursesListVo;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.library.util.StatusBarUtil;
import com.recycler.adapter.Adapter;

import java.util.List;

public class FindCategoryActivity extends BaseMVPActivity {

    @BindView(R.id.top_image)
    AppCompatImageView topImage;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.desc_tv)
    TextView descTv;

    @BindView(R.id.find_rv)
    RecyclerView findRv;

    @BindView(R.id.find_category_sv)
    NestedScrollView mScrollView;

    @BindView(R.id.id_left_iv)
    ImageDraweeView backIv;

    @BindView(R.id.id_title_tv)
    TextView titleTv;

    @BindView(R.id.title_layout)
    RelativeLayout mainTitleLayout;

    @BindView(R.id.id_bottom_line)
    View bottomLine;

    private Adapter adapter;

    /**
     * Source of the course list, queried once per onCreate.
     */
    private CourseRepository courseModel = new CourseRepository();

    /**
     * Kept so onDestroy can dispose the request.
     */
    private io.reactivex.observers.DisposableObserver courseObserver;

    private int titleColor;

    /**
     * Set in onCreate from the category and given to every row that showCourses builds.
     */
    @DrawableRes
    private int arrowResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarTransparent(this);

        // Runs before the category is read, so the adapter exists even if onCreate returns early
        // below.
        setupRecycler(this);

        // The cast matches the enum that start puts under "data". A null category returns early
        // and leaves the list empty.
        ExerciseCategory category = (ExerciseCategory) getIntent().getExtras().get("data");
        if (category == null) return;

        // Default header content; the switch below replaces the description for Aerobic and the
        // name for every category except Aerobic and Strength.
        topImage.setImageResource(category.getTopImage());
        descTv.setText(category.getDesc());
        nameTv.setText(category.getName());

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar does not change while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // At full alpha the title text and bottom line appear and the status bar turns
                    // white. Below full alpha they become INVISIBLE, keeping their space, and the
                    // status bar returns to transparent. This runs on every scroll step.
                    float alpha = ScrollAlphaUtils.applyScrollAlpha(mainTitleLayout, scrollY);
                    if (alpha >= 1.0f) {
                        StatusBarUtil.setStatusBarColor(FindCategoryActivity.this, Color.WHITE, true);
                        titleTv.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        titleTv.setVisibility(View.INVISIBLE);
                        bottomLine.setVisibility(View.INVISIBLE);
                        StatusBarUtil.setStatusBarTransparent(FindCategoryActivity.this);
                    }
                }
            });
        }

        // Arrow colour by group: green for aerobic, blue for the four body-part categories, yellow
        // for strength and the three difficulty levels.
        switch (category) {
            case Aerobic:
                arrowResId = R.drawable.common_arrow_green;
                break;
            case Strength:
                arrowResId = R.drawable.common_arrow_yellow;
                break;
            case Whole_body:
                arrowResId = R.drawable.common_arrow_blue;
                break;
            case Upper_body:
                arrowResId = R.drawable.common_arrow_blue;
                break;
            case Lower_body:
                arrowResId = R.drawable.common_arrow_blue;
                break;
            case Core_part:
                arrowResId = R.drawable.common_arrow_blue;
                break;
            case Primary:
                arrowResId = R.drawable.common_arrow_yellow;
                break;
            case Intermediate:
                arrowResId = R.drawable.common_arrow_yellow;
                break;
            case Senior:
                arrowResId = R.drawable.common_arrow_yellow;
                break;
        }

        switch (category) {
            case Aerobic:
                topImage.setBackgroundResource(R.drawable.find_top_bg_aerobic);
                descTv.setText(R.string.aerobic_exercise_desc1);
                titleColor = 0xFF04BB94;
                break;
            case Strength:
                topImage.setBackgroundResource(R.drawable.find_top_bg_power);
                titleColor = 0xFFFF953F;
                break;
            case Whole_body:
                topImage.setBackgroundResource(R.drawable.find_top_bg_bodypart);
                // The name shown becomes the category name followed by the sport string, with no
                // separator added in code.
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFF3CA6F8;
                break;
            case Upper_body:
                topImage.setBackgroundResource(R.drawable.find_top_bg_bodypart);
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFF3CA6F8;
                break;
            case Lower_body:
                topImage.setBackgroundResource(R.drawable.find_top_bg_bodypart);
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFF3CA6F8;
                break;
            case Core_part:
                topImage.setBackgroundResource(R.drawable.find_top_bg_bodypart);
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFF3CA6F8;
                break;
            case Primary:
                topImage.setBackgroundResource(R.drawable.find_top_bg_primary);
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFFFFBD30;
                break;
            case Intermediate:
                topImage.setBackgroundResource(R.drawable.find_top_bg_intermediate);
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFFFF6E5A;
                break;
            case Senior:
                topImage.setBackgroundResource(R.drawable.find_top_bg_senior);
                nameTv.setText(ResourceUtils.getString(category.getName()) + ResourceUtils.getString(R.string.sport));
                titleColor = 0xFF7F76EF;
                break;
        }

        // Must follow the switch so the title bar copies the final name, including the appended
        // sport text.
        titleTv.setText(nameTv.getText());

        // Each filter that is null in the category reaches fetchAllCourses as null. The observer
        // is saved in courseObserver as it subscribes, so onDestroy can dispose it.
        courseModel.fetchAllCourses(category.getType(),
                category.getBodyPart(), category.getDifficulty(), null, null)
                .subscribe(courseObserver = new io.reactivex.observers.DisposableObserver() {

                    @Override
                    public void onNext(Object response) {
                        // The response arrives untyped; any value that is not a List would throw
                        // ClassCastException here.
                        List<CoursesListVo> courseList = (List<CoursesListVo>) response;
                        handleCourses(courseList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // A null list leaves whatever rows are already shown.
                    public void handleCourses(List<CoursesListVo> courses) {
                        if (courses == null) {
                            return;
                        }

                        showCourses(courses);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposal comes before super.onDestroy, so no later onNext calls showCourses on this
        // screen.
        if (courseObserver != null) {
            courseObserver.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    /**
     * Returns null, so this screen supplies no IBasePresenter.
     */
    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    /**
     * The layout manager is vertical by default, and the divider decoration draws the lines
     * between rows.
     */
    private void setupRecycler(Context mContext) {
        adapter = new Adapter(mContext);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        findRv.setLayoutManager(lm);
        findRv.setAdapter(adapter);
        findRv.addItemDecoration(new DividerDecoration(mContext));
    }

    /**
     * Replaces the rows with one holder per course in list order and notifies once at the end.
     * Only the course and the arrow are set on each holder here.
     */
    public void showCourses(List<CoursesListVo> courses) {
        if (courses == null) {
            return;
        }

        adapter.clear();

        int size = courses.size();
        for (int i = 0; i < size; i++) {
            AllCourseVHolder holder = new AllCourseVHolder();
            holder.setCoursesListVo(courses.get(i));
            holder.setArrowImage(arrowResId);
            adapter.addItem(holder);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the enum under the "data" key, which is the key onCreate reads back.
     */
    public static void start(Context context, ExerciseCategory category) {
        Intent intent = new Intent(context, FindCategoryActivity.class);
        intent.putExtra("data", category);
        context.startActivity(intent);
    }

    /**
     * Draws a 1-pixel line under each row except the last, inset by padding at both ends.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Starts from the qb_px_20 dimension; setPadding can change it.
         */
        private float padding = ResourceUtils.getDimension(R.dimen.qb_px_20);

        private final Paint paint;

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
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);

            if (parent == null || parent.getAdapter() == null) {
                return;
            }

            int childCount = parent.getChildCount();
            // Right edge of the drawing area. For example, a parent 1080 wide with right padding 0
            // and an inset of 20 gives a line from x 20 to 1060.
            int width = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                float top = child.getBottom();
                float bottom = child.getBottom() + dividerHeight;

                // Negative positions, such as a view with no adapter position, are skipped along
                // with the last item.
                int position = parent.getChildAdapterPosition(child);
                // no divider below the last item
                if (position < 0 || position >= parent.getAdapter().getItemCount() - 1) {
                    continue;
                }

                // Draws over the children, from each child's bottom edge down by dividerHeight.
                canvas.drawRect(padding, top, width - padding, bottom, paint);
            }
        }
    }

    @OnClick(R.id.id_left_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
