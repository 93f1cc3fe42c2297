/*
 * Runs the daily reminder in two steps. schedule() reads the flag and the minutes-after-midnight
 * time from PlanPrefs. It then either cancels the alarm or sets a daily repeating wake-up alarm at
 * the next occurrence of that time. onReceive() runs when that alarm fires and posts the reminder.
 * schedule() must be called again whenever the flag or time changes, as ExerciseAlertActivity does
 * after each change.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;

import java.util.Calendar;

/**
 * The daily 运动提醒: schedule() sets the alarm from PlanPrefs' switch and time (or cancels it), and
 * the alarm's broadcast posts a notification that opens the app at its launcher.
 */
public class ExerciseAlertReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "exercise_alert";

    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code 0 and the same target intent give the same PendingIntent on each
        // call. So cancel() and setRepeating() act on one alarm, and a new schedule replaces the
        // old one.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ExerciseAlertReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        int time = PlanPrefs.getAlertTime();
        // A switched-off alert, or one with no time yet (-1), only cancels and sets nothing.
        if (!PlanPrefs.isOpenAlert() || time < 0) {
            alarmManager.cancel(alarm);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time / 60);
        calendar.set(Calendar.MINUTE, time % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow. For example, time 450 (07:30) set at 09:00
        // fires first at 07:30 the next day. Because the check is <=, a time equal to now also
        // moves.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O), so the channel is made here, right
        // before each post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.exercise_alert_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The notification id is fixed at 1, so a new reminder replaces an unread earlier one
        // instead of adding a second.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.exercise_alert_title))
                .setContentText(context.getString(R.string.exercise_alert_notice))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
    }
}
