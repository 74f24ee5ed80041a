/*
 * Posts one reminder notification each time it is started, then stops itself at once. It never
 * binds. A tap on the notification opens StartActivity and dismisses the notification.
 */
package com.melratix.myphotokeyboard;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Started by CropActivity's daily alarm: reminds the user to set a new keyboard photo.
 */
public class ShowNotification extends Service {

    static final String CHANNEL_ID = "reminder";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0. Creating a channel whose id already
        // exists does not add a second one, so every run may call this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, Helper.app_name,
                    NotificationManager.IMPORTANCE_DEFAULT));
        // Request code 0 and no flags, so every run yields the same PendingIntent for
        // StartActivity.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, StartActivity.class), 0);
        // The fixed id 1 makes a new reminder replace one still showing instead of stacking beside
        // it.
        manager.notify(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Set a new photo for your keyboard")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        stopSelf();
        // If the process is killed, the system does not restart this service by itself.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
