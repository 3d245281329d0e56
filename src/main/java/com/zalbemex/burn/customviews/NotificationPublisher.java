/*
 * A broadcast receiver for a class-reminder alarm. From the intent's notification-id and
 * notification extras it posts a system notification on the class_reminders channel. It then
 * stores the same reminder, unread, with category feedback through NotificationDataSource,
 * stamping it with the time it was posted.
 */
package com.zalbemex.burn.customviews;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalbemex.burn.R;
import com.zalbemex.burn.db.NotificationDataSource;
import com.zalbemex.burn.models.NotificationModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Posts the reminder of the member's next class when its alarm fires, and keeps it for the
 * notifications screen, where a tap asks for feedback on the class.
 */
public class NotificationPublisher extends BroadcastReceiver {
    /**
     * The channel id passed to both the NotificationChannel and the builder; it must match in both
     * places.
     */
    static final String CHANNEL_ID = "class_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id defaults to 0. Two reminders with the same id replace each other in the
        // tray but are stored as separate rows.
        int id = intent.getIntExtra("notification-id", 0);
        String className = intent.getStringExtra("notification");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating one that already exists with the same id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.class_reminders), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.class_reminder_text, className))
                .setAutoCancel(true)
                .build());

        NotificationModel notification = new NotificationModel();
        notification.setTitle(className);
        notification.setMessage(context.getString(R.string.class_reminder_text, className));
        notification.setCategory("feedback");
        notification.setClass_name(className);
        // The notification id is kept as text for the appointment id, e.g. 42 becomes "42".
        notification.setAppointmentid(String.valueOf(id));
        // Records when the alarm fired, as abbreviated month, day and 12-hour time in US English.
        notification.setDate(new SimpleDateFormat("MMM d, h:mm a", Locale.US).format(new Date()));
        // The stored row is unread, and its id comes from the table's AUTOINCREMENT column.
        new NotificationDataSource(context).insert(notification);
    }
}
