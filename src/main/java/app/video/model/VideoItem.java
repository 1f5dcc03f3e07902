/*
 * Holds one listed file, its display name, an optional thumbnail and an mp4 flag.
 */
package app.video.model;

import android.graphics.Bitmap;

import java.io.File;

public class VideoItem {
    public File file;
    public String name;
    public Bitmap thumbnail;
    public boolean isMp4;

    public VideoItem(File file, String name, String path) {
        this.file = file;
        this.name = name;
        // Case-sensitive suffix test: clip.mp4 gives true, clip.MP4 gives false.
        this.isMp4 = file.getName().endsWith(".mp4");
    }
}
