/*
 * Full-screen translucent dialog for editing the text of a StickerTextView. On confirm it writes
 * the typed text, or a default when the field is empty, into updatedTextview, then hides the
 * keyboard and closes. Cancel, back and stop also hide the keyboard and close the dialog. The
 * caller must assign updatedTextview before the confirm button is pressed.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import photoeditor.man.hair.cut.mustache.hairstyle.R;

public class DialogView_Window extends Dialog
{
  public ImageButton cancelButton;
  public EditText textEdit;
  public InputMethodManager inputMethodManager;
  public ImageButton setTextButton;
  public StickerTextView updatedTextview;

  public DialogView_Window(Context context)
  {
    super(context, android.R.style.Theme_Translucent_NoTitleBar);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.dialog);
    this.cancelButton = ((ImageButton)findViewById(R.id.cancel_dialog));
    this.setTextButton = ((ImageButton)findViewById(R.id.setText_inStickerView));
    this.textEdit = ((EditText)findViewById(R.id.textEdit_update));
    if (this.textEdit.getText() == null)
      this.textEdit.setText("Double tap to edit");
    // Moves the cursor to the end of any existing text.
    this.textEdit.setSelection(this.textEdit.getText().length());
    this.textEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View view, boolean hasFocus)
      {
        // Posting runs the keyboard request on the UI thread after the current focus change is
        // handled. It shows the keyboard whether focus was gained or lost.
        DialogView_Window.this.textEdit.post(new Runnable()
        {
          public void run()
          {
            DialogView_Window.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            DialogView_Window.this.inputMethodManager = ((InputMethodManager)DialogView_Window.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            DialogView_Window.this.inputMethodManager.toggleSoftInputFromWindow(DialogView_Window.this.textEdit.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            DialogView_Window.this.textEdit.requestFocus();
            DialogView_Window.this.textEdit.setPressed(true);
          }
        });
      }
    });
    // Requesting focus here fires the listener above, so the keyboard opens as the dialog appears.
    this.textEdit.requestFocus();
    this.setTextButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        String str = DialogView_Window.this.textEdit.getText().toString();
        // An empty field falls back to a default label, so the sticker never gets blank text.
        if (str.equals(""))
          str = "Double Tap to Edit";
        DialogView_Window.this.updatedTextview.setText(str);
        // The keyboard is hidden before dismissing, while the edit field still holds focus and its
        // window token.
        DialogView_Window.this.InvisibleSoftKeyBoard();
        DialogView_Window.this.dismiss();
        // Clears the field after dismissal, so the next time the dialog is shown it starts empty.
        DialogView_Window.this.textEdit.setText(null);
      }
    });
    this.cancelButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        DialogView_Window.this.InvisibleSoftKeyBoard();
        DialogView_Window.this.dismiss();
      }
    });
  }

  public void InvisibleSoftKeyBoard()
  {
    // The keyboard is hidden through the focused view's window token. With no focused view,
    // nothing is hidden.
    View focusedView = getCurrentFocus();
    if (focusedView != null)
    {
      InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
  }

  public void onBackPressed()
  {
    super.onBackPressed();
    if (isShowing())
      dismiss();
    InvisibleSoftKeyBoard();
    dismiss();
  }

  /**
   * When the dialog stops, it also hides the keyboard and dismisses, so neither is left behind.
   */
  public void onStop()
  {
    super.onStop();
    InvisibleSoftKeyBoard();
    dismiss();
  }
}
