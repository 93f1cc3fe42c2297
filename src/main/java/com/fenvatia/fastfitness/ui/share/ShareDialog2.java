/*
 * Builds and shows a full-screen share picture of a finished course, and sends it to the share
 * methods inherited from ShareDialog. fetchShare requests the course share data on an io thread
 * and delivers it on the main thread. renderShare waits 500 ms and then draws the off-screen
 * exerciseView into a bitmap, which showShareImage puts on screen. The data and sign tabs redraw
 * that bitmap from the stored shareBean. onCreate must run before any other method that touches
 * views, because initViews looks them all up there. dismiss cancels the pending request and timer
 * so that neither callback reaches a closed dialog.
 */
package com.fenvatia.fastfitness.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.ShareImageUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.CourseHttpService;
import com.fenvatia.fastfitness.ui.activity.main.data.CourseShareBean;
import com.fenvatia.fastfitness.ui.activity.main.data.ShareExerciseView;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.library.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 分享运动结果
 */
public class ShareDialog2 extends ShareDialog implements View.OnClickListener {


    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout sinaLayout;
    private LinearLayout loadingLayout;
    private FrameLayout closeLayout;
    private ImageDraweeView shareImage;
    /**
     * Kept separately from getContext() and used to inflate the layout, to build exerciseView, to
     * show the error toast and for the finishing-activity check.
     */
    private Context context;

    /**
     * Null until the first successful fetch; both tab handlers rebind exerciseView from it.
     */
    private CourseShareBean shareBean;

    /**
     * Both disposables are held only so that dismiss can cancel them: fetchDisposable for the HTTP
     * request and renderDisposable for the 500 ms draw timer.
     */
    private Disposable fetchDisposable;
    private Disposable renderDisposable;

    /**
     * Built in the constructor and reused for every render; it is not added to the dialog layout
     * here, only measured and drawn into a bitmap.
     */
    private ShareExerciseView exerciseView;
    private TextView dataText;
    private TextView signText;
    private View signIcon;
    private View dataIcon;
    private View moreText;

    /**
     * Creates exerciseView eagerly, so it already exists when a fetch completes, even before the
     * dialog is shown.
     */
    public ShareDialog2(@NonNull Context context, ShareHelper helper, int type) {
        super(context, helper, type, R.style.dialog);
        this.context = context;
        exerciseView = new ShareExerciseView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_sport, null);
        setContentView(view);

        // Asks for a window that fills the screen, with a 0.9 dim behind it.
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.dimAmount = 0.9f;

        // initViews must come before showLoading and setLoading, since both read loadingLayout.
        initViews();

        showLoading();

