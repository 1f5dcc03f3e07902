/*
 * Runnable that tells the task's DownloadListener the download is complete, if one is set, then
 * releases the task.
 */
package app.download.task;

import app.download.DownloadListener;

public class ConversionFinishTask implements Runnable
{
    public final DownloadTask task;

    public ConversionFinishTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run()
    {
        if (task.listener != null) {
            DownloadListener listener = task.listener;
            listener.onDownloadComplete();
        }
        // 文件下载任务的回收和释放
        DownloadTask.release(task);
    }
}
