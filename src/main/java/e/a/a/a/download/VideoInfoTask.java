/*
 * Turns a page URL into a direct video link in the background and starts the download.
 * onPreExecute cancels the task at once unless the URL contains "video"; otherwise it shows a
 * progress dialog. doInBackground trims playlist query strings, builds a request URL from the page
 * URL and ApiConstants parts, fetches it, and reads the link and title from the JSON reply.
 * onPostExecute then closes the dialogs and either starts a download with a time-based file name
 * or shows a failure toast. The callback must be a VideoLoadCallback, because it is cast to one.
 */
package e.a.a.a.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.ApiConstants;
import app.dialog.VideoLoadCallback;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoInfoTask extends AsyncTask<Void, Void, Void> {
    /**
     * doInBackground overwrites this when it trims a playlist query.
     */
    public String pageUrl = "";
    /**
     * This stays empty unless the reply has a value under the link key that is not "null";
     * onPostExecute checks it.
     */
    public String videoUrl = "";
    public String title = "";
    public Context context;
    public VideoInfoCallback callback;
    public ProgressDialog progressDialog;

    public VideoInfoTask(Context context, String url, VideoInfoCallback callback) {
        this.context = context;
        this.pageUrl = url;
        this.callback = callback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Fetching video...");
        // Since the dialog cannot be cancelled, only onPostExecute dismisses it once it is shown.
        progressDialog.setCancelable(false);
    }

    @Override
    public Void doInBackground(Void... voids) {
        // A playlist URL is cut at its first "?"; one without a query is kept whole.
        if (pageUrl.contains("playlist") && pageUrl.contains("?")){
            pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
        }
        String requestUrl;
        // One part is inserted at character index 27 of the page URL, and two more are appended,
        // joined by a comma. The page URL must be at least 27 characters long, because insert
        // throws otherwise.
        requestUrl=new StringBuilder(pageUrl).insert(27,ApiConstants.parts[4]).append(ApiConstants.parts[6]+","+ApiConstants.parts[5]).toString();
        String res=null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(requestUrl);
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            res= EntityUtils.toString(entity, HTTP.UTF_8);
            // The client is shut down only when the request succeeds.
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            Log.d("videourl",""+e);
        }
        Log.d("videourl",""+res);
        if(res!=null && !res.isEmpty()) {
            try{
                JSONObject obj = new JSONObject(res);
                // The literal string "null" counts as missing, so videoUrl stays empty.
                if (obj.has(ApiConstants.parts[5]) && !obj.getString(ApiConstants.parts[5]).equalsIgnoreCase("null")) {
                    videoUrl = obj.getString(ApiConstants.parts[5]);
                }
                // A reply with no title throws here and the exception is caught below, but a
                // videoUrl already set is kept.
                title = obj.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.d("videourl","null");
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        // A callback of any other type throws ClassCastException here, on the main thread.
        VideoLoadCallback loadCallback = (VideoLoadCallback) callback;
        // Empty videoUrl, the default, means nothing is downloaded and the user is told so.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            // The file name is the current epoch milliseconds followed by ".mp4".
            String fileName = System.currentTimeMillis() + ".mp4";
            loadCallback.fragment.progressDialog.dismiss();
            loadCallback.fragment.startDownload(videoUrl, fileName);
        } else {
            loadCallback.fragment.progressDialog.dismiss();
            Toast.makeText(context, "Failed! Please Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecute() {
        if (!pageUrl.contains("video")) {
            // A task cancelled before it runs never calls doInBackground, and it gets onCancelled
            // instead of onPostExecute, so no download starts and no toast appears.
            cancel(true);
        }else{
            progressDialog.show();
            // This clears any earlier link before the background work starts.
            videoUrl = "";
            super.onPreExecute();
        }
    }

    /**
     * An empty type, cast to VideoLoadCallback in onPostExecute.
     */
    public interface VideoInfoCallback {
    }
}
