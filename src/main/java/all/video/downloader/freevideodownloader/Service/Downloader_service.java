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

import g.j.b.h_2;
import g.j.b.k_2;
import g.v.m_2;

import h.e.c;
import h.e.d_2;
import h.e.g_2;
import h.e.i.e_2;
import h.e.k.a;
import h.e.l.b;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Downloader_service extends Service {

    /**
     * These lists are filled in parallel, one entry per queued download, and are read by index
     * elsewhere.
     */
    public static ArrayList<Boolean> isFinished = new ArrayList<>();
    public static ArrayList<Integer> downloadIds = new ArrayList<>();
    public static ArrayList<String> downloadedFileNames = new ArrayList<>();
    public static ArrayList<Integer> downloadProcess = new ArrayList<>();
    public static ArrayList<String> filePaths = new ArrayList<>();
    public static ArrayList<String> fileStatus = new ArrayList<>();
    public static ArrayList<String> downloadURL = new ArrayList<>();

    public static int downloadedFile = 0;
    public static int downloadingFile = 0;

    public k_2 mManager;
    public DecimalFormat df = new DecimalFormat("0.00");
    public DecimalFormat df2 = new DecimalFormat("0.0");
    public String dir;
    public h_2 builder;
    public String url;
    public String fileName;

    /**
     * Timeouts, user agent and helpers are set on the shared holder before the queue singleton is
     * first fetched by b.a().
     */
    public Downloader_service() {
        getApplication();
        // Configure the downloader before the queue is created
        a component = new a();
        h.e.l.a holder = h.e.l.a.f;
        holder.a = 20000;
        holder.b = 20000;
        holder.c = "PRDownloader";
        holder.d = component;
        holder.e = new e_2();
        b.a();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public h_2 createNotificationBuilder() {

        h_2 builderObj = new h_2(this,"downloadServiceID");
        builderObj.l.icon=R.drawable.ic_file_download_black_24dp;
        builderObj.c("Downloader");
        builderObj.b("Downloading..");
        builderObj.d(8,true);
        builderObj.g_3=PendingIntent.getActivity(this,0,new Intent(this, MainActivity.class),0);

        return builderObj;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        builder = createNotificationBuilder();
        // Goes to the foreground right away, before any work, using notification id 1.
        startForeground(1, builder.a());

        if (intent != null) {
            try {
                if (intent.hasExtra("key")) {
                    url = intent.getStringExtra("key"); // get url
                } else {
                    // Without a "key" extra the service stops, but the code below still runs with
                    // the previous url.
                    stopForeground(true);
                    stopSelf();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        mManager = new k_2(this);

        if (Build.VERSION.SDK_INT>=30) {
            // From SDK 30 files go under the app's own external directory instead of public
            // Downloads.
            dir = String.valueOf(getExternalFilesDir(null)) + "/" + this.getResources().getString(R.string.download_dir_name);
        }else{
            dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString() + "/" + this.getResources().getString(R.string.download_dir_name);
        }
        if (intent.hasExtra("videoName")) {
            fileName = intent.getStringExtra("videoName");
            // For example "clip" with url ".../a.mp4" becomes "clip.mp4"; with no extension found
            // it is "clip." and split gives one part, so it becomes "clip.mp3".
            fileName += "." + MimeTypeMap.getFileExtensionFromUrl(url);
            String[] arr = fileName.split("\\.");
            if (arr.length < 2) fileName = fileName + "mp3";
        } else {
            fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
        }
        // Progress and status are added before the request is built, one step ahead of the other
        // parallel lists.
        downloadProcess.add(0);
        fileStatus.add("Queued..");
        h.e.m.e_2 requestBuilder = new h.e.m.e_2(url, dir, fileName);
        h.e.m.a request = new h.e.m.a(requestBuilder);
        long[] startTime = {Calendar.getInstance().getTimeInMillis()};
        request.k = new d_2() {
        };
        request.m = new h.e.b() {
        };
        request.l = new c() {
        };

        // Unique download id: MD5 of url, directory and file name
        String requestUrl = request.a_4;
        String requestDir = request.b_3;
        String requestFileName = request.c;
        String separator = File.separator;
        String idSource = requestUrl + separator + requestDir + separator + requestFileName;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(idSource.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            int unsigned = value & 0xff;
            // Pads single-digit bytes so every byte is two hex chars: 0x0a becomes "0a", not "a".
            if (unsigned < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(unsigned));
        }
        // The 32-char hex string is folded to an int, so different downloads can collide.
        request.n = hex.toString().hashCode();

        // Queue the request and submit it for execution
        b queue = h.e.l.b.a();
        // The request is registered by id before it is submitted, so it can be found while it
        // runs.
        queue.a.put(request.n, request);
        request.o = g_2.QUEUED;
        // The sequence number records queue order.
        request.d = queue.b.incrementAndGet();
        request.e = ((h.e.h.b) h.e.h.a.a().a).a.submit(new h.e.l.c(request));

        downloadURL.add(url);
        downloadIds.add(request.n);
        downloadedFileNames.add(request.c);
        filePaths.add(m_2.L(request.n).toString());
        isFinished.add(false);
        downloadingFile += 1;
           // Updates the same notification id 1 with the running count of downloads.
           mManager.b(1, createNotificationBuilder().b(downloadingFile + " file(s) downloading...").a());

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopForeground(false);
        super.onDestroy();
    }

}
