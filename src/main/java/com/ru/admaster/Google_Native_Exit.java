/*
 * Gives the exit screen its native ad by passing its frame and house-ad layout straight to
 * Google_Native_Preload.PreLoad_Native, which does all the work.
 */
package com.ru.admaster;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The native ad of the exit screen.
 */
public class Google_Native_Exit {

    public static void Google_Native_Exit(Context context, FrameLayout frameLayout, LinearLayout houseAd) {
        Google_Native_Preload.PreLoad_Native(context, frameLayout, houseAd);
    }
}
