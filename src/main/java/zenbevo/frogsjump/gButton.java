/*
 * Draws a rectangular button from a background image pair, an optional foreground image and
 * centred text, and turns touch events into clicks. mouseDown arms the button when a touch starts
 * inside it, and mouseDrag keeps is_pressed in step with whether the pointer is still inside.
 * mouseUp returns 1 only when the release is inside an armed, pressed button, then disarms it.
 * draw shows the pressed look only while both flags are set.
 */
package zenbevo.frogsjump;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class gButton {

	int px, py, width, height;
	boolean visible;
	ImageLoader imgInst = null;
	String image = null;
	boolean enabled = true, hasKeyboardFocus;
	/**
	 * image_off is drawn normally and image_on while pressed.
	 */
	String image_off = "", image_on = "";
	boolean is_pressed = false;
	boolean mouseDownVal = false;
	String text = "";
	int id = -1;
	PaintManager paintMgr;

	public gButton() {
		image = null;
		imgInst = ImageLoader.getInstance();
		paintMgr = PaintManager.getInstance();
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void setKeyboardFocus(boolean focus) {
		hasKeyboardFocus = focus;
	}

	public void setBackImages(String off, String on) {
		image_off = off;
		image_on = on;
	}

	public boolean getKeyboardFocus() {
		return hasKeyboardFocus;
	}

	public void setImage(String img) {
		image = img;
	}

	public void setText(String value) {
		text = value;
	}

	public String getText() {
		return text;
	}

	public void setId(int value) {
		id = value;
	}

	public int getId() {
		return id;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public void setPosition(int x, int y) {
		px = x;
		py = y;
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (!visible)
			return;
		if (is_pressed && mouseDownVal == true) {
			paintMgr.drawImage(canvas, image_on, px, py, width, height);
		} else {
			paintMgr.drawImage(canvas, image_off, px, py, width, height);
		}

		int y = py;
		int x = px;
		if (image != null) {
			if (is_pressed && mouseDownVal == true) {
				// When pressed, the foreground image and the text shift 1 pixel right and down.
				y++;
				x++;
			}
			paintMgr.drawImage(canvas, image, x, y, width, height);
		}

		paint.setAntiAlias(true);
		// Text size scales with screen width: 36 on a 720-wide screen.
		paint.setTextSize(Vars.getInstance().getScreenWidth() / 20);

		if (is_pressed && mouseDownVal == true) {
			paint.setColor(Color.GRAY);
		} else
			paint.setColor(Color.WHITE);

		float w = paint.measureText(text);
		y = py;
		x = px;
		if (is_pressed && mouseDownVal == true) {
			y++;
			x++;
		}
		// Centres the text horizontally from its measured width, so a width of 200 with text 80
		// wide starts at px + 60; the baseline sits half the text size below the middle.
		canvas.drawText(text, x + (width / 2) - (w / 2.0f), y + (height / 2)
				+ (paint.getTextSize() / 2), paint);
	}

	/**
	 * Sets only is_pressed; without an earlier mouseDown the button neither looks pressed nor
	 * clicks.
	 */
	public int mouseDrag(int x, int y) {
		if (!visible || !enabled)
			return 0;
		if (x > px && y > py && x < px + width && y < py + height) {
			is_pressed = true;
			return 1;
		} else {
			is_pressed = false;
			return 0;
		}

	}

	public int mouseUp(int x, int y) {
		if (!visible || !enabled)
			return 0;
		int val = 0;
		if (x > px && y > py && x < px + width && y < py + height) {
			if (is_pressed == true && mouseDownVal == true) {
				val = 1;
			}
		}
		is_pressed = false;
		mouseDownVal = false;
		return val;
	}

	public int mouseDown(int x, int y) {
		if (!visible || !enabled)
			return 0;
		if (x > px && y > py && x < px + width && y < py + height) {
			is_pressed = true;
			mouseDownVal = true;
			return 1;
		}
		return 0;
	}
}
