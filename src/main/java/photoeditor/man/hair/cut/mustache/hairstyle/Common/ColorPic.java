/*
 * Activity that exists only to host a color picker and hand the picked color back to whoever
 * started it for a result. onCreate builds a custom picker with an alpha slider, starting at
 * black, and shows it once; onColorSelected turns the color into a hex string and returns it with
 * RESULT_OK; dismissing the picker finishes without setting a result.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public class ColorPic extends AppCompatActivity implements ColorPickerDialogListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // After recreation savedInstanceState is non-null and the fragment manager restores the
        // shown dialog, so building it again would stack a second picker.
        if (savedInstanceState == null) {
            ColorPickerDialog.Builder builder =
            ColorPickerDialog.newBuilder();
            builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
            builder.setAllowPresets(false);
            // Id 0 is the only case handled in onColorSelected; any other id would leave the
            // activity open.
            builder.setDialogId(0);
            builder.setColor(Color.BLACK);
            builder.setShowAlphaSlider(true);



            DialogFragment colorPickerDialog = builder.create();
            colorPickerDialog.show(getSupportFragmentManager(), "color-picker-dialog");

        }
    }
    @Override
    public void onColorSelected(int dialogId, int color) {
        switch (dialogId) {
            case 0:

                // For an Integer, "%h" prints the hex of its hashCode, which is the value itself,
                // so Color.BLACK (0xFF000000) becomes "ff000000", alpha included and without a
                // leading "#".
                String code = String.format("%h", color);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("erase_image", code);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
        finish();
    }
}
