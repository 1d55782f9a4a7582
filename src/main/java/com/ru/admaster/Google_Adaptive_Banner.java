/*
 * Adds an AdMob adaptive banner to a given layout and starts loading it. The banner's width comes
 * from Utils.screenWidth divided by Utils.density. The view is not kept anywhere.
 */
package com.ru.admaster;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Google_Adaptive_Banner extends Activity {

    public static void Load_Google_Adaptive_Banner(Context context, RelativeLayout layout){


        // Each call adds a new banner. A banner added by an earlier call stays in its layout.
        AdView adview_google = new AdView(context);
        adview_google.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        layout.addView(adview_google);
        AdRequest adRequest = new AdRequest.Builder().build();

        // With screenWidth 1080 and density 2.75, the quotient 392.7 is cut to 392 by the int
        // cast.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (Utils.screenWidth / Utils.density));
        // The size must be set before loadAd, as the Google Mobile Ads SDK requires.
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);

    }
}
