/*
 * Keeps a background service listening for connectivity broadcasts and reacts to each one.
 * onCreate injects the Wi-Fi history DAO, registers the inner NetworkReceiver for
 * CONNECTIVITY_ACTION and, on Android O and later, creates a minimum-importance channel and runs
 * in the foreground. Each broadcast is handled 2500 ms later on the main thread: the current
 * connection type is posted to the default EventBus, a notification is shown if the stored
 * PushDisplayControllerEnum allows it, and joining a Wi-Fi network whose name differs from the
 * last saved one adds one to that network's connection count.
 */
package speed.test.internet.wifi.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.SpeedTestApp;
import speed.test.internet.wifi.db.dao.HistoryConnectionWifiDAO;
import speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity;
import speed.test.internet.wifi.enums.PushDisplayControllerEnum;
import speed.test.internet.wifi.enums.TypeInternetConnectionEnum;
import speed.test.internet.wifi.ui.activities.MainActivity;
import speed.test.internet.wifi.utils.InternetUtils;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class NetworkService extends Service {

    /**
     * Static, so onDestroy unregisters whichever receiver the most recent onCreate registered.
     */
    private static NetworkReceiver networkReceiver;

    /**
     * Read by saveDataConnectWiFi, so it must be set before the receiver can get a broadcast.
     */
    @Inject HistoryConnectionWifiDAO mHistoryConnectionWifiDAO;
    /**
     * Only built on Android O and later; onStartCommand checks it for null before reusing it.
     */
    private NotificationCompat.Builder mForegroundBuilder;

    public NetworkService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection precedes registration, so the DAO is already set when the first broadcast
        // arrives.
        SpeedTestApp.getAppComponent().inject(this);
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("check_speedtest_service", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            mForegroundBuilder = new NotificationCompat.Builder(getApplicationContext(), "check_speedtest_service")
                .setSmallIcon(R.drawable.ic_speed)
                .setContentText(getResources().getString(R.string.description_splash))
                .setAutoCancel(false)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);
            mForegroundBuilder.setChannelId("check_speedtest_service");
            // Id 103 keeps this foreground notification apart from the connectivity notification,
            // which uses 102.
            startForeground(103, mForegroundBuilder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mForegroundBuilder != null) {
            startForeground(103, mForegroundBuilder.build());
        }
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and registers the receiver again.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class NetworkReceiver extends BroadcastReceiver {

        private final EventBus eventBus = EventBus.getDefault();

        public NetworkReceiver() {

        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            SharedPreferencesFile.initSharedReferences(context);
            // The handler runs the work on the main thread 2500 ms after the broadcast, so the
            // connection type is read after that delay rather than at broadcast time.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (eventBus != null) {
                    eventBus.post(InternetUtils.getTypeInternetConnection(context));
                }
                showPushNotification(context);
                saveDataConnectWiFi(context);
            }, 2500);
        }

        /**
         * Counts one connection per change of Wi-Fi network. Example: saved name Home, now on
         * Office: Office's entity is loaded or created, its count goes up by one, its last-connect
         * time becomes now, and Office is saved; further broadcasts while still on Office change
         * nothing. Leaving Wi-Fi saves an empty name, so returning to Home later counts again.
         */
        private void saveDataConnectWiFi(Context context) {
            if (InternetUtils.getTypeInternetConnection(context) == TypeInternetConnectionEnum.WIFI) {
                try {
                    String nameWiFi = SharedPreferencesFile.getNameWifi();
                    // Removes every double-quote character, so a quoted name and the bare name
                    // compare equal.
                    String currentNameWiFi = InternetUtils.getNameCurrentWiFi(context).replaceAll("\"", "");
                    if (!nameWiFi.equals(currentNameWiFi)) {
                        long currentTime = System.currentTimeMillis();
                        HistoryConnectWifiEntity entity = mHistoryConnectionWifiDAO.getHistoryConnectWifiByName(currentNameWiFi);
                        if (entity == null) {
                            // A network never seen before gets a new entity, which then goes
                            // through the same increment and timestamp steps below.
                            entity = new HistoryConnectWifiEntity(currentNameWiFi, currentTime);
                        }
                        entity.setCountConnect(entity.getCountConnect() + 1);
                        entity.setDateLastConnect(currentTime);
                        mHistoryConnectionWifiDAO.insert(entity);
                    }
                    // Runs whether or not the name changed, keeping the saved name equal to the
                    // current network.
                    SharedPreferencesFile.setNameWifi(currentNameWiFi);
                } catch (Exception e) {
                    // A failure, for example a null name from getNameCurrentWiFi reaching
                    // replaceAll, is printed and leaves the saved name unchanged.
                    e.printStackTrace();
                }
            } else {
                SharedPreferencesFile.setNameWifi("");
            }
        }

        /**
         * Does nothing unless the PushDisplayControllerEnum stored in SharedPreferencesFile says
         * to show for this context; the text comes from that enum's string resource.
         */
        public void showPushNotification(Context context) {
            PushDisplayControllerEnum pushDisplayControllerEnum = SharedPreferencesFile.getPushDisplayControllerEnum();
            if (pushDisplayControllerEnum.isShowNotification(context)) {
                Intent notificationIntent = new Intent(context, MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);

                NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists adds no second channel, so
                    // repeating this on every broadcast leaves one channel.
                    NotificationChannel channel = new NotificationChannel("check_speedtest_notification", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    if (NM != null) {
                        NM.createNotificationChannel(channel);
                    }
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "check_speedtest_notification")
                    .setSmallIcon(context.getResources().getIdentifier("ic_speed", "drawable", getPackageName()))
                    .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_speed)).getBitmap())
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(context.getString(pushDisplayControllerEnum.getIdStringDescription()))
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId("check_speedtest_notification");
                }
                if (NM != null) {
                    // Reusing id 102 replaces the previous connectivity notification instead of
                    // adding another.
                    NM.notify(102, builder.build());
                }
            }
        }
    }
}
