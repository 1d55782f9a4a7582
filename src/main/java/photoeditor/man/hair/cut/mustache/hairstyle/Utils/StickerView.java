/*
 * Abstract frame layout for stickers, where each subclass supplies the view it shows and, where it
 * holds text, itself as the text sticker; the listener setter ignores its argument.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public abstract class StickerView extends FrameLayout {
    public abstract StickerTextView getCurrentTextView();

    public abstract View getMainView();

    protected StickerView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setOperationListener(OperationListener operationListener) {
    }

    public void setControlItemsHidden(boolean isHidden) {
        throw null;
    }

    public interface OperationListener {
    }
}
