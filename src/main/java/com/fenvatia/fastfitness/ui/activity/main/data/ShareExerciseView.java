/*
 * Inflates a share layout and fills it from a CourseShareBean in one of two modes: a card with the
 * user's overall training totals, or a data panel with one course session's results. Both modes
 * rebuild a styled caption from span items, then show the signed-in user's nickname and avatar.
 * The avatar is fetched asynchronously through the Fresco image pipeline and set on the main
 * thread. bindData can be called again; each call resets the container visibility and the caption
 * spans.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.ui.view.AlignBottomTextView;
import com.fenvatia.fastfitness.ui.view.RoundAvatarImageView;
import com.fenvatia.library.util.DensityUtil;

public class ShareExerciseView extends FrameLayout {
    @BindView(R.id.cl_card)
    ConstraintLayout mCardCl;
    @BindView(R.id.total_days_tv)
    TextView mTotalDaysTv;
    @BindView(R.id.tv_total_numbers)
    TextView mTotalNumbersTv;
    @BindView(R.id.tv_total_carories)
    TextView mTotalCaroriesTv;
    @BindView(R.id.cl_data)
    ConstraintLayout mDatdCl;
    @BindView(R.id.tv_course_num)
    TextView mCourseNameTv;
    @BindView(R.id.tv_action_num)
    TextView mActionNumTv;
    @BindView(R.id.tv_exercise_duration)
    TextView mExerciseDurationTv;
    @BindView(R.id.tv_exercise_calorie)
    TextView mExerciseCaroriesTv;
    @BindView(R.id.tv_course_fin_num)
    TextView mCourseFinNumsTv;
    @BindView(R.id.iv_avatar)
    RoundAvatarImageView mAvatarIv;
    @BindView(R.id.tv_nickname)
    TextView mNicknameTv;
    @BindView(R.id.tv_info)
    AlignBottomTextView mInfoTv;

    /**
     * The only constructor takes just a Context, so this view is created from code; layout
     * inflation needs a (Context, AttributeSet) constructor and cannot build it.
     */
    public ShareExerciseView(@NonNull Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // Inflating with this as root attaches the layout's views to this FrameLayout;
        // ButterKnife.bind must follow, since it looks the ids up in that inflated tree.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_share_exercise, this);
        ButterKnife.bind(this);
    }


    /**
     * courseShareBean and its user tab data must be non-null in both modes; the user course data
     * is read only when isCard is false.
     */
    public void bindData(CourseShareBean courseShareBean, boolean isCard) {
        CourseShareBean.UserCourseDataBean userCourseData = courseShareBean.getUserCourseData();
        CourseShareBean.UserTabDataBean userTabData = courseShareBean.getUserTabData();
        // After either branch, exactly one of the two containers is visible.
        if (isCard) {
            mCardCl.setVisibility(VISIBLE);
            mDatdCl.setVisibility(GONE);

            mTotalNumbersTv.setText(String.valueOf(userTabData.getTrainCourseNum()));
            mTotalDaysTv.setText(String.valueOf(userTabData.getTrainDayNum()));
            mTotalCaroriesTv.setText(String.valueOf(userTabData.getTrainSumFatBurning()));

            // Clearing first keeps repeated bindData calls from stacking caption spans.
            mInfoTv.clearSpanItems();
            AlignBottomTextView.SpanItem spanItem2 = new AlignBottomTextView.SpanItem("坚持每天7分钟")
                    .setBackgroundColor(getResources().getColor(R.color.black))
                    .setTextSize(DensityUtil.dpToPx(getContext(), 12f));
            mInfoTv.addSpanItem(spanItem2);
            mInfoTv.applySpanItems();
        } else {
            mCardCl.setVisibility(GONE);
            mDatdCl.setVisibility(VISIBLE);

            mCourseNameTv.setText(userCourseData.getCourseName());
            mActionNumTv.setText(String.valueOf(userCourseData.getActionFinNum()));
            mExerciseDurationTv.setText(String.valueOf(DateTimeUtils.toCeilMinutes(userCourseData.getTrainTime())));
            mExerciseCaroriesTv.setText(String.valueOf(userCourseData.getFatBurning()));
            mCourseFinNumsTv.setText("完成了第 " + userCourseData.getCourseFinNum() + " 次");

            mInfoTv.clearSpanItems();
            // Three spans build the caption: a fixed black prefix, the total training day count in
            // the theme blue, then a black suffix. applySpanItems renders them only after all
            // three are added.
            AlignBottomTextView.SpanItem spanItem2 = new AlignBottomTextView.SpanItem("坚持每天7分钟，第 ")
                    .setBackgroundColor(getResources().getColor(R.color.black))
                    .setTextSize(DensityUtil.dpToPx(getContext(), 12f));
            mInfoTv.addSpanItem(spanItem2);

            AlignBottomTextView.SpanItem spanItem3 = new AlignBottomTextView.SpanItem(String.valueOf(userTabData.getTrainDayNum()))
                    .setBackgroundColor(getResources().getColor(R.color.app_theme_blue))
                    .setTextSize(DensityUtil.dpToPx(getContext(), 12f));
            mInfoTv.addSpanItem(spanItem3);

            AlignBottomTextView.SpanItem spanItem4 = new AlignBottomTextView.SpanItem(String.valueOf(" 天"))
                    .setBackgroundColor(getResources().getColor(R.color.black))
                    .setTextSize(DensityUtil.dpToPx(getContext(), 12f));
            mInfoTv.addSpanItem(spanItem4);
            mInfoTv.applySpanItems();
        }

        // With no session user, the avatar and nickname views keep whatever they showed before.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String avatarUrl = userInfo.getAvatarUrl();
            // TextUtils.isEmpty treats null and an empty URL alike, so both get the default avatar
            // and no request is made.
            if (TextUtils.isEmpty(avatarUrl)) {
                mAvatarIv.setImageResource(R.drawable.default_avatar);
                Logger.logDebug("casey", " avatarUrl == null ");
            } else {
                Uri avatarUri =
                        Uri.parse(avatarUrl);

                ImageRequest request =
                        ImageRequestBuilder.newBuilderWithSource(avatarUri)
                                .setProgressiveRenderingEnabled(true)
                                .build();
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        Fresco.getImagePipeline().fetchDecodedImage(request, getContext());
                // The placeholder shows until the fetch delivers a bitmap or fails.
                mAvatarIv.setPlaceholderImage(R.drawable.default_avatar);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        // A null bitmap leaves the placeholder in place.
                        if (mAvatarIv != null && bitmap != null) {
                            Logger.logDebug("casey", " avatarUrl setImageBitmap ");
                            mAvatarIv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Logger.logDebug("casey", " avatarUrl onFailureImpl ");
                        mAvatarIv.setImageResource(R.drawable.default_avatar);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
            }
            // Set on every avatar path, before any fetch result arrives.
            mNicknameTv.setText(userInfo.getNickname());
        }
    }
}
