/*
 * Persists a drawn pattern as bytes in a file under the app's files directory and answers whether
 * a later drawing matches it. patternToBytes is the one encoding used for both writing and
 * comparing. Write failures are only printed, and saveLockPattern gives the caller no sign of
 * them.
 */
package com.calderel.applock;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Saves the lock pattern in the app's private files and checks drawn patterns against it. A
 * pattern is stored as one byte per cell, row * 3 + column, in drawing order.
 */
public class LockPatternUtils {

    private static final String LOCK_PATTERN_FILE = "gesture.key";

    private final File mPatternFile;

    public LockPatternUtils(Context context) {
        mPatternFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
    }

    public static byte[] patternToBytes(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.row * 3 + cell.column);
        }
        return bytes;
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        try (FileOutputStream out = new FileOutputStream(mPatternFile)) {
            out.write(patternToBytes(pattern));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * False when no pattern has been saved.
     */
    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        if (!mPatternFile.exists()) {
            return false;
        }
        // The file length sizes the buffer, one byte per saved cell.
        byte[] saved = new byte[(int) mPatternFile.length()];
        try (FileInputStream in = new FileInputStream(mPatternFile)) {
            // A short read counts as no match rather than comparing a partly filled array.
            if (in.read(saved) != saved.length) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // An empty saved file never matches, not even an empty drawing.
        return saved.length > 0 && Arrays.equals(saved, patternToBytes(pattern));
    }
}
