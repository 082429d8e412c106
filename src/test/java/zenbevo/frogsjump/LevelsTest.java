package zenbevo.frogsjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void generatedBoardKeepsFrogsOnPattern() {
        Launch.start(false);
        Levels levels = Levels.getInstance();
        int[][] patterns = new int[levels.level_patterns.length][];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = levels.level_patterns[i].clone();
        }
        int[] board = levels.generateLevel();
        assertEquals(64, board.length);
        int pattern = Arrays.asList(levels.level_patterns).indexOf(board);
        int frogs = 0;
        for (int i = 0; i < board.length; i++) {
            assertEquals(patterns[pattern][i] == 0, board[i] == 0);
            if (board[i] == 2) {
                frogs++;
            }
        }
        assertTrue(frogs > 0);
    }

    @Test
    public void resetLevelsClearsSolved() {
        Launch.start(false);
        Levels levels = Levels.getInstance();
        levels.setSolved(3);
        levels.setSolved(264);
        levels.resetLevels();
        assertFalse(levels.isLevelSolved(3));
        assertFalse(levels.isLevelSolved(264));
    }
}
