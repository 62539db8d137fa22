// Stand-in for the Google Mobile Ads SDK: an ad service is not rebuilt here; this one has no ad to give.
package com.google.android.gms.ads;

public class AdRequest {
    // The SDK's code for "the request succeeded but no ad was returned".
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
