/*
 * Reports ad opens and clicks to Yandex Metrica, each under the same event name EVENT_SPEED_TEST
 * with a one-field JSON body whose EVENT_AD value tells banner from interstitial and open from
 * click.
 */
package speed.test.internet.wifi.utils;

import com.yandex.metrica.YandexMetrica;

public class EventUtils {

	public static void sendEventClickMMA() {
		String JSON_EVENT = "{\"EVENT_AD\":\"ad.click.mma\"}";
		YandexMetrica.reportEvent("EVENT_SPEED_TEST", JSON_EVENT);
	}

	public static void sendEventClickInterstitial() {
		String JSON_EVENT = "{\"EVENT_AD\":\"ad.click.interstitial\"}";
		YandexMetrica.reportEvent("EVENT_SPEED_TEST", JSON_EVENT);
	}

	public static void sendEventOpenInterstitial() {
		String JSON_EVENT = "{\"EVENT_AD\":\"ad.interstitial\"}";
		YandexMetrica.reportEvent("EVENT_SPEED_TEST", JSON_EVENT);
	}

	public static void sendEventOpenMMA() {
		String JSON_EVENT = "{\"EVENT_AD\":\"ad.mma\"}";
		YandexMetrica.reportEvent("EVENT_SPEED_TEST", JSON_EVENT);
	}
}
