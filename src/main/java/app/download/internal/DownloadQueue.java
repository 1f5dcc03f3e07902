package app.download.internal;

import app.download.task.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

// The downloads not yet finished, by download id.
public class DownloadQueue
{
    private static final DownloadQueue instance = new DownloadQueue();

    /**
     * A concurrent map, because Downloader reads and changes tasks on other threads while
     * downloads run.
     */
    public final Map<Integer, DownloadTask> requests = new ConcurrentHashMap<>();
    // Numbers the downloads in the order they are queued
    public final AtomicInteger sequence = new AtomicInteger();

    public static DownloadQueue getInstance()
    {
        return instance;
    }
}
