/*
 * Builds a fixed view of one week's training for the signed-in user. It shows avatar and nickname
 * at the top, a line with the running day count, a RectView chart of the week, and totals for
 * minutes, training days, courses and calories. All setup happens in the constructor: the layout
 * is inflated into this FrameLayout, ButterKnife fills the fields, and then the header, chart and
 * text line are filled in that order. The header comes from UserSession and the rest from the
 * WeekDataBean given to the constructor. With a null bean only the header is filled.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.fenvatia.fastfitness.ui.view.rectrecycleview.RectView;
import com.fenvatia.library.util.DensityUtil;

import java.util.ArrayList;

public class ShareWeekDataView extends FrameLayout {

    /**
     * Read only while the constructor runs, so assigning a new bean later does not refresh the
     * views.
     */
    public WeekDataBean weekData;

    /**
     * The bound fields are not private because ShareWeekDataView_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R.id.iv_avatar)
    RoundAvatarImageView mAvatarIv;
    @BindView(R.id.tv_nickname)
    TextView mNicknameTv;
    @BindView(R.id.tv_info)
    AlignBottomTextView mInfoTv;
    @BindView(R.id.rectview)
    RectView rectView;
    @BindView(R.id.tv_week_date)
    TextView mWeekDateTv;
    @BindView(R.id.tv_week_minutes)
    TextView mWeekMinutesTv;
    @BindView(R.id.tv_week_days)
    TextView mWeekDaysTv;
    @BindView(R.id.tv_week_numbers)
    TextView mWeekNumbersTv;
    @BindView(R.id.tv_week_calories)
    TextView mWeekCaloriesTv;

    public ShareWeekDataView(@NonNull Context context, WeekDataBean weekData) {
        super(context);
        this.weekData = weekData;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_share_week_data, this);
        // Binding must come after inflating, since it looks up ids inside the inflated layout. The
        // setup calls below would meet null fields if they ran first.
        ButterKnife.bind(this);
        setupHeader();
        setupRect();
        setupContent();
    }

    private void setupContent() {
        if(weekData == null) return ;
        // The line is rebuilt from three spans. The day count, for example 5, sits between two
        // fixed pieces of text, and only the count gets the theme blue background. All three use
        // size 12 passed through DensityUtil.toPixels.
        mInfoTv.clearSpanItems();
        mInfoTv.addSpanItem(new AlignBottomTextView.SpanItem("坚持每天7分钟，第 ")
                .setBackgroundColor(getResources().getColor(R.color.black))
                .setTextSize(DensityUtil.toPixels(getContext(), 12.0F)));
        mInfoTv.addSpanItem(new AlignBottomTextView.SpanItem(String.valueOf(weekData.getTrainDayNum()))
                .setBackgroundColor(getResources().getColor(R.color.app_theme_blue))
                .setTextSize(DensityUtil.toPixels(getContext(), 12.0F)));
        mInfoTv.addSpanItem(new AlignBottomTextView.SpanItem(String.valueOf(" 天"))
                .setBackgroundColor(getResources().getColor(R.color.black))
                .setTextSize(DensityUtil.toPixels(getContext(), 12.0F)));
        mInfoTv.applySpanItems();
    }

    private void setupRect() {
        if(weekData == null) return ;
        // The chart gets the week's detail list and its dateUnix value, and the same dateUnix
        // drives the week range label. The weekly total time goes through
        // DateTimeUtils.toCeilMinutes before it is shown.
        ArrayList record = (ArrayList) weekData.getWeekRectBean().getDetail();
        int dateUnix = weekData.getWeekRectBean().getDateUnix();

        rectView.setData(record, false, dateUnix);
        mWeekDateTv.setText(DateTimeUtils.formatWeekRange(dateUnix));
        mWeekMinutesTv.setText(String.valueOf(DateTimeUtils.toCeilMinutes(weekData.getTrainWeekSumTime())));
        mWeekDaysTv.setText(String.valueOf(weekData.getTrainWeekDayNum()));
        mWeekCaloriesTv.setText(String.valueOf(weekData.getTrainWeekSumFatBurning()));
        mWeekNumbersTv.setText(String.valueOf(weekData.getTrainWeekCourseNum()));
    }

    private void setupHeader() {

        // 填充用户数据：头像，昵称
        final UserInfo user = UserSession.getInstance().getUserInfo();
        if (user != null) {
            mNicknameTv.setText(user.getNickname());
            final String avatarUrl = user.getAvatarUrl();
            // A null or empty URL sets the default avatar at once and makes no request.
            if(TextUtils.isEmpty(avatarUrl)){
                mAvatarIv.setImageResource(R.drawable.default_avatar);
                Logger.logDebug("jordan", " avatarUrl == null ");
            }else {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatarUrl))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // Fresco fetches and decodes the image, and the placeholder shows until a result
                // arrives.
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, getContext());

                mAvatarIv.setPlaceholderImage(R.drawable.default_avatar);
                // The subscriber runs on UiThreadImmediateExecutorService, so both callbacks can
                // touch the views directly. A null bitmap in the result is ignored and the
                // placeholder stays, while a failure falls back to the default avatar.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        if (mAvatarIv != null && bitmap != null) {
                            Logger.logDebug("jordan", " avatarUrl setImageBitmap ");
                            mAvatarIv.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Logger.logDebug("jordan", " avatarUrl onFailureImpl ");
                        mAvatarIv.setImageResource(R.drawable.default_avatar);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }
}
