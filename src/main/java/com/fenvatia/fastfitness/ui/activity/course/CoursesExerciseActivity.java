/*
 * Shows one course's detail screen and hands its data work to a CoursesExercisePresenter, acting
 * as the CourseDetailView that exposes bound views and dialogs to it. On creation it reads the
 * course id and time from the launching Intent and asks the presenter to load the course, and
 * scrolling fades the title bar in and out. Taps on start, the explanation area and list rows all
 * arrive in one onClick. Start is gated on storage permission and is resumed in
 * onRequestPermissionsResult once granted. Destroying the screen resets the download helper and
 * pauses all downloads.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liulishuo.filedownloader.FileDownloader;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.file.DownloadFileHelper;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.common.ScrollAlphaUtils;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.activity.course.video.CourseExplainActivity;
import com.fenvatia.fastfitness.ui.activity.course.video.player.MusicPlayerHelper;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.dialog.CourseDemoDialog;
import com.fenvatia.fastfitness.ui.dialog.ToastPopup;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.ProgressView;
import com.fenvatia.library.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoursesExerciseActivity extends BaseMVPActivity implements View.OnClickListener, CourseDetailView {

    @BindView(R.id.id_courses_bg)
    ImageDraweeView mCoursesImageView;
    @BindView(R.id.id_courses_name_tv)
    AppCompatTextView mCoursesNameTv;
    @BindView(R.id.id_courses_explain_tv)
    AppCompatTextView mCoursesExplainTv;
    @BindView(R.id.id_courses_list_rv)
    RecyclerView mCoursesListRv;
    @BindView(R.id.id_start_exercise_tv)
    AppCompatTextView mStartExerciseTv;
    @BindView(R.id.id_start_exercise_iv)
    AppCompatImageView mStartExerciseIv;
    @BindView(R.id.id_start_exercise_layout)
    LinearLayout mStartExerciseLayout;
    @BindView(R.id.id_progress_view)
    ProgressView mProgressView;
    @BindView(R.id.id_left_iv)
    ImageDraweeView backIv;
    @BindView(R.id.id_right_iv)
    ImageDraweeView rightIv;
    @BindView(R.id.id_title_tv)
    TextView titleTv;
    @BindView(R.id.title_layout)
    RelativeLayout mainTitleLayout;
    @BindView(R.id.id_bottom_line)
    View bottomLine;

    /**
     * Created in initView and returned by getPresenter, so the presenter and onBackPressed share
     * this one preview dialog.
     */
    private VideoPreviewDialog actionPopup = null;
    /**
     * Set only by scheduleBackgroundCheck and null until that has run; initView and the click
     * handlers use it without a null check.
     */
    private CoursesExercisePresenter presenter = null;
    private ToastPopup commonDialog = null;
    @BindView(R.id.id_courses_scroll_view)
    CourseExerciseScrollView mScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);
        initView();
        initEvents();
    }

    @OnClick(R.id.id_left_iv)
    public void onViewClicked() {//返回
        onBackPressed();
    }

    @OnClick(R.id.id_right_iv)
    public void onClickedCollection() {//收藏
        presenter.toggleCollect();
    }

    /**
     * Needs the presenter and the bound views to be set already, since it calls loadCourse and
     * uses backIv and mScrollView straight away.
     */
    private void initView() {
        actionPopup = new VideoPreviewDialog(this);
        commonDialog = new ToastPopup(this);
        //跳转过来时传递的值
        int coursesId = getIntent().getIntExtra("coursesId", -1);
        // A missing extra gives -1 for the course id and 0 for the time, and both are passed to
        // loadCourse unchecked.
        int playTime = getIntent().getIntExtra("courseTime", 0);
        presenter.loadCourse(coursesId,playTime);
        backIv.setImageResourceId(R.drawable.watch_common_back);
        mScrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleBar(scrollX, scrollY, oldScrollX, oldScrollY));
        // Reassigning the same params object changes no values; setLayoutParams only requests a
        // new layout pass for the name text.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCoursesNameTv.getLayoutParams();
        mCoursesNameTv.setLayoutParams(lp);
    }

    /**
     * The value returned is the title bar's scroll-driven alpha. At 1.0 or more the bar counts as
     * fully shown, so the status bar turns white and the title and divider appear. Below that,
     * both are made INVISIBLE, which keeps their space, and the status bar goes transparent again.
     * Only scrollY is used.
     */
    private void updateTitleBar(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float y = ScrollAlphaUtils.applyScrollAlpha(mainTitleLayout, scrollY);
        if (y >= 1.0f) {
            StatusBarUtil.setStatusBarColor(CoursesExerciseActivity.this, 0xffffffff, true);
            titleTv.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
            StatusBarUtil.setStatusBarTransparent(CoursesExerciseActivity.this);
        }
    }

    private void initEvents() {

    }

    /**
     * Builds the presenter with this activity as both context and view, stores it in the field and
     * hands it to the base class.
     */
    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        presenter = new CoursesExercisePresenter(this, this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courses_exercise;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the shared music player each time this screen comes back to the foreground.
        MusicPlayerHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the download helper's state and pauses every FileDownloader task, so downloads
        // stop along with this screen.
        DownloadFileHelper.getInstance().resetState();
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mCoursesListRv;
    }

    @Override
    public AppCompatTextView getInfoText() {
        return mCoursesNameTv;
    }

    @Override
    public ImageDraweeView getCoverImage() {
        return mCoursesImageView;
    }

    /**
     * These three getters return null, so any caller must check before using the result.
     */
    @Override
    public AppCompatTextView getDurationText() {
        return null;
    }

    @Override
    public AppCompatTextView getStatusText() {
        return null;
    }

    @Override
    public AppCompatTextView getActionText() {
        return null;
    }

    /**
     * Go by the returned views, not the names: the title text is the start label, the close button
     * is the start icon and the container is the start row.
     */
    @Override
    public AppCompatTextView getTitleText() {
        return mStartExerciseTv;
    }

    @Override
    public AppCompatImageView getCloseButton() {
        return mStartExerciseIv;
    }

    @Override
    public LinearLayout getContainer() {
        return mStartExerciseLayout;
    }

    @Override
    public ProgressView getProgressView() {
        return mProgressView;
    }

    @Override
    public AppCompatTextView getSubtitleText() {
        return mCoursesExplainTv;
    }

    @Override
    public boolean isVideoShowing() {
        // A destroyed screen also counts, so late download callbacks leave its unbound views alone.
        return isDestroyed() || (actionPopup != null && actionPopup.isShowing());
    }

    /**
     * Returning this lets rows built by the presenter send their clicks to onClick, which is how
     * the list-item case is reached, since ButterKnife does not bind that id.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return this;
    }

    @Override
    public ToastPopup getLoadingDialog() {
        return commonDialog;
    }

    @Override
    public VideoPreviewDialog getPresenter() {
        return actionPopup;
    }

    /**
     * Likewise, the preview image is the right-hand collect icon, and the button text is the title
     * bar's text.
     */
    @Override
    public ImageDraweeView getPreviewImage() {
        return rightIv;
    }

    @Override
    public TextView getButtonText() {
        return titleTv;
    }

    @Override
    public void refresh() {
        // Refreshing here means closing the screen.
        finish();
    }

    public static void start(Context context, int coursesId, int courseTime) {
        Intent intent = new Intent();
        intent.setClass(context, CoursesExerciseActivity.class);
        intent.putExtra("coursesId", coursesId);
        intent.putExtra("courseTime", courseTime);
        // NEW_TASK lets a non-Activity context, such as an application context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Instrumented
    @Override
    @OnClick({R.id.id_start_exercise_tv, R.id.id_start_exercise_layout, R.id.id_courses_explain_layout})
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.id_start_exercise_tv:
            case R.id.id_start_exercise_layout: {
                // Without storage permission, the start click only asks for it, and
                // onRequestPermissionsResult calls onStartClick once it is granted. The tracking
                // event below fires in both cases.
                if (StorageUtils.hasStoragePermission(this)) {
                    presenter.onStartClick();
                } else {
                    StorageUtils.requestStoragePermission(this);
                }
                GrowingTracker.trackEvent("seven_course_start");
                break;
            }
            case R.id.id_courses_explain_layout:
                CourseExplainActivity.start(this, presenter.getCourseBean());
                break;
            case R.id.id_courses_exercise_item: {
                // A row's plain tag holds its CoursesAction, and rows without one are ignored.
                Object tag = view.getTag();
                if (tag != null) {
                    CoursesExerciseBean.CoursesActionList.CoursesAction model = (CoursesExerciseBean.CoursesActionList.CoursesAction) tag;
                    if (getPresenter().getPreviews() != null) {
                        List<CourseDemoDialog.DemoBean> list = new ArrayList<>();
                        int s = getPresenter().getPreviews().size();
                        // The position tag must hold an Integer, or this unboxing cast throws.
                        int position = (int) view.getTag(R.id.id_courses_exercise_item);
                        // Copies every preview into a DemoBean, turning the id into a string by
                        // concatenation. With previews of ids 12 and 15 and a row whose tag holds
                        // 1, the dialog gets "12" and "15" with their URLs and starts at position
                        // 1.
                        for (int i = 0; i < s; i++) {
                            CourseDemoDialog.DemoBean bean = new CourseDemoDialog.DemoBean();
                            bean.setActionId(""+getPresenter().getPreviews().get(i).getId());
                            bean.setVideoUrl(getPresenter().getPreviews().get(i).getUrl());
                            list.add(bean);
                        }
                        showDemoDialog(list, position);
                    }
                }
                break;
            }
            case R.id.id_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void showDemoDialog(List<CourseDemoDialog.DemoBean> strings, int position) {
        // The list travels in the Bundle as a Serializable under planDailies, along with the start
        // position; the ArrayList built in onClick satisfies the cast.
        CourseDemoDialog newInstance = new CourseDemoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("planDailies", (Serializable) strings);
        bundle.putInt("position", position);
        newInstance.setArguments(bundle);
        newInstance.show(getSupportFragmentManager(), "SportDemoDialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request, and only the first result is read.
        switch (requestCode) {
            case 1: // StorageUtils.STORAGE_REQUEST_CODE
                // an interrupted request delivers empty result arrays
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                    // On denial the screen closes only when a rationale should still be shown;
                    // when none is due, the screen stays open and nothing starts.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                            finish();
                        }
                    } else {
                        presenter.onStartClick();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview dialog, and only leaves the screen when none is
        // showing.
        if (getPresenter().isShowing()) {
            getPresenter().dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
