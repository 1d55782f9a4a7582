package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

/** What the tests share: the catalogue server, picture files, and waiting on the main looper. */
public final class Fixtures {

    private Fixtures() {
    }

    /** Starts the catalogue stand-in on a free port and points the app at it. */
    public static CatalogueServer startCatalogue() throws IOException {
        CatalogueServer server = new CatalogueServer(0, new File("stubs/catalogue"));
        server.start();
        Glob.server = "http://127.0.0.1:" + server.getPort() + "/";
        return server;
    }

    /** The number of images the catalogue stand-in holds in a folder such as "category/2". */
    public static int catalogueCount(String folder) {
        String[] names = new File("stubs/catalogue", folder).list((dir, name) -> name.endsWith(".png"));
        return names == null ? 0 : names.length;
    }

    /** Writes a PNG of one colour and returns its file Uri, as the hub hands pictures on. */
    public static Uri writePng(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * The screens save with a MediaStore row holding "_data", as legacy storage (targetSdk 29)
     * allows; Robolectric's media provider refuses that column, so such inserts are only recorded.
     */
    public static void recordMediaInserts() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    /** Waits until a tool screen has finished with RESULT_OK; returns its "erase_image". */
    public static String returnedImage(Activity activity) {
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("erase_image");
    }

    /** Reads a PNG file or a file Uri's path (decodeFile trips over the JDK's module checks). */
    public static Bitmap readPng(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path.startsWith("file:") ? Uri.parse(path).getPath() : path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A touch event with a pointer at each (x, y) pair of xy. */
    public static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Drags one finger across a view by (dx, dy). */
    public static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
    }

    /** Opens a screen on a picture, the way the hub hands one on. */
    public static <T extends Activity> T openOn(Class<T> screen, Uri picture) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("image_Uri", picture.toString())).setup().get();
    }

    /** Connects or disconnects the network that the app's online checks see. */
    public static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
