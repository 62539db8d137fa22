/*
 * Tests NetworkService under Robolectric. Before each test, WifiManager reports a connection to a
 * network named Home, and the service is created but not started. connectionChanges fakes the
 * state of ConnectivityManager and broadcasts CONNECTIVITY_ACTION, then lets looper time pass. The
 * tests check how the service's DAO counts arrivals on Home, whether the push setting leads to a
 * notification, and what the speed-test screen shows for Wi-Fi, mobile and no connection.
 */
package speed.test.internet.wifi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import speed.test.internet.wifi.AppTestBase;
import speed.test.internet.wifi.R;
import speed.test.internet.wifi.db.entities.HistoryConnectWifiEntity;
import speed.test.internet.wifi.enums.PushDisplayControllerEnum;
import speed.test.internet.wifi.ui.activities.MainActivity;
import speed.test.internet.wifi.utils.SharedPreferencesFile;

public class NetworkServiceTest extends AppTestBase {

    private Application mApp;
    private NetworkService mService;

    @Before
    public void connectToHomeWifi() {
        mApp = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = mApp.getSystemService(WifiManager.class);
        WifiConfiguration home = new WifiConfiguration();
        // The SSID is quoted as Android stores it, but homeConnections looks up plain "Home", so
        // the stored name has no quotes.
        home.SSID = "\"Home\"";
        WifiInfo connection = ShadowWifiInfo.newInstance();
        // The connection info holds only the network id returned by addNetwork, which ties it to
        // the Home configuration.
        shadowOf(connection).setNetworkId(wifiManager.addNetwork(home));
        shadowOf(wifiManager).setConnectionInfo(connection);
        // Only create() runs; the tests rely on that alone for the service to react to the
        // broadcasts below.
        mService = Robolectric.buildService(NetworkService.class).create().get();
    }

    /**
     * Sets the connection and sends the broadcast the service listens to, then lets its 2.5 s pass.
     */
    private void connectionChanges(boolean wifi, boolean connected) {
        // Wi-Fi is CONNECTED only when wifi and connected are both true; mobile is CONNECTED only
        // when connected is true and wifi is false; with no connection both are DISCONNECTED.
        NetworkInfo.State wifiState = wifi && connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State mobileState = !wifi && connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifiState);
        NetworkInfo mobileInfo = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, mobileState);
        ConnectivityManager connectivityManager = mApp.getSystemService(ConnectivityManager.class);
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
        // With no connection there is no active network, so the active network info is null.
        shadowOf(connectivityManager).setActiveNetworkInfo(connected ? (wifi ? wifiInfo : mobileInfo) : null);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(2500);
    }

    private int homeConnections() {
        // Reads the service's DAO field directly; the test shares the service's package.
        HistoryConnectWifiEntity home = mService.mHistoryConnectionWifiDAO.getHistoryConnectWifiByName("Home");
        // No row yet counts as zero arrivals.
        return home == null ? 0 : home.getCountConnect();
    }


    @Test
    public void wifiConnectionsAreCountedOncePerArrival() {
        connectionChanges(true, true);
        assertEquals(1, homeConnections());
        // A second broadcast while still on the same Wi-Fi is not counted again.
        connectionChanges(true, true);
        assertEquals(1, homeConnections());

        connectionChanges(false, true);
        // Leaving for mobile and coming back counts as a new arrival, so the count reaches 2.
        connectionChanges(true, true);
        assertEquals(2, homeConnections());
    }

    @Test
    public void newNetworkSettingNotifiesAboutANewWifi() {
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.NEW_NETWORK);
        connectionChanges(true, true);
        // With NEW_NETWORK, the first arrival on Home posts a notification under id 102.
        assertNotNull(shadowOf(mApp.getSystemService(NotificationManager.class)).getNotification(102));
    }

    @Test
    public void noDisplaySettingShowsNoNotification() {
        SharedPreferencesFile.setPushDisplayControllerEnum(PushDisplayControllerEnum.NO_DISPLAY);
        connectionChanges(true, true);
        // With NO_DISPLAY, nothing is posted under that same id.
        assertNull(shadowOf(mApp.getSystemService(NotificationManager.class)).getNotification(102));
    }

    @Test
    public void speedTestScreenFollowsTheConnectionType() {
        // The activity is launched after the service was created in the setup, and both react to
        // the same broadcasts.
        MainActivity activity = launchPastSplash();
        TextView networkName = activity.findViewById(R.id.name_current_network);
        View networkIcon = activity.findViewById(R.id.network_connection_type);

        connectionChanges(true, true);
        assertEquals("Home", networkName.getText().toString());
        assertEquals(View.VISIBLE, networkIcon.getVisibility());

        connectionChanges(false, false);
        assertEquals("", networkName.getText().toString());
        // Without a connection the name is empty and the icon is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, networkIcon.getVisibility());

        connectionChanges(false, true);
        // On mobile data a fixed label replaces the network name.
        assertEquals("MOBILE INTERNET", networkName.getText().toString());
        assertEquals(View.VISIBLE, networkIcon.getVisibility());
    }
}
