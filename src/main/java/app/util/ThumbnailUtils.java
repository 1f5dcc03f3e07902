package app.util;

import android.graphics.Bitmap;

/**
 * Makes the grid thumbnails of the status videos.
 */
public class ThumbnailUtils {
    /**
     * Delegates to the platform, which returns null when no frame can be read.
     */
    public static Bitmap createVideoThumbnail(String path, int kind) {
        return android.media.ThumbnailUtils.createVideoThumbnail(path, kind);
    }
}
