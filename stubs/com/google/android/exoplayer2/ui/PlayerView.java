// Stand-in for ExoPlayer 2's ui.PlayerView: a FrameLayout that renders nothing. It holds the
// player and an overlay child FrameLayout; the shutter colour becomes the view's background (the
// fake never shows video); resize mode, controller and artwork settings have no effect.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private final FrameLayout overlayFrameLayout;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setUseController(boolean useController) {
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }

    public void setUseArtwork(boolean useArtwork) {
    }

    public void setShutterBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }
}
