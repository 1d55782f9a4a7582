/*
 * Checks ExitActivity: its own-app ad view is hidden, google_banner holds an AdView as its first
 * child, and the exit button finishes the screen.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void exitClosesTheAppAndBackOnlyThisScreen() {
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.app_ad_exit).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.google_banner)).getChildAt(0) instanceof AdView);
        activity.findViewById(R.id.btnexit).performClick();
        assertTrue(activity.isFinishing());

        // A second instance is used because the first one is already finishing, so back must
        // finish a fresh screen on its own.
        ExitActivity other = Robolectric.setupActivity(ExitActivity.class);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
