/*
 * Answers connectivity questions for the app: whether a network is connected, whether it is Wi-Fi
 * or mobile, a 0 to 4 signal level and the current Wi-Fi name, and it also opens a plain-text
 * share chooser. getTypeInternetConnection builds on isInternetEnable, and its result is the input
 * internetSignalLevel expects.
 */
package speed.test.internet.wifi.utils;

import static speed.test.internet.wifi.enums.TypeInternetConnectionEnum.MOBILE;
import static speed.test.internet.wifi.enums.TypeInternetConnectionEnum.NOT_CONNECTION;
import static speed.test.internet.wifi.enums.TypeInternetConnectionEnum.WIFI;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import speed.test.internet.wifi.R;
import speed.test.internet.wifi.enums.TypeInternetConnectionEnum;

public class InternetUtils {

	public static boolean isInternetEnable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			return false;
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A missing connectivity service and having no active network both count as offline.
		return (info != null && info.isConnected());
	}

	public static TypeInternetConnectionEnum getTypeInternetConnection(Context context) {
		TypeInternetConnectionEnum typeInternetConnectionEnum = NOT_CONNECTION;
		if (isInternetEnable(context)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo wifiInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// Wi-Fi wins when both report connected; if neither does, the result stays
				// NOT_CONNECTION even though an active network exists.
				if (wifiInfo != null && wifiInfo.isConnected()) {
					typeInternetConnectionEnum = WIFI;
				} else if (mobileInfo != null && mobileInfo.isConnected()) {
					typeInternetConnectionEnum = MOBILE;
				}
			}
		}
		return typeInternetConnectionEnum;
	}

	public static int internetSignalLevel(Context context,
                                          TypeInternetConnectionEnum typeInternetConnectionEnum) {
		int signal;
		if (typeInternetConnectionEnum == WIFI) {
			WifiManager wifiManager = (WifiManager) context
					.getApplicationContext().getSystemService(
							Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int rssi = wifiInfo.getRssi();
				// Buckets the RSSI into five levels, so the signal is 0 to 4, the same range as
				// the fixed 4 used for other connection types.
				signal = WifiManager.calculateSignalLevel(rssi, 5);
			} else {
				signal = 0;
			}
		} else {
			// Mobile and NOT_CONNECTION alike report the top level, 4.
			signal = 4;

		}
		return signal;
	}

	public static String getNameCurrentWiFi(Context context) {
		String nameWifi = "WIFI NETWORK";
		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext().getSystemService(
						Context.WIFI_SERVICE);
		if (wifiManager != null) {
			try {
				WifiInfo currentInfo = wifiManager.getConnectionInfo();
				List<WifiConfiguration> wifiConfigurationList = wifiManager
						.getConfiguredNetworks();
				// Matches the current connection's network id against the saved configurations;
				// any exception, including one from a null list, falls back to the default name.
				for (WifiConfiguration configuration : wifiConfigurationList) {
					if (configuration.networkId == currentInfo.getNetworkId()) {
						// The configured SSID may be wrapped in double quotes, and these are
						// stripped for display.
						nameWifi = configuration.SSID.replaceAll("\"", "");
						break;
					}
				}
			} catch (Exception e) {
				nameWifi = "WIFI NETWORK";
			}
		}
		return nameWifi;
	}

	public static void sendShare(Context context, String urlString) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, urlString);
		context.startActivity(Intent.createChooser(intent, context
				.getResources().getString(R.string.title_share)));
	}
}
