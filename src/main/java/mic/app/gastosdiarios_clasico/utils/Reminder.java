package mic.app.gastosdiarios_clasico.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;

/**
 * The daily reminder of the settings: with notifications on, an alarm at reminder_time ("HH:mm") posts a
 * notification that opens ActivityMain, with sound and vibration as the settings say, and sets the next one.
 */
public class Reminder extends BroadcastReceiver {

    /**
     * The next moment at the time "HH:mm": today, or tomorrow once it has passed.
     */
    public static Calendar getNext(String time) {
        Calendar calendar = Calendar.getInstance();
        // The hour is at characters 0-1 and the minute at 3-4, e.g. "07:30" gives 7 and 30; other
        // formats throw.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Exactly now counts as passed: at 08:00, "07:30" and "08:00" both give tomorrow.
        if (!calendar.after(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * Sets the alarm for the next reminder time, or cancels it with notifications off or no time set.
     * It does not repeat (a repeating alarm may come hours late): each reminder sets the next.
     */
    public static void set(Context context) {
        SharedPreferences preferences = new Functions(context).getSharedPreferences();
        String time = preferences.getString("reminder_time", null);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent each time, so set replaces the earlier alarm and cancel
        // finds it.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, Reminder.class), PendingIntent.FLAG_IMMUTABLE);
        if (time == null || !preferences.getBoolean("notifications", false)) alarmManager.cancel(alarm);
        else alarmManager.set(AlarmManager.RTC_WAKEUP, getNext(time).getTimeInMillis(), alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = new Functions(context).getSharedPreferences();
        boolean sound = preferences.getBoolean("sound", false), vibration = preferences.getBoolean("vibration", false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 26 the sound and vibration come from these defaults, and from 26 on from the
        // channel.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon_daily_expenses_2)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.settings_reminder_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, ActivityMain.class), PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibration ? Notification.DEFAULT_VIBRATE : 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's sound and vibration are fixed once it is made, so each pair has its own channel.
            String id = "reminder_" + sound + "_" + vibration;
            NotificationChannel channel = new NotificationChannel(id, context.getString(R.string.settings_reminder), NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) channel.setSound(null, null);
            channel.enableVibration(vibration);
            manager.createNotificationChannel(channel);
            builder.setChannelId(id);
        }
        // A fixed id, so a new reminder replaces one still unread.
        manager.notify(0, builder.build());
        set(context);
    }
}
