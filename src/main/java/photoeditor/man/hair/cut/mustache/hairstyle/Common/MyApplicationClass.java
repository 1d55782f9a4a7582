/*
 * Process-wide static holders: a minute counter starting at 0, a BgEraser reference and a bitmap,
 * both null.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Common;

import android.app.Application;
import android.graphics.Bitmap;

import photoeditor.man.hair.cut.mustache.hairstyle.BgEraser;

public class MyApplicationClass extends Application {

    public static int Count_minutes;

    public static BgEraser img_effect = null;
    public static Bitmap temp_image = null;


}
