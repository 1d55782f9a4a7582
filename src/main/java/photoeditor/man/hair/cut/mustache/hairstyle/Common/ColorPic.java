package photoeditor.man.hair.cut.mustache.hairstyle.Common;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;

/**
 * Shows only the color picker dialog and returns the chosen color to the caller as a hex string.
 */
public class ColorPic extends AppCompatActivity implements ColorPickerDialogListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is added.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(1024);
        // Only on first creation; after recreation the fragment manager restores the dialog, and
        // showing it again would stack a second one.
        if (savedInstanceState == null) {
            ColorPickerDialog.Builder builder =
            ColorPickerDialog.newBuilder();
            builder.dialogType = 0;
            builder.allowPresets = false;
            // Must stay equal to the case handled in onColorSelected.
            builder.dialogId = 0;
            // 0xFF000000, opaque black, as the starting color.
            builder.color = -16777216;
            builder.showAlphaSlider = true;



            DialogFragment colorPickerDialog = new ColorPickerDialog();
            Bundle args1=new Bundle();
            args1.putInt("id",builder.dialogId );
            args1.putInt("dialogType",builder.dialogType );
            args1.putInt("color",builder.color );
            args1.putIntArray("presets",builder.presets );
            args1.putBoolean("alpha",builder.showAlphaSlider );
            args1.putBoolean("allowCustom",builder.allowCustom);
            args1.putBoolean("allowPresets",builder.allowPresets );
            args1.putInt("dialogTitle",builder.dialogTitle );
            args1.putBoolean("showColorShades",builder.showColorShades);
            args1.putInt("colorShape",builder.colorShape);
            colorPickerDialog.setArguments(args1);
            colorPickerDialog.show(getFragmentManager(), "color-picker-dialog");

        }
    }
    @Override
    public void onColorSelected(int dialogId, int color) {
        switch (dialogId) {
            case 0:

                // %h prints the Integer hash, which is the value itself, in lowercase hex with no
                // '#' and no zero padding: -16777216 gives "ff000000", 0x00FF0000 gives "ff0000".
                String code = (String.format("%h", new Object[]{
                        Integer.valueOf(color)}));
                Intent returnIntent = new Intent();
                // Callers read the color back under this key.
                returnIntent.putExtra("erase_image", code.toString());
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
