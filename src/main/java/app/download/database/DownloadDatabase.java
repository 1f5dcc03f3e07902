package app.download.database;

import java.util.List;

// The database the app runs with keeps no downloads across restarts, so it holds no records.
public class DownloadDatabase
{
    // The records of a download; null when there are none.
    public List<DownloadRecord> query(int id)
    {
        return null;
    }

    public void remove(int id)
    {
    }
}
