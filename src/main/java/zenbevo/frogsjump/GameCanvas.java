/*
 * A custom Android view that draws the board cells, the blobs, the end-of-level overlay, the level
 * arrows and the label from shared Vars state. It also turns touches into game actions.
 * onTouchEvent sends each touch to mouseDown, mouseDrag or mouseUp. Each of these first offers the
 * point to the registered buttons and stops at the first one that reacts. Otherwise it selects,
 * drags or drops a blob through Vars, or switches level from the bottom strip. A button release
 * reaches handleCommand, which moves to the next level, retries or shares. The constructor stores
 * itself in a static field, so getInstance returns the most recently built canvas.
 */
package zenbevo.frogsjump;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.heyzap.sdk.HeyzapLib;

public class GameCanvas extends View {

    static GameCanvas instance = null;

    gButton playNextBtn = null;      // play next / retry button
    gButton heyzapBtn = null;   // heyzap button

    /**
     * -1 means no finger is dragging. drawGame then skips the hover highlight, and mouseUp sets
     * the value back to -1.
     */
    int mouseX = -1, mouseY = -1;
    int mouseDownX = 0, mouseDownY = 0;

    AlertDialog lvlSelectDlg = null;

    Paint paint;
    Vars vars;
    PaintManager paintMgr;

    public GameCanvas(Context context) {
        super(context);
        instance = this;
        paint = new Paint();
        vars = Vars.getInstance();
        paintMgr = PaintManager.getInstance();
        vars.calcBoardPos();    // recalculate board position and size

        initUI();
    }

    public void initUI() {
        // Button size steps up with screen width: 278x58 up to 400 px, 388x82 from 401 to 800 px,
        // and 550x110 above 800 px.
        int btn_w = 278, btn_h = 58;
        if (vars.getScreenWidth() > 400) {
            btn_w = 388;
            btn_h = 82;
        }
        if (vars.getScreenWidth() > 800) {
            btn_w = 550;
            btn_h = 110;
        }

        playNextBtn = new gButton();
        playNextBtn.setSize(btn_w, btn_h);
        playNextBtn.setId(vars.PLAY_NEXT);
        playNextBtn.setBackImages("playnextoffbtn", "playnextonbtn");
        // Registering with Vars puts the button in the list that onDraw and the touch handlers
        // loop over.
        vars.addButton(playNextBtn);

        heyzapBtn = new gButton();
        heyzapBtn.setSize(btn_w, btn_h);
        heyzapBtn.setId(vars.HEYZAP_GAME);
        heyzapBtn.setText("Share with friend       ");
        heyzapBtn.setImage("heyzap_game");
        vars.addButton(heyzapBtn);
    }

    /**
     * Hides all buttons
     */
    public void showUI(boolean show) {
        // Whatever show is, this hides every button in Vars. The end-of-level drawing shows the
        // buttons again when needed.
        vars.hideAllButtons();
    }

    /**
     * Shows play next button
     */
    public void showPlayNextBtn() {
        playNextBtn.show();
    }

