package app.model;

/**
 * One row of the history list: a visited page, or a date header whose title is "Date".
 */
public class HistoryEntry {
    public long id;
    public String title;
    public String url;
    /**
     * A CharSequence, so a formatted date is kept without converting to String.
     */
    public CharSequence date;

    public HistoryEntry(long id, String title, String url, CharSequence date) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.date = date;
    }
}
