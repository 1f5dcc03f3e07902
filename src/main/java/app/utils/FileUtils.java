package app.utils;

import java.io.File;

/**
 * File helpers of the vault.
 */
public class FileUtils {
    public static boolean delete(String path) {
        // Returns false instead of throwing when nothing is deleted. A directory with entries is
        // not deleted.
        return new File(path).delete();
    }
}
