package app.download;

// Called on the main thread. Both methods do nothing unless overridden.
public interface DownloadListener
{
    /**
     * Default bodies let a listener override only the callback it needs.
     */
    default void onDownloadComplete()
    {
    }

    default void onError(DownloadError error)
    {
    }
}
