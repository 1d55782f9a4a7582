/*
 * Starts one asynchronous AdLoader request and returns at once, so the frame only changes later,
 * from one of two callbacks. On success the ad's headline and call-to-action are bound into a
 * freshly inflated native_ad view, which replaces the frame's content and makes the frame visible.
 * On failure the frame is hidden. Until either callback runs, the frame keeps whatever visibility
 * it already had.
 */
package com.ru.admaster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import photoeditor.man.hair.cut.mustache.hairstyle.R;

/**
 * Loads a native ad into the given frame, which is hidden when none loads. The house-ad layout
 * beside it is hidden.
 */
public class Google_Native_Preload {

    public static void PreLoad_Native(final Context context, final FrameLayout frameLayout, final LinearLayout houseAd) {
        // No house ads are served without the ad server, so their layout stays hidden.
        houseAd.setVisibility(View.GONE);
        AdLoader adLoader = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                .forUnifiedNativeAd(nativeAd -> {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad, null);
                    TextView headline = adView.findViewById(R.id.ad_headline);
                    headline.setText(nativeAd.getHeadline());
                    adView.setHeadlineView(headline);
                    Button action = adView.findViewById(R.id.ad_call_to_action);
                    action.setText(nativeAd.getCallToAction());
                    adView.setCallToActionView(action);
                    // Called after the headline and action views are registered, so the SDK ties
                    // the ad's clicks and impressions to those views.
                    adView.setNativeAd(nativeAd);
                    // Clears any earlier content, so calling this again on the same frame replaces
                    // the ad instead of stacking a second one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    frameLayout.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        frameLayout.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
