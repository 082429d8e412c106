package zenbevo.frogsjump;

import java.util.TimerTask;

/**
 * Animation tick that Vars schedules every 80 ms; it runs off the UI thread.
 */
public class UpdateTimer extends TimerTask {

    @Override
    public void run() {
        Vars.getInstance().advanceFrame();
        GameCanvas canvas = GameCanvas.getInstance();
        if (canvas != null) {
            canvas.postInvalidate();
        }
    }
}
