/*
 * Process-wide static state shared by the editor screens. Nothing here needs an instance or a call
 * order: the strings are fixed when the class loads, the two helpers are stateless, and each list
 * starts empty and stays empty until other code adds to it. All fields are public and mutable, so
 * any screen can read or change them.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ru.admaster.Get_All_ID;

import java.util.ArrayList;

/**
 * App-wide values: the catalogue server's address and the form values every catalogue request
 * sends, the online check, the mirror used by the flip buttons, and the lists each tool fills from
 * the catalogue.
 */
public class Glob {

    /** Base address of the catalogue server; every catalogue request is built on it. */
    public static String server = "http://127.0.0.1:8080/";

    /**
     * Identifies the app to the catalogue server; the value is the same string as this class's
     * package name.
     */
    public static String appkey = "photoeditor.man.hair.cut.mustache.hairstyle";
    /**
     * Platform tag sent next to the app key.
     */
    public static String device = "android";

    /**
     * Checks again on each call and caches nothing, so it reflects the connection at the moment of
     * the call.
     */
    public static boolean isOnline(Context context) {
        // The whole answer comes from Get_All_ID; this method only forwards the context.
        return Get_All_ID.isOnline(context);
    }

    /** Mirrors left to right into a new bitmap; flipping twice gives the original back. */
    public static Bitmap flipImage(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors each column. In a bitmap 100 pixels wide, column 0 moves to
        // column 99; the y scale of 1 leaves rows in place.
        matrix.preScale(-1, 1);
        // createBitmap places the mirrored result at the origin, so the output keeps the source
        // width and height; true asks for filtering when the matrix is applied.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Each tool has its own list, and the lists keep their contents for the life of the process.
     * Clear a list before refilling it, or entries will be duplicated.
     */
    public static ArrayList<Categories> mustache_service_list = new ArrayList<>();
    public static ArrayList<Categories> beard_service_list = new ArrayList<>();
    public static ArrayList<Categories> eyebrowse_service_list = new ArrayList<>();
    public static ArrayList<Categories> eyeball_service_list = new ArrayList<>();
    public static ArrayList<Categories> Spike_service_list = new ArrayList<>();
    public static ArrayList<Categories> classic_service_list = new ArrayList<>();
    public static ArrayList<Categories> color_service_list = new ArrayList<>();
    public static ArrayList<Categories> curly_service_list = new ArrayList<>();
    public static ArrayList<Categories> tredy_part_service_list = new ArrayList<>();
    public static ArrayList<Categories> side_service_list = new ArrayList<>();
    public static ArrayList<Categories> sunglass_service_list = new ArrayList<>();
    public static ArrayList<Categories> cap_service_list = new ArrayList<>();
    public static ArrayList<Categories> stoles_service_list = new ArrayList<>();
    public static ArrayList<Categories> tie_service_list = new ArrayList<>();
    public static ArrayList<Categories> chain_service_list = new ArrayList<>();
    public static ArrayList<Categories> earring_service_list = new ArrayList<>();
    public static ArrayList<Categories> sixpack_service_list = new ArrayList<>();
    public static ArrayList<Categories> eightpack_service_list = new ArrayList<>();
    public static ArrayList<Categories> chest_service_list = new ArrayList<>();
    public static ArrayList<Categories> tattoos_service_list = new ArrayList<>();
    public static ArrayList<Categories> suit_service_list = new ArrayList<>();
    public static ArrayList<Categories> blezer_service_list = new ArrayList<>();
    public static ArrayList<Categories> traditional_service_list = new ArrayList<>();
    public static ArrayList<Categories> formal_service_list = new ArrayList<>();
    public static ArrayList<Categories> jacket_service_list = new ArrayList<>();
    public static ArrayList<Categories> winter_service_list = new ArrayList<>();
    public static ArrayList<Categories> frmattitude_service_list = new ArrayList<>();
    public static ArrayList<Categories> frmFashion_service_list = new ArrayList<>();
    public static ArrayList<Categories> frmmacho_service_list = new ArrayList<>();
    public static ArrayList<Categories> frmlove_service_list = new ArrayList<>();
    public static ArrayList<Categories> frmBorder_service_list = new ArrayList<>();
    /**
     * The background and sticker lists follow the same pattern as the others.
     */
    public static ArrayList<Categories> BG_bACKGROUND_service_list = new ArrayList<>();
    public static ArrayList<Categories> BG_MAchoStricker_service_list = new ArrayList<>();
    public static ArrayList<Categories> BG_TextSticker_service_list = new ArrayList<>();
    public static ArrayList<Categories> newprofilepic_service_list = new ArrayList<>();
    public static ArrayList<Categories> newseasonframe_service_list = new ArrayList<>();
}
