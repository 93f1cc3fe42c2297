package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import java.util.ArrayList;

/**
 * Singleton that passes taps on the week chart's day columns (id 1..7, Monday first, from
 * AutoPositionAdjustmentView) to the registered RectTouchListeners.
 */
public class RectTouchDispatcher {

    private static final RectTouchDispatcher INSTANCE = new RectTouchDispatcher();

    private final ArrayList<RectTouchListener> listeners = new ArrayList<>();

    public static RectTouchDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(RectTouchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RectTouchListener listener) {
        listeners.remove(listener);
    }

    public void onRectClick(int id) {
        for (RectTouchListener listener : new ArrayList<>(listeners)) {
            listener.onRectClick(id);
        }
    }

    public void onRectLongClick(int id) {
        for (RectTouchListener listener : new ArrayList<>(listeners)) {
            listener.onRectLongClick(id);
        }
    }

    public interface RectTouchListener {
        void onRectClick(int id);

        void onRectLongClick(int id);
    }
}
