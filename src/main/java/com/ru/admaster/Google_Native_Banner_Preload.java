package com.ru.admaster;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The small native ad of the gallery and creation screens.
 */
public class Google_Native_Banner_Preload {

    public static void PreLoad_Native_Banner(Context context, FrameLayout frameLayout, LinearLayout houseAd) {
        Google_Native_Preload.PreLoad_Native(context, frameLayout, houseAd);
    }
}
