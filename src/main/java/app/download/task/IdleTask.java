/*
 * Runnable whose run only checks its DownloadTask is non-null, throwing NullPointerException if
 * not.
 */
package app.download.task;

import java.util.Objects;

public class IdleTask implements Runnable
{
    public final DownloadTask task;

    public IdleTask(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        Objects.requireNonNull(task);
    }

}
