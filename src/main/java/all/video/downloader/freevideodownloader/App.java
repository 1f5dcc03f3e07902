package all.video.downloader.freevideodownloader;

import android.app.Application;

/**
 * The application class the manifest names.
 */
public class App extends Application {
}
