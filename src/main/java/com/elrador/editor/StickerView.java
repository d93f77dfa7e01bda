package com.elrador.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.elrador.plantilla.PostcardFragment;

/**
 * Movable image sticker. Like StickerTextView it fills its parent and draws its bitmap at
 * (posX, posY), so captureView draws it where it is shown.
 */
public class StickerView extends View {

    public float posX;
    public float posY;

    private final Bitmap bitmap;
    private final PostcardFragment template;
    private int mNUMBERVIEW;
    private boolean selected;
    boolean mirrored = false;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastTouchX, lastTouchY;

    // El tipo de nuestro componente, se pasa a la plantilla al seleccionarlo
    private static final String TYPELABEL = "STICKER";

    public StickerView(Context context, PostcardFragment postcardFragment, BitmapDrawable drawable, int pNUMBERVIEW) {
        super(context);
        this.template = postcardFragment;
        this.bitmap = drawable.getBitmap();
        this.mNUMBERVIEW = pNUMBERVIEW;
        // Starts selected, as a new text does, so the sticker panel acts on it at once.
        this.selected = true;
        template.setSelectedIndex(mNUMBERVIEW);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(6f);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 5, 5}, 0));

        // Posición inicial: un tercio del ancho y del alto de la pantalla
        posX = getResources().getDisplayMetrics().widthPixels / 3;
        posY = getResources().getDisplayMetrics().heightPixels / 3;
    }

    private boolean isInside(float x, float y) {
        return x >= posX && x <= posX + bitmap.getWidth() && y >= posY && y <= posY + bitmap.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(posX, posY);
        if (mirrored) {
            canvas.scale(-1f, 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (selected) {
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), outlinePaint);
        }
        canvas.restore();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside the sticker is left to the views beneath.
                if (!isInside(event.getX(), event.getY())) {
                    return false;
                }
                selected = true;
                template.setSelectedIndex(mNUMBERVIEW);
                template.switchPanel(TYPELABEL);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                posX += event.getX() - lastTouchX;
                posY += event.getY() - lastTouchY;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void toggleMirror() {
        mirrored = !mirrored;
        invalidate();
    }

    public void set_NumberView(int numberView) {
        this.mNUMBERVIEW = numberView;
    }

    public void setmSelected(boolean state) {
        this.selected = state;
        invalidate();
    }
}
