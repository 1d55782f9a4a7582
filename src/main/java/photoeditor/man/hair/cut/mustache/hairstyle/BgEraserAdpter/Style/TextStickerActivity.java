/*
 * Builds a text sticker from what the user types and adds it to the sticker view held by BgEraser.
 * The edit field mirrors into the preview textview, the color dialog stores its pick in the static
 * chose_color, and TextStyleAdapter stores a tapped font in its static font. On done, those three
 * sources are combined on a new TextSticker. The text size is shrunk to fit, or the text is cut
 * with an ellipsis, before the sticker is added and the activity finishes.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Style;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.xiaopo.flying.sticker.TextSticker;

import photoeditor.man.hair.cut.mustache.hairstyle.BgEraser;
import photoeditor.man.hair.cut.mustache.hairstyle.R;

public class TextStickerActivity extends AppCompatActivity {

    public TextView done;
    /**
     * textview and edittext are static so TextStyleAdapter can restyle the preview directly; they
     * point at the views of the most recently created instance.
     */
    public static TextView textview;
    public static EditText edittext;
    public RecyclerView recycler_view;
    public TextStyleAdapter adapter;
    public ImageView color_picker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        getSupportActionBar().hide();

        done                = findViewById(R.id.done);
        textview            = findViewById(R.id.textview);
        edittext            = findViewById(R.id.edittext);
        color_picker        = findViewById(R.id.color_picker);

         recycler_view      = findViewById(R.id.recycler_view);
        // Three font thumbnails per grid row.
        GridLayoutManager manager = new GridLayoutManager(TextStickerActivity.this, 3);
        recycler_view.setLayoutManager(manager);
        adapter = new TextStyleAdapter(TextStickerActivity.this);
        recycler_view.setAdapter(adapter);

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview is replaced with the whole field on every change rather than just
                // the edited range.
                textview.setText(edittext.getText().toString());
                // chose_color 0 means no color has been picked, so the layout's default color
                // stays on the preview.
                if (chose_color != 0){
                    textview.setTextColor(chose_color);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new TextSticker(TextStickerActivity.this);
                String textget = edittext.getText().toString();

                // Empty text closes the activity without adding any sticker.
                if (!TextUtils.isEmpty(textget) && edittext != null) {

                    TextSticker sticker = new TextSticker(TextStickerActivity.this);
                    sticker.text = "" + textget;
                    // Without a picked color the sticker falls back to the black color resource.
                    if (chose_color != 0){
                        sticker.textPaint.setColor(chose_color);
                    } else {
                        int color = getResources().getColor(R.color.black);
                        sticker.textPaint.setColor(color);
                    }

                    // The last font tapped in the grid; null leaves the paint's default typeface.
                    Typeface font = TextStyleAdapter.font;
                    if (font != null){
                        sticker.textPaint.setTypeface(font);
                    }

                    sticker.alignment = Layout.Alignment.ALIGN_CENTER;

                    // shrink the text size until the text fits the sticker bounds
                    int height = sticker.textRect.height();
                    // If the text is empty or textRect has no area, sizing is skipped and the
                    // sticker is added as it is.
                    int width = sticker.textRect.width();
                    CharSequence text = sticker.text;
                    if (text != null && text.length() > 0 && height > 0 && width > 0) {
                        float targetTextSize = sticker.maxTextSizePixels;
                        if (!(targetTextSize <= 0.0F)) {
                            int textHeight = sticker.getTextHeightPixels(text, width, targetTextSize);
                            // Steps down 2 px at a time, clamped at the minimum; with max 40 and
                            // min 10 it tries 40, 38, 36 and so on, and from an odd size such as
                            // 11 the next try is 10, not 9, so the loop can stop exactly at the
                            // minimum.
                            while (textHeight > height && targetTextSize > sticker.minTextSizePixels) {
                                targetTextSize = Math.max(targetTextSize - 2.0F, sticker.minTextSizePixels);
                                textHeight = sticker.getTextHeightPixels(text, width, targetTextSize);
                            }

                            // still too high at the smallest size: cut the last visible line and add an ellipsis
                            if (targetTextSize == sticker.minTextSizePixels && textHeight > height) {
                                TextPaint paint = new TextPaint(sticker.textPaint);
                                paint.setTextSize(targetTextSize);
                                // A throwaway layout at the minimum size, used only to find where
                                // the visible height ends.
                                StaticLayout layout = new StaticLayout(text, paint, width,
                                        Layout.Alignment.ALIGN_NORMAL, sticker.lineSpacingMultiplier,
                                        sticker.lineSpacingExtra, false);
                                if (layout.getLineCount() > 0) {
                                    // getLineForVertical(height) is the line crossing the bottom
                                    // edge, so minus one is the last line above it; a result below
                                    // 0 means not even one line fits and the text is left uncut.
                                    int lastLine = layout.getLineForVertical(height) - 1;
                                    if (lastLine >= 0) {
                                        int lineStart = layout.getLineStart(lastLine);
                                        int lineEnd = layout.getLineEnd(lastLine);
                                        float lineWidth = layout.getLineWidth(lastLine);
                                        float ellipsisWidth = paint.measureText("\u2026");
                                        // Drops one character at a time from the end of that line
                                        // until the line plus the ellipsis fits the width.
                                        while (width < lineWidth + ellipsisWidth) {
                                            lineEnd--;
                                            lineWidth = paint.measureText(text.subSequence(lineStart, lineEnd + 1).toString());
                                        }
                                        // Keeps everything before lineEnd, so all later lines are
                                        // dropped and the ellipsis ends the text.
                                        sticker.text = text.subSequence(0, lineEnd) + "\u2026";
                                    }
                                }
                            }

                            sticker.textPaint.setTextSize(targetTextSize);
                            // The final layout is centered, uses the sticker's own paint at the
                            // chosen size, and includes font padding, unlike the measuring layout.
                            sticker.staticLayout = new StaticLayout(sticker.text, sticker.textPaint,
                                    sticker.textRect.width(), sticker.alignment, sticker.lineSpacingMultiplier,
                                    sticker.lineSpacingExtra, true);
                        }
                    }

                    // The sticker is handed to the shared sticker view before the activity closes.
                    BgEraser.sticker_view.addSticker(sticker);

                    finish();

                } else {

                    finish();
                }
            }
        });

        color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, flower wheel at density 12 and the OK/cancel buttons.
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(TextStickerActivity.this);
                builder.setTitle("Choose color");
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                // Live selection while dragging is ignored; only OK commits a color.
                builder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                });

                ColorPickerClickListener positiveListener = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // OK updates both the preview and chose_color, which the done handler
                        // reads later.
                        textview.setTextColor(selectedColor);
                        chose_color = selectedColor;
                    }
                };
                builder.setPositiveButton("ok", positiveListener);
                // Cancel leaves both the preview and chose_color unchanged.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

                builder.build().show();
            }
        });
    }

    /**
     * Zero is the "no color chosen" value, so a picked color whose int value is 0 counts as no
     * choice; being static, the value is shared by all instances of this activity.
     */
    public static int chose_color = 0;
}
