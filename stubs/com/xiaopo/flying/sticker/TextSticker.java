/*
 * Stand-in for the sticker library's TextSticker (com.xiaopo.flying.sticker, not served): text laid
 * out in a box. The text screen sets the fields itself and fits the text size to textRect between
 * the two size limits (TextStickerActivity), so they are open here.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    public String text;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final Rect textRect;
    public float maxTextSizePixels;
    public float minTextSizePixels;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public StaticLayout staticLayout;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textRect = new Rect(0, 0, (int) (240 * metrics.density), (int) (120 * metrics.density));
        maxTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics);
        minTextSizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, metrics);
        textPaint.setTextSize(maxTextSizePixels);
    }

    /** The height the text takes at this size when wrapped to this width. */
    public int getTextHeightPixels(CharSequence source, int availableWidthPixels, float textSizePixels) {
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSizePixels);
        return new StaticLayout(source, paint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, true).getHeight();
    }

    @Override
    int getWidth() {
        return textRect.width();
    }

    @Override
    int getHeight() {
        return textRect.height();
    }

    /** The text centred in its box; laid out here when no one has done it yet. */
    @Override
    void draw(Canvas canvas) {
        if (staticLayout == null && text != null) {
            staticLayout = new StaticLayout(text, textPaint, textRect.width(), alignment,
                    lineSpacingMultiplier, lineSpacingExtra, true);
        }
        if (staticLayout != null) {
            canvas.translate(0, (textRect.height() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
    }
}
