package photoeditor.man.hair.cut.mustache.hairstyle.Utils.Multitouce;

import android.graphics.PointF;

/**
 * The span from one finger to the other, as the scale detector reports it to MultiTouchListener.
 */
public class Vector2D extends PointF {

    /**
     * The signed angle in degrees, -180..180, that turns the first vector onto the second. On screen
     * (y pointing down) a positive angle turns clockwise, the way View.setRotation turns.
     */
    public static float getAngle(Vector2D from, Vector2D to) {
        double cross = from.x * to.y - from.y * to.x;
        double dot = from.x * to.x + from.y * to.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
