/*
 * Holds a single process-wide instance, created when the class loads, that keeps the executors for
 * downloads.
 */
package app.download.core;

public class DownloadCore
{
    private static final DownloadCore instance = new DownloadCore();

    public final DefaultExecutorSupplier executorSupplier = new DefaultExecutorSupplier();

    public static DownloadCore getInstance()
    {
        return instance;
    }
}
