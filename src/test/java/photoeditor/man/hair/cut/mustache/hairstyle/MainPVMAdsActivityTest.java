/*
 * Tests for the ad banner screen, whose timer steps the static postervalue and swaps the banner
 * images. Stepping stops when back is pressed or when the screen is destroyed. The install link
 * and the more-apps screen open store URIs online, and install shows a toast offline. postervalue
 * and timer are static and outlive a screen, so tests set postervalue before starting and cancel
 * the timer when done.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photoeditor.man.hair.cut.mustache.hairstyle.More.PlayStoreActivity;

@RunWith(RobolectricTestRunner.class)
public class MainPVMAdsActivityTest {

    /**
     * Uses Robolectric's drawable shadow to learn which resource the shown image was made from, so
     * a banner can be identified without comparing pixels.
     */
    private static int shownResource(MainPVMAdsActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bannersStepEveryTwoAndAHalfSecondsUntilBackStopsThem() throws InterruptedException {
        // Starting at 1 makes the first step go to 2.
        MainPVMAdsActivity.postervalue = 1;
        MainPVMAdsActivity activity = Robolectric.setupActivity(MainPVMAdsActivity.class);
        Fixtures.waitFor(() -> MainPVMAdsActivity.postervalue == 2);
        // Step 2 shows the second banner in the first switch view, and step 3 shows the third
        // banner in the second switch view.
        assertEquals(R.drawable.adbanner2, shownResource(activity, R.id.img_switch_1));
        Fixtures.waitFor(() -> MainPVMAdsActivity.postervalue == 3);
        assertEquals(R.drawable.adbanner3, shownResource(activity, R.id.img_switch_2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_switch_2).getVisibility());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
        // Waits 2600 ms, longer than the 2.5 second step in the test's name, then runs any posted
        // work; a value still at 3 means no step came after back.
        Thread.sleep(2600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, MainPVMAdsActivity.postervalue);
    }

    @Test
    public void installAndMoreAppsOpenTheStoreOnlineAndToastOffline() {
        MainPVMAdsActivity activity = Robolectric.setupActivity(MainPVMAdsActivity.class);
        // Install opens the Play Store web page of one fixed app.
        activity.findViewById(R.id.install).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=picmix.postermaker.photomixer.photoeditor.collage",
                store.getDataString());

        // The more-apps screen opens the market page for this package as soon as it starts, and
        // then finishes.
        PlayStoreActivity more = Robolectric.setupActivity(PlayStoreActivity.class);
        assertEquals("market://details?id=" + more.getPackageName(), shadowOf(more).getNextStartedActivity().getDataString());
        assertTrue(more.isFinishing());

        // Offline, install starts nothing and shows a toast.
        Fixtures.setOnline(activity, false);
        activity.findViewById(R.id.install).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
        // Stops the static timer so it cannot keep changing postervalue during later tests.
        MainPVMAdsActivity.timer.cancel();
    }

    @Test
    public void bannersStopWhenTheScreenIsDestroyedWithoutBack() throws InterruptedException {
        MainPVMAdsActivity.postervalue = 1;
        // Runs the screen through to destroy without pressing back; a value still at 1 after one
        // step's time shows the banner stepping stopped.
        Robolectric.buildActivity(MainPVMAdsActivity.class).setup().pause().stop().destroy();
        Thread.sleep(2600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainPVMAdsActivity.postervalue);
    }
}
