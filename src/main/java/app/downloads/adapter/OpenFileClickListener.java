/*
 * Handles a tap on a completed-download row. When CompletedFragment is not selecting, it opens the
 * file in another app through a FileProvider content URI. Names containing ".mp4" are sent as
 * video and all others as audio, and if both audio attempts throw, the file goes to the in-app
 * player through MediaPlayerLauncher. In selection mode the tap toggles the row's checkbox, keeps
 * the fragment's static count and selected set in step, and refreshes the selection title.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.dialog.CompletedFragment;

import app.model.DownloadItem;
import app.utils.MimeTypes;

import player.MediaPlayerLauncher;

import tcking.github.com.giraffeplayer2.VideoInfo;

public class OpenFileClickListener implements View.OnClickListener {

    /**
     * Captured at bind time so that selection mode can flip this row's checkbox directly.
     */
    public final CompletedDownloadsAdapter.CompletedItemHolder holder;
    public final CompletedDownloadsAdapter adapter;
    public final DownloadItem file;

    public OpenFileClickListener(CompletedDownloadsAdapter adapter, DownloadItem file, CompletedDownloadsAdapter.CompletedItemHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!CompletedFragment.isSelecting) {

            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for the provider that the file_provider_authority string names.
            Uri uri = FileProvider.getUriForFile(adapter.fragment.getActivity(),adapter.fragment.getActivity().getString(R.string.file_provider_authority),file.file);

            try {
                // contains, not endsWith, so any name with ".mp4" anywhere in it, such as
                // "a.mp4.part", takes the video branch.
                if (file.name.contains(".mp4")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    // Without a matching app, startActivity throws and the outer catch shows the
                    // "No application" toast.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String path = file.file.getAbsolutePath();
                    // The raw absolute path is kept for the in-app player; outside apps get the
                    // content URI built above, with the read grant.
                    Uri myUri = Uri.parse(path);
                    intent.setDataAndType(myUri, MimeTypes.getMimeType(file.file.getName()));
                    try {
                        Intent rawUriIntent = new Intent();
                        rawUriIntent.setAction(Intent.ACTION_VIEW);
                        rawUriIntent.setDataAndType(uri, "audio/*");
                        rawUriIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        adapter.context.startActivity(rawUriIntent);
                    } catch (Exception e) {
                        // Repeats the same audio intent, so it will usually fail the same
                        // way and fall through to the in-app player.
                        try {
                            Uri audioUri = uri;
                            Intent fileProviderIntent = new Intent();
                            fileProviderIntent.setAction(Intent.ACTION_VIEW);
                            fileProviderIntent.setDataAndType(audioUri, "audio/*");
                            fileProviderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            adapter.context.startActivity(fileProviderIntent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            // The last fallback passes the raw file path, not the content URI, to
                            // the in-app player.
                            VideoInfo videoInfo = new VideoInfo(myUri);
                            MediaPlayerLauncher.play(adapter.context, videoInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(adapter.context, "No application to open file", Toast.LENGTH_SHORT).show();
            }
        }
        //Check for Multi selection
        else {
            // The checkbox's current state decides which way to toggle; the count and the set
            // change together so they stay in step.
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                CompletedFragment.selectedCount--;
                CompletedFragment.selectedItems.remove(file);
            }
            else {
                holder.checkBox.setChecked(true);
                CompletedFragment.selectedCount++;
                CompletedFragment.selectedItems.add(file);
            }
            adapter.fragment.updateSelectionTitle();
        }
    }
}
