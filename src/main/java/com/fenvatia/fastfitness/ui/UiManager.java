/*
 * Keeps an app-wide stack of activities and a queue of main-thread messages and runnables behind
 * one lazily created singleton. Posts go through enqueueMessage, which rewrites each Message's
 * what into a unique key, records it in pendingMessages and sends it to a Handler on the main
 * looper; the handler dispatches only keys still pending, so cancelMessage and clearMessages can
 * drop work already queued. Callers push and pop activities, with the most recent at the end of
 * the list, and the query methods read the top, the bottom or every entry.
 */
package com.fenvatia.fastfitness.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenvatia.fastfitness.ui.base.BaseActivity;
import com.fenvatia.fastfitness.ui.base.Resumable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UiManager {
    private static final String TAG = "UiInstance";

    /**
     * Values of the top byte of a key: 0 marks a message posted with a callback, 1 a runnable.
     */
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_RUNNABLE = 1;

    /**
     * Low half of each key; counts 0 to 32767, then starts over at 0.
     */
    private short sequence = 0;
    private List<Activity> activities = null;
    private ConcurrentHashMap<Integer, PendingMessage> pendingMessages = new ConcurrentHashMap<Integer, PendingMessage>();
    /**
     * While true, messages reaching the handler are removed without being dispatched. Set by
     * clearMessages, cleared by the constructor and resumeHandling.
     */
    private boolean stopped = true;
    /**
     * Turned false by bringActivityToFront when some activity is resumed and true by
     * updateBackgroundState when none is.
     */
    private boolean allInactive = true;
    private boolean keepAlive = true;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Keys removed by cancelMessage or clearMessages are absent, so those messages are
            // dropped here.
            if (pendingMessages.containsKey(msg.what)) {
                int what = msg.what;
                UiManager.this.dispatchMessage(msg);
                // dispatchMessage may put the caller's original what back into msg, so the key is
                // restored before it is used for removal.
                msg.what = what;
                pendingMessages.remove(msg.what);
            } else{
                Log.d(TAG, "Ui_______________________1handleDetialMessage not exist!!!");
            }
            removeMessages(msg.what);
        }

    };

    private static UiManager instance;

    public static UiManager getInstance() {
        if (instance == null) {
            instance = new UiManager();

        }
        return instance;
    }

    private UiManager() {
        activities = new LinkedList<>();
        stopped = false;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Matches only while message.what still holds the key written by enqueueMessage, that is after
     * posting and before handling.
     */
    public void cancelMessage(Message message) {
        if (pendingMessages.containsKey(message.what)) {
            handler.removeMessages(message.what);
            pendingMessages.remove(message.what);
        }
    }

    public void postMessage(Message message, MessageCallback listener) {
        enqueueMessage(message, false, 0, listener);
    }

    public void postMessageDelayed(Message message, long delayMillis, MessageCallback listener) {
        enqueueMessage(message, false, delayMillis, listener);
    }

    private synchronized void enqueueMessage(Message message, boolean isRunnable, long delayMillis,
                                             MessageCallback listener) {
        int what = 0;
        if (isRunnable) {
            // With sequence 5, post yields 1 << 24 | 5 = 16777221, while postMessage of a message
            // whose what is 42 yields key 5 and keeps 42 in PendingMessage.what.
            what |= (message.what << 24 & 0xFF000000);
        }
        what |= (sequence & 0x0000FFFF);
        sequence++;
        // A short goes from 32767 to -32768, so it is reset to keep keys non-negative.
        if (sequence < 0) {
            sequence = 0;
        }
        int origin = message.what;
        message.what = what;
        pendingMessages.put(what, new PendingMessage(origin, message, listener));
        if (listener != null) {
            // Runs on the posting thread, with message.what already set to the key.
            listener.onMessageSent(message);
        }
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void post(Runnable run) {
        Message message = new Message();
        message.what = TYPE_RUNNABLE;
        message.obj = run;
        enqueueMessage(message, true, 0, null);
    }

    public void postDelayed(Runnable run, long delayMillis) {
        Message message = new Message();
        message.what = TYPE_RUNNABLE;
        message.obj = run;
        enqueueMessage(message, true, delayMillis, null);
    }

    private void dispatchMessage(Message message) {
        // Handled messages are still removed by handleMessage, so stopped work is lost rather than
        // delayed.
        if (stopped) {
            Log.d(TAG, "Ui_______________________0handleDetialMessage stop!!!");
            return;
        }
        int type = (message.what >> 24 & 0xFF);
        switch (type) {
            case TYPE_MESSAGE:
                PendingMessage pm = pendingMessages.get(message.what);
                if (pm != null) {
                    // Restores the caller's what before onMessageHandled, which runs on the main
                    // thread.
                    message.what = pm.what;
                    if (pm.listener != null) {
                        pm.listener.onMessageHandled(message);
                    }
                }
                break;
            case TYPE_RUNNABLE:
                Runnable runnable = (Runnable) message.obj;
                runnable.run();
                break;
        }
    }

    public Activity getTopActivity() {

        if (activities != null && activities.size() > 0)
            return activities.get(activities.size() - 1);
        return null;
    }

    public boolean isMainActivityTop() {

        // Matches a substring of the top activity's fully qualified class name.
        if (getInstance().activities != null && getInstance().activities.size() > 0) {
            return getInstance().activities.get(getInstance().activities.size() - 1).getComponentName().getClassName().contains("NewMainActivity");
        }
        return false;
    }

    public boolean isTopActivityActive() {

        Activity activity = getInstance().getTopActivity();
        boolean ret = false;
        if (activity != null) {
            // Only a resumed BaseActivity on top gives true.
            if (activity instanceof BaseActivity) {
                if (((BaseActivity) activity).isResumed()) {
                    ret = true;
                    Log.v(TAG, "isActive......................");
                }
            }
        }

        return ret;
    }

    public synchronized void pushActivity(Activity activity) {
        if (null == activity) {
            return;
        }
        getInstance().setKeepAlive(true);

        // An activity already tracked is moved to the end, so the list holds no duplicates.
        if (!activities.contains(activity)) {
            activities.add(activity);
        } else {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        if (null == activity) {
            return;
        }
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        if (activities.size() <= 0) {
            if (!keepAlive) {
            }
        }
    }

    public void finishActivitiesOfClass(final Class<?> cls) {
        for (Activity activity : activities) {
            // Compares simple names, so same-named classes from other packages are finished too.
            if (activity.getClass().getSimpleName().equals(cls.getSimpleName())) {
                activity.finish();
            }
        }
    }

    private void clearMessages() {
        for (Integer seq : pendingMessages.keySet()) {
            handler.removeMessages(seq);
        }
        pendingMessages.clear();
        stopped = true;
    }

    /**
     * Stops dispatch first; later posts are discarded until resumeHandling is called.
     */
    public void exitApp(Activity activity) {
        clearMessages();
        for (Activity act : activities) {
            act.finish();
        }
    }

    public void finishAllActivities() {
        for (Activity act : activities) {
            act.finish();
        }
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void resumeHandling() {
        stopped = false;
    }

    public boolean isAppForeground() {
        if (activities == null || activities.size() <= 0) {
            return false;
        }
        // The bottom activity supplies the context and package name; only the process named after
        // the package is checked, and it must be at IMPORTANCE_FOREGROUND.
        ActivityManager am = (ActivityManager) activities.get(0).getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.processName.equals(activities.get(0).getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public boolean isAllInactive() {
        if (activities == null) {
            return true;
        }
        for (Activity activity : activities) {
            // Every tracked activity must implement Resumable, or this cast throws; an empty list
            // gives true.
            if (((Resumable) activity).isResumed()) {
                return false;
            }
        }
        return true;
    }

    public synchronized void bringActivityToFront(BaseActivity current) {
        if (allInactive && !isAllInactive()) {
            allInactive = false;
        }

        if (activities == null || activities.size() <= 0) {
            return;
        }

        int index = activities.indexOf(current);
        // Nothing to do when current is untracked or already on top.
        if (index < 0 || index == activities.size() - 1) {
            return;
        }

        if (activities.remove(current)) {
            activities.add(activities.size(), current);
        }
    }

    public void updateBackgroundState() {
        if (!allInactive && isAllInactive()) {
            allInactive = true;
        }
    }

    public boolean isTopActivity(Context context) {
        if (context == null) {
            return false;
        }
        // Compares classes, not instances, so another instance of the top activity's class also
        // matches.
        return context.getClass().equals(getTopActivity().getClass());
    }

    public boolean isContextOfClass(Context context, Class<?> cls) {
        if (context != null && cls != null) {
            // Exact class match; subclasses of cls give false.
            return context.getClass().equals(cls);
        } else {
            return false;
        }
    }

    /**
     * onMessageSent sees the encoded what, onMessageHandled the original; neither is called for
     * runnables.
     */
    public interface MessageCallback {
        void onMessageSent(Message msg);
        void onMessageHandled(Message msg);
    }

    /**
     * what holds the caller's original value that the key replaced in the Message.
     */
    private class PendingMessage {
        public int what;
        public Message message = null;
        public MessageCallback listener = null;

        PendingMessage(int what, Message message, MessageCallback listener) {
            this.what = what;
            this.message = message;
            this.listener = listener;
        }
    }

}
