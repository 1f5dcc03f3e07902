package app.download.database;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The records of the downloads not yet finished, kept while the app runs.
public class DownloadDatabase
{
    /**
     * Keyed by download id, so a later insert for the same id replaces the earlier record.
     */
    public final Map<Integer, DownloadRecord> records = new ConcurrentHashMap<>();

    public void insert(DownloadRecord record)
    {
        records.put(record.id, record);
    }

    // The records of a download; null when there are none.
    public List<DownloadRecord> query(int id)
    {
        DownloadRecord record = records.get(id);
        // A one-element list when found. Callers must test for null, not for an empty list.
        return record == null ? null : Collections.singletonList(record);
    }

    public void remove(int id)
    {
        records.remove(id);
    }
}
