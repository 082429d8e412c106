/*
 * Checks that solved marks survive in the save file across launches, and what a launch makes of a
 * short or unopenable file; each launch opens the first unsolved level.
 */
package zenbevo.frogsjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void savedProgressIsReadByNewLaunch() {
        Launch.start(false);
        // setSolved writes the file, so the second launch reads levels 1 and 4 back and opens
        // level 2.
        Levels.getInstance().setSolved(1);
        Levels.getInstance().setSolved(4);
        Launch.start(false);
        assertTrue(Levels.getInstance().isLevelSolved(4));
        assertFalse(Levels.getInstance().isLevelSolved(3));
        assertEquals(2, Vars.getInstance().getLevel());
    }

    @Test
    public void shortFileLeavesLaterLevelsUnsolved() throws Exception {
        // levels 1 and 3 solved, then three bytes of a fourth int
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("sheeplevels", 0)) {
            // The last three bytes do not make a whole int, so level 4 stays unsolved.
            out.write(new byte[]{0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1});
        }
        Launch.start(false);
        assertTrue(Levels.getInstance().isLevelSolved(1));
        assertTrue(Levels.getInstance().isLevelSolved(3));
        assertFalse(Levels.getInstance().isLevelSolved(4));
        assertEquals(2, Vars.getInstance().getLevel());
    }

    @Test
    public void unopenableSaveFileKeepsLevelSolved() {
        Launch.start(false);
        File save = RuntimeEnvironment.getApplication().getFileStreamPath("sheeplevels");
        save.delete();
        // A directory under the save file's name cannot be opened for writing, yet setSolved must
        // still mark level 2 in memory.
        assertTrue(save.mkdir());
        Levels.getInstance().setSolved(2);
        assertTrue(Levels.getInstance().isLevelSolved(2));
    }
}
