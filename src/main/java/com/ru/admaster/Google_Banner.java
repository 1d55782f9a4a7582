/*
 * Adds an AdMob banner with the smart banner size to a given layout and starts loading it. The
 * view is kept in a static field.
 */
package com.ru.admaster;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Google_Banner extends Activity {

    /**
     * Holds only the most recent banner. Each call replaces the reference, but earlier views stay
     * in their layouts.
     */
    public static AdView adview_google;
    public static void Load_Google_Banner(Context context, RelativeLayout layout){
        adview_google = new AdView(context);
        adview_google.setAdSize(AdSize.SMART_BANNER);
        adview_google.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        layout.addView(adview_google);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview_google.loadAd(adRequest);
    }
}
