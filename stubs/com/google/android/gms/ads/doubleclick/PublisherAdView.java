// Stand-in for Google Mobile Ads' PublisherAdView (DFP banner view). The ads SDK is an ad service
// that is not served here. It does plain work: a load shows a placeholder banner of the ad size,
// saying the ad unit, and reports onAdLoaded; a request without an ad unit id or a size reports
// onAdFailedToLoad. Results are posted to the main looper, as the SDK loads in the background. A
// click on the banner reports onAdOpened and onAdClicked.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    /** The request was invalid (no ad unit id or no size). */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int AUTO_HEIGHT_DP = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public PublisherAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The first size is the one shown. */
    public void setAdSizes(AdSize... adSizes) {
        adSize = adSizes.length > 0 ? adSizes[0] : null;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(PublisherAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                showBanner();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void showBanner() {
        TextView banner = new TextView(getContext());
        banner.setText("Ad " + adUnitId + " " + adSize);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(255, 204, 0));
        banner.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClicked();
            }
        });
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(adSize.getWidth() * density);
        int height = Math.round((adSize.getHeight() < 0 ? AUTO_HEIGHT_DP : adSize.getHeight()) * density);
        removeAllViews();
        addView(banner, new LayoutParams(width, height, Gravity.CENTER_HORIZONTAL));
    }
}
