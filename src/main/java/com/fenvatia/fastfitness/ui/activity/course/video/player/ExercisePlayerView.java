/*
 * Configures an ExoPlayer PlayerView as a bare video surface: no controller, no artwork, no
 * auto-shown controls, and zoomed to fill. Its overlay frame takes clicks so they do not reach the
 * player beneath, and each click is posted as a scroll event on the default EventBus. The touch
 * overrides only pass events to the superclass.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenvatia.fastfitness.common.event.FastEvents;

public class ExercisePlayerView extends PlayerView {
    /**
     * Set by every constructor before initView() runs.
     */
    private Context context = null;
    public ExercisePlayerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExercisePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ExercisePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Called from each constructor; it is public, so calling it again reapplies the same settings
     * and replaces the overlay's click listener.
     */
    public void initView() {
        setControllerAutoShow(false);
        // 4 = zoom resize mode
        setResizeMode(4);
        setUseArtwork(false);
        setUseController(false);
        // 用于重叠使用
        setClipChildren(false);
        // 让这层覆盖层拦截并消费点击事件，不让下面的 player 拿到
        getOverlayFrameLayout().setClickable(true);
        getOverlayFrameLayout().setOnClickListener(ExercisePlayerView::onOverlayClicked);
    }
    private static void onOverlayClicked(View v) {
        // 点击覆盖层时通过 EventBus 发出事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new FastEvents.ScrollEvent());
    }
}
