/*
 * Bottom-sheet dialog that steps through a list of demo items, each a video URL and an action id,
 * passed in as the "planDailies" and "position" arguments. For the current item, loadPlan
 * refreshes the previous/next controls and fetches the action's guidance HTML on an IO thread,
 * showing it in the WebView. It also starts a muted, looping video whose view stays transparent
 * until the player reports it is ready. The previous/next buttons change position and reload,
 * while the down button or scrolling to the top dismisses. The player and the pending request are
 * released in dismiss and in onDestroyView.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.ValueBean;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.course.video.player.ExoPlayerController;
import com.fenvatia.fastfitness.ui.view.DialogScrollView;
import com.fenvatia.library.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CourseDemoDialog extends BaseDialogFragment implements View.OnClickListener, ExoPlayerController.PlaybackCallback {

    private LinearLayout bottomLayout;
    private ImageView lastImage;
    private ImageView nextImage;
    private ImageView downImage;
    private FrameLayout lastLayout;
    private FrameLayout nextLayout;
    private FrameLayout downLayout;
    private WebView webView;
    private PlayerView playerView;
    private DialogScrollView scrollView;

    private View contentView;
    private ExoPlayerController player = null;
    private int position;
    private List<DemoBean> dailies;
    private String videoUrl;
    io.reactivex.observers.DisposableObserver observer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which sets the fragment view as
        // the dialog content; requesting a window feature after content has been added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet is as tall as the screen minus the pixel height of 73 dp, leaving a strip at
        // the top uncovered.
        layoutParams.height = DensityUtil.getScreenSize(getContext()).y - DensityUtil.dp2px(getContext(), 73.0F);
        window.setAttributes(layoutParams);
        getDialog().getWindow().setWindowAnimations(R.style.BottomAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_course_demo, null);
        initViews();
        return contentView;
    }

    private void initViews() {
        lastImage = contentView.findViewById(R.id.img_last);
        nextImage = contentView.findViewById(R.id.img_next);
        downImage = contentView.findViewById(R.id.img_down);
        downLayout = contentView.findViewById(R.id.ll_down);
        lastLayout = contentView.findViewById(R.id.ll_last);
        nextLayout = contentView.findViewById(R.id.ll_next);
        playerView = contentView.findViewById(R.id.videoplayerview);
        webView = contentView.findViewById(R.id.webView);
        bottomLayout = contentView.findViewById(R.id.ll_bottom);
        scrollView = contentView.findViewById(R.id.scroll);
        lastLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        downLayout.setOnClickListener(this);

        webView.setFocusable(false);

        // playVideo releases and replaces this instance on the first load, so it only stays in use
        // when no arguments were given.
        player = new ExoPlayerController(getContext());
        Bundle bundle = getArguments();
        // Without arguments, dailies stays null, the scroll listener is not set and nothing is
        // loaded; loadPlan needs dailies to be set.
        if (bundle == null) {
            return;
        }
        // The list must have been stored as a Serializable, for example an ArrayList of DemoBean.
        // position is an index into it and is 0 when the key is absent.
        dailies = (List<DemoBean>) bundle.getSerializable("planDailies");
        position = bundle.getInt("position");
        scrollView.setScrollListener(new DialogScrollView.OnScrollTopListener() {
            @Override
            public void onScrollTop() {
                dismiss();
            }
        });
        loadPlan(true);
    }

    private void loadPlan(boolean isInit) {
        // playVideo is always called with true from here, so its visibility check never skips a
        // load on this path. The extra setAlpha(0) keeps the view hidden until onPlayStart sees
        // the ready state.
        updateNavigation();
        videoUrl = dailies.get(position).getVideoUrl();
        loadActionInfo(dailies.get(position).getActionId());
        playVideo(dailies.get(position).getVideoUrl(), true);
        playerView.setAlpha(0);
    }

    private void loadActionInfo(String id) {
        // Disposing the previous observer drops any response still in flight for the last item, so
        // a slow reply cannot overwrite the guidance of the item now shown.
        if (observer != null) {
            observer.dispose();
        }
        observer = new io.reactivex.observers.DisposableObserver() {

            @Override
            public void onNext(Object o) {
                showInfo((ValueBean) o);
            }


            public void showInfo(ValueBean bean) {
                if (bean != null && webView != null) {
                    WebView wView = webView;
                    String data = bean.getValue();
                    // The HTML is loaded with a null base URL, so relative links and resources
                    // inside it have no base to resolve against.
                    wView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                    VdsAgent.loadDataWithBaseURL((View) wView, null, data, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
            }

            @Override
            public void onComplete() {

            }
        };

        // subscribeOn runs the request on the IO scheduler, and observeOn delivers onNext on the
        // main thread, which the WebView calls in showInfo need.
        new CourseRepository().getActionGuidance(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(observer);
    }


    private void updateNavigation() {
        Log.d("action11", "position " + position + " s" + dailies.size());
        // With one item or none, the bottom bar is hidden and both buttons are disabled. An empty
        // list still goes on into loadPlan, where dailies.get(position) throws
        // IndexOutOfBoundsException.
        if (dailies.size() <= 1) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (dailies.size() <= 1) {
            nextLayout.setEnabled(false);
            lastLayout.setEnabled(false);
            lastImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_last_no));
            nextImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_next_no));
            return;
        }
        // Disabling the button at each end is what keeps position in range for the ++ and -- in
        // onClick. With 3 items, position 0 enables only next, position 2 only previous, and
        // position 1 both.
        if (position == 0) {
            lastLayout.setEnabled(false);
            nextLayout.setEnabled(true);
            lastImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_last_no));
            nextImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_next_yes));
        } else if (position == dailies.size() - 1) {
            nextLayout.setEnabled(false);
            lastLayout.setEnabled(true);
            lastImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_last_yes));
            nextImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_next_no));
        } else {
            nextLayout.setEnabled(true);
            lastLayout.setEnabled(true);
            lastImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_last_yes));
            nextImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_plan_calendar_sport_next_yes));
        }
    }


    /**
     * 播放视频
     */
    private void playVideo(String url, boolean isInit) {
        // Returns early only when the fragment is not visible and this is not an initial load.
        if (!isVisible() && !isInit) {
            return;
        }
        // The previous player is released before a new one is built, so only one player is
        // attached to playerView at a time.
        if (player != null) {
            player.release();
            player = null;
        }
        playerView.setAlpha(0);
        player = new ExoPlayerController(getContext());
        // The single URL plays muted (volume 0) and looping.
        player.setUrls(new String[]{url})
                .setPlayerView(playerView)
                .setVolume(0f)
                .setLoopCount(1)
                .setLooping(true)
                .setCallback(this)
                .start(true);
        player.resume();
    }

    @Override
    public void dismiss() {
        // The player is also released in onDestroyView; nulling it here keeps that second release
        // from running on the same instance.
        super.dismiss();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late guidance response from reaching showInfo after the view is
        // torn down.
        if (observer != null) {
            observer.dispose();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // ll_last and ll_next move position by one and reload, relying on updateNavigation having
        // disabled the button at each end of the list.
        switch (v.getId()) {
            case R.id.ll_last:
                position--;
                loadPlan(false);
                break;
            case R.id.ll_next:
                position++;
                loadPlan(false);
                break;
            case R.id.ll_down:
                dismiss();
                break;
        }
    }

    @Override
    public void onPlayStart(int videoIndex) {
        // The view becomes opaque only if the player is in STATE_READY when this callback runs; in
        // any other state it stays at alpha 0.
        if (playerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
            playerView.setAlpha(1f);
        }
    }

    @Override
    public void onPlayEnd(int videoIndex) {

    }

    @Override
    public void onPlayError(ExoPlaybackException exception) {

    }

    @Override
    public void onAllDurationsReady(Map<String, Long> durations, int videoIndex) {

    }

    /**
     * Serializable so that a List of these can travel in the arguments Bundle that initViews
     * reads.
     */
    public static class DemoBean implements Serializable {

        private String videoUrl;
        private String actionId;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }
    }
}
