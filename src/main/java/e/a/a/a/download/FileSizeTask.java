package e.a.a.a.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches the content length for one row and shows it as readable size text.
 */
public class FileSizeTask extends AsyncTask<String, Void, String> {
    public String sizeText;
    public final DownloadAdapter.DownloadViewHolder holder;
    public final int position;

    public FileSizeTask(DownloadAdapter.DownloadViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public String doInBackground(String... strings) {
        try {
            URL url = new URL(holder.adapter.items.get(position).url);
            URLConnection con = url.openConnection();
            // getContentLength gives -1 when the length is unknown, which formats as a negative Kb
            // value.
            int size = con.getContentLength();
            if (TextUtils.equals(holder.adapter.items.get(position).quality, "demo")) {
                // "demo" entries get a fixed 92000-byte allowance added
                size = size + 92000;
                // E.g. 1000000 + 92000 = 1092000 bytes, shown as "1.04 Mb".
                sizeText = DownloadAdapter.formatEstimatedSize(size);
            } else {
                sizeText = DownloadAdapter.formatSize(size);
            }
            return sizeText;
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // The holder may be rebound to another row by now; then the result is not this row's.
        if (holder.getAdapterPosition() != position) return;
        // The progress bar stops either way; on failure the detail text is left as it was.
        holder.progressBar.setVisibility(View.GONE);
        if (s != null) {
            try {
                holder.detailView.setText(s);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
