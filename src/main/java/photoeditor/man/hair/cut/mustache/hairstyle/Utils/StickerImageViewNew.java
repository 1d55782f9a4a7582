/*
 * A view that draws a bitmap at its natural pixel size from its top-left corner. While in edit
 * mode, it also draws a white frame around the bitmap's bounds. Each setter that changes what is
 * drawn calls invalidate, so onDraw runs again. With no bitmap, nothing is drawn, frame included.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A picture sticker drawn at its own size, framed while it is the one being edited.
 */
public class StickerImageViewNew extends View {
    public Bitmap bitmap;
    public boolean isInEdit;
    public OperationListener operationListener;
    public Paint framePaint = new Paint();

    public StickerImageViewNew(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so the frame looks equally thick on any screen; at
        // density 3 this is 6 px.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (isInEdit) {
            // The stroke is centred on the bitmap's edge, so half of its width falls outside the
            // bitmap.
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), framePaint);
        }
    }

    /**
     * What the sticker tells its screen; the background screen listens for nothing.
     */
    public interface OperationListener {
    }
}
