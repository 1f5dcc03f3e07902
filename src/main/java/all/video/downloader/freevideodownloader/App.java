package all.video.downloader.freevideodownloader;

import android.app.Application;

import com.mopub.common.SdkConfiguration;

import app.hosts.AssetHostsLoadTask;

/**
 * The application class the manifest names. It holds the MoPub configuration that the splash and
 * the browser start the SDK with.
 */
public class App extends Application {
    /**
     * Built once when the class loads, so every user shares the same builder and the id passed to
     * it.
     */
    public static SdkConfiguration.Builder sdkConfigurationBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

    @Override
    public void onCreate() {
        super.onCreate();
        // The ad-block host list is read once, off the main thread.
        new AssetHostsLoadTask(this).execute();
    }
}
