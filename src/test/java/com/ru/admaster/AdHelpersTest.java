/*
 * Exercises the interstitial helper Google_Intertitial and the connectivity receiver in Get_All_ID
 * through their static fields, which the tests set directly and read back after each call. Because
 * those fields outlive a test, the first two tests first put mInterstitialAd in the state they
 * need.
 */
package com.ru.admaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photoeditor.man.hair.cut.mustache.hairstyle.ExitActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    /**
     * JUnit builds a new instance per test method, so each test gets its own ExitActivity to hand
     * to the helpers.
     */
    private final Activity activity = Robolectric.setupActivity(ExitActivity.class);

    @Test
    public void withoutALoadedAdNothingIsShownAndTheNextLoadStarts() {
        // From null the call is expected to create an ad and start loading it, not show anything.
        Google_Intertitial.mInterstitialAd = null;
        Google_Intertitial.Show_Intertitial_Ad(activity);
        assertFalse(Google_Intertitial.Load);
        InterstitialAd first = Google_Intertitial.mInterstitialAd;
        assertTrue(first.isLoading());

        // A second call while that load runs keeps it instead of starting over.
        Google_Intertitial.Show_Intertitial_Ad(activity);
        assertFalse(Google_Intertitial.Load);
        assertSame(first, Google_Intertitial.mInterstitialAd);
    }

    @Test
    public void aShownAdSetsCloseWhenClosedAndReloads() {
        InterstitialAd loaded = mock(InterstitialAd.class);
        // Only isLoaded is stubbed; every other call on the mock does nothing and is just
        // recorded, so show() can be verified.
        when(loaded.isLoaded()).thenReturn(true);
        Google_Intertitial.mInterstitialAd = loaded;

        Google_Intertitial.Show_Intertitial_Ad(activity);
        verify(loaded).show();
        assertTrue(Google_Intertitial.Load);
        assertFalse(Google_Intertitial.close);

        // The listener given to the ad is captured so onAdClosed can be called by hand, with no
        // real ad closing.
        ArgumentCaptor<AdListener> listener = ArgumentCaptor.forClass(AdListener.class);
        verify(loaded).setAdListener(listener.capture());
        listener.getValue().onAdClosed();
        assertTrue(Google_Intertitial.close);
        // On close the helper puts a different ad object in the field for the next load.
        assertNotSame(loaded, Google_Intertitial.mInterstitialAd);
    }

    @Test
    public void theNetworkReceiverClosesTheNoInternetDialogOnceOnline() {
        // Starting offline means the first broadcast must leave the dialog showing.
        Fixtures.setOnline(activity, false);
        Get_All_ID.dialogf = new Dialog(activity);
        Get_All_ID.dialogf.show();
        Get_All_ID.brd = new Get_All_ID.NetworkChangeReceiver();
        activity.registerReceiver(Get_All_ID.brd, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // onReceive is called directly, so it runs at once and the check after it sees its effect.
        Get_All_ID.brd.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Get_All_ID.dialogf.isShowing());

        Fixtures.setOnline(activity, true);
        Get_All_ID.brd.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(Get_All_ID.dialogf.isShowing());
        // The online branch also clears the static receiver field.
        assertNull(Get_All_ID.brd);
        // Going online also starts a new ad load, seen through the static ad field.
        assertTrue(Google_Intertitial.mInterstitialAd.isLoading());
    }
}
