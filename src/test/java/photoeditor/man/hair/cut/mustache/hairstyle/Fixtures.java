package photoeditor.man.hair.cut.mustache.hairstyle;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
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

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
