/*
 * A text sticker whose content is a single auto-resizing text view, built by getMainView and kept
 * in tv_main. Most accessors forward to that view and do nothing, or return null, false or 0,
 * until it exists, so getMainView must run before text, size or colour settings take effect.
 * Alignment, shadow values and the typeface field are plain stored values that callers set and
 * read back.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import photoeditor.man.hair.cut.mustache.hairstyle.R;

public class StickerTextView extends StickerView {
    /**
     * Gravity-style alignment value, read and written only through the Allignment accessors.
     */
    public int alignment;
    public AutoResizeTextView tv_main;
    public Typeface typefaceFonts;
    public int shadowColor;
    public int shadowWidth;

    public StickerTextView(Context context) {
        super(context);
    }

    public int getAllignmentIntValue() {
        return this.alignment;
    }

    public void setAllignmentIntValue(int allignmentintvalue) {
        this.alignment = allignmentintvalue;
    }

    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }

    public void setText(String text) {
        if (this.tv_main != null) {
            this.tv_main.setText(text);
        }
    }

    public String getText() {
        if (this.tv_main != null) {
            return this.tv_main.getText().toString();
        }
        return null;
    }

    public boolean getFonttype() {
        if (this.tv_main != null) {
            // Reports whether the current typeface is bold, not which font it is.
            return this.tv_main.getTypeface().isBold();
        }
        return false;
    }

    public float getTextSize() {
        if (this.tv_main != null) {
            return this.tv_main.getTextSize();
        }
        return 0.0f;
    }

    public void setUnderline(ImageButton underline) {
        if (this.tv_main != null) {
            // The comparison is on the whole flag set, so the text counts as underlined only when
            // underline is its sole paint flag; each press sets the flags to exactly that or to
            // none and tints the button to match.
            if (this.tv_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG) {
                this.tv_main.setPaintFlags(0);
                underline.setColorFilter(getResources().getColor(R.color.unselected));
            } else {
                this.tv_main.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                underline.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
            }
        }
    }

    /**
     * Returns 0 for underlined text and also when no text view exists yet, and 1 otherwise.
     */
    public int getUnderlineFind() {
        if (this.tv_main == null || this.tv_main.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG) {
            return 0;
        }
        return 1;
    }

    public Paint getUnderline() {
        if (this.tv_main != null) {
            this.tv_main.getPaintFlags();
        }
        return null;
    }

    public void setTextSize(float size) {
        if (this.tv_main != null) {
            this.tv_main.setTextSize(size);
        }
    }

    public void setTextColor(int color) {
        if (this.tv_main != null) {
            this.tv_main.setTextColor(color);
        }
    }

    public Typeface getTypefaceFonts() {
        return this.typefaceFonts;
    }

    public Typeface getFontType() {
        if (this.tv_main != null) {
            return this.tv_main.getTypeface();
        }
        return null;
    }

    public void setFont(Typeface tf) {
        this.tv_main.setTypeface(tf);
    }

    public void setText_Allignment(int gravity) {
        if (this.tv_main != null) {
            this.tv_main.setGravity(gravity);
        }
    }

    /**
     * Built once, and later calls return the same view. Defaults are white text, horizontally
     * centred, size 80 and a black glow of radius 10 with no offset. It shows at most
     * 10 lines and fills its parent, centred in it.
     */
    @Override
    public View getMainView() {
        if (this.tv_main != null) {
            return this.tv_main;
        }
        this.tv_main = new AutoResizeTextView(getContext());
        this.tv_main.setTextColor(Color.WHITE);
        this.tv_main.setGravity(Gravity.CENTER_HORIZONTAL);
        this.tv_main.setTextSize(80.0f);
        this.tv_main.setShadowLayer(10.0f, 0.0f, 0.0f, Color.BLACK);
        this.tv_main.setMaxLines(10);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.tv_main.setLayoutParams(params);
        return this.tv_main;
    }

    public int getShadowColor() {
        // Shadow values read as 0 until the text view has been built, whatever the fields hold.
        if (this.tv_main != null) {
            return this.shadowColor;
        }
        return 0;
    }

    public int getShadowWidth() {
        if (this.tv_main != null) {
            return this.shadowWidth;
        }
        return 0;
    }
}
