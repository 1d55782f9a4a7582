/*
 * Refits the text each time the view's size or text changes. setTextSize records the requested
 * size, in pixels, as the ceiling. resizeText starts from that ceiling, wraps the text with a
 * StaticLayout at the inner width, and lowers the size until the layout fits the inner height or
 * minTextSize is reached.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text shrinks, 2 px at a time, from the size set on it until it fits the view's
 * height.
 */
public class AutoResizeTextView extends AppCompatTextView {
    public float maxTextSize;
    public float minTextSize = 12.0f;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    public void resizeText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || getText().length() == 0 || maxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true).getHeight() > height) {
            // Example: from 31 with minimum 12 the sizes go 29, 27, ... 13, then 12, since 11 is
            // clamped up; at 12 the loop ends even if the text still overflows.
            size = Math.max(size - 2.0f, minTextSize);
            paint.setTextSize(size);
        }
        // Calls the superclass directly so the override does not lower maxTextSize; otherwise
        // every shrink would become the new ceiling and the text could never grow again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
