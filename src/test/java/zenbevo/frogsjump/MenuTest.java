/*
 * Drives the options menu the way the system does, through onCreateOptionsMenu and
 * onMenuItemSelected, and checks what each item does. The level list shows every level with its
 * solved state and opens the one clicked, reset puts the current level's frogs back, and
 * destroying the activity closes an open list. Afterwards, assertNoButtonShown checks that no
 * end-of-level button stays visible.
 */
package zenbevo.frogsjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Chooses the options menu item with the given title, as a player does.
     */
    static void choose(MainActivity activity, String title) {
        // A fresh menu on each call, filled by the activity as a real options panel would be.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                // For the options panel, Activity's onMenuItemSelected passes the item on to
                // onOptionsItemSelected.
                assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i)));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void selectLevelListsAndOpensLevels() throws Exception {
        // Level 1 is unsolved and level 2 solved; level 1 shows as solved in the list only because
        // of the pass below.
        Launch.saveProgress(0, 1);
        MainActivity activity = Launch.start(false).get();
        // level 1 passed: Play next and "Share with friend" show
        Launch.jump(2, 2, 4, 2);
        Launch.frame();
        assertTrue(GameCanvas.getInstance().heyzapBtn.visible);
        choose(activity, "Select level");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(list).getItems();
        assertEquals(Levels.getInstance().getLevelCount(), items.length);
        assertEquals("Level 1: solved", items[0]);
        assertEquals("Level 2: solved", items[1]);
        assertEquals("Level 3", items[2]);
        // Item index 5 is level 6; clicking it closes the list and opens that level.
        shadowOf(list).clickOnItem(5);
        Launch.assertFrogsAsInData(6);
        assertFalse(list.isShowing());
        assertNoButtonShown();
    }

    @Test
    public void resetLevelPutsFrogsBack() {
        MainActivity activity = Launch.start(false).get();
        Vars vars = Vars.getInstance();
        vars.setLevel(4);
        vars.initLevel();
        // level 4: two jumps leave four frogs apart, and Retry shows over the bottom row
        Launch.jump(2, 3, 4, 3);
        Launch.jump(3, 5, 1, 3);
        assertTrue(vars.isLevelFailed());
        Launch.frame();
        assertTrue(GameCanvas.getInstance().playNextBtn.visible);
        choose(activity, "Reset level");
        Launch.assertFrogsAsInData(4);
        // (3, 3) holds a frog again and (1, 3) is empty, as the level's data has them.
        assertEquals(2, vars.getBoardAt(3, 3));
        assertEquals(1, vars.getBoardAt(1, 3));
        assertNoButtonShown();
    }

    static void assertNoButtonShown() {
        for (gButton button : Vars.getInstance().getButtonList()) {
            assertFalse(button.visible);
        }
    }

    @Test
    public void destroyDismissesOpenLevelList() {
        ActivityController<MainActivity> controller = Launch.start(false);
        choose(controller.get(), "Select level");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(list.isShowing());
        // Running the lifecycle through to destroy calls MainActivity.onDestroy, which dismisses
        // the list.
        controller.pause().stop().destroy();
        assertFalse(list.isShowing());
        // The canvas drops its reference to the list once it has been dismissed.
        assertNull(GameCanvas.getInstance().getLevelSelectionDialog());
    }
}
