package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pimple-eraser canvas of BlendMish: draws a copy of the photo at its own pixel size, and where the
 * user touches it fills a disc of radius threshold with the average colour of the ring around the
 * disc, fading into the photo towards the disc's edge, so a spot takes the colour of the skin
 * beside it.
 */
public class ImageDemo extends View {
    public Bitmap editBitmap;
    /**
     * Radius of the smoothed disc in photo pixels; BlendMish sets 5..25 from its slider.
     */
    public int threshold = 10;

    public ImageDemo(Context context, Bitmap bitmap) {
        super(context);
        // A copy, so the caller's bitmap stays untouched for a reset.
        editBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(editBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            smooth((int) event.getX(), (int) event.getY());
            invalidate();
        }
        return true;
    }

    /**
     * The ring reaches twice the radius. Inside 70% of the radius the disc takes the ring's
     * average; beyond, the average fades out linearly to the edge.
     */
    public void smooth(int cx, int cy) {
        int r = threshold;
        int left = Math.max(0, cx - 2 * r), top = Math.max(0, cy - 2 * r);
        int right = Math.min(editBitmap.getWidth(), cx + 2 * r + 1);
        int bottom = Math.min(editBitmap.getHeight(), cy + 2 * r + 1);
        int w = right - left, h = bottom - top;
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] pixels = new int[w * h];
        editBitmap.getPixels(pixels, 0, w, left, top, w, h);

        long[] sum = new long[4];
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot(left + x - cx, top + y - cy);
                if (d > r && d <= 2 * r) {
                    int p = pixels[y * w + x];
                    for (int c = 0; c < 4; c++) {
                        sum[c] += (p >>> (24 - 8 * c)) & 0xFF;
                    }
                    count++;
                }
            }
        }
        if (count == 0) {
            return;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot(left + x - cx, top + y - cy);
                if (d <= r) {
                    double weight = Math.min(1, (r - d) / (0.3 * r));
                    int p = pixels[y * w + x], blended = 0;
                    for (int c = 0; c < 4; c++) {
                        int shift = 24 - 8 * c;
                        double own = (p >>> shift) & 0xFF;
                        double mean = (double) sum[c] / count;
                        blended |= ((int) Math.round(own + (mean - own) * weight)) << shift;
                    }
                    pixels[y * w + x] = blended;
                }
            }
        }
        editBitmap.setPixels(pixels, 0, w, left, top, w, h);
    }
}
