/*
 * Loads and shows interstitial ads from AdMob, with IronSource as a fallback.
 * Load_Google_Intertitial creates a fresh AdMob interstitial, stores it statically and sets
 * Utils.AdLoad when it loads. Show_Intertitial_Ad shows the AdMob ad if it is loaded. Otherwise it
 * starts an AdMob reload, unless one is running, and shows an IronSource interstitial if ready,
 * else asks IronSource to load one. The static flags Load and close report whether this call
 * showed an ad and whether that ad has since closed. Closing either ad triggers a load of the same
 * network, so a later call can show one.
 */
package com.ru.admaster;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class Google_Intertitial extends Activity {

    /**
     * Shared across calls and replaced on every load, so a show always uses the latest instance.
     */
    public static InterstitialAd mInterstitialAd;

    public static void Load_Google_Intertitial(Context context){
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Set after loadAd; the listener sets the flag only after a successful load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Utils.AdLoad = true;
            }
        });
    }

    public static void Load_IS_Intertitial(Activity activity){
        IronSource.init(activity, "", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        IronSource.getInterstitialPlacementInfo("");
        IronSource.isInterstitialPlacementCapped("");
    }

    /**
     * Set false when an ad is shown and true when it closes; an IronSource load failure also sets
     * it true.
     */
    public static boolean close;
    /**
     * True only if this call showed an ad from either network.
     */
    public static boolean Load;
    public static void Show_Intertitial_Ad(Activity ctx){
        Load=false;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Load=true;
            close=false;
            // Replaces the load listener on the shown instance, so from here on its close is what
            // gets handled.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    close =true;
                    // The reload creates a new instance, so the next call can show an ad without
                    // waiting.
                    Load_Google_Intertitial(ctx);
                }
            });
        } else {
            // Google ad not ready: reload it unless a load is still running, and fall back to
            // IronSource.
            if (mInterstitialAd == null || !mInterstitialAd.isLoading()) {
                Load_Google_Intertitial(ctx);
            }
            if(IronSource.isInterstitialReady()){
                IronSource.showInterstitial("");
                Load=true;
                close= false;
                // Set after showInterstitial; it sets close and reloads when the IronSource ad
                // closes.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        close=true;
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        close=true;
                        Load_IS_Intertitial(ctx);

                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
            }else{
                // Neither network is ready: Load stays false, and this only starts an IronSource
                // load for a later call.
                Load_IS_Intertitial(ctx);
            }
        }
    }
}
