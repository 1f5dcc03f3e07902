package app.download.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download pool has two threads per core plus one, so eight cores give 17. DownloadCore holds
 * the instance in use.
 */
public class DefaultExecutorSupplier
{
    // Runs the downloads themselves
    public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
    // Runs file deletes and other short background work
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    // Runs the listener callbacks on the main thread
    public final Executor mainExecutor = new Executor()
    {
        @Override
        public void execute(Runnable runnable)
        {
            // Posts to the main looper run in the order posted, so progress callbacks arrive in
            // block order.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    };
}
