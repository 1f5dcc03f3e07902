/*
 * Runnable that removes the database entry for id, then deletes the file at path if it exists,
 * ignoring whether the delete succeeds.
 */
package app.download.cleanup;

import app.download.internal.DownloadConfig;

import java.io.File;

public final class FileDeleteTask implements Runnable
{
    public final int    id;
    public final String path;

    public FileDeleteTask(int id, String path)
    {
        this.id = id;
        this.path = path;
    }

    @Override
    public void run()
    {
        DownloadConfig.instance.database().remove(id);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

}
