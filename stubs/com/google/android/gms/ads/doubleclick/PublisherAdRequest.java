// Stand-in for Google Mobile Ads' PublisherAdRequest (DFP). The ads SDK is not served here; the
// project only builds empty requests.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
