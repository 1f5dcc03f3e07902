package app.model;

import java.io.File;

/**
 * One saved file of the completed-downloads list, with its size in bytes and its play length.
 */
public class DownloadItem {
    public File file;
    public String name;
    public long size;
    public long duration;

    /**
     * The path argument is not stored; the file gives it.
     */
    public DownloadItem(File file, String name, long size, String path, long duration) {
        // name is kept apart from the file, so it can differ from file.getName().
        this.file = file;
        this.name = name;
        this.size = size;
        this.duration = duration;
    }
}
