/*
 * An Android view for erasing, restoring and colour-keying pixels of a bitmap, with pinch zoom and
 * drag panning. The constructor keeps the given bitmap as both mBitmap and OriginalImage. init
 * copies OriginalImage into mEditImage through editCanvas, and onDraw paints mBitmap under
 * mEditImage at the current zoom and pan. onTouch maps each touch to image coordinates using the
 * clipBounds that onDraw records, so no touch is handled before the first draw. Erase and repair
 * strokes are written into mEditImage when the finger lifts, and auto-erase turns pixels near the
 * tapped colour transparent. Each committed change queues a SaveEditBitmap that appends a Base64
 * PNG to UndoArray, and undo and redo move those strings between UndoArray and RedoArray and
 * rebuild the edit image from them.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnTouchListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import photoeditor.man.hair.cut.mustache.hairstyle.Eraser;

public class EraserView extends View implements OnTouchListener {
    /**
     * Base image that init copies into mEditImage; auto-erase, undo and redo replace it with a new
     * bitmap.
     */
    public Bitmap OriginalImage;
    public Canvas editCanvas;
    /**
     * Filled by getBitmap with the row-major ARGB pixels of mEditImage.
     */
    public int[] editPixels;
    public int editImageHeight;
    public int editImageWidth;
    public Eraser eraserActivity;
    /**
     * Brush size as the user set it; mStrokeWidth is this value divided by the zoom factor.
     */
    public int resizeBeush = 30;
    public boolean autoeraserState = false;
    public Paint strokePaint = new Paint();
    public int viewWidth;
    public int viewHeight;
    public int scaledWidth;
    public int scaledHeight;
    public float scalePointX;
    public float scalePointY;
    /**
     * Undone snapshots, newest last; any new stroke or auto-erase clears this list.
     */
    public ArrayList<String> RedoArray = new ArrayList<>();
    /**
     * Base64 PNG snapshots, oldest first, whose last entry is the current image; the constructor
     * queues the first one, which undo never removes.
     */
    public ArrayList<String> UndoArray = new ArrayList<>();
    /**
     * Mode number passed to setMode: 0 erases, 1 paints the original back, 2 only hides the base
     * image.
     */
    public int drawMode;
    public Paint brushPaint = new Paint();
    public float mLastTouchX;
    public float mLastTouchY;
    public Path strokePath = new Path();
    public float zoomTouchX;
    public float zoomTouchY;
    public Paint editPaint = new Paint();
    public Paint imagePaint = new Paint();
    /**
     * Pan offset, applied after the zoom scale in onDraw, so it moves the image in scaled units.
     */
    public float mPosX = 0.0f;
    public float mPosY = 0.0f;

    /**
     * Colour bounds from the last auto-erase sample plus or minus threshold; they may fall outside
     * 0 to 255, which only widens the match.
     */
    public int blueMax;
    public int blueMin;
    public int greenMax;
    public int greenMin;
    public int redMax;
    public int redMin;
    public ScaleGestureDetector mScaleDetector;
    /**
     * Zoom factor, kept between 1 and 5 by ScaleListener.
     */
    public float mScaleFactor = 1.0f;
    public Paint cirle;
    public float pointRadius = 5;
    /**
     * Last touch in image coordinates; the red point circle is drawn here.
     */
    public int touchX = 100, touchY = 200;
    /**
     * Brush centre, drawn offset units above the touch so the finger does not hide it; strokes and
     * colour samples use this point.
     */
    public int circleX = touchX, circleY = (touchY - 100);
    public int lastPointX, lastPointY;
    public int mStrokeWidth = 30;
    public Paint cirle_offset;
    /**
     * offset is baseOffset divided by the zoom factor; baseOffset keeps the unscaled value set
     * through OffsetDistance.
     */
    public int offset = 100;
    public int baseOffset = 100;
    public int blurRadius = 15;
    public boolean repairState = false;
    public int threshold = 20;
    public boolean eraserState = false;
    public Bitmap mBitmap;
    /**
     * Visible canvas bounds from the last onDraw; null until the first draw.
     */
    public Rect clipBounds;
    public Paint auto_erase_circle;
    public boolean zoomState = false;

    public EraserView(Context context, Bitmap editImage) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        // The context must be an Eraser activity, otherwise this cast throws ClassCastException.
        eraserActivity = (Eraser) context;
        mBitmap = editImage;
        OriginalImage = editImage;
        editCanvas = new Canvas();

        // BlurMaskFilter, which setMode and setSmoothness put on the brush, is not drawn by
        // hardware acceleration, so the view renders in software.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // initPaint has to run first because init draws OriginalImage with brushPaint;
        // setColor(WHITE) after setAlpha(0) leaves the alpha at 255, so that copy is opaque.
        initPaint();
        init();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(null);
        strokePaint.setAntiAlias(true);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Queues the unedited image as the first undo entry.
        SaveEditBitmap mSaveEditBitmap = new SaveEditBitmap();
        mSaveEditBitmap.execute();


        cirle = new Paint();
        cirle.setAntiAlias(true);
        cirle.setColor(Color.RED);
        cirle.setStrokeWidth(5);
        cirle.setStyle(Paint.Style.FILL);
        cirle.setStrokeJoin(Paint.Join.ROUND);
        cirle.setStrokeCap(Paint.Cap.ROUND);

        cirle_offset = new Paint();
        cirle_offset.setColor(Color.BLUE);
        cirle_offset.setAntiAlias(true);
        cirle_offset.setStyle(Paint.Style.STROKE);

        cirle_offset.setStrokeJoin(Paint.Join.ROUND);
        cirle_offset.setStrokeCap(Paint.Cap.ROUND);

        auto_erase_circle = new Paint();
        auto_erase_circle.setColor(Color.RED);
        auto_erase_circle.setAntiAlias(true);
        auto_erase_circle.setStrokeWidth(2);
        auto_erase_circle.setStyle(Paint.Style.STROKE);

        auto_erase_circle.setStrokeJoin(Paint.Join.ROUND);
        auto_erase_circle.setStrokeCap(Paint.Cap.ROUND);

        invalidate();

    }

    /**
     * Stores the user's brush offset, then rescales it for the current zoom; for example, offset
     * 100 at zoom 2 puts the brush 50 image units above the touch.
     */
    public void OffsetDistance(int offset) {
        this.offset = offset;
        baseOffset = offset;
        circleX = touchX;
        circleY = touchY - this.offset;
        ResizeDustanceOffset();
        invalidate();
    }

    public void ResizeDustanceOffset() {
        offset = baseOffset;
        offset = (int) (offset / mScaleFactor);
        circleY = touchY - offset;
        invalidate();
    }

    /**
     * With true, shows the layouts for the active tool, and eraser mode also shows smoothness and
     * returns early; with no tool active it changes nothing. With false, hides all three layouts
     * through the shared last line.
     */
    public void SeekBarVisibility(boolean value) {
        if (value) {
            if (autoeraserState) {
                eraserActivity.threshold_layout.setVisibility(View.VISIBLE);
                eraserActivity.brush_offset_layout.setVisibility(View.VISIBLE);
            } else if (eraserState) {
                eraserActivity.threshold_layout.setVisibility(View.INVISIBLE);
                eraserActivity.brush_offset_layout.setVisibility(View.VISIBLE);
                eraserActivity.smoothness_layout.setVisibility(View.VISIBLE);
                return;
            } else if (repairState) {
                eraserActivity.threshold_layout.setVisibility(View.INVISIBLE);
                eraserActivity.brush_offset_layout.setVisibility(View.VISIBLE);
            } else {
                return;
            }

        } else {
            eraserActivity.threshold_layout.setVisibility(View.INVISIBLE);
            eraserActivity.brush_offset_layout.setVisibility(View.INVISIBLE);
        }
        eraserActivity.smoothness_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * In both branches auto_erase_circle ends transparent, and in the false branch cirle ends
     * transparent whatever mode is.
     */
    public void UpdateCategoryBrush(boolean value, boolean mode) {
        if (value) {
            cirle_offset.setColor(Color.BLUE);
            cirle.setColor(Color.RED);

        } else {
            cirle_offset.setColor(Color.TRANSPARENT);
            if (mode) {
                cirle.setColor(Color.RED);
                auto_erase_circle.setColor(Color.RED);
                invalidate();
            }
            cirle.setColor(Color.TRANSPARENT);
        }
        auto_erase_circle.setColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * Returns null on malformed input.
     */
    public Bitmap decodeBase64(String input) {
        try {
            // Base64.DEFAULT matches the flag encodeTobase64 uses, so snapshots decode back into
            // bitmaps.
            byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public String encodeTobase64(Bitmap image) {

        String imageEncoded;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG keeps the alpha channel, so erased pixels stay transparent in snapshots; the
            // quality value of 100 has no effect for PNG.
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
            return imageEncoded;
        } catch (Exception e) {
            e.getMessage();

            return null;
        }


    }

    /**
     * Copies mEditImage through an int array into a new ARGB_8888 bitmap, so later strokes do not
     * change the copy; it also refreshes editPixels and the stored size, and returns null before
     * init.
     */
    public Bitmap getBitmap() {
        if (mEditImage == null)
            return null;

        editImageWidth = mEditImage.getWidth();
        editImageHeight = mEditImage.getHeight();
        editPixels = new int[editImageWidth * editImageHeight];
        mEditImage.getPixels(editPixels, 0, editImageWidth, 0, 0, editImageWidth, editImageHeight);
        return Bitmap.createBitmap(editPixels, editImageWidth, editImageHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Makes a fresh mEditImage the size of OriginalImage and rebinds editCanvas to it, so all
     * later strokes land in the new bitmap.
     */
    public void init() {
        mEditImage = Bitmap.createBitmap(OriginalImage.getWidth(), OriginalImage.getHeight(), Bitmap.Config.ARGB_8888);
        editCanvas.setBitmap(mEditImage);
        editCanvas.drawBitmap(OriginalImage, 0, 0, brushPaint);
        invalidate();
    }

    public void initPaint() {
        // Replaces brushPaint with a new object, dropping any shader, xfermode or mask filter from
        // setMode; onTouch calls setMode on every event, so the next touch restores them.
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setAlpha(0);
        brushPaint.setColor(Color.WHITE);
        brushPaint.setStrokeWidth(mStrokeWidth);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAntiAlias(true);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public ScaleListener() {
            super();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the running zoom by this gesture step, then clamps it; for example, 4.0
            // times 1.5 gives 6.0, stored as 5.0.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 5.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Working image that strokes and auto-erase change and that snapshots copy.
     */
    public Bitmap mEditImage;

    @Override
    public void onDraw(Canvas canvas) {
        scaledWidth = mEditImage.getScaledWidth(canvas);
        scaledHeight = mEditImage.getScaledHeight(canvas);
        // Zooms about the image centre, then pans; because the translate follows the scale, mPosX
        // and mPosY are multiplied by the zoom on screen.
        canvas.scale(mScaleFactor, mScaleFactor, scaledWidth / 2, scaledHeight / 2);
        canvas.translate(mPosX, mPosY);

        // The base image shows through erased areas only where imagePaint has alpha; setMode gives
        // it 100 in repair mode and 0 otherwise.
        canvas.drawBitmap(mBitmap, 0, 0, imagePaint);
        canvas.drawBitmap(mEditImage, 0, 0, editPaint);
        // Taken after the scale and translate, so its left and top are the image coordinates of
        // the view's top-left corner, which onTouch adds to the touch.
        clipBounds = canvas.getClipBounds();
        // Shows the stroke in progress on screen; it is written into mEditImage only on ACTION_UP.
        canvas.drawPath(strokePath, brushPaint);

        if (autoeraserState) {
            cirle_offset.setColor(Color.TRANSPARENT);
            // Crosshair arms run from the brush edge to 2 units from the centre, leaving a gap
            // over the target pixel.
            canvas.drawLine(circleX - mStrokeWidth / 2, circleY, circleX - 2, circleY, auto_erase_circle);
            canvas.drawLine(circleX + 2, circleY, circleX + mStrokeWidth / 2, circleY, auto_erase_circle);

            canvas.drawLine(circleX, circleY - mStrokeWidth / 2, circleX, circleY - 2, auto_erase_circle);
            canvas.drawLine(circleX, circleY + 2, circleX, circleY + mStrokeWidth / 2, auto_erase_circle);
            canvas.drawCircle(circleX, circleY, mStrokeWidth / 2, auto_erase_circle);
        }
        canvas.drawCircle(touchX, touchY, pointRadius, cirle);
        canvas.drawCircle(circleX, circleY, mStrokeWidth / 2, cirle_offset);
        // Stored for the pan limits in onTouch.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Reapplies the current mode on every event, since initPaint resets brushPaint after each
        // stroke.
        setMode(drawMode);
        if (clipBounds == null)
            return false;
        // Example: x 300 at zoom 2 with clipBounds.left 50 gives 300 / 2 + 50 = 200.
        touchX = (int) ((event.getX() / mScaleFactor) + clipBounds.left);
        touchY = (int) ((event.getY() / mScaleFactor) + clipBounds.top);

        circleX = touchX;
        circleY = touchY - offset;
        // Point radius, brush width and offset are all rescaled for the current zoom before the
        // brush point is used.
        resizePontCircle_OffsetCircle();
        ResizeDustanceOffset();
        if (eraserState || repairState) {
            // Draw the stroke onto the full-size edit image
            brushPaint.setStrokeWidth(mStrokeWidth);
            cirle_offset.setColor(Color.BLUE);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Hides the tool layouts while the finger is down.
                    SeekBarVisibility(false);
                    strokePath.reset();
                    // The stroke starts at the offset brush centre, not at the finger.
                    strokePath.moveTo(circleX, circleY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(circleX - lastPointX);
                    float dy = Math.abs(circleY - lastPointY);
                    // Moves under 4 px on both axes keep lastPoint, so slow steps add up to a
                    // segment. quadTo to the midpoint smooths the path.
                    if (dx >= 4 || dy >= 4) {
                        strokePath.quadTo(lastPointX, lastPointY, (circleX + lastPointX) / 2, (circleY + lastPointY) / 2);
                        break;
                    }
                    invalidate();
                    return true;

                // Ends the path at the lift point, writes it into mEditImage with brushPaint,
                // resets the brush, queues a snapshot and clears RedoArray, since the new edit
                // makes the undone snapshots unreachable.
                case MotionEvent.ACTION_UP:
                    SeekBarVisibility(true);
                    strokePath.lineTo(circleX, circleY);
                    editCanvas.drawPath(strokePath, brushPaint);
                    initPaint();
                    strokePath.reset();
                    SaveEditBitmap mSaveEditBitmap = new SaveEditBitmap();
                    mSaveEditBitmap.execute();
                    RedoArray.clear();
                    break;

                default:
                    return false;
            }
            // Reached after DOWN, UP and moves of 4 units or more, so lastPoint marks where the
            // path last grew.
            lastPointX = circleX;
            lastPointY = circleY;
            editCanvas.drawPath(strokePath, strokePaint);


        } else if (autoeraserState) {
            cirle_offset.setColor(Color.TRANSPARENT);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.RED);
            // DOWN and MOVE only move the target; the colour is sampled on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                SeekBarVisibility(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (circleY > mEditImage.getHeight())
                    System.out.println("     ");
                try {
                    // getPixel throws for a point outside the bitmap; the empty catch ignores it,
                    // which also skips SeekBarVisibility(true).
                    int pixel = mEditImage.getPixel(circleX, circleY);
                    int R = Color.red(pixel);
                    int G = Color.green(pixel);
                    int B = Color.blue(pixel);
                    System.out.println("### r g b " + R + " " + G + " " + B);
                    // Example: sample (200, 120, 80) with threshold 20 gives red 180 to 220, green
                    // 100 to 140 and blue 60 to 100.
                    redMin = R - threshold;
                    redMax = R + threshold;

                    greenMin = G - threshold;
                    greenMax = G + threshold;

                    blueMin = B - threshold;
                    blueMax = B + threshold;
                    // A sample with all three channels 0, such as an already transparent pixel,
                    // changes nothing and queues no snapshot.
                    if (R != 0 || G != 0 || B != 0) {
                        // The recoloured image becomes the new base, and init rebuilds the edit
                        // image from it. Then an undo snapshot of it is queued.
                        OriginalImage = repleceIntervalColor(mEditImage, redMin, redMax, greenMin, greenMax, blueMin, blueMax, Color.TRANSPARENT);
                        brushPaint.setXfermode(null);
                        init();
                        editPaint.setAlpha(255);
                        editCanvas.drawBitmap(mEditImage, 0, 0, editPaint);
                        SaveEditBitmap mSaveEditBitmap = new SaveEditBitmap();
                        mSaveEditBitmap.execute();
                        RedoArray.clear();
                        invalidate();
                    }
                    SeekBarVisibility(true);
                } catch (Exception e) {
                }
            }
        } else if (zoomState) {
            // The scale detector sees every event so it can track pinches while the switch below
            // handles dragging.
            mScaleDetector.onTouchEvent(event);
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    zoomTouchX = (event.getX() - scalePointX) / mScaleFactor;
                    zoomTouchY = (event.getY() - scalePointY) / mScaleFactor;
                    break;
                }

                case MotionEvent.ACTION_UP: {

                    event.getX();
                    event.getY();
                    mLastTouchX = 0;
                    mLastTouchY = 0;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    zoomTouchX = (event.getX() - scalePointX) / mScaleFactor;
                    zoomTouchY = (event.getY() - scalePointY) / mScaleFactor;

                    // Panning is skipped during a pinch; otherwise the move since the last event
                    // is added to the pan offset.
                    if (!mScaleDetector.isInProgress()) {
                        float distanceX = zoomTouchX - mLastTouchX;
                        float distanceY = zoomTouchY - mLastTouchY;
                        mPosX += distanceX;
                        mPosY += distanceY;
                        // Left and up pan stop at half the scaled image size, right pan at half
                        // the view width; for example, a scaled width of 800 keeps mPosX at or
                        // above -400.
                        if (mPosX <= -scaledWidth * 0.5) {
                            mPosX = (float) -(scaledWidth * .5);
                        }
                        if (mPosY <= -scaledHeight * 0.5) {
                            mPosY = (float) -(scaledHeight * .5);
                        }
                        if (mPosX >= viewWidth * 0.5) {
                            mPosX = (float) (viewWidth * 0.5);
                        }

                        // mPosY is capped at 35% of view height above 2.2x zoom, otherwise
                        // 55%. Example: height 1000 gives 350 or 550.
                        int m = (mScaleFactor > 2.2) ? 1 : ((mScaleFactor == 2.2) ? 0 : -1);
                        // Collapses the exact value 2.2 into the lower branch, so zoom 2.2 uses
                        // the 55% limit.
                        m = (m > 0) ? 1 : -1;
                        if (m > 0) {
                            mPosY = Math.min(mPosY, (float) (viewHeight * .35));
                        } else {
                            mPosY = Math.min(mPosY, (float) (viewHeight * .55));
                        }
                        invalidate();
                    }
                }
            }
            // Runs after every action, so the next move measures its distance from this event.
            mLastTouchX = zoomTouchX;
            mLastTouchY = zoomTouchY;
        }
        invalidate();

        invalidate();
        return true;
    }

    /**
     * Takes the newest undone snapshot back onto UndoArray and rebuilds the edit image from it; no
     * new snapshot is queued because the string itself moves between the lists.
     */
    public void redo() {
        System.out.println("%%%%%% AutoErase_redo.size() " + RedoArray.size());

        if (RedoArray.size() > 0) {
            String encodedImage = RedoArray.remove(RedoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + RedoArray.size());
            UndoArray.add(encodedImage);
            System.out.println("%%%%%% AutoErase_redo.size()-1 show ==  " + (RedoArray.size() - 1));
            OriginalImage = decodeBase64(encodedImage);
            brushPaint.setXfermode(null);
            init();
            editPaint.setAlpha(255);
            editCanvas.drawBitmap(mEditImage, 0, 0, editPaint);
            invalidate();
        }
    }

    /**
     * Replaces each pixel whose red, green and blue all lie within their inclusive bounds,
     * ignoring alpha, and returns a new bitmap while the input stays unchanged.
     */
    public Bitmap repleceIntervalColor(Bitmap image, int minRed, int maxRed, int minGreen, int maxGreen, int minBlue, int maxBlue, int replecedColor) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Row-major index matching the stride of w passed to getPixels.
                int index = i * w + j;
                if (Color.red(pixels[index]) >= minRed && Color.red(pixels[index]) <= maxRed) {
                    if (Color.green(pixels[index]) >= minGreen && Color.green(pixels[index]) <= maxGreen) {
                        if (Color.blue(pixels[index]) >= minBlue && Color.blue(pixels[index]) <= maxBlue) {
                            pixels[index] = replecedColor;
                        }
                    }
                }
            }
        }
        Bitmap image1;
        image1 = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return image1;
    }

    /**
     * Divides the point radius and brush width by the zoom so their screen size stays fixed; for
     * example, brush 30 at zoom 3 gives 10, and at zoom 4 int truncation gives 7.
     */
    public void resizePontCircle_OffsetCircle() {
        pointRadius = 10 / mScaleFactor;
        mStrokeWidth = resizeBeush;
        mStrokeWidth = (int) (mStrokeWidth / mScaleFactor);
        brushPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void setMode(int mode) {
        drawMode = mode;
        switch (mode) {
            case 0: {
                imagePaint.setAlpha(0);
                brushPaint.setColor(Color.WHITE);
                // CLEAR makes the stroke set pixels of mEditImage to transparent, and the blur
                // softens its edges, with the radius divided by zoom as for the brush width.
                brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                brushPaint.setMaskFilter(new BlurMaskFilter(blurRadius / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
                strokePaint.setAlpha(0);
                strokePaint.setColor(Color.TRANSPARENT);
            }
            break;
            case 1: {
                // Shows the base image at low alpha under the edit image so the user can see what
                // repair will bring back.
                imagePaint.setAlpha(100);
                brushPaint.setXfermode(null);
                brushPaint.setMaskFilter(null);
                strokePaint.setAlpha(0);
                brushPaint.setColor(Color.WHITE);
                // The shader paints pixels of mBitmap; since path points are image coordinates,
                // each stroke copies back the original pixel at the same position.
                brushPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            break;
            case 2: {
                imagePaint.setAlpha(0);
            }
            // Mode 2 and unknown modes return before invalidate, unlike modes 0 and 1.
            return;
            default:
                return;
        }

        invalidate();
    }

    /*Set brush size*/
    public void setPaintStrokeWidth(int size) {
        // The size is kept in resizeBeush and then divided by the zoom inside
        // resizePontCircle_OffsetCircle.
        mStrokeWidth = size;
        resizeBeush = size;
        resizePontCircle_OffsetCircle();

        brushPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void setSmoothness(int size) {
        blurRadius = size;
        // BlurMaskFilter requires a radius above zero, so size must be positive.
        brushPaint.setMaskFilter(new BlurMaskFilter(blurRadius / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    public void sethresoldSize(int value) {
        // Takes effect only on the next auto-erase tap, when the colour bounds are computed.
        threshold = value;
        invalidate();
    }

    /**
     * Needs more than one entry because the last one is the current image; it moves to RedoArray
     * and the new last entry is decoded but kept. Example: undo on [A, B, C] leaves [A, B], redo
     * list [C] and image B; redo then restores [A, B, C] and image C.
     */
    public void undo() {
        System.out.println("%%%%%% AutoErase_undo.size() " + UndoArray.size());

        if (UndoArray.size() > 1) {
            String encodedImage = UndoArray.remove(UndoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + UndoArray.size());
            RedoArray.add(encodedImage);
            if (UndoArray.size() > 0) {
                String encodedImage1 = UndoArray.get(UndoArray.size() - 1);
                System.out.println("%%%%%% AutoErase_undo.size()-1 show  ==  " + (UndoArray.size() - 1));
                OriginalImage = decodeBase64(encodedImage1);
                brushPaint.setXfermode(null);
                init();
                editPaint.setAlpha(255);
                editCanvas.drawBitmap(mEditImage, 0, 0, editPaint);
                invalidate();
            }
        }
    }

    /**
     * Copies the edit image on the UI thread when created, encodes the copy off it, and appends it
     * to UndoArray back on the UI thread, where undo and redo use the list. AsyncTask.execute runs
     * tasks one at a time, so snapshots append in queue order.
     */
    public class SaveEditBitmap extends AsyncTask<Void, Void, String> {
        public Bitmap snapshot = getBitmap();

        @Override
        public String doInBackground(Void... voids) {
            return encodeTobase64(snapshot);
        }

        @Override
        public void onPostExecute(String result) {
            UndoArray.add(result);
            System.out.println("%%%%%% AutoErase_undo.size " + UndoArray.size());

        }
    }
}
