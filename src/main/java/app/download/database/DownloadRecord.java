package app.download.database;

// A download kept in the database: its id and where its file goes.
public class DownloadRecord
{
    /**
     * The same id as the download task and its key in DownloadQueue.
     */
    public int id;
    public String dirPath;
    public String fileName;
}
