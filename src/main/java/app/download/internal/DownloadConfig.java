package app.download.internal;

import app.download.database.DownloadDatabase;

// Settings shared by every download. Downloader_service sets them before the first download.
public class DownloadConfig
{
    /**
     * Every field stays 0 or null until set. The runnable dereferences httpClient and database.
     */
    public static DownloadConfig instance = new DownloadConfig();

    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public DownloadHttpClient httpClient;
    public DownloadDatabase database;

    public DownloadDatabase database()
    {
        return database;
    }
}
