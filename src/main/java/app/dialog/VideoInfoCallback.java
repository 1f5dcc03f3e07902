/*
 * Turns a JSON video description from a Retrofit call into DownloadItem entries in the fragment's
 * downloadItems and opens the save dialog with them. Each entry gets the video title with slashes
 * turned to dashes as fileName, the top-level duration (or an empty string) as quality, and the
 * format's url and format_id as url and label. Only formats whose URL contains "mp4" and not
 * "m3u8" are kept. An unsuccessful status, an empty body or a JSON error shows a retry toast
 * instead.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import e.a.a.a.download.DownloadItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
/**
 * Retrofit-style callback: onResponse() handles any HTTP response, onFailure() handles transport failure; every
 * path dismisses the progress dialog.
 */
public class VideoInfoCallback implements Callback<String> {

    public final Context context;
    public final BrowseFragment dialog;

    public VideoInfoCallback(BrowseFragment dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful() || response.body() == null) {
            dialog.progressDialog.dismiss();
            Toast.makeText(context, "Failed! Please Try Again", Toast.LENGTH_SHORT).show();

            return;
        }
        // The list is cleared before parsing, so a JSON error partway through leaves only the
        // entries added before it, and showSaveDialog is not reached.
        dialog.downloadItems.clear();
        dialog.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // id, title, thumbnail and url must all be present; a missing key throws JSONException
            // and ends the parse with the retry toast.
            String id = jsonObject.getString("id");
            String title = jsonObject.getString("title").replace("/", "-");
            String thumbnail = jsonObject.getString("thumbnail");
            String videoUrl = jsonObject.getString("url");


            String duration;
            try {
                // duration is optional; when it is missing, the entries get an empty quality.
                duration = jsonObject.getString("duration");
            } catch (Exception e) {
                duration = "";
            }

            JSONArray formatsArray = jsonObject.getJSONArray("formats");
            for (int i = 0; i < formatsArray.length(); i++) {
                JSONObject formatObject = formatsArray.getJSONObject(i);

                String format = formatObject.getString("url");
                String formatId = formatObject.getString("format_id");
                String ext = formatObject.getString("ext");

                DownloadItem format1 = new DownloadItem();
                format1.fileName = title;
                format1.quality = duration;
                format1.url = formatObject.getString("url");

                // An empty URL is replaced with "Null", which contains neither "m3u8" nor "mp4",
                // so that format is dropped.
                format1.url = formatObject.getString("url").isEmpty() ? "Null" : formatObject.getString("url");
                formatObject.getString("ext");
                format1.label = formatObject.getString("format_id");
                // The m3u8 test comes first, so a URL containing both "m3u8" and "mp4" is skipped.
                if (format1.url.contains("m3u8")) {
                    Log.i("ActionBottomDialog", "onResponse: pending to be continue");
                } else if (format1.url.contains("mp4")) {
                    dialog.downloadItems.add(format1);
                }

            }
            // Called even when no format matched, in which case the list is empty.
            dialog.showSaveDialog(dialog.downloadItems);

        } catch (JSONException e) {
            dialog.progressDialog.dismiss();
            Toast.makeText(context, "Failed! Please Try Again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        dialog.progressDialog.dismiss();
        Toast.makeText(context, "Failed! Please Try Again", Toast.LENGTH_SHORT).show();
    }

}
