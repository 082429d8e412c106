/*
 * Holds the whole game state as one lazily created shared instance: the board grid, the blobs
 * drawn on it, the selected blob and the on-screen buttons. A level is loaded by initLevel, which
 * sizes the board from the level number, places it on screen with calcBoardPos and creates a Blob
 * for each occupied cell. Touch handling runs through selectBlobAt, which marks legal targets via
 * highlightFields, then dropBlobAt, which applies a jump and calls checkIfEndLevel to set the end
 * and failure flags. Board cells hold 2 for a blob, 1 for an empty cell and 0 for no cell, and
 * getBoardAt also returns 0 outside the grid.
 */
package zenbevo.frogsjump;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class Vars {

	public enum GameState {
		Menu, Game, Highscores, HowPlay
	};

	public GameState gameState;
	public int painting;

	/**
	 * Single shared instance, created on the first call to getInstance.
	 */
	static Vars instance = null;

	int level = 0;
	int screenWidth, screenHeight;

	ArrayList<gButton> buttonList = null;

	int cell_size = 0;
	int board_w = 6, board_h = 6;
	/**
	 * Indexed column first as board[x][y]; initLevel replaces it on every level load.
	 */
	int board[][] = null;

	int board_pos_x, board_pos_y;

	ArrayList<Blob> blobList = null;

	/**
	 * Index into blobList of the blob being dragged, or -1; indexes stay valid because taken blobs
	 * are hidden, not removed.
	 */
	int selectedBlob = -1;
	boolean endLevel = false, levelFailed;

	public int START_GAME = 100, GO_TO_MOBILSOFT = 101, HOWTOPLAY = 102,
			OTHER_APP = 103, TWITTER = 104, HEYZAP_MENU = 105, SHARE = 106,
			PLAY_NEXT = 200, RESET_LEVEL = 201, HEYZAP_GAME = 202;

	Random random;
	Timer updateTimer;

	public Vars() {
		buttonList = new ArrayList<gButton>();
		buttonList.clear();
		random = new Random();

		updateTimer = new Timer();
		// Runs an UpdateTimer task on the Timer's own thread, first after 10 ms and then every 80
		// ms.
		updateTimer.schedule(new UpdateTimer(), 10, 80);

		board = new int[board_w][board_h];
		// Both arrays start at the default 6x6; initLevel replaces them with the level's size.
		selected_board = new int[board_w][board_h];

		blobList = new ArrayList<Blob>();
		blobList.clear();
	}


	public int getLevel() {
		return level;
	}

	/**
	 * Cell size comes from the width alone, so the board spans the width and sits a quarter of the
	 * way down the free vertical space; on a 720x1280 screen with 6 columns, cell_size is 120,
	 * board_pos_x is 0 and board_pos_y is (1280 - 720) / 4 = 140. With a width of 700, cell_size
	 * is 116 and the 4 leftover pixels give board_pos_x 2.
	 */
	public void calcBoardPos() {
		cell_size = (screenWidth / board_w);
		int bw = cell_size * board_w;
		board_pos_x = (screenWidth - bw) / 2;
		bw = cell_size * board_h;
		board_pos_y = (screenHeight - bw) / 4;
	}

	public int getBoardPosX() {
		return board_pos_x;
	}

	public int getBoardPosY() {
		return board_pos_y;
	}

	/**
	 * Updates every blob in the list, hidden ones included.
	 */
	public void advanceFrame() {
		for (int i = 0; i < getBlobList().size(); ++i)
			if (getBlob(i) != null)
				getBlob(i).update();
	}

	public void hideAllButtons() {
		for (int i = 0; i < buttonList.size(); ++i) {
			getButton(i).hide();
		}
	}

	public void initLevel() {
		// Level data is a flat array that must hold at least board_w * board_h entries.
		int lev_data[] = Levels.getInstance().getLevel(level);
		int pos = 0;

		// Levels below 157 use a 6x6 board, below 248 use 7x7, and the rest use 8x8.
		if (level < 157) {
			board_h = 6;
			board_w = 6;
		} else if (level < 248) {
			board_h = 7;
			board_w = 7;
		} else {
			board_h = 8;
			board_w = 8;
		}
		board = new int[board_w][board_h];
		selected_board = new int[board_w][board_h];

		// Must follow the size change because cell_size depends on board_w.
		calcBoardPos();

		blobList.clear();
		levelFailed = false;
		endLevel = false;

		int i, j;
		Blob b;
		for (j = 0; j < board_h; ++j)
			for (i = 0; i < board_w; ++i) {
				// pos walks the data row by row while board is indexed [column][row].
				board[i][j] = lev_data[pos++];
				// Each blob's start pixel position is also saved as its origin, so a failed drop
				// can snap back to it.
				if (board[i][j] == 2) {
					b = new Blob();
					b.SetPos(getCellSize() * i + getBoardPosX(), getCellSize()
							* j + getBoardPosY());
					b.setOriginPos(b.getPx(), b.getPy());
					b.setSize(getCellSize(), getCellSize());
					b.setBoardPos(i, j);
					blobList.add(b);
				}
			}
	}

	int[][] selected_board;

	/**
	 * Clears selected_board, then marks with 1 each cell two steps away, in the 4 straight and 4
	 * diagonal directions, that is empty and has a blob in between. For a blob at (2,2) with a
	 * blob at (3,2) and an empty (4,2), cell (4,2) is marked. Targets off the grid read as 0 and
	 * are never marked.
	 */
	public void highlightFields() {
		if (selectedBlob < 0)
			return;

		int i, j;
		for (j = 0; j < board_h; ++j)
			for (i = 0; i < board_w; ++i) {
				selected_board[i][j] = 0;
			}

		int bx = getBlob(selectedBlob).getBoardX();
		int by = getBlob(selectedBlob).getBoardY();
		// ---------------------
		// Normal jump
		if (getBoardAt(bx - 1, by) == 2 && getBoardAt(bx - 2, by) == 1) {
			setSelectedBoardAt(bx - 2, by, 1);
		}
		if (getBoardAt(bx + 1, by) == 2 && getBoardAt(bx + 2, by) == 1) {
			setSelectedBoardAt(bx + 2, by, 1);
		}
		if (getBoardAt(bx, by - 1) == 2 && getBoardAt(bx, by - 2) == 1) {
			setSelectedBoardAt(bx, by - 2, 1);
		}
		if (getBoardAt(bx, by + 1) == 2 && getBoardAt(bx, by + 2) == 1) {
			setSelectedBoardAt(bx, by + 2, 1);
		}

		// ---------------------
		// Diagonal jump
		// bottom right
		if (getBoardAt(bx + 1, by + 1) == 2 && getBoardAt(bx + 2, by + 2) == 1) {
			setSelectedBoardAt(bx + 2, by + 2, 1);
		}
		// top right
		if (getBoardAt(bx + 1, by - 1) == 2 && getBoardAt(bx + 2, by - 2) == 1) {
			setSelectedBoardAt(bx + 2, by - 2, 1);
		}
		// bottom left
		if (getBoardAt(bx - 1, by + 1) == 2 && getBoardAt(bx - 2, by + 2) == 1) {
			setSelectedBoardAt(bx - 2, by + 2, 1);
		}
		// top left
		if (getBoardAt(bx - 1, by - 1) == 2 && getBoardAt(bx - 2, by - 2) == 1) {
			setSelectedBoardAt(bx - 2, by - 2, 1);
		}

	}

	/**
	 * Ignores out-of-grid coordinates, so callers can pass offsets such as x - 2 without checking
	 * them.
	 */
	public void setSelectedBoardAt(int x, int y, int value) {
		if (x < 0 || y < 0)
			return;
		if (x >= board_w || y >= board_h)
			return;
		selected_board[x][y] = value;
	}

	/**
	 * No bounds check: x and y must lie inside the current board.
	 */
	public int getSelectedBoardAt(int x, int y) {
		return selected_board[x][y];
	}

	public int getSelected() {
		return selectedBlob;
	}

	/**
	 * The hit test uses strict bounds, so a touch on a blob's exact edge misses it; the first
	 * visible match in list order wins.
	 */
	public void selectBlobAt(int x, int y) {
		selectedBlob = -1;
		for (int i = 0; i < blobList.size(); ++i) {
			if (getBlob(i).isVisible())
				if (x > getBlob(i).getPx()
						&& x < getBlob(i).getPx() + getBlob(i).getWidth()
						&& y > getBlob(i).getPy()
						&& y < getBlob(i).getPy() + getBlob(i).getHeight()) {
					selectedBlob = i;
					MainActivity.getInstance().vibrate(50);
					break;
				}
		}
		if (selectedBlob >= 0)
			highlightFields();
	}

	public int getBlobAtBoard(int x, int y) {
		for (int i = 0; i < blobList.size(); ++i) {
			if (getBlob(i).isVisible())
				if (getBlob(i).getBoardX() == x && getBlob(i).getBoardY() == y)
					return i;
		}
		return -1;
	}

	/**
	 * Empties the cell and hides its blob but keeps it in blobList, so other indexes, including
	 * selectedBlob, stay valid.
	 */
	public void removeBlobAt(int x, int y) {
		this.board[x][y] = 1;
		int b = getBlobAtBoard(x, y);
		if (b >= 0)
			getBlob(b).hide();
	}

	/**
	 * Replaces blobList with two blobs one fifth of the screen width square; on a 720x1280 screen
	 * each is 144 square, at x 144 and 432, y 556.
	 */
	public void initMenuBlobs() {
		blobList.clear();
		Blob leftBlob = new Blob();
		Blob rightBlob = new Blob();

		int w = screenWidth / 5;
		int y = (int) (screenHeight / 2.3);
		leftBlob.SetPos(w, y);
		leftBlob.setSize(w, w);
		rightBlob.SetPos(w * 3, y);
		rightBlob.setSize(w, w);
		blobList.add(leftBlob);
		blobList.add(rightBlob);
	}

	/**
	 * A drop at pixel (x, y) is legal only if the target cell is empty and two cells from the
	 * selected blob, straight or diagonal, with a blob in between. A legal drop removes the middle
	 * blob and moves the selected one, while any other drop snaps it back with resetPos.
	 */
	public void dropBlobAt(int x, int y) {
		int sx, sy;
		// Highlights are cleared first, even when no blob is selected.
		for (sy = 0; sy < board_h; sy++) {
			for (sx = 0; sx < board_w; sx++) {
				selected_board[sx][sy] = 0;
			}
		}

		if (getSelected() >= 0) {
			// floorDiv keeps touches left of or above the board negative: an offset of -10 with
			// 120-pixel cells gives -1 rather than 0, so getBoardAt returns 0 and the blob snaps
			// back.
			int bx = Math.floorDiv(x - getBoardPosX(), getCellSize());
			int by = Math.floorDiv(y - getBoardPosY(), getCellSize());
			boolean can_move = false;
			if (getBoardAt(bx, by) != 1) {
				getBlob(getSelected()).resetPos();
			} else {
				int i = getSelected();
				int blob_bx = getBlob(i).getBoardX();
				int blob_by = getBlob(i).getBoardY();
				int nx, ny;
				// right jump
				if (blob_by == by && blob_bx == bx - 2
						&& getBoardAt(bx, blob_by) == 1) {
					if (getBoardAt(blob_bx + 1, blob_by) == 2) {
						removeBlobAt(blob_bx + 1, blob_by);
						can_move = true;
					}
				}
				// left jump
				else if (blob_by == by && blob_bx == bx + 2
						&& getBoardAt(bx, blob_by) == 1) {
					if (getBoardAt(blob_bx - 1, blob_by) == 2) {
						removeBlobAt(blob_bx - 1, blob_by);
						can_move = true;
					}
				}
				// top jump
				else if (blob_bx == bx && blob_by == by + 2
						&& getBoardAt(blob_bx, by) == 1) {
					if (getBoardAt(blob_bx, blob_by - 1) == 2) {
						removeBlobAt(blob_bx, blob_by - 1);
						can_move = true;
					}
				}
				// bottom jump
				else if (blob_bx == bx && blob_by == by - 2
						&& getBoardAt(blob_bx, by) == 1) {
					if (getBoardAt(blob_bx, blob_by + 1) == 2) {
						removeBlobAt(blob_bx, blob_by + 1);
						can_move = true;
					}

					// bottom left jump
				} else if (blob_bx == bx + 2 && blob_by == by - 2
						&& getBoardAt(bx, by) == 1) {
					if (getBoardAt(blob_bx - 1, blob_by + 1) == 2) {
						removeBlobAt(blob_bx - 1, blob_by + 1);
						can_move = true;
					}

					// bottom right jump
				} else if (blob_bx == bx - 2 && blob_by == by - 2
						&& getBoardAt(bx, by) == 1) {
					if (getBoardAt(blob_bx + 1, blob_by + 1) == 2) {
						removeBlobAt(blob_bx + 1, blob_by + 1);
						can_move = true;
					}

					// top left jump
				} else if (blob_bx == bx + 2 && blob_by == by + 2
						&& getBoardAt(bx, by) == 1) {
					if (getBoardAt(blob_bx - 1, blob_by - 1) == 2) {
						removeBlobAt(blob_bx - 1, blob_by - 1);
						can_move = true;
					}

					// top right jump
				} else if (blob_bx == bx - 2 && blob_by == by + 2
						&& getBoardAt(bx, by) == 1) {
					if (getBoardAt(blob_bx + 1, blob_by - 1) == 2) {
						removeBlobAt(blob_bx + 1, blob_by - 1);
						can_move = true;
					}

				}
				// The old cell becomes empty, and the origin moves with the blob so later resets
				// return it to its new cell.
				if (can_move) {
					board[bx][by] = 2;
					board[blob_bx][blob_by] = 1;
					getBlob(i).setBoardPos(bx, by);
					nx = getCellSize() * bx + getBoardPosX();
					ny = getCellSize() * by + getBoardPosY();
					getBlob(i).SetPos(nx, ny);
					getBlob(i).setOriginPos(nx, ny);
					MainActivity.getInstance().vibrate(50);
				} else {
					getBlob(getSelected()).resetPos();
				}
			}
			// Selection ends after every drop, legal or not, and the end check runs each time.
			selectedBlob = -1;
			checkIfEndLevel();
		}
	}

	/**
	 * Counts visible blobs, stopping at two; one or none left passes the level. Otherwise it scans
	 * every blob cell for a neighbouring blob in any of the 8 directions with an empty cell beyond
	 * it, the same rule dropBlobAt accepts, and fails the level if none is found.
	 */
	public void checkIfEndLevel() {
		boolean level_passed = false;
		int i, j, k, l;
		int blobs_count = 0;
		for (i = 0; i < blobList.size(); ++i) {
			if (getBlob(i).isVisible()) {
				blobs_count++;
			}
			if (blobs_count > 1)
				break;
		}
		if (blobs_count <= 1) {
			level_passed = true;
		}

		if (!level_passed) {
			boolean move_possible = false;
			if (blobs_count > 1)
				for (j = 0; j < board_h; ++j)
					for (i = 0; i < board_w; ++i) {
						if (getBoardAt(i, j) == 2) {
							for (k = -1; k < 2; ++k)
								for (l = -1; l < 2; ++l) {
									if (l == 0 && k == 0)
										continue;
									if (getBoardAt(i + l, j + k) == 2) {
										if (getBoardAt(i + l * 2, j + k * 2) == 1) {
											move_possible = true;
										}
									}
								}
						}
					}
			if (!move_possible)
				EndLevel(true);
		} else
			EndLevel(false);
	}

	public void EndLevel(boolean failed) {
		levelFailed = failed;
		endLevel = true;
	}

	public boolean isEndLevel() {
		return endLevel;
	}

	public boolean isLevelFailed() {
		return levelFailed;
	}

	public ArrayList<Blob> getBlobList() {
		return blobList;
	}

	/**
	 * Returns null for an out-of-range index instead of throwing.
	 */
	public Blob getBlob(int i) {
		if (i < 0 || i >= blobList.size())
			return null;
		return blobList.get(i);
	}

	public int getBoardWidth() {
		return board_w;
	}

	public int getBoardHeight() {
		return board_h;
	}

	public int getCellSize() {
		return cell_size;
	}

	/**
	 * Out-of-grid reads return 0, so jump checks can probe two cells away without bounds tests.
	 */
	public int getBoardAt(int x, int y) {
		if (x < 0 || y < 0 || x >= board_w || y >= board_h)
			return 0;
		return board[x][y];
	}

	public double dist(int x1, int y1, int x2, int y2) {
		double d = ((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2));
		return Math.sqrt(d);
	}

	public void setLevel(int newLevel) {
		level = newLevel;
	}

	/**
	 * Loads level 1, then saved progress, then switches to the lowest level from 1 to 999 that
	 * Levels reports as unsolved; if all are solved, level 1 stays loaded.
	 */
	public void newGame() {
		setLevel(0);
		nextLevel();
		FileWR.getInstance().loadGame();
		int i;
		for (i = 1; i < 1000; ++i)
			if (!Levels.getInstance().isLevelSolved(i)) {
				setLevel(i);
				initLevel();
				break;
			}
	}

	public void prevLevel() {
		level--;
		if (level < 1)
			level = 1;
		initLevel();
	}

	/**
	 * Clamps to getLevelCount, so past the last level that level reloads.
	 */
	public void nextLevel() {
		level++;
		if (level > Levels.getInstance().getLevelCount())
			level = Levels.getInstance().getLevelCount();
		initLevel();
	}

	public void retryLevel() {
		if (level > Levels.getInstance().getLevelCount())
			level = Levels.getInstance().getLevelCount();
		initLevel();
	}

	public int getButtonListSize() {
		return buttonList.size();
	}

	public void addButton(gButton b) {
		buttonList.add(b);
	}

	public ArrayList<gButton> getButtonList() {
		return buttonList;
	}

	public gButton getButton(int index) {
		if (index < 0 || index >= buttonList.size())
			return null;
		return buttonList.get(index);
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Replaces the generator the constructor made; getInstance calls this right after
	 * construction.
	 */
	public void init() {
		random = new Random();
	}

	/**
	 * Returns 0 to |max| - 1, and a max of 0 becomes 1, so it yields 0. Example: nextInt() of -7
	 * with max 5 gives -7 % 5 = -2, then 2.
	 */
	public int GetNextInt(int max) {
		if (max == 0)
			max = 1;
		return Math.abs(random.nextInt() % max);
	}

	/**
	 * Must run before calcBoardPos or initLevel, which take all positions from these values.
	 */
	public void screenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public static Vars getInstance() {
		if (instance == null) {
			instance = new Vars();
			instance.init();

		}
		return instance;
	}

	/**
	 * Unlike GetNextInt, max must be positive or Random.nextInt throws.
	 */
	public int nextInt(int max) {
		return random.nextInt(max);
	}
}
