/*
 * Runs one task from start to finish: it records the task in the database, connects, writes the
 * response body into a temp file from the task's byte offset, posts progress to the main executor,
 * then renames the temp file to its final name, removes the record and posts the finish task. A
 * status of 400 or more, or an IO or HTTP exception, goes to task.fail. If the state leaves
 * RUNNING, the loop stops and the partial temp file and the record stay. task.bytesDone is the
 * shared offset: it sets the file's size and the seek position, and it grows after each write.
 */
package app.download.internal;

import app.download.DownloadError;
import app.download.Downloader;
import app.download.Status;
import app.download.core.DefaultExecutorSupplier;
import app.download.core.DownloadCore;
import app.download.database.DownloadRecord;
import app.download.task.ConversionFinishTask;
import app.download.task.DownloadTask;
import app.io.file.BufferedFile;

import net.jalvovia.HttpFetcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

// Performs one download task on the download executor.
public class DownloadRunnable implements Runnable
{
    public final DownloadTask task;

    public DownloadRunnable(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.state = Status.RUNNING;
        // The record is inserted before any network work, so it exists even when the run stops
        // early; in this method only the completed path removes it.
        DownloadRecord record = new DownloadRecord();
        record.id = task.id;
        record.dirPath = task.path;
        record.fileName = task.name;
        DownloadConfig.instance.database().insert(record);
        DefaultExecutorSupplier executorSupplier = DownloadCore.getInstance().executorSupplier;
        File tempFile = new File(Downloader.getTempPath(task.path, task.name));
        BufferedFile file = null;
        InputStream input = null;
        try {
            HttpFetcher fetcher = DownloadConfig.instance.httpClient.connect(task);
            int responseCode = fetcher.getConnection().getResponseCode();
            // For example, a 404 fails here before any stream is opened, so the finally block
            // finds input and file still null.
            if (responseCode >= 400) {
                task.fail(new DownloadError("HTTP " + responseCode));
                return;
            }
            // A server that ignores the Range header sends the whole file again.
            if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                task.bytesDone = 0;
            }
            long length = fetcher.getConnection().getContentLengthLong();
            // Example: resuming at 1000 bytes with a 206 and a length of 500 gives a total of
            // 1500. An unknown length of -1 stays -1, so listeners get -1 as the total.
            final long totalBytes = length < 0 ? -1 : task.bytesDone + length;
            input = fetcher.openStream();
            tempFile.getParentFile().mkdirs();
            file = new BufferedFile(tempFile);
            // setLength drops anything past the resume point. After a non-206 reply bytesDone is
            // 0, so the file is emptied, and seek puts the next write right after the bytes that
            // are kept.
            file.randomAccessFile.setLength(task.bytesDone);
            file.randomAccessFile.seek(task.bytesDone);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                // Paused or cancelled: stop, keeping what is written so far.
                if (task.state != Status.RUNNING) {
                    // Returning inside the try still runs the finally block, which closes both
                    // streams.
                    return;
                }
                file.bufferedOutput.write(buffer, 0, count);
                task.bytesDone += count;
                // The value is copied because the posted Runnable runs later, when task.bytesDone
                // has moved on; each update carries the count of its own write.
                final long bytesDone = task.bytesDone;
                executorSupplier.mainExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (task.downloadListener != null) {
                            task.downloadListener.onProgress(bytesDone, totalBytes);
                        }
                    }
                });
            }
            // The output is closed so the buffered bytes reach the temp file before the rename. It
            // is nulled so the finally block does not close it again.
            file.bufferedOutput.close();
            file = null;
            // renameTo reports failure by returning false, so that result is turned into an
            // IOException for the catch below.
            if (!tempFile.renameTo(new File(task.path, task.name))) {
                throw new IOException("Cannot rename " + tempFile);
            }
            task.state = Status.COMPLETED;
            DownloadConfig.instance.database().remove(task.id);
            executorSupplier.mainExecutor.execute(new ConversionFinishTask(task));
        } catch (IOException | HttpFetcher.HttpException e) {
            task.fail(new DownloadError(e.toString()));
        } finally {
            // Errors while closing are swallowed so they cannot replace the outcome already set on
            // the task.
            try {
                if (input != null) {
                    input.close();
                }
                if (file != null) {
                    file.bufferedOutput.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
