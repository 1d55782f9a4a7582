package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void exitButtonClosesTheApp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        ExitActivity activity = controller.get();
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); try { Thread.sleep(100);} catch (Exception e) {} }
        System.out.println("house ad visibility " + activity.findViewById(R.id.app_ad_exit).getVisibility());
        activity.findViewById(R.id.btnexit).performClick();
        assertTrue(activity.isFinishing());
    }
}
