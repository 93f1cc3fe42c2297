/*
 * Shows a full-screen dialog that pages through preview videos, one per page, each playing muted
 * and looped in a 360dp square. setPreviews fills the list and selectPreviewById picks the
 * starting page. show then rebuilds the pager adapter so every page's VideoView is created fresh,
 * jumps to the chosen page and updates the arrows and title. Page changes, from swipes or from the
 * arrow buttons, start the new page's video and refresh the controls; dismiss fades the current
 * video out before closing, and the dismiss listener releases the ExoPlayerController.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.activity.course.video.player.ExoPlayerController;
import com.fenvatia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPreviewDialog extends Dialog {

    private Context context = null;
    private LayoutInflater inflater = null;
    private View rootView = null;
    private List<VideoPreViewModel> previewList = new ArrayList<>();

    /**
     * Maps each page index to the VideoView the adapter created for it; it is cleared on each show
     * because the pager adapter is replaced then.
     */
    private HashMap<Integer, VideoView> videoViews = new HashMap<>();
    private ViewPager pager = null;
    private AppCompatTextView nameText = null;

    private AppCompatImageView closeButton = null;
    private AppCompatImageView leftButton = null;
    private AppCompatImageView rightButton = null;

    private PreviewPagerAdapter adapter = null;
    /**
     * Page to open on the next show, set by selectPreviewById and 0 by default.
     */
    private int currentIndex = 0;
    /**
     * Only ever holds -1 here, so the check in show always passes, since currentIndex is never
     * negative.
     */
    private int shownIndex = -1;

    /**
     * Video of the selected page, which dismiss fades out; it stays null until a page has played.
     */
    VideoView currentVideo = null;

    @SuppressLint("WrongConstant")
    public VideoPreviewDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        setupWindow();
        inflater = LayoutInflater.from(context);
        rootView = createContentView();
        pager = (ViewPager) rootView.findViewById(R.id.id_preview_video);
        nameText = (AppCompatTextView) rootView.findViewById(R.id.id_video_preview_name_tv);

        closeButton = (AppCompatImageView) rootView.findViewById(R.id.id_close_iv);
        leftButton = (AppCompatImageView) rootView.findViewById(R.id.id_center_left_iv);
        rightButton = (AppCompatImageView) rootView.findViewById(R.id.id_center_right_iv);
        adapter = new PreviewPagerAdapter();

        // Created once per dialog; releasePlayer frees it on dismiss and leaves the field null
        // afterwards.
        player = new ExoPlayerController(context);
        setListeners();
    }

    private void setListeners() {
        // Every dismissal, whether from the close button or otherwise, frees the player through
        // this listener.
        setOnDismissListener((di)-> releasePlayer(di));
        closeButton.setOnClickListener((view) -> { onCloseClicked(view); });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and arrow taps arrive here, because setCurrentItem also fires this
                // callback whenever the page changes.
                updateControls(position);
                playVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        leftButton.setOnClickListener((view) -> { onPrevClicked(view); });
        rightButton.setOnClickListener((view) -> { onNextClicked(view); });
    }


    private void releasePlayer(DialogInterface dialog) {
        if (player != null) {
            player.release();
            player = null;
        }
        shownIndex = -1;
    }


    private void onCloseClicked(View view) {
        if (isShowing()) {
            dismiss();
        }
    }


    private void onPrevClicked(View view) {
        // On the first page this asks for -1, which ViewPager clamps to 0; the left arrow is
        // hidden there anyway.
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }


    private void onNextClicked(View view) {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }


    private void playVideo(int index) {
        // Only pages the adapter has already instantiated are in the map, so an unknown index
        // leaves currentVideo null. The previously playing video is not stopped here.
        VideoView video = videoViews.get(Integer.valueOf(index));
        VideoView video2 = currentVideo;
        if (video != null) {
            video.start();
        }
        currentVideo = video;
    }


    private void updateControls(int index) {
        // Example with three previews: index 0 hides left and shows right, 1 shows both, and 2
        // hides right and shows left; with a single preview, index 0 hides both.
        if (index >= previewList.size() - 1) {
            rightButton.setVisibility(View.GONE);
            leftButton.setVisibility(index <= 0 ? View.GONE : View.VISIBLE);
        } else if (index <= 0) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
        }

        // Keeps the title lookup inside the list, for example when the list is empty and size
        // minus one is -1.
        if (index <= previewList.size() - 1) {
            nameText.setText(previewList.get(index).getName());
        }
    }

    private ExoPlayerController player = null;

    private View createContentView() {
        return inflater.inflate(R.layout.window_video_preview, null);
    }

    // Fades the current video out before the dialog is dismissed
    @Override
    public void dismiss() {
        // A 100 ms fade from fully opaque to transparent, applied to the current video view.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentVideo != null) {
                    // Alpha is pinned at 0 so the video does not snap back to full opacity when
                    // the animation ends; then the real dismiss runs.
                    currentVideo.setAlpha(0.0f);
                }
                VideoPreviewDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        VideoView video = currentVideo;
        if (video != null) {
            video.startAnimation(animation);
        } else {
            // With no current video there is nothing to fade, so the dialog closes at once.
            super.dismiss();
        }
    }

    public void setPreviews(List<VideoPreViewModel> previews) {
        // Null or empty input leaves the current list and buttons untouched.
        if (previews == null || previews.size() == 0) {
            return;
        }
        leftButton.setVisibility(View.GONE);
        previewList.clear();
        previewList.addAll(previews);
        // The title follows the pager's current page, so the new list must be at least that long.
        nameText.setText(previews.get(pager.getCurrentItem()).getName());
        if (previews.size() == 1) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
    }


    public List<VideoPreViewModel> getPreviews() {
        return previewList;
    }


    /**
     * Unknown ids leave currentIndex unchanged, and with duplicate ids the first match wins.
     */
    public void selectPreviewById(int id) {
        for (int i = 0; i < previewList.size(); i++) {
            if (previewList.get(i).getId() == id) {
                currentIndex = i;
                return;
            }
        }
    }


    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        rootView.setAlpha(1.0f);
        currentVideo = null;
        videoViews.clear();
        // A new adapter makes the pager instantiate fresh VideoViews, in step with the cleared map
        // and the reset currentVideo.
        adapter = new PreviewPagerAdapter();
        pager.setAdapter(adapter);
        setContentView(rootView);
        int i = currentIndex;
        if (i != shownIndex) {
            // Smooth-scrolls to the chosen page, and the page-change listener then plays that
            // page's video.
            pager.setCurrentItem(i, true);
            updateControls(currentIndex);
        }
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewList.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The 360dp square video sits in the middle of the page.
            LinearLayout parent = new LinearLayout(getContext());
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setGravity(Gravity.CENTER);
            VideoView videoView = new VideoView(getContext());
            videoView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 360.0f), DensityUtil.dp2px(getContext(), 360.0f)));
            // The view stays transparent until its first frame renders, which hides the blank
            // surface while the video loads.
            videoView.setAlpha(0.0f);
            videoView.setOnPreparedListener((mp) -> { configurePlayer(videoView, mp); });
            MediaController controller = new MediaController(context);
            videoView.setVideoURI(Uri.parse(previewList.get(position).getUrl()));
            controller.setVisibility(View.INVISIBLE);
            videoView.setMediaController(controller);
            videoViews.put(Integer.valueOf(position), videoView);
            // The starting page begins playback here, because onPageSelected does not fire for a
            // page that is already current, such as page 0 on a new adapter.
            if (currentIndex == position) {
                updateControls(position);
                if (currentVideo == null) {
                    playVideo(position);
                }
            }
            parent.addView(videoView);
            container.addView(parent);
            return parent;
        }

        // Muted, looping playback
        private void configurePlayer(VideoView videoView, MediaPlayer mediaPlayer) {
            mediaPlayer.setVolume(0.0f, 0.0f);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnInfoListener((mp, what, extra) -> onPlayerInfo(videoView, mp, what, extra));
        }

        // Shows the view once the first video frame is rendered (info code 3)
        private boolean onPlayerInfo(VideoView videoView, MediaPlayer mediaPlayer, int what, int extra) {
            if (what == 3) {
                // Setting the background to color 0, fully transparent, uncovers the video
                // surface.
                videoView.setBackgroundColor(0);
                videoView.setAlpha(1.0f);
            }
            // Returning true reports every info event as handled.
            return true;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page's wrapper layout; its entry in videoViews is kept until the next
            // show clears the map.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return object == view;
        }
    }

    // Lays the content out behind a transparent status bar
    private void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions use a translucent status bar instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