    /**
     * Places play-next in the horizontal center, with its top 1.2 button heights above the bottom
     * of a width-sized square centered vertically. The share button goes 10 px above it. Example:
     * a 480x800 view with an 82 px button gives x = 240 - 194 = 46 and y = 400 + 240 - 98 = 542.
     * The share button then sits at y = 542 - 82 - 10 = 450.
     */
    public void layoutUI() {
        if (playNextBtn != null) {
            playNextBtn.setPosition(getWidth() / 2 - playNextBtn.getWidth() / 2,
                    getHeight() / 2 + getWidth() / 2 - (int) (playNextBtn.getHeight() * 1.2));
            heyzapBtn.setPosition(getWidth() / 2 - playNextBtn.getWidth() / 2,
                    playNextBtn.getPy() - heyzapBtn.getHeight() - 10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout depends on the view's own size, so it is redone on every size change.
        layoutUI();
        invalidate();
    }

    public void drawGame(Canvas canvas) {
        paintMgr.drawImage(canvas, "gameback", 0, 0, getWidth(), getHeight());

        int cs = vars.getCellSize();
        int xoff = vars.getBoardPosX();
        int yoff = vars.getBoardPosY();
        // Falls back to 50 when the cell size is 0. Without this, the floorDiv calls below would
        // throw ArithmeticException for division by zero.
        if (cs == 0) {
            cs = 50;
        }
        for (int y = 0; y < vars.getBoardHeight(); y++) {
            for (int x = 0; x < vars.getBoardWidth(); x++) {
                // Only cells with a value above 0 get a box and an outline; other cells show just
                // the background.
                if (vars.getBoardAt(x, y) > 0) {
                    // Cell under a dragging finger; floorDiv keeps points left of or above the
                    // board off cell 0, and mouseX > 0 skips the -1 "no touch" value.
                    int bx = Math.floorDiv(mouseX - vars.getBoardPosX(), cs);
                    int by = Math.floorDiv(mouseY - vars.getBoardPosY(), cs);
                    // Example: with cs 50 and the board at x 20, a touch at x 95 gives
                    // floorDiv(75, 50) = 1, so column 1 is highlighted.
                    if (mouseX > 0 && y == by && x == bx) {
                        paintMgr.drawImage(canvas, "emptyboxselected",
                                x * cs + xoff, y * cs + yoff, cs, cs);
                    } else if (vars.getSelectedBoardAt(x, y) > 0) {
                        paintMgr.drawImage(canvas, "emptyboxselected",
                                x * cs + xoff, y * cs + yoff, cs, cs);
                    } else {
                        paintMgr.drawImage(canvas, "emptybox",
                                x * cs + xoff, y * cs + yoff, cs, cs);
                    }
                    paintMgr.setColor(0xFF000000);
                    paintMgr.drawRectangle(canvas, x * cs + xoff, y * cs + yoff, cs, cs);
                }
            }
        }
        // Blobs are drawn after the cells so they sit on top. The eyelash image goes first, under
        // the blob image.
        for (int i = 0; i < vars.getBlobList().size(); i++) {
            Blob b = vars.getBlob(i);
            if (b.isVisible()) {
                // getFrame returns 1 to 6, which gives the names blob_01 to blob_06 used by
                // ImageLoader.
                String img = "blob_0" + b.getFrame();
                if (vars.getSelected() != i) {
                    if (b.isFemale() == 1) {
                        paintMgr.drawImage(canvas, "eyelash", b.getPx(), b.getPy(), b.getWidth(), b.getHeight());
                    }
                    paintMgr.drawImage(canvas, img, b.getPx(), b.getPy(), b.getWidth(), b.getHeight());
                } else {
                    if (b.isFemale() == 1) {
                        // The selected blob is drawn 12 px larger and shifted 6 px up and left, so
                        // it grows around the same center.
                        paintMgr.drawImage(canvas, "eyelash", b.getPx() - 6, b.getPy() - 6, b.getWidth() + 12, b.getHeight() + 12);
                    }
                    paintMgr.drawImage(canvas, img, b.getPx() - 6, b.getPy() - 6, b.getWidth() + 12, b.getHeight() + 12);
                }
            }
        }
        // The overlay is a square as wide as the view, centered vertically. On failure, play-next
        // switches to the retry images. On a pass, the share button is shown and the level is
        // marked solved.
        if (vars.isEndLevel()) {
            if (vars.isLevelFailed()) {
                playNextBtn.setBackImages("retryoffbtn", "retryonbtn");
                paintMgr.drawImage(canvas, "endlevelfailed",
                        0, getHeight() / 2 - getWidth() / 2, getWidth(), getWidth());
            } else {
                heyzapBtn.show();
                heyzapBtn.setBackImages("button_off", "button_on");
                playNextBtn.setBackImages("playnextoffbtn", "playnextonbtn");
                paintMgr.drawImage(canvas, "endlevelpassed",
                        0, getHeight() / 2 - getWidth() / 2, getWidth(), getWidth());
                // Because this runs while drawing, a passed level is marked solved the first time
                // the overlay is painted. After that, the touch handlers stop moving blobs on this
                // level.
                Levels.getInstance().setSolved(vars.getLevel());
            }
            playNextBtn.show();
        }

        // if the level was solved paint solved image
        if (Levels.getInstance().isLevelSolved(vars.getLevel())) {
            paintMgr.drawImage(canvas, "endlevelpassed", 0, getHeight() / 2 - getWidth() / 2, getWidth(), getWidth());
        }

        // The arrows are drawn 70x50 in the bottom corners. mouseDown reacts to a wider zone: the
        // bottom 60 px, split into outer thirds.
        paintMgr.drawImage(canvas, "arrow_left", 0, getHeight() - 50, 70, 50);
        paintMgr.drawImage(canvas, "arrow_right", getWidth() - 70, getHeight() - 50, 70, 50);
        paintMgr.setColor(0xFFFFFFFF);
        // Text size is a twentieth of the screen width, for example 24 on a 480 px screen.
        paintMgr.setTextSize(vars.getScreenWidth() / 20);
        paintMgr.drawString(canvas, "Level " + vars.getLevel(), 0,
                paintMgr.getTextSize() / 2, getWidth(), paintMgr.getTextSize(), PaintManager.STR_CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
        }
        if (canvas == null) {
            return;
        }
        drawGame(canvas);

        // Buttons are drawn after drawGame so they appear over the end-of-level overlay.
        for (int i = 0; i < vars.getButtonList().size(); i++) {
            vars.getButton(i).draw(canvas, paint);
        }
    }

    public void mouseDown(int x, int y) {
        mouseDownX = x;
        mouseDownY = y;

        int pressed = 0;
        for (int i = 0; i < vars.getButtonList().size(); i++) {
            // Returns at the first nonzero result, so buttons after the one that reacted never see
            // this press.
            pressed |= vars.getButton(i).mouseDown(x, y);
            if (pressed != 0) {
                invalidate();
                return;
            }
        }

        boolean passed = Levels.getInstance().isLevelSolved(vars.getLevel());
        // Blob selection is off once the level has ended or was already solved.
        if (!vars.isEndLevel() && !passed) {
            vars.selectBlobAt(x, y);
        }

        // level switching
        if (y > getHeight() - 60) {
            if (x < getWidth() / 3) {
                vars.prevLevel();
                // Hides the end-of-level buttons left over from the previous level.
                showUI(true);
            } else if (x > getWidth() * 2 / 3) {
                vars.nextLevel();
                showUI(true);
            }
        }
    }

    public void mouseDrag(int x, int y) {
        mouseX = x;
        mouseY = y;

        int pressed = 0;
        for (int i = 0; i < vars.getButtonList().size(); i++) {
            pressed |= vars.getButton(i).mouseDrag(x, y);
            if (pressed != 0) {
                invalidate();
                return;
            }
        }

        // check if the level was solved
        boolean passed = Levels.getInstance().isLevelSolved(vars.getLevel());
        if (!vars.isEndLevel() && !passed && vars.getSelected() >= 0) {
            int sb = vars.getSelected();
            int w = vars.getBlob(sb).getWidth() / 2;
            // With a 60 px wide blob, w is 30, so the blob's left edge sits 30 px left of the
            // finger and its top 45 px above it.
            vars.getBlob(sb).SetPos(x - w, y - w - w / 2);
        }
    }

    public void mouseUp(int x, int y) {
        // Cleared before the button check so the hover highlight ends even when a button takes the
        // release.
        mouseX = -1;
        mouseY = -1;

        int pressed = 0;
        for (int i = 0; i < vars.getButtonList().size(); i++) {
            pressed |= vars.getButton(i).mouseUp(x, y);
            if (pressed != 0) {
                // A command runs only for the button that accepts the release, and then the method
                // returns.
                handleCommand(vars.getButton(i).getId());
                invalidate();
                return;
            }
        }

        // check if the level was solved
        boolean passed = Levels.getInstance().isLevelSolved(vars.getLevel());
        if (!vars.isEndLevel() && !passed) {
            // Otherwise the release point goes to Vars.dropBlobAt while the level is still
            // playable.
            vars.dropBlobAt(x, y);
        }
    }

    /**
     * Touch screen event handler
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Only the down, move and up actions are dispatched; any other action value just triggers
        // the redraw below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mouseDown(x, y);
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            mouseDrag(x, y);
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            mouseUp(x, y);
        }

        invalidate();
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public void handleCommand(int id) {
        if (id == vars.PLAY_NEXT) {
            // load new game in the same panel if the level was solved
            if (!vars.isLevelFailed()) {
                vars.nextLevel();
            } else {
                vars.retryLevel();
            }
            showUI(true);
        } else if (id == vars.RESET_LEVEL) {
            vars.retryLevel();
            showUI(true);
        }
        // share with a friend
        if (id == vars.HEYZAP_GAME) {
            HeyzapLib.checkin(MainActivity.getInstance(),
                    "I just finished level " + vars.getLevel() + " in great Frogs Jump game on Android! :)");
        }
    }

    public static GameCanvas getInstance() {
        return instance;
    }

    public AlertDialog getLevelSelectionDialog() {
        return lvlSelectDlg;
    }

    public void dismissDialogs() {
        lvlSelectDlg = null;
    }

    void selectLevelDialog() {
        // One entry per level, numbered from 1, with a suffix on solved levels. The clicked index
        // item maps back to level item + 1.
        String[] items = new String[Levels.getInstance().getLevelCount()];
        for (int i = 0; i < Levels.getInstance().getLevelCount(); i++) {
            items[i] = "Level " + (i + 1);
            if (Levels.getInstance().isLevelSolved(i + 1)) {
                items[i] += ": solved";
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
        builder.setTitle("Select level");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                Vars.getInstance().setLevel(item + 1);
                Vars.getInstance().initLevel();
                showUI(true);

                // Refers to the field assigned in the line below builder.create, which is set
                // before the dialog can be clicked.
                lvlSelectDlg.dismiss();
                lvlSelectDlg = null;
            }
        });
        lvlSelectDlg = builder.create();
        lvlSelectDlg.show();
    }
}
