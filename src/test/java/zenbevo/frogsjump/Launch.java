package zenbevo.frogsjump;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: launches MainActivity from fresh singletons, touches the board and draws frames.
 */
final class Launch {

    /**
     * The singletons outlive a test in Robolectric's sandbox, so each launch starts from new ones.
     * With animate false the animation timer is stopped, so no frog shakes off its cell.
     */
    static ActivityController<MainActivity> start(boolean animate) {
        if (Vars.instance != null) {
            Vars.instance.updateTimer.cancel();
        }
        Vars.instance = null;
        Levels.instance = null;
        GameCanvas.instance = null;
        MainActivity.instance = null;
        FileWR.instance = null;
        ImageLoader.instance = null;
        PaintManager.instance = null;
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        if (!animate) {
            Vars.getInstance().updateTimer.cancel();
        }
        return activity;
    }

    /**
     * Writes the saved progress file: one int a level, as FileWR writes it.
     */
    static void saveProgress(int... solved) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication()
                .openFileOutput(new FileWR().FILENAME, 0)) {
            for (int val : solved) {
                out.write(FileWR.intToByteArray(val));
            }
        }
    }

    static int cellX(int x) {
        Vars vars = Vars.getInstance();
        return vars.getBoardPosX() + vars.getCellSize() * x + vars.getCellSize() / 2;
    }

    static int cellY(int y) {
        Vars vars = Vars.getInstance();
        return vars.getBoardPosY() + vars.getCellSize() * y + vars.getCellSize() / 2;
    }

    static void touch(int action, int x, int y) {
        GameCanvas.getInstance().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Touches the next level's arrow in the bottom right corner, or the previous one's on the left.
     */
    static void arrow(boolean next) {
        GameCanvas canvas = GameCanvas.getInstance();
        touch(MotionEvent.ACTION_DOWN, next ? canvas.getWidth() - 10 : 10, canvas.getHeight() - 10);
    }

    /**
     * Drags the frog on one cell and drops it on another.
     */
    static void jump(int fromX, int fromY, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, cellX(fromX), cellY(fromY));
        touch(MotionEvent.ACTION_MOVE, cellX(toX), cellY(toY));
        touch(MotionEvent.ACTION_UP, cellX(toX), cellY(toY));
    }

    /**
     * Presses and releases a button at its centre.
     */
    static void press(gButton button) {
        int x = button.getPx() + button.getWidth() / 2;
        int y = button.getPy() + button.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Draws the game view once, as a screen refresh does.
     */
    static void frame() {
        GameCanvas canvas = GameCanvas.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
    }

    /**
     * The frog cells of a level's data, as x, y pairs.
     */
    static List<int[]> frogCells(int level) {
        int[] data = Levels.getInstance().getLevel(level);
        int side = (int) Math.sqrt(data.length);
        List<int[]> cells = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 2) {
                cells.add(new int[]{i % side, i / side});
            }
        }
        return cells;
    }

    /**
     * The level is open with its data's board size and a Blob at rest on each frog cell.
     */
    static void assertFrogsAsInData(int level) {
        Vars vars = Vars.getInstance();
        assertEquals(level, vars.getLevel());
        assertEquals((int) Math.sqrt(Levels.getInstance().getLevel(level).length), vars.getBoardWidth());
        assertEquals(frogCells(level).size(), vars.getBlobList().size());
        for (int[] cell : frogCells(level)) {
            Blob b = vars.getBlob(vars.getBlobAtBoard(cell[0], cell[1]));
            assertEquals(cellX(cell[0]) - vars.getCellSize() / 2, b.getPx());
            assertEquals(cellY(cell[1]) - vars.getCellSize() / 2, b.getPy());
        }
    }
}
