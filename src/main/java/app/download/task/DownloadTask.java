/*
 * Holds one download's URL, target path and name, its timeouts, listeners and a state that fail
 * marks FAILED. The constructor fills missing global timeouts with a default before copying them.
 * fail hands the listener call and release to the main executor, and release clears the listeners
 * and takes the task off the download queue.
 */
package app.download.task;

import app.download.CancelListener;
import app.download.DownloadError;
import app.download.DownloadListener;
import app.download.ProgressListener;
import app.download.Status;
import app.download.core.DefaultExecutorSupplier;
import app.download.core.DownloadCore;
import app.download.internal.DownloadConfig;
import app.download.internal.DownloadQueue;

import java.util.Objects;
import java.util.concurrent.Future;

public class DownloadTask
{
    // 线程池任务请求
    public Future future;
    // 下载任务允许的每次请求的连接超时
    public int    connectTimeout;
    // 下载任务允许的每次读取超时
    public int    readTimeout;
    // 下载任务配置的标记
    public int    id;
    // Order in which the task was queued
    public int    sequence;
    public long   startTime;
    // 下载路径
    public String url;
    // 文件保存路径
    public String path;
    // 文件名
    public String name;
    public int                            retryCount;
    public ProgressListener downloadListener;
    public DownloadListener listener;
    public CancelListener  cancelListener;
    public long bytesDone;
    /**
     * volatile so a state written on one thread, as by fail, is seen by the threads that check it.
     */
    public volatile Status state;
    public String error;

    public DownloadTask(DownloadTaskBuilder bean)
    {
        this.url = bean.url;
        this.path = bean.path;
        this.name = bean.name;
        // 下载默认配置
        DownloadConfig mDownloadConfig = DownloadConfig.instance;
        // 全局默认单个任务配置连接超时: 20000ms
        if (mDownloadConfig.connectTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (mDownloadConfig.connectTimeout == 0) {
                    mDownloadConfig.connectTimeout = 20000;
                }
            }
        }
        connectTimeout = mDownloadConfig.connectTimeout;
        // 全局默认单个任务配置读取超时: 20000ms
        if (mDownloadConfig.readTimeout == 0) {
            synchronized (DownloadConfig.class) {
                if (mDownloadConfig.readTimeout == 0) {
                    mDownloadConfig.readTimeout = 20000;
                }
            }
        }
        readTimeout = mDownloadConfig.readTimeout;
        error = null;
    }

    // 文件下载任务的回收和释放
    public static void release(DownloadTask task)
    {
        // With the listeners cleared, any callback that runs after release finds them null and
        // notifies nobody.
        task.downloadListener = null;
        task.listener = null;
        task.cancelListener = null;
        DownloadQueue.getInstance().requests.remove(Integer.valueOf(task.id));
    }

    // 文件下载失败
    public void fail(final DownloadError exception)
    {
        // A cancelled task is never marked failed or notified; otherwise the state changes at once
        // on the calling thread, while the listener call and release run later on the main
        // executor.
        if (state != Status.CANCELLED) {
            state = Status.FAILED;
            ((DefaultExecutorSupplier) DownloadCore.getInstance().executorSupplier).mainExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // The listener is read when the runnable runs, so if release ran first there
                    // is no onError call.
                    if (listener != null) {
                        listener.onError(exception);
                    }
                    // 文件下载任务的回收和释放
                    release(DownloadTask.this);
                }
            });

        }
    }

    public void cancel()
    {
        if (state != Status.CANCELLED) {
            ((DefaultExecutorSupplier) DownloadCore.getInstance().executorSupplier).mainExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    Objects.requireNonNull(DownloadTask.this);
                }
            });

        }
    }

}
