/*
 * Walks the launched home screen's views for visible text, checks that five labels are among it
 * and renders the whole window into a PNG. The catalogue server runs for the length of the test
 * and is stopped even when a check fails.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

/**
 * The start example (README): does the host's part under Robolectric. It starts the catalogue
 * server, launches the app through the manifest's launcher intent, prints what is on screen and
 * writes a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Depth-first, collects the non-empty text of each visible TextView; a view that is not
     * VISIBLE is skipped with all its children.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theLauncherOpensTheHomeScreen() throws Exception {
        CatalogueServer server = Fixtures.startCatalogue();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher activity comes from the manifest rather than a fixed class; the
            // assertion below then checks that it is MainActivity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible, so
            // the views get a size to draw at.
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            assertEquals(MainActivity.class, home.getClass());

            View screen = home.getWindow().getDecorView();
            List<String> shown = new ArrayList<>();
            texts(screen, shown);
            System.out.println("On screen: " + shown);
            // containsAll only asks that the five labels appear; other texts and their order don't
            // matter.
            assertTrue(shown.containsAll(List.of("Camera", "Gallery", "My Creations", "More Apps", "Privacy Policy")));

            // The bitmap takes the decor view's laid-out size; a width or height of zero would
            // make createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
