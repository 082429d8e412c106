/*
 * Saves and loads which levels are solved through a lazily created singleton. The file is a fixed
 * record of 1000 big-endian 4-byte ints kept in app-private storage. saveGame asks Levels about
 * levels 1 to 1000 and writes one int for each. loadGame reads the whole file into memory, walks
 * it with the shared cursor file_pos through getInt, and marks every nonzero entry as solved.
 * Loading only sets levels as solved and never clears them.
 */
package zenbevo.frogsjump;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileWR {

    static FileWR instance = null;

    String FILENAME = "sheeplevels";  // file name to writeout to/read from

    /**
     * Converts int to byte array
     */
    public static final byte[] intToByteArray(int value) {
        // Most significant byte first, so 1 becomes {0, 0, 0, 1} and 256 becomes {0, 0, 1, 0}.
        return new byte[]{
                    (byte) (value >>> 24),
                    (byte) (value >>> 16),
                    (byte) (value >>> 8),
                    (byte) value};
    }

    /**
     * Converts byte array to integer
     */
    public static final int byteArrayToInt(byte[] b) {
        // b[0] is left unmasked so its sign becomes the sign of the result. The other bytes are
        // masked to 0..255 so a negative byte does not spread sign bits. Example: {0, 0, 1, 0xFF}
        // gives 256 + 255 = 511.
        return (b[0] << 24)
                + ((b[1] & 0xFF) << 16)
                + ((b[2] & 0xFF) << 8)
                + (b[3] & 0xFF);
    }

    /**
     * Writes out integer as byte buffer
     */
    public void writeInt(FileOutputStream fos, int val) {
        // Write errors are swallowed here, so saveGame keeps looping even after a failed write.
        try {
            fos.write(intToByteArray(val));
        } catch (Exception e) {
        }
    }

    /**
     * Writes out game data
     */
    public void saveGame() {
        Context context = MainActivity.getInstance().getApplicationContext();
        FileOutputStream fos = null;
        try {
            // Opening without MODE_APPEND replaces any earlier save. If the file cannot be opened,
            // nothing is written.
            fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
        } catch (FileNotFoundException ex) {
            return;
        } catch (Exception ex) {
            return;
        }
        try {
            // write player file
            // File layout: 1000 ints of 4 bytes each, 4000 bytes in all. Entry i is 1 if level i +
            // 1 is solved, else 0.
            for (int i = 0; i < 1000; i++) {
                int val = 0;
                if (Levels.getInstance().isLevelSolved(i + 1)) {
                    val = 1;
                }
                writeInt(fos, val);
            }
            fos.close();
        } catch (IOException ex) {
            Logger.getLogger(FileWR.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Read cursor shared by getInt and getString. loadGame resets it to 0 before parsing.
     */
    int file_pos = 0;

    /**
     * Reads integer from buffer
     */
    public int getInt(byte[] buffer) {
        int val = 0;
        try {
            // If fewer than four bytes remain, the index throws, the catch returns 0 and the
            // cursor stays put. A short file therefore reads as unsolved for all remaining levels.
            byte[] int_buf = {
                buffer[file_pos], buffer[file_pos + 1], buffer[file_pos + 2], buffer[file_pos + 3]};
            file_pos += 4;
            val = byteArrayToInt(int_buf);
        } catch (Exception e) {
        }
        return val;
    }

    /**
     * Reads string from buffer
     */
    public String getString(byte[] buffer, int len) {
        // Copies len bytes from the cursor and decodes them with the platform default charset.
        byte[] tmp = new byte[len];
        for (int i = 0; i < len; i++) {
            tmp[i] = buffer[file_pos + i];
        }
        file_pos += len;
        return new String(tmp);
    }

    /**
     * Loads game data
     */
    public boolean loadGame() {
        Context context = MainActivity.getInstance().getApplicationContext();
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(FILENAME);
        } catch (FileNotFoundException ex) {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex1) {
                Logger.getLogger(FileWR.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
        try {
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            // The cursor must start at 0 because getInt and getString both read from file_pos.
            file_pos = 0;
            // loading player
            for (int i = 0; i < 1000; i++) {
                int val = getInt(buffer);
                if (val > 0) {
                    Levels.getInstance().setSolved(i + 1);
                }
            }
            fis.close();
        } catch (IOException ex) {
            Logger.getLogger(FileWR.class.getName()).log(Level.SEVERE, null, ex);
            try {
                fis.close();
            } catch (IOException ex1) {
            }
            return false;
        }
        return true;
    }

    public static FileWR getInstance() {
        if (instance == null) {
            instance = new FileWR();
        }
        return instance;
    }
}
