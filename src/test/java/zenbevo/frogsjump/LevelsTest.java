/*
 * Checks Levels after a launch. A generated board has 64 cells, leaves the stored patterns
 * unchanged, has the same non-zero shape as exactly one of them and holds at least one frog.
 * resetLevels clears solved marks at both a low and a high level number.
 */
package zenbevo.frogsjump;

import static org.junit.Assert.assertArrayEquals;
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
        // Copies of each pattern, so that any change generateLevel makes to a stored pattern in
        // place shows up in the comparison below.
        int[][] patterns = new int[levels.level_patterns.length][];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = levels.level_patterns[i].clone();
        }
        int[] board = levels.generateLevel();
        assertEquals(64, board.length);
        // the stored shapes stay as they were, for the next board
        for (int i = 0; i < patterns.length; i++) {
            assertArrayEquals(patterns[i], levels.level_patterns[i]);
        }
        int matching = 0;
        for (int[] pattern : patterns) {
            boolean same = true;
            for (int i = 0; i < board.length; i++) {
                // Only the zero or non-zero shape is compared, because frogs and empty cells both
                // lie on the pattern.
                same &= (pattern[i] == 0) == (board[i] == 0);
            }
            matching += same ? 1 : 0;
        }
        // Exactly one stored pattern has this shape.
        assertEquals(1, matching);
        assertTrue(Arrays.stream(board).anyMatch(cell -> cell == 2));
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
