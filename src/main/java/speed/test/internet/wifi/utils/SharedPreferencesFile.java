/*
 * Stores app settings in one private SharedPreferences file behind static getters and setters: a
 * launch counter, a push display state, Wi-Fi names, a last impression time, a theme number and a
 * rate-us flag. initSharedReferences must run before any other method, because each one reads the
 * static sPref, which starts out null. Most setters write with commit, which blocks until the
 * value is saved; setNameWifi uses apply, which saves in the background.
 */
package speed.test.internet.wifi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import speed.test.internet.wifi.enums.PushDisplayControllerEnum;

public class SharedPreferencesFile {
	private static SharedPreferences sPref;
	private static final String APP_SHARED_PREFS = "SharedPreferencesFile";
	private static final String COUNT_START = "COUNT_START";
	private static final String INDEX_PUSH_DISPLAY_ENUM = "INDEX_PUSH_DISPLAY_ENUM";
	private static final String NAME_WIFI = "NAME_WIFI";
	private static final String LAST_IMPRESSION_DATE = "LAST_IMPRESSION_DATE";
	private static final String LAST_NAME_WIFI = "LAST_NAME_WIFI";
	private static final String CURRENT_NUMBER_THEME = "CURRENT_NUMBER_THEME";
	private static final String IS_RATE_US = "IS_RATE_US";

	public static void initSharedReferences(Context context) {
		// Later calls keep the first instance, so the context passed to them is not used.
		if (sPref == null) {
			sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		}
	}

	public static int getCountStart() {
		return sPref.getInt(COUNT_START, 0);
	}

	public static void setCountStart(int countStart) {
		Editor editor = sPref.edit();
		editor.putInt(COUNT_START, countStart);
		editor.commit();
	}

	public static PushDisplayControllerEnum getPushDisplayControllerEnum() {
		// Stores the enum by ordinal, so reordering or removing constants changes what saved
		// values mean, and a stored index out of range throws; with nothing saved, index 0 gives
		// the first constant.
		return PushDisplayControllerEnum.values()[sPref.getInt(
				INDEX_PUSH_DISPLAY_ENUM, 0)];
	}

	public static void setPushDisplayControllerEnum(PushDisplayControllerEnum pushDisplayControllerEnum) {
		Editor editor = sPref.edit();
		editor.putInt(INDEX_PUSH_DISPLAY_ENUM, pushDisplayControllerEnum.ordinal());
		editor.commit();
	}

	public static String getNameWifi() {
		// Returns an empty string when no name has been saved.
		return sPref.getString(NAME_WIFI, "");
	}

	public static void setNameWifi(String name) {
		Editor editor = sPref.edit();
		editor.putString(NAME_WIFI, name);
		editor.apply();
	}

	public static long getLastImpressionDate() {
		// Returns 0 when no time has been saved.
		return sPref.getLong(LAST_IMPRESSION_DATE, 0);
	}

	public static void setLastImpressionDate(long date) {
		Editor editor = sPref.edit();
		editor.putLong(LAST_IMPRESSION_DATE, date);
		editor.commit();
	}

	public static String getLastNameWifi() {
		return sPref.getString(LAST_NAME_WIFI, "");
	}

	public static void setLastNameWifi(String lastNameWifi) {
		Editor editor = sPref.edit();
		editor.putString(LAST_NAME_WIFI, lastNameWifi);
		editor.commit();
	}

	public static int getCurrentNumberTheme() {
		return sPref.getInt(CURRENT_NUMBER_THEME, 0);
	}

	public static void setCurrentNumberTheme(int currentNumberTheme) {
		Editor editor = sPref.edit();
		editor.putInt(CURRENT_NUMBER_THEME, currentNumberTheme);
		editor.commit();
	}

	public static boolean isRateUs() {
		return sPref.getBoolean(IS_RATE_US, false);
	}

	public static void setRateUs(boolean isRateUs) {
		Editor editor = sPref.edit();
		editor.putBoolean(IS_RATE_US, isRateUs);
		editor.commit();
	}

}
