package app.download.task;

public class DownloadTaskBuilder
{
    public String url;
    // Folder the file is saved in
    public String path;
    // File name
    public String name;

    /**
     * All three values are kept as given. None is checked for null or empty.
     */
    public DownloadTaskBuilder(String url, String path, String name)
    {
        this.url = url;
        this.path = path;
        this.name = name;
    }
}
