/*
 * Robolectric tests that play the game through Launch. Each test launches MainActivity from fresh
 * singletons, touches cells or buttons on the GameCanvas, and checks Vars' board, blob list and
 * end-of-level flags against the level data. On the board, 2 marks a frog and 1 an empty cell of
 * the pattern. Launch.frame draws one frame, and only after it does a passed level read as solved
 * or the end-of-level buttons show, so those checks follow a frame.
 */
package zenbevo.frogsjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Set in each test after launch, because Launch.start replaces the Vars singleton.
     */
    Vars vars;

    @Test
    public void startOpensFirstUnsolvedLevel() throws Exception {
        // Two ints of 1 mark levels 1 and 2 solved, so the launch opens level 3, the first
        // unsolved one.
        Launch.saveProgress(1, 1);
        Launch.start(false);
        Launch.assertFrogsAsInData(3);
    }

    @Test
    public void touchSelectsJumpsAndPassesLevel() throws Exception {
        MainActivity activity = Launch.start(false).get();
        vars = Vars.getInstance();
        // level 1: frogs on (2, 2) and (3, 2)
        Launch.touch(MotionEvent.ACTION_DOWN, Launch.cellX(2), Launch.cellY(2));
        assertEquals(vars.getBlobAtBoard(2, 2), vars.getSelected());
        // Cells the selected frog can reach are marked 1: (4, 2) lies two cells right, across the
        // frog on (3, 2), while (1, 2) is only one cell away.
        assertEquals(1, vars.getSelectedBoardAt(4, 2));
        assertEquals(0, vars.getSelectedBoardAt(1, 2));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Selecting a frog vibrates for 50 ms, as recorded by the Vibrator shadow.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        // Index of the frog to be jumped over, taken before the drop empties its cell.
        int jumped = vars.getBlobAtBoard(3, 2);
        Launch.touch(MotionEvent.ACTION_MOVE, Launch.cellX(4), Launch.cellY(2));
        Launch.touch(MotionEvent.ACTION_UP, Launch.cellX(4), Launch.cellY(2));
        assertFalse(vars.getBlob(jumped).isVisible());
        assertEquals(2, vars.getBoardAt(4, 2));
        assertEquals(1, vars.getBoardAt(2, 2));
        // A frog at rest sits at its cell's left edge, which is the cell centre minus half a cell.
        assertEquals(Launch.cellX(4) - vars.getCellSize() / 2, vars.getBlob(vars.getBlobAtBoard(4, 2)).getPx());
        // One frog left with no failure counts as a pass.
        assertTrue(vars.isEndLevel());
        assertFalse(vars.isLevelFailed());

        Launch.frame();
        assertTrue(Levels.getInstance().isLevelSolved(1));
        byte[] saved = Files.readAllBytes(activity.getFileStreamPath("sheeplevels").toPath());
        // The file holds 1000 slots of four bytes, high byte first: byte 3 is level 1's low byte
        // (1, solved) and byte 7 is level 2's (0).
        assertEquals(4000, saved.length);
        assertEquals(1, saved[3]);
        assertEquals(0, saved[7]);
    }

    @Test
    public void dropOnUnreachableCellPutsFrogBack() {
        Launch.start(false);
        vars = Vars.getInstance();
        // (1, 1) is empty but not two cells away in a line; (5, 5) is off the pattern
        for (int[] to : new int[][]{{1, 1}, {5, 5}, {3, 2}}) {
            Launch.jump(2, 2, to[0], to[1]);
            // After each rejected drop the frog is back at rest on (2, 2), nothing is selected and
            // the level goes on.
            assertEquals(2, vars.getBoardAt(2, 2));
            Launch.assertFrogsAsInData(1);
            assertEquals(-1, vars.getSelected());
            assertFalse(vars.isEndLevel());
        }
        // The frog that would have been jumped over stays in place.
        assertEquals(2, vars.getBoardAt(3, 2));
    }

    @Test
    public void diagonalJumpKeepsLevelGoing() {
        Launch.start(false);
        vars = Vars.getInstance();
        vars.nextLevel();
        // level 2: frogs on (2, 3), (3, 3), (2, 4), (3, 4); (3, 4) jumps up-left over (2, 3)
        Launch.jump(3, 4, 1, 2);
        assertEquals(2, vars.getBoardAt(1, 2));
        assertEquals(1, vars.getBoardAt(2, 3));
        assertEquals(1, vars.getBoardAt(3, 4));
        // Three frogs remain, so the level continues.
        assertFalse(vars.isEndLevel());
    }

    @Test
    public void failedLevelRetries() {
        Launch.start(false);
        vars = Vars.getInstance();
        vars.setLevel(5);
        vars.initLevel();
        // level 5: (2, 3) jumps up over (2, 2), leaving two frogs apart
        Launch.jump(2, 3, 2, 1);
        assertTrue(vars.isEndLevel());
        assertTrue(vars.isLevelFailed());
        Launch.frame();
        // After a failed level, the play-next button carries the retry image, and pressing it
        // reopens the same level, still unsolved.
        gButton retry = GameCanvas.getInstance().playNextBtn;
        assertEquals("retryoffbtn", retry.image_off);
        Launch.press(retry);
        assertFalse(vars.isEndLevel());
        Launch.assertFrogsAsInData(5);
        assertFalse(Levels.getInstance().isLevelSolved(5));
    }

    @Test
    public void playNextAndShareAfterPass() {
        Launch.start(false);
        vars = Vars.getInstance();
        Launch.jump(2, 2, 4, 2);
        Launch.frame();
        ShadowLog.clear();
        // The share button's check-in message is read back from the HeyzapLib log tag.
        Launch.press(GameCanvas.getInstance().heyzapBtn);
        assertTrue(ShadowLog.getLogsForTag("HeyzapLib").get(0).msg.contains("I just finished level 1 "));
        // After a pass, the same button opens the next level.
        Launch.press(GameCanvas.getInstance().playNextBtn);
        Launch.assertFrogsAsInData(2);
        assertFalse(vars.isEndLevel());
    }

    @Test
    public void arrowsChangeLevelWithinBounds() {
        Launch.start(false);
        vars = Vars.getInstance();
        // The previous arrow on level 1 leaves the level at 1.
        Launch.arrow(false);
        assertEquals(1, vars.getLevel());
        Launch.arrow(true);
        Launch.assertFrogsAsInData(2);

        // Level 156 sits on a board 6 cells wide; the arrows move to 157 and back, rebuilding the
        // board from each level's data.
        vars.setLevel(156);
        vars.initLevel();
        assertEquals(6, vars.getBoardWidth());
        Launch.arrow(true);
        Launch.assertFrogsAsInData(157);
        Launch.arrow(false);
        assertEquals(6, vars.getBoardHeight());

        int last = Levels.getInstance().getLevelCount();
        vars.setLevel(last);
        vars.initLevel();
        // The next arrow on the last level leaves the level unchanged.
        Launch.arrow(true);
        assertEquals(last, vars.getLevel());
    }

    @Test
    public void eightByEightFromLevel248() {
        Launch.start(false);
        vars = Vars.getInstance();
        // Board width is the square root of the level data's length: 7 for level 247 and 8 for
        // level 248.
        vars.setLevel(247);
        vars.initLevel();
        Launch.assertFrogsAsInData(247);
        assertEquals(7, vars.getBoardWidth());
        Launch.arrow(true);
        Launch.assertFrogsAsInData(248);
        assertEquals(8, vars.getBoardHeight());
    }

    @Test
    public void updateTimerAnimatesEveryFrog() throws Exception {
        // The animation timer is left running here, unlike in the other tests.
        Launch.start(true);
        vars = Vars.getInstance();
        vars.nextLevel();
        int[] before = new int[vars.getBlobList().size()];
        for (int i = 0; i < before.length; i++) {
            before[i] = vars.getBlob(i).frame;
        }
        // 400 ms spans several timer ticks, and the timer is cancelled before reading so the
        // frames stop changing; every frog's frame must have moved.
        Thread.sleep(400);
        vars.updateTimer.cancel();
        for (int i = 0; i < before.length; i++) {
            assertNotEquals(before[i], vars.getBlob(i).frame);
        }
    }
}
