/*
 * Decides whether a push notification may be shown now and supplies its text resources, with one
 * rule per constant. isShowNotification returns false unless the device is on Wi-Fi, and it writes
 * to SharedPreferencesFile as a side effect, so repeated calls can give different answers.
 * getIdStringTitle for NEW_NETWORK appends the network name that isShowNotification last stored,
 * so call it after the check.
 */
package speed.test.internet.wifi.enums;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.utils.InternetUtils;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public enum PushDisplayControllerEnum {

    NEW_NETWORK(R.string.title_push_connect_wifi, R.string.description_push_connect_wifi),
    ONCE_DAY(R.string.app_name, R.string.description_push_once_day),
    /**
     * Its resource ids are 0, and isShowNotification has no case for it, so it always returns
     * false.
     */
    NO_DISPLAY(0, 0);

    private int idStringTitle;
    private int idStringDescription;

    PushDisplayControllerEnum(int idStringTitle, int idStringDescription) {

        this.idStringTitle = idStringTitle;
        this.idStringDescription = idStringDescription;
    }

    public boolean isShowNotification(Context context)
    {
        // When the device is not on Wi-Fi, neither rule runs, so the stored last date and the
        // stored last network are left unchanged.
        if(InternetUtils.getTypeInternetConnection(context) == TypeInternetConnectionEnum.WIFI)
        {
            switch (this) {
                case ONCE_DAY: {

                    boolean isShowNotification = false;

                    long currentTime = System.currentTimeMillis();
                    long lastImpressionDate =  SharedPreferencesFile.getLastImpressionDate();

                    // Notification window: today between 10:00 and 20:00
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 10);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    long startDateNotification = calendar.getTimeInMillis();
                    // Only the hour changes, so the end is 20:00:00.000 on the same day; the
                    // strict comparisons below leave both exact boundaries outside the window.
                    calendar.set(Calendar.HOUR_OF_DAY, 20);
                    long endDateNotification = calendar.getTimeInMillis();

                    if(startDateNotification < currentTime && currentTime < endDateNotification)
                    {
                        // Dividing by 86,400,000 (which fits in an int) turns epoch milliseconds
                        // into whole days counted from midnight UTC, so "once a day" follows UTC
                        // dates rather than local ones.
                        long lastImpressionDays = lastImpressionDate/(1000*60*60*24);
                        long currentDays = currentTime/(1000*60*60*24);

                        if(lastImpressionDays < currentDays)
                        {
                            isShowNotification = true;
                            // The date is saved only when a notification is allowed, so a second
                            // call on the same UTC day returns false.
                            SharedPreferencesFile.setLastImpressionDate(currentTime);
                        }
                    }

                    return isShowNotification;
                }
                case NEW_NETWORK: {

                    boolean isShowNotification = false;

                    String currentNameWifi = InternetUtils.getNameCurrentWiFi(context);

                    String lastNameWiFi = SharedPreferencesFile.getLastNameWifi();

                    Log.d("CW3", currentNameWifi + "     " + lastNameWiFi);
                    if(!TextUtils.isEmpty(currentNameWifi) && !currentNameWifi.equals(lastNameWiFi))
                        isShowNotification = true;

                    // The name is saved whether or not a notification is allowed, so only a change
                    // since the last check counts: switching A to B to A triggers twice.
                    SharedPreferencesFile.setLastNameWifi(currentNameWifi);

                    return isShowNotification;
                }

            }
        }
        return false;
    }

    /**
     * For NEW_NETWORK, the stored network name is appended, giving for example "<title>
     * (HomeNet)". Other constants return just the resolved string.
     */
    public String getIdStringTitle(Context context) {

        String result = context.getResources().getString(idStringTitle);

        if(this == NEW_NETWORK)
        {
            result += " (" + SharedPreferencesFile.getLastNameWifi() + ")";
        }

        return result;
    }

    /**
     * Returns the raw resource id, unlike the title method, so the caller must resolve it.
     */
    public int getIdStringDescription() {
        return idStringDescription;
    }
}
