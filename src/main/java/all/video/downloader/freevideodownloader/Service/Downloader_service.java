/*
 * Foreground service that starts one download for each start command and publishes progress for
 * each download through static parallel lists that other screens read. Each onStartCommand picks a
 * file name and target directory, builds a DownloadTask, derives its id from an MD5 of url,
 * directory and name, puts it in the shared DownloadQueue and submits it to the download executor.
 * The task's listeners find their row by looking the id up in downloadIds, then refresh the single
 * notification and broadcast change codes through sendUpdate. The lists are appended in two steps,
 * downloadProgress and fileStatus first and the rest after submission, so rows line up by index
 * only once both steps have run.
 */
package all.video.downloader.freevideodownloader.Service;

import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.download.CancelListener;
import app.download.DownloadError;
import app.download.DownloadListener;
import app.download.Downloader;
import app.download.ProgressListener;
import app.download.Status;
import app.download.core.DownloadCore;
import app.download.database.DownloadDatabase;
import app.download.internal.DownloadConfig;
import app.download.internal.DownloadHttpClient;
import app.download.internal.DownloadQueue;
import app.download.internal.DownloadRunnable;
import app.download.task.DownloadTask;
import app.download.task.DownloadTaskBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Downloader_service extends Service {

    /**
     * Parallel lists in which index i of each describes the same download; a row removed from one
     * must be removed at the same index from all of them.
     */
    public static ArrayList<Boolean> isFinished = new ArrayList<>();
    public static ArrayList<Integer> downloadIds = new ArrayList<>();
    public static ArrayList<String> downloadedFileNames = new ArrayList<>();
    public static ArrayList<Integer> downloadProgress = new ArrayList<>();
    public static ArrayList<String> downloadStates = new ArrayList<>();
    public static ArrayList<String> fileStatus = new ArrayList<>();
    public static ArrayList<String> downloadURL = new ArrayList<>();

    public static int runningDownloads = 0;
    /**
     * Count of downloads started but not yet ended: raised in onStartCommand, lowered in ended,
     * and shown in the notification text.
     */
    public static int downloadingFile = 0;

    public NotificationManagerCompat mManager;
    /**
     * df prints bytes done with two decimals (1.5 MB as "1.50"), and df2 prints the total with one
     * decimal.
     */
    public DecimalFormat df = new DecimalFormat("0.00");
    public DecimalFormat df2 = new DecimalFormat("0.0");
    public String dir;
    public NotificationCompat.Builder builder;
    public String url;
    public String fileName;

    /**
     * Timeouts, user agent and helpers are set on the shared holder before the queue singleton is
     * first fetched by DownloadQueue.getInstance().
     */
    public Downloader_service() {
        // Configure the downloader before the queue is created
        DownloadHttpClient httpClient = new DownloadHttpClient();
        DownloadConfig config = DownloadConfig.instance;
        config.readTimeout = 20000;
        config.connectTimeout = 20000;
        config.userAgent = "PRDownloader";
        config.httpClient = httpClient;
        config.database = new DownloadDatabase();
        DownloadQueue.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public NotificationCompat.Builder createNotificationBuilder() {

        // The channel id must match the channel created at the top of onStartCommand, or the
        // notification has no channel on Android 8 and later.
        NotificationCompat.Builder builderObj = new NotificationCompat.Builder(this,"downloadServiceID");
        builderObj.setSmallIcon(R.drawable.ic_file_download_black_24dp);
        builderObj.setContentTitle("Downloader");
        builderObj.setContentText("Downloading..");
        builderObj.setOnlyAlertOnce(true);
        // Tapping the notification opens MainActivity; FLAG_IMMUTABLE is required for pending
        // intents from Android 12 on.
        builderObj.setContentIntent(PendingIntent.getActivity(this,0,new Intent(this, MainActivity.class),PendingIntent.FLAG_IMMUTABLE));

        return builderObj;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel must exist before its first notification (Android 8 and later).
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("downloadServiceID", NotificationManagerCompat.IMPORTANCE_LOW).setName("Downloader").build());
        builder = createNotificationBuilder();
        // Notification id 1 is shared, so the later mManager.notify(1, ...) calls replace this
        // notification instead of adding new ones.
        startForeground(1, builder.build());

        if (intent != null) {
            try {
                if (intent.hasExtra("key")) {
                    url = intent.getStringExtra("key"); // get url
                } else {
                    // Without a "key" extra there is nothing to download, so the service stops
                    // here.
                    stopForeground(true);
                    stopSelf();
                    return START_NOT_STICKY;
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // A sticky restart after the process died brings no intent and nothing to download.
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        mManager = NotificationManagerCompat.from(this);

        // From API 30 on, files go to the app-specific external directory, and before that to the
        // public Downloads folder, both under the subfolder named by download_dir_name.
        if (Build.VERSION.SDK_INT>=30) {
            dir = String.valueOf(getExternalFilesDir(null)) + "/" + this.getResources().getString(R.string.download_dir_name);
        }else{
            dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString() + "/" + this.getResources().getString(R.string.download_dir_name);
        }
        if (intent.hasExtra("videoName")) {
            fileName = intent.getStringExtra("videoName");
            // getFileExtensionFromUrl gives "" when the url has no recognizable extension, which
            // yields "clip."; split drops the trailing empty part, so this gives one element and
            // the name becomes "clip.mp3".
            fileName += "." + MimeTypeMap.getFileExtensionFromUrl(url);
            String[] arr = fileName.split("\\.");
            if (arr.length < 2) fileName = fileName + "mp3";
        } else {
            // Without a videoName extra, URLUtil guesses the file name from the url itself.
            fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        }
        downloadProgress.add(0);
        fileStatus.add("Queued..");
        DownloadTaskBuilder requestBuilder = new DownloadTaskBuilder(url, dir, fileName);
        DownloadTask request = new DownloadTask(requestBuilder);
        long[] startTime = {Calendar.getInstance().getTimeInMillis()};
        request.downloadListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesDone, long totalBytes) {
                int i = downloadIds.indexOf(request.id);
                // The task is submitted before its id joins downloadIds, so an early progress
                // callback finds no row and is skipped.
                if (i < 0) return;
                // 1048576 bytes make one MB here; for example, 5242880 of 10485760 bytes shows
                // "5.00 MB / 10.0 MB" with progress 50.
                String done = df.format(bytesDone / 1048576.0) + " MB";
                // An unknown total (0 or less) leaves the percentage unchanged and shows only the
                // bytes done.
                if (totalBytes > 0) {
                    // The multiplication is done in long before dividing, so the whole-number
                    // percentage cannot overflow int for large files.
                    downloadProgress.set(i, (int) (bytesDone * 100 / totalBytes));
                    done += " / " + df2.format(totalBytes / 1048576.0) + " MB";
                }
                fileStatus.set(i, done);
                sendUpdate(1);
            }
        };
        request.cancelListener = new CancelListener() {
            @Override
            public void onCancel() {
                // The row is already gone from the lists; only the running count changes.
                ended(-1, null);
            }
        };
        request.listener = new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                int i = downloadIds.indexOf(request.id);
                // If the row was already removed, i is -1, and ended then only lowers the running
                // count.
                if (i >= 0) downloadProgress.set(i, 100);
                ended(i, "Completed");
            }

            @Override
            public void onError(DownloadError error) {
                ended(downloadIds.indexOf(request.id), "Failed");
            }
        };

        // Unique download id: MD5 of url, directory and file name
        String separator = File.separator;
        // The digest input joins url, path and name with File.separator, so the same url,
        // directory and file name always give the same id.
        String idSource = request.url + separator + request.path + separator + request.name;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // Each byte is masked to 0..255 and padded to two hex digits, so 0x0a becomes "0a" rather
        // than "a", giving a 32-character string for the 16-byte digest.
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            int unsigned = value & 0xff;
            if (unsigned < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsigned));
        }
        // The hex string is folded into the int id with String.hashCode.
        request.id = hex.toString().hashCode();

        // Queue the request and submit it for execution
        DownloadQueue queue = DownloadQueue.getInstance();
        queue.requests.put(request.id, request);
        request.state = Status.QUEUED;
        // The task takes the next value of the queue's shared counter as its order number.
        request.sequence = queue.sequence.incrementAndGet();
        request.future = DownloadCore.getInstance().executorSupplier.downloadExecutor.submit(new DownloadRunnable(request));

        downloadURL.add(url);
        downloadIds.add(request.id);
        downloadedFileNames.add(request.name);
        downloadStates.add(Downloader.getStatus(request.id).toString());
        isFinished.add(false);
        // With two downloads running, the notification reads "2 file(s) downloading..."; both
        // codes are broadcast because the list and the count both changed.
        downloadingFile += 1;
           mManager.notify(1, createNotificationBuilder().setContentText(downloadingFile + " file(s) downloading...").build());
        sendUpdate(1);
        sendUpdate(2);

        // Service.onStartCommand returns START_STICKY by default, which is why a restart can
        // deliver the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    // Tells the progress screen what changed: CODE 1 the list, CODE 2 the running count.
    public void sendUpdate(int code) {
        // Receivers listen for the action "adapter_downloader_service" and read the CODE extra.
        sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", code));
    }

    // A download ended: its row (when still listed) shows the end state and counts as finished.
    public void ended(int i, String state) {
        // i is -1 for cancels and for rows no longer listed; the count still drops, so the
        // notification text stays accurate.
        if (i >= 0) {
            fileStatus.set(i, state);
            isFinished.set(i, true);
        }
        downloadingFile -= 1;
        mManager.notify(1, createNotificationBuilder().setContentText(downloadingFile + " file(s) downloading...").build());
        sendUpdate(1);
        sendUpdate(2);
    }

    @Override
    public void onDestroy() {
        // Passing false keeps the last notification visible after the service is destroyed.
        stopForeground(false);
        super.onDestroy();
    }

}
