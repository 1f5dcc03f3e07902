package app.savedfiles;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.utils.MimeTypes;

import o.a.a.a.m_2;

import tcking.github.com.giraffeplayer2.VideoInfo;

public class OpenFileClickListener implements View.OnClickListener {
    public final FileAdapter adapter;
    public final int position;

    public OpenFileClickListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        File file = new File(adapter.files.get(position).getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String fullPath = file.getAbsoluteFile().toString();
        String extension;
        if (fullPath == null) {
            extension = null;
        } else {
            // The extension keeps its dot and starts at the last dot in the path: "/x/Song.MP3"
            // gives ".MP3", which is lowercased below to ".mp3"; a path with no dot gives "".
            int dot = fullPath.lastIndexOf(".");
            if (dot >= 0) {
                extension = fullPath.substring(dot);
            } else {
                extension = "";
            }
        }
        extension = extension.toLowerCase();
        String absolutePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(adapter.activity, "all.video.downloader.freevideodownloader.provider", file);
        intent.setDataAndType(uri, MimeTypes.getMimeType(file.getName()));
        // Matching uses contains, and the audio types are checked before the image types.
        if (!extension.contains("mp3") && !extension.contains("wav")) {
            if (extension.contains("png") || extension.contains("jpg") || extension.contains("jpeg")) {
                Intent imageIntent = new Intent();
                imageIntent.setAction(Intent.ACTION_VIEW);
                imageIntent.setDataAndType(uri, "image/*");
                imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser lets the user pick the viewer, and the return skips the video path.
                adapter.context.startActivity(Intent.createChooser(imageIntent, "Open file"));
                return;
            }
            try {
                // Any exception from this call is caught and reported as a toast instead of
                // escaping the click.
                m_2.k(adapter.context, new VideoInfo(Uri.parse(absolutePath)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(adapter.context, "No application to open file", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent audioIntent = new Intent();
                audioIntent.setAction(Intent.ACTION_VIEW);
                audioIntent.setDataAndType(uri, "audio/*");
                audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                adapter.context.startActivity(audioIntent);
            } catch (Exception e) {
                // If the first start throws, the same intent is tried once more; only a second
                // failure prints the error and shows the toast.
                try {
                    Intent audioIntent = new Intent();
                    audioIntent.setAction(Intent.ACTION_VIEW);
                    audioIntent.setDataAndType(uri, "audio/*");
                    audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(audioIntent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(adapter.context, "No application to open file", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
