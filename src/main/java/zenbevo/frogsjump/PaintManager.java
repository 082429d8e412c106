package zenbevo.frogsjump;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Draws loaded images, outlines and text with one shared Paint.
 */
public class PaintManager {

    static PaintManager instance = null;

    public static final int STR_CENTER = 1;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stretches the named image into the rectangle.
     */
    public void drawImage(Canvas canvas, String name, int x, int y, int w, int h) {
        Drawable img = ImageLoader.getInstance().getImage(name);
        img.setBounds(x, y, x + w, y + h);
        img.draw(canvas);
    }

    public void setColor(int argb) {
        paint.setColor(argb);
    }

    /**
     * Outline in the current colour.
     */
    public void drawRectangle(Canvas canvas, int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
    }

    public int getTextSize() {
        return (int) paint.getTextSize();
    }

    /**
     * Baseline half the text size below the box's vertical centre, as gButton does.
     */
    public void drawString(Canvas canvas, String str, int x, int y, int w, int h, int align) {
        paint.setStyle(Paint.Style.FILL);
        float tx = x;
        if (align == STR_CENTER) {
            tx = x + (w - paint.measureText(str)) / 2;
        }
        canvas.drawText(str, tx, y + h / 2 + paint.getTextSize() / 2, paint);
    }

    public static PaintManager getInstance() {
        if (instance == null) {
            instance = new PaintManager();
        }
        return instance;
    }
}
