/*
 * Sends timestamp and level changes to every registered DayListener, in the order they were
 * registered. The nested holder class creates the instance once, and getInstance caches it. The
 * listener list is a static field that the constructor creates, so add, remove and both dispatch
 * methods do nothing until some instance exists.
 */
package com.fenvatia.fastfitness.ui.view.rectrecycleview;

import android.content.Context;

import com.fenvatia.fastfitness.MainApplication;

import java.util.ArrayList;

/**
 * Singleton that holds registered DayListeners and dispatches changes to them.
 */

public class DayEntryManager {

    private static DayEntryManager instance;

    /**
     * This is not synchronized, but every caller reads the holder's single INSTANCE, so a racing
     * double assignment stores the same object.
     */
    public static DayEntryManager getInstance() {
        if (instance == null) {
            instance = loadInstance();
        }

        return instance;
    }

    private static DayEntryManager loadInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Context context;

    private static ArrayList<DayListener> listeners;

    /**
     * Callbacks must not add or remove listeners, because the list is iterated directly while they
     * run.
     */
    public void dispatchTimestampChanged(int timestamp) {

        if (listeners != null) {
            for (DayListener listener : listeners) {
                listener.onTimestampChanged(timestamp);
            }
        }

    }

    public void dispatchLevelChanged(int level) {
        if (listeners != null) {
            for (DayListener listener : listeners) {
                listener.onLevelChanged(level);
            }
        }

    }

    /**
     * contains compares with equals, so a listener already present is not added twice and is
     * notified once per dispatch.
     */
    public void addListener(DayListener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DayListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * The constructor is public, so each extra instance runs init again and replaces the shared
     * static list, which drops every listener added before.
     */
    public DayEntryManager() {
        init();
    }

    private void init() {
        this.context = MainApplication.appContext;
        listeners = new ArrayList<>();
    }

    public interface DayListener {

        void onTimestampChanged(int timestamp);

        void onLevelChanged(int level);
    }

    private static class SingletonHolder {
        private static DayEntryManager INSTANCE = new DayEntryManager();
    }

}
