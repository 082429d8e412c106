/*
 * Entry activity: on creation it records itself for static access, hands the display's pixel size
 * to Vars, loads images, starts a new game and installs a GameCanvas as its content. The options
 * menu's two items are forwarded to the GameCanvas singleton: one opens the level list and the
 * other sends Vars' reset command. On destroy it closes any open level list and other canvas
 * dialogs before the activity goes away.
 */
package zenbevo.frogsjump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: sizes the screen, loads images and progress, then shows the game view.
 */
public class MainActivity extends Activity {

    /**
     * Null until the first onCreate runs, then read by everything that calls getInstance.
     */
    static MainActivity instance = null;

    /**
     * Item ids given to menu.add and compared in onOptionsItemSelected, so they must stay
     * distinct.
     */
    static final int MENU_SELECT_LEVEL = 1, MENU_RESET_LEVEL = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance returns this activity for the rest of onCreate and afterwards.
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel width and height of the display go to Vars before images load and the game starts.
        Vars.getInstance().screenSize(dm.widthPixels, dm.heightPixels);
        ImageLoader.getInstance().LoadImages();
        Vars.getInstance().newGame();
        setContentView(new GameCanvas(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SELECT_LEVEL, 0, "Select level");
        menu.add(0, MENU_RESET_LEVEL, 0, "Reset level");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SELECT_LEVEL) {
            GameCanvas.getInstance().selectLevelDialog();
        } else if (item.getItemId() == MENU_RESET_LEVEL) {
            GameCanvas.getInstance().handleCommand(Vars.getInstance().RESET_LEVEL);
        }
        // True for every item, even an id this menu did not add.
        return true;
    }

    @Override
    protected void onDestroy() {
        // an open level list would leak its window
        GameCanvas canvas = GameCanvas.getInstance();
        if (canvas.getLevelSelectionDialog() != null) {
            canvas.getLevelSelectionDialog().dismiss();
        }
        canvas.dismissDialogs();
        super.onDestroy();
    }

    public void vibrate(int ms) {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
    }

    public static MainActivity getInstance() {
        return instance;
    }
}
