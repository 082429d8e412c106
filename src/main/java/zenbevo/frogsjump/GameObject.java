/*
 * Base for on-screen pieces. It holds a pixel position and size, a home (origin) position that
 * callers can snap back to, a stored destination, an owner id and a visibility flag. Every member
 * is a plain getter or setter, and none of them ties one field to another.
 */
package zenbevo.frogsjump;

public class GameObject {

    int px, py;  // position of this object
    int width, height;
    int dest_px, dest_py;
    int origin_x, origin_y;

    /**
     * -1 until setOwnerID is called.
     */
    int owner_id = -1;

    /**
     * Objects start visible; GameCanvas draws a blob only while this is true.
     */
    boolean visible = true;

    public GameObject() {
    }

    public void setOriginPos(int x, int y) {
        origin_x = x;
        origin_y = y;
    }

    public int getOriginX() {
        return origin_x;
    }

    public int getOriginY() {
        return origin_y;
    }

    public boolean isVisible() {
        return visible;
    }

    public void hide() {
        visible = false;
    }

    public void show() {
        visible = true;
    }

    public void setOwnerID(int id) {
        owner_id = id;
    }

    public int getOwnerID() {
        return owner_id;
    }

    public int getPx() {
        return px;
    }

    public int getPy() {
        return py;
    }

    public void SetPos(int x, int y) {
        px = x;
        py = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public int getDestPx() {
        return dest_px;
    }

    public int getDestPy() {
        return dest_py;
    }

    public void setDestPos(int x, int y) {
        dest_px = x;
        dest_py = y;
    }
}
