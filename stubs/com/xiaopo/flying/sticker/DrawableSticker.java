/*
 * Stand-in for the sticker library's DrawableSticker (com.xiaopo.flying.sticker, not served): a
 * picture sticker, the drawable at its own size.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
