/*
 * Describes one downloadable format: its display label, its quality tag, its source URL and an
 * optional file name.
 */
package e.a.a.a.download;

public class DownloadItem {

    public String label;
    public String quality;
    public String url;
    public String fileName; // Nullable
}
