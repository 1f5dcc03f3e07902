package app.utils;

import java.net.URLConnection;

/**
 * Guesses a file's MIME type from its name.
 */
public class MimeTypes {
    public static String getMimeType(String fileName) {
        // Only the name's extension is consulted. Null when it is not recognised.
        return URLConnection.guessContentTypeFromName(fileName);
    }
}
