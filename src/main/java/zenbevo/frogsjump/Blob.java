/*
 * A single board piece that stores its cell coordinates, a random 0/1 sex flag and its own
 * animation counter. Each update call advances the counter and, now and then, shakes the piece
 * sideways around its origin before putting it back. getFrame turns the counter into an image
 * index from 1 to 6.
 */
package zenbevo.frogsjump;

public class Blob extends GameObject {

    int board_x, board_y; // board coordinates
    int vibrate_frame;

    int frame = 0;
    /**
     * The cycle length is random in 30..59, and the constructor starts frame at a random point
     * below it, so blobs do not animate in step.
     */
    int max_frame = Vars.getInstance().nextInt(30) + 30;

    int female = 0;

    public Blob() {
        frame = Vars.getInstance().nextInt(max_frame);
        // Holds 0 or 1; isFemale returns this int, not a boolean.
        female = Vars.getInstance().nextInt(2);
    }

    public void setBoardPos(int x, int y) {
        board_x = x;
        board_y = y;
    }

    public int isFemale() {
        return female;
    }

    public int getBoardX() {
        return board_x;
    }

    public int getBoardY() {
        return board_y;
    }

    public void resetPos() {
        SetPos(getOriginX(), getOriginY());
    }

    /**
     * Updates blob image etc
     */
    public void update() {
        frame++;
        if (frame > max_frame) {
            frame = 0;
        }
        // nextInt(400) returns 0 about once in 400 calls, which starts a shake.
        int f = Vars.getInstance().nextInt(400);
        if (f == 0) {
            vibrate_frame = 1;
        }
        // A shake runs vibrate_frame from 2 to 16 and moves the blob 4 px left on even steps and 4
        // px right on odd ones. At 16 it stops and snaps the blob back to its origin.
        if (vibrate_frame > 0) {
            vibrate_frame++;
            if (vibrate_frame % 2 == 0) {
                SetPos(getPx() - 4, getPy());
            } else {
                SetPos(getPx() + 4, getPy());
            }
            if (vibrate_frame > 15) {
                vibrate_frame = 0;
                SetPos(getOriginX(), getOriginY());
            }
        }
    }

    /**
     * Returns image frame number
     */
    public int getFrame() {
        // Only frames 0 to 4 show images 2 to 6, and every later frame shows image 1. With
        // max_frame 40 there are 41 frame values, so the blob rests for 36 of every 41 updates.
        if (frame == 0) {
            return 2;
        } else if (frame == 1) {
            return 3;
        } else if (frame == 2) {
            return 4;
        } else if (frame == 3) {
            return 5;
        } else if (frame == 4) {
            return 6;
        } else {
            return 1;
        }
    }
}
