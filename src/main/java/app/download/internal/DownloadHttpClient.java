package app.download.internal;

import app.download.task.DownloadTask;

import net.jalvovia.HttpFetcher;

import java.net.HttpURLConnection;

public class DownloadHttpClient
{
    // A GET for the task's url with the task's timeouts and the configured user agent; a task that
    // already has bytes asks only for the rest.
    public HttpFetcher connect(DownloadTask task)
    {
        HttpFetcher fetcher = new HttpFetcher(task.url, "GET");
        HttpURLConnection connection = fetcher.getConnection();
        // Timeouts come from the task, not from DownloadConfig.
        connection.setConnectTimeout(task.connectTimeout);
        connection.setReadTimeout(task.readTimeout);
        connection.setRequestProperty("User-Agent", DownloadConfig.instance.userAgent);
        // For example, 1000 bytes kept sends "bytes=1000-", asking for byte 1000 to the end. A
        // server may still answer 200 with the whole file, which the runnable handles.
        if (task.bytesDone != 0) {
            connection.setRequestProperty("Range", "bytes=" + task.bytesDone + "-");
        }
        return fetcher;
    }
}
