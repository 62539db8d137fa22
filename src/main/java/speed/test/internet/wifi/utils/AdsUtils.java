/*
 * Loads Google Mobile Ads banners and one interstitial, and forwards ad open and click callbacks
 * to EventUtils for analytics. Both paths build their requests from one static AdRequest.Builder
 * that is created on first use. initInterstitialAd must run before showInterstitialAd.
 */
package speed.test.internet.wifi.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import speed.test.internet.wifi.R;

public class AdsUtils {
	/**
	 * Shared by banner and interstitial requests; initAdRequestBuilder creates it once and later
	 * calls reuse it.
	 */
	private static AdRequest.Builder mRequestBuilder;
	private static InterstitialAd mInterstitialAd;

	private static void initAdRequestBuilder() {
		if (mRequestBuilder == null) {
			mRequestBuilder = new AdRequest.Builder();
		}
	}

	public static void showBanner(final AdView adView) {
		if (adView != null) {
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdOpened() {
					EventUtils.sendEventOpenMMA();
				}

				@Override
				public void onAdLoaded() {
					// The banner is visible only while it holds a loaded ad; a failed load or a
					// close hides it with GONE, which also frees its layout space.
					adView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(int i) {
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdClicked() {
					EventUtils.sendEventClickMMA();
				}

				@Override
				public void onAdClosed() {
					adView.setVisibility(View.GONE);
				}
			});
			initAdRequestBuilder();
			adView.loadAd(mRequestBuilder.build());
		}
	}

	public static void initInterstitialAd(Context context) {
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(context.getString(R.string.admob_key_init));
		initAdRequestBuilder();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				EventUtils.sendEventOpenInterstitial();
			}

			@Override
			public void onAdClosed() {
				// Preloads the next interstitial as soon as one closes, so a later
				// showInterstitialAd call can find an ad ready.
				mInterstitialAd.loadAd(mRequestBuilder.build());
			}

			@Override
			public void onAdClicked() {
				EventUtils.sendEventClickInterstitial();
			}
		});
		mInterstitialAd.loadAd(mRequestBuilder.build());
	}

	public static void showInterstitialAd() {
		// The field is still null until initInterstitialAd runs, so calling this first throws; an
		// ad that has not finished loading is skipped without showing anything.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
}
