package app.video.storage;

import android.os.Environment;

import java.io.File;

/**
 * The folders the status screen reads: the status folders of the two messaging apps (the old
 * place up to Android 10, the app's media folder from Android 11 on), and the camera and download
 * paths MainActivityWA sets on resume.
 */
public class VideoDirectories {
    /**
     * All four folders are fixed when the class loads, under the primary external storage.
     */
    public static File legacyVideoDirectory = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    public static File videoDirectory = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    public static File primaryVideoDirectory = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
    public static File secondaryVideoDirectory = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");
    /**
     * cameraPath and downloadPath are null until set. VideoAdapter.save builds a File from them.
     */
    public static String cameraPath;
    public static String downloadPath;
}
