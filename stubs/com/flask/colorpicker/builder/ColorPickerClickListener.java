/*
 * Stand-in for the flask colour wheel's ColorPickerClickListener (com.flask.colorpicker, not
 * served): a dialog button that hands on the picked colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