        setLoading(true);

    }


    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the data tab by default (data icon shown, data text black, sign text greyed) and
     * routes every clickable view to onClick.
     */
    private void initViews() {
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        shareImage = (ImageDraweeView) findViewById(R.id.iv_share_walk);

        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);

        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.layout_wechat_circle);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);

        dataText = (TextView) findViewById(R.id.share_exercise_data_tv);
        signText = (TextView) findViewById(R.id.share_exercise_sign_tv);
        dataIcon = findViewById(R.id.share_exercise_data_iv);
        signIcon = findViewById(R.id.share_exercise_sign_iv);
        moreText = findViewById(R.id.more_tv);

        dataIcon.setVisibility(View.VISIBLE);
        signIcon.setVisibility(View.GONE);
        dataText.setTextColor(Color.BLACK);
        signText.setTextColor(getContext().getResources().getColor(R.color.black_50));

        moreText.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        dataText.setOnClickListener(this);
        signText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Cancelled before super.dismiss, so a late response or timer tick cannot call renderShare
        // or showShareImage on a dismissed dialog.
        if (fetchDisposable != null) {
            fetchDisposable.dispose();
        }
        if (renderDisposable != null) {
            renderDisposable.dispose();
        }
        super.dismiss();
        // Clears the image only after dismissing, so the view no longer holds the last bitmap.
        shareImage.setImageBitmap(null);
    }

    /**
     * A null bitmap returns at once and leaves the loading overlay as it was. Otherwise it shows
     * the dialog if it is hidden, so callers may pass a bitmap to a dialog not yet shown, and then
     * stores the bitmap as the helper's thumbnail and hides the overlay.
     */
    public void showShareImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        if (!isShowing()) {
            show();
            VdsAgent.showDialog((Dialog) this);
        }

        shareImage.setImageBitmap(bitmap);

        // The cast means this dialog expects its helper to be a ShareImageHelper.
        if (helper != null) {
            ((ShareImageHelper) helper).thumbnail = bitmap;
        }

        setLoading(false);
    }

    public void loadShare(int id) {
        fetchShare(id);
    }

    /**
     * Loads share data for the current user. A null body renders nothing, so in that case the
     * loading overlay stays visible. An error closes the dialog if it is showing and says so.
     */
    public void fetchShare(int shareId) {
        // The empty anonymous BaseModel subclass exists only to reach getService. The request runs
        // on the io scheduler and the callbacks run on the main thread, where renderShare can
        // touch views.
        new BaseModel() {
        }.getService(CourseHttpService.class)
                .getCourseShare(UserSession.getInstance().getUserId(), shareId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<CourseShareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fetchDisposable = d;
                    }

                    @Override
                    public void onNext(HttpResponse<CourseShareBean> response) {
                        CourseShareBean bean = response.getData();
                        if (response == null || bean == null) {
                            return;
                        }
                        renderShare(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed only when it is showing, but the error toast
                        // appears in either case.
                        if (isShowing()) {
                            dismiss();
                        }
                        ToastUtils.showResource(R.string.error, context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds in data mode (false) at once, then waits 500 ms before measuring and drawing. The
     * timer callback is also observed on the main thread.
     */
    private void renderShare(CourseShareBean shareBean) {
        this.shareBean = shareBean;
        exerciseView.bindData(shareBean, false);

        // 延迟 500 毫秒后再绘制分享图
        renderDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (exerciseView == null) {
                            return;
                        }
                        // If the activity is finishing or no top activity exists, nothing is
                        // drawn, so the dialog stays as it was and showShareImage is not called.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }

                        if (UiManager.getInstance().getTopActivity() == null) {
                            return;
                        }

                        // WRAP_CONTENT with UNSPECIFIED lets exerciseView take its natural size,
                        // so the bitmap matches the content rather than the screen.
                        Bitmap bitmap = ShareImageUtils.measureAndDrawWithMode(exerciseView,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

                        showShareImage(bitmap);
                    }
                });
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The four platform buttons share and then dismiss. The two tabs redraw the picture and keep
     * the dialog open. The "more" view hands off to helper.shareImage without dismissing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();
        if (id == R.id.fl_close) {
            dismiss();
        } else if (id == R.id.layout_qq) {
            shareToQq();
            dismiss();
        } else if (id == R.id.layout_wechat) {
            shareToWeixin();
            dismiss();
        } else if (id == R.id.layout_wechat_circle) {
            shareToWeixinCircle();
            dismiss();
        } else if (id == R.id.layout_sina) {
            shareToWeibo();
            dismiss();
        } else if (id == R.id.share_exercise_data_tv) {
            shareExerciseData();
        } else if (id == R.id.share_exercise_sign_tv) {
            shareExerciseSign();
        } else if (id == R.id.more_tv) {
            helper.shareImage();
        }
    }

    /**
     * The tab highlight changes before the guards, so the selection moves even when the redraw is
     * skipped.
     */
    private void shareExerciseData() {

        dataIcon.setVisibility(View.VISIBLE);
        signIcon.setVisibility(View.GONE);

        dataText.setTextColor(Color.BLACK);
        signText.setTextColor(getContext().getResources().getColor(R.color.black_50));

        if (exerciseView == null) {
            return;
        }

        if (UiManager.getInstance().getTopActivity() == null) {
            return;
        }
        exerciseView.bindData(shareBean, false);
        Bitmap data = ShareImageUtils.measureAndDrawWithMode(exerciseView,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                View.MeasureSpec.UNSPECIFIED);

        showShareImage(data);
    }

    /**
     * Same as shareExerciseData, but binds in sign mode (true) and has no null or top-activity
     * guard before drawing.
     */
    private void shareExerciseSign() {
        signIcon.setVisibility(View.VISIBLE);
        dataIcon.setVisibility(View.GONE);

        signText.setTextColor(Color.BLACK);
        dataText.setTextColor(getContext().getResources().getColor(R.color.black_50));

        exerciseView.bindData(shareBean, true);
        Bitmap sign = ShareImageUtils.measureAndDrawWithMode(exerciseView,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                View.MeasureSpec.UNSPECIFIED);

        showShareImage(sign);
    }

}
