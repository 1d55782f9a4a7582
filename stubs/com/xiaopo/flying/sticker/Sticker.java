/*
 * Stand-in for the sticker library's Sticker (com.xiaopo.flying.sticker, not served): one thing
 * drawn on a StickerView in its own box (0..width, 0..height), placed, moved and scaled there by
 * its matrix.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    final Matrix matrix = new Matrix();

    abstract int getWidth();

    abstract int getHeight();

    /** Draws the sticker in its own box; the view applies the matrix first. */
    abstract void draw(Canvas canvas);
}
