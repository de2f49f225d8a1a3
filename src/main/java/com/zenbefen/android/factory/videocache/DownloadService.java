package com.zenbefen.android.factory.videocache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import net.tsz.afinal.db.FinalDb;

/**
 * Keeps the app running while offline videos download, with a notification of how many are
 * left. getDownloadManager gives the one DownloadManager of the app and starts the service.
 */
public class DownloadService extends Service {

    private static final int NOTIFICATION_ID = 0x5643;
    private static final String CHANNEL_ID = "video_cache";

    private static DownloadManager downloadManager;
    private static Context appContext;
    private static int notificationIcon;

    private final Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            showProgress();
        }
    };

    /**
     * The app's download manager, made on first use.
     *
     * @param iconRes the small icon of the download notification
     */
    public static synchronized DownloadManager getDownloadManager(Context context, FinalDb fdb, int iconRes) {
        if (downloadManager == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            notificationIcon = iconRes;
            downloadManager = new DownloadManager(appContext, fdb);
            try {
                appContext.startService(new Intent(appContext, DownloadService.class));
            } catch (IllegalStateException e) {
                // In the background the service can't start; downloads still run while the app does.
            }
        }
        return downloadManager;
    }

    /** Stops every download and the service, e.g. when the main screen closes. */
    public static synchronized void stopService() {
        if (downloadManager != null) {
            downloadManager.stopAllDownload();
            downloadManager = null;
        }
        if (appContext != null) {
            appContext.stopService(new Intent(appContext, DownloadService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DataChanger.getInstance().addObserver(watcher);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DataChanger.getInstance().deleteObserver(watcher);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showProgress() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null || downloadManager == null) {
            return;
        }
        int running = downloadManager.getDownloadQueue().size() + downloadManager.getWaitQueue().size();
        if (running == 0) {
            stopForeground(true);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "离线缓存",
                    NotificationManager.IMPORTANCE_LOW));
        }
        int progress = 0;
        if (!downloadManager.getDownloadQueue().isEmpty()) {
            progress = downloadManager.getDownloadQueue().get(0).getProgress();
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(notificationIcon != 0 ? notificationIcon : getApplicationInfo().icon)
                .setContentTitle("正在缓存 " + running + " 个视频")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        // In the foreground the system does not stop the service once the user leaves the app.
        startForeground(NOTIFICATION_ID, notification);
    }
}
