package zenbevo.frogsjump;

import android.graphics.Point;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class Levels {
    int[][] tmp_board;

    int[][] levels;

    int[][] level_patterns;
    int board_w, board_h;

    int[] solved_levels;

    /**
     * Level numbers are 1-based.
     */
    public void setSolved(int lev) {
        solved_levels[lev - 1] = 1;
        FileWR.getInstance().saveGame();
    }

    public boolean isLevelSolved(int lev) {
        return solved_levels[lev - 1] > 0;
    }

    public int[] getLevel(int lev) {
        // Out-of-range numbers are clamped, e.g. 0 gives level 1 and levels.length+3 gives the
        // last level.
        if (lev - 1 < 0) lev = 1;
        if (lev >= levels.length) lev = levels.length;
        return levels[lev-1];
    }

    public int getLevelCount() {
        return levels.length;
    }

    public int[] generateLevel() {
        int[] board = new int[board_w * board_h];

        int p = Vars.getInstance().nextInt( level_patterns.length );
        int[] pattern = level_patterns[ p ];

        int empty_fields = 0;
        for (int i = 0; i < pattern.length; ++i) if (pattern[i] == 1) ++empty_fields;

        int hole_pos = Vars.getInstance().nextInt( pattern.length );
        while (pattern[hole_pos] == 0) hole_pos = Vars.getInstance().nextInt( pattern.length );
        // This writes into the stored entry of level_patterns, and that same array is returned at
        // the end.
        pattern[hole_pos] = 2;

        int[] dims = new int[]{board_w, board_h};
        // Indexed [x][y], so the first dimension is the width, while pattern uses y*board_w+x.
        tmp_board = (int[][]) Array.newInstance(int.class, dims);
        for(int y = 0; y < board_h; ++y)
            for(int x = 0; x < board_w; ++x) {
                tmp_board[x][y] = pattern[y*board_w+x];
            }

        // Spread from the single starting cell by reverse jumps until 25 cells
        // are occupied or the cycle limit is reached.
        int updated_holes = 0;

        int cycles = 0;
        ArrayList<Point> bpoints = new ArrayList<>();
        // updated_holes is counted before each move, so the last cycle can add one more: the board
        // may end with 26 cells set to 2.
        while (cycles < 310 && updated_holes < 25) {
            ++cycles;
            bpoints.clear();
            updated_holes = 0;
            for(int y = 0; y < board_h; ++y) {
                for (int x = 0; x < board_w; ++x) {
                    if (tmp_board[x][y] == 2) {
                        Point p1 = new Point(x, y);
                        bpoints.add(p1);
                        ++updated_holes;
                    }
                }
            }

            // Never empty: each move turns two cells to 2 and one to 1, so the count of 2s only
            // grows from the initial one.
            int pos = Vars.getInstance().nextInt( bpoints.size() );
            int hole_move = Vars.getInstance().nextInt( 4 );

            int px = bpoints.get(pos).x;
            int py = bpoints.get(pos).y;

            // Only one branch can match; a blocked move still uses up a cycle.
            if (hole_move == 0 && py - 2 >= 0 && tmp_board[px][py - 2] == 1 && tmp_board[px][py - 1] == 1) {
                tmp_board[px][py - 2] = 2;
                tmp_board[px][py - 1] = 2;
                tmp_board[px][py    ] = 1;
            }
            if (hole_move == 1 && py + 2 < board_h && tmp_board[px][py + 2] == 1 && tmp_board[px][py + 1] == 1) {
                tmp_board[px][py + 2] = 2;
                tmp_board[px][py + 1] = 2;
                tmp_board[px][py    ] = 1;
            }
            if (hole_move == 2 && px - 2 >= 0 && tmp_board[px - 2][py] == 1 && tmp_board[px - 1][py] == 1) {
                tmp_board[px - 2][py] = 2;
                tmp_board[px - 1][py] = 2;
                tmp_board[px    ][py] = 1;
            }
            if (hole_move == 3 && px + 2 < board_w && tmp_board[px + 2][py] == 1 && tmp_board[px + 1][py] == 1) {
                tmp_board[px + 2][py] = 2;
                tmp_board[px + 1][py] = 2;
                tmp_board[px    ][py] = 1;
            }
        }

        System.out.println("Generating level: ");
        int b = 0;
        for(int y = 0; y < board_h; ++y) {
            for (int x = 0; x < board_w; ++x) {
                pattern[b++] = tmp_board[x][y];
                System.out.print(tmp_board[x][y] + ",");
            }
            System.out.print(" ");
        }
        return pattern;
    }
}
