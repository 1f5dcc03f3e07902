/*
 * Download states. DownloadTask.state holds them, and Downloader.getStatus returns UNKNOWN for ids
 * without a task.
 */
package app.download;

public enum Status
{
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
