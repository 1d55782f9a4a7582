/*
 * Stand-in for the flask colour wheel's OnColorSelectedListener (com.flask.colorpicker, not
 * served): told the colour the finger lifts on.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
