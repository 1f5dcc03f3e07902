/*
 * Starts a download for the URL held in BrowseFragment's static downloadFileName. It checks, in
 * order: connectivity, a null or empty value, a case-insensitive "youtube" match that only shows a
 * refusal alert, and then downloadFormat. The "volley" format sends the URL to the api Retrofit
 * service through a shared ApiClient and handles the reply in VideoInfoCallback. "dailymotion"
 * runs VideoInfoTask with VideoLoadCallback, and any other format goes straight to
 * prepareDownloadItems. The volley and dailymotion routes show the fragment's progressDialog
 * before starting.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.AppRetrofit.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import e.a.a.a.network.ApiClient;
import e.a.a.a.download.VideoInfoTask;

public final class DownloadClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;

    public DownloadClickListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ConnectivityManager cm = (ConnectivityManager) fragment.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no network, so the null check must
        // come before isConnected().
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // A null name falls to the else branch below, where string concatenation makes the
            // toast read "nullSomething went Wrong Try again".
            if (BrowseFragment.downloadFileName != null) {
                if (TextUtils.equals(BrowseFragment.downloadFileName, "")) {
                    Toast.makeText(this.fragment.requireActivity(), "Invalid URL", Toast.LENGTH_SHORT).show();
                } else if (BrowseFragment.downloadFileName.toLowerCase().contains("youtube")) {

                    // show() is called before getButton, because the dialog's buttons exist only
                    // once it has been shown.
                    AlertDialog alertDialog = new AlertDialog.Builder(this.fragment.requireActivity())
                            .setTitle("Message")
                            .setMessage("Downloading from Youtube is forbidden so enjoy live streaming")
                            .setPositiveButton("Ok", null)
                            .show();

                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(Color.BLACK);

                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(Color.BLACK);
                } else if (TextUtils.equals(BrowseFragment.downloadFormat, "volley")) {
                    this.fragment.progressDialog.show();
                    String url = BrowseFragment.downloadFileName;
                    FragmentActivity activity = this.fragment.requireActivity();
                    // Created on first use and then reused for every later volley download.
                    if (ApiClient.instance == null) {
                        ApiClient.instance = new ApiClient();
                    }
                    // enqueue runs the request asynchronously; VideoInfoCallback receives the
                    // fragment and the activity captured above.
                    ApiClient.instance.client.create(api.class).getVideos(url)
                            .enqueue(new VideoInfoCallback(this.fragment, activity));

                } else if (TextUtils.equals(BrowseFragment.downloadFormat, "dailymotion")) {
                    this.fragment.progressDialog.show();
                    // Only URLs containing "video" start VideoInfoTask, and execute(new Void[0])
                    // runs it with no parameters.
                    if (BrowseFragment.downloadFileName != null && BrowseFragment.downloadFileName.contains("video")) {
                        new VideoInfoTask(this.fragment.requireActivity(), BrowseFragment.downloadFileName, new VideoLoadCallback(this.fragment)).execute(new Void[0]);
                    }
                } else {
                    String url = BrowseFragment.downloadFileName;
                    // For other formats the URL is passed as both the first and the third
                    // argument, with an empty second argument.
                    this.fragment.prepareDownloadItems(url, "", url);
                }
            } else {
                Toast.makeText(this.fragment.appContext,
                        BrowseFragment.downloadFileName + "Something went Wrong Try again", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this.fragment.appContext,
                    "No Internet Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
