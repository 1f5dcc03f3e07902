/*
 * Runnable that calls onCancel on the task's cancel listener when one is set; it changes no task
 * state.
 */
package app.download.task;

import app.download.CancelListener;

public class DownloadCountTask implements Runnable
{
    public final DownloadTask task;

    public DownloadCountTask(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        if (task.cancelListener != null) {
            CancelListener listener = task.cancelListener;
            listener.onCancel();
        }
    }

}
