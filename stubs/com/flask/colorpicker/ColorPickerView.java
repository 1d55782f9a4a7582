/*
 * Stand-in for the flask colour wheel's ColorPickerView (com.flask.colorpicker, not served): a
 * square wheel of coloured dots in rings, hue round the wheel and saturation outwards, as many
 * rings as the density, the dots growing outwards (the flower wheel). A touch picks the nearest dot.
 * It starts on white.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * The library's enum also has CIRCLE; this one has only FLOWER.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Returns a single-element array holding the selected colour, whereas the library returns its
     * stored colour slots.
     */
    public Integer[] getAllColors() {
        return new Integer[]{selectedColor};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    /** Each dot as {x, y, radius, colour}. */
    private List<float[]> dots() {
        List<float[]> dots = new ArrayList<>();
        float centre = getWidth() / 2f;
        float step = centre / density;
        for (int ring = 0; ring < density; ring++) {
            float saturation = ring / (float) Math.max(1, density - 1);
            int count = Math.max(1, ring * 6);
            float radius = step * (0.25f + 0.25f * saturation);
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                double angle = Math.toRadians(hue);
                dots.add(new float[]{centre + (float) (ring * step * Math.cos(angle)),
                        centre - (float) (ring * step * Math.sin(angle)), radius,
                        Color.HSVToColor(new float[]{hue, saturation, 1f})});
            }
        }
        return dots;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] dot : dots()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((int) dot[3]);
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
            if ((int) dot[3] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(dot[0], dot[1], dot[2] + 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float best = Float.MAX_VALUE;
        for (float[] dot : dots()) {
            float distance = (float) Math.hypot(dot[0] - event.getX(), dot[1] - event.getY());
            if (distance < best) {
                best = distance;
                selectedColor = (int) dot[3];
            }
        }
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
