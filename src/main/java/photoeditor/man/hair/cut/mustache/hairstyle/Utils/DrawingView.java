package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Arrays;

/**
 * Blur canvas: shows the picture and paints another picture of the same size (the blurred one, or
 * the sharp one back) into it where the brush goes. The brush sits offsetDistance pixels above the
 * finger. With flag set, one finger pans and two fingers zoom instead of painting.
 */
public class DrawingView extends View {
    public boolean flag;
    public Bitmap canvasBitmap;
    public Canvas drawCanvas;
    public Paint brushPaint, touchCircle, brushCircle;
    public Path drawPath = new Path();
    public int brushSize = 30, offsetDistance = 100;
    public float touchX, touchY;
    public float mScaleFactor = 1.0f, mPosX, mPosY, mLastTouchX, mLastTouchY;
    public int lastPointerCount;
    public ScaleGestureDetector mScaleDetector;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC replaces the pixels under the brush, so going over a place again changes nothing more.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        touchCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushCircle.setStyle(Paint.Style.STROKE);
        brushCircle.setStrokeWidth(3);
        TransparentCircleColors(false);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Copies the picture into a width x height canvas, which the view shows and the brush paints
     * on. Until firstsetupdrawing is called the brush paints the picture itself, so nothing changes.
     */
    public void setCanvasBitmap(Bitmap bitmap, int height, int width) {
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        drawCanvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
        touchX = width / 2f;
        touchY = height / 2f + offsetDistance;
        firstsetupdrawing(bitmap);
    }

    /**
     * Drops the stroke in progress and makes the brush paint the given picture from now on. What
     * is painted already stays.
     */
    public void firstsetupdrawing(Bitmap picture) {
        brushPaint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawPath.reset();
        invalidate();
    }

    /** With true the finger point and the brush circle show; with false they are transparent. */
    public void TransparentCircleColors(boolean visible) {
        touchCircle.setColor(visible ? Color.RED : Color.TRANSPARENT);
        brushCircle.setColor(visible ? Color.BLUE : Color.TRANSPARENT);
        invalidate();
    }

    /** Brush diameter in screen pixels. */
    public void setBrushSize(int size) {
        brushSize = size;
        invalidate();
    }

    /** Distance in screen pixels from the finger up to the brush. */
    public void setOffsetDistanceSize(int distance) {
        offsetDistance = distance;
        invalidate();
    }

    /** Resets zoom and pan and returns the edited picture at the size given to setCanvasBitmap. */
    public Bitmap changeScalefactorTranslate() {
        mScaleFactor = 1.0f;
        mPosX = 0;
        mPosY = 0;
        invalidate();
        return canvasBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(mPosX, mPosY);
        canvas.scale(mScaleFactor, mScaleFactor);
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        canvas.restore();
        canvas.drawCircle(touchX, touchY, 10, touchCircle);
        canvas.drawCircle(touchX, touchY - offsetDistance, brushSize / 2f, brushCircle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (flag) {
            mScaleDetector.onTouchEvent(event);
            // Pans only while one finger moves on its own, so lifting one of two fingers
            // does not jump.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && lastPointerCount == 1) {
                mPosX += x - mLastTouchX;
                mPosY += y - mLastTouchY;
            }
            lastPointerCount = event.getPointerCount();
            mLastTouchX = x;
            mLastTouchY = y;
            invalidate();
            return true;
        }
        touchX = x;
        touchY = y;
        // Screen to picture coordinates at the brush, above the finger.
        float px = (x - mPosX) / mScaleFactor;
        float py = (y - offsetDistance - mPosY) / mScaleFactor;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.reset();
                drawPath.moveTo(px, py);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(px, py);
                break;
            default:
                return true;
        }
        brushPaint.setStrokeWidth(brushSize / mScaleFactor);
        drawCanvas.drawPath(drawPath, brushPaint);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            drawPath.reset();
        }
        invalidate();
        return true;
    }

    /**
     * Box blur of the given radius, across then down. Radius 0 or less returns the picture itself.
     */
    public static Bitmap process(Bitmap picture, int radius) {
        if (radius < 1) {
            return picture;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blurRows(blurRows(pixels, w, h, radius), h, w, radius);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each row over 2 * radius + 1 pixels, repeating the edge pixels, and writes the
     * result turned a quarter (row y becomes column y), so a second call blurs the columns and
     * turns the picture back.
     */
    private static int[] blurRows(int[] in, int w, int h, int radius) {
        int[] out = new int[w * h];
        int n = 2 * radius + 1;
        int[] sum = new int[4];
        for (int y = 0; y < h; y++) {
            int row = y * w;
            Arrays.fill(sum, 0);
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                for (int c = 0; c < 4; c++) {
                    sum[c] += (p >>> (c * 8)) & 0xFF;
                }
            }
            for (int x = 0; x < w; x++) {
                int color = 0;
                int add = in[row + Math.min(x + radius + 1, w - 1)];
                int drop = in[row + Math.max(x - radius, 0)];
                for (int c = 0; c < 4; c++) {
                    color |= (sum[c] / n) << (c * 8);
                    sum[c] += ((add >>> (c * 8)) & 0xFF) - ((drop >>> (c * 8)) & 0xFF);
                }
                out[x * h + y] = color;
            }
        }
        return out;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Zoom stays within 1x..5x and keeps the point between the fingers in place.
            float scale = Math.max(1.0f, Math.min(mScaleFactor * detector.getScaleFactor(), 5.0f));
            float change = scale / mScaleFactor;
            mPosX = detector.getFocusX() - (detector.getFocusX() - mPosX) * change;
            mPosY = detector.getFocusY() - (detector.getFocusY() - mPosY) * change;
            mScaleFactor = scale;
            invalidate();
            return true;
        }
    }
}
