/*
 * Runnable that takes each record the download database returns for id, removes it and deletes its
 * temporary file if present; a null query result does nothing.
 */
package app.download.cleanup;

import app.download.Downloader;
import app.download.database.DownloadRecord;
import app.download.internal.DownloadConfig;

import java.io.File;
import java.util.List;

public final class BatchDeleteTask implements Runnable
{
    public final int id;

    public BatchDeleteTask(int id)
    {
        this.id = id;
    }

    @Override
    public void run()
    {
        DownloadConfig downloadConfig = DownloadConfig.instance;
        List<DownloadRecord> records = downloadConfig.database().query(id);
        if (records != null) {
            for (DownloadRecord record : records) {
                String path = Downloader.getTempPath(record.dirPath, record.fileName);
                // The record is removed before the file, so the entry is gone even if the delete
                // fails; delete's result is ignored.
                downloadConfig.database().remove(record.id);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
