package zenbevo.frogsjump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;

/**
 * The start: sizes the screen, loads images and progress, then shows the game view.
 */
public class MainActivity extends Activity {

    static MainActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Vars.getInstance().screenSize(dm.widthPixels, dm.heightPixels);
        ImageLoader.getInstance().LoadImages();
        Vars.getInstance().newGame();
        setContentView(new GameCanvas(this));
    }

    public void vibrate(int ms) {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
    }

    public static MainActivity getInstance() {
        return instance;
    }
}
