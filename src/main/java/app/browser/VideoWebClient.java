/*
 * Watches what a browser tab loads and passes URLs that look like downloadable video to the browse
 * fragment through animateDownloadButton, tagged with a mode string of "normal", "volley" or
 * "dailymotion". On page start, page finish and every resource load it injects a script that
 * rewires inline video elements so a click calls processVideo through the "FBDownloader"
 * JavaScript bridge. onPageStarted feeds the tab's address to updatePattern, which sets the static
 * BrowseFragment.currentPattern and currentSite. onLoadResource and shouldOverrideUrlLoading then
 * test each URL against that shared pattern and a long run of host and extension checks. The
 * client also logs finished pages into a history table capped at 1000 rows, returns empty
 * responses for blocklisted hosts while ad blocking is on, and asks before resubmitting a form.
 */
package app.browser;

import all.video.downloader.freevideodownloader.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import e.a.a.a.database.HistoryDatabaseHelper;
import app.dialog.DismissAlertListener;
import app.dialog.BrowseFragment;
import app.hosts.HostBlocklistLoader;
import app.utils.AdBlock;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Its only own state is lastVideoUrl; the site pattern and site name live in static fields of
 * BrowseFragment, so every tab's client reads and overwrites the same values.
 */
public class VideoWebClient extends WebViewClient {

    /**
     * Passed to every animateDownloadButton call, and used by processVideo to get back onto the
     * main thread.
     */
    public Activity activity;

    /**
     * The tab this client serves; the constructor registers the JavaScript bridge on it.
     */
    public BrowserTab webView;

    /**
     * Receives every detected video URL, and supplies the activity for dialogs, the context for
     * the history database and the isLoaded flag.
     */
    public BrowseFragment mainScreen;

    /**
     * Read and written only by the video-extension branch for one host in onLoadResource, where it
     * stops the same URL from being announced twice in a row; it starts empty, so the first match
     * always passes.
     */
    public String lastVideoUrl = "";

    // Picks the site entry matching the given URL and makes its pattern the current one.
    public void updatePattern(String urlbar) {
        for (int i = 0; i < BrowseFragment.urlPatterns.size(); i++) {
            if (urlbar.contains(BrowseFragment.urlPatterns.get(i).site) || BrowseFragment.urlPatterns.get(i).site.contains(urlbar)) {
                BrowseFragment.currentPattern = BrowseFragment.urlPatterns.get(i).pattern;
                BrowseFragment.currentSite = BrowseFragment.urlPatterns.get(i).site;
                // Pushing i past the end stops the loop at the first match, so entries earlier in
                // urlPatterns win over later ones that would also match.
                i = BrowseFragment.urlPatterns.size() + 1;
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    public VideoWebClient(Activity activ, BrowseFragment mainScree, BrowserTab webVie) {
        this.activity = activ;
        this.webView = webVie;
        final Map<String, String> filesDownloaded = new HashMap();
        webVie.addJavascriptInterface(this, "FBDownloader");
        mainScreen = mainScree;
    }

    @Override
    public void onFormResubmission(final WebView view,
                                   final Message cancelMsg, final Message resend) {
        // The dialog is built on the fragment's activity; requireActivity throws
        // IllegalStateException if the fragment is not attached when the WebView asks.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainScreen.requireActivity());
        builder.setTitle("Form resubmission?");
        builder.setMessage("Do you want to resubmit?");
        // Because the dialog is cancelable, dismissing it with back or an outside tap closes it
        // without sending either message.
        builder.setCancelable(true);
        builder.setPositiveButton(mainScreen.requireActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sending resend tells the WebView to post the form data again. The negative
                // button sends cancelMsg instead, and each button sends exactly one of the two
                // messages.
                resend.sendToTarget();
            }
        });
        builder.setNegativeButton(mainScreen.requireActivity().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelMsg.sendToTarget();
            }
        });
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String str) {
        // Marks inline videos so that clicking one hands its source to processVideo.
        view.loadUrl("javascript:(window.prepareVideo = function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
        // Binding prepareVideo to window.onload runs it once more after the document has fully
        // loaded, which reaches inline video elements that did not exist when the first script
        // ran.
        view.loadUrl("javascript:(function() { window.onload = prepareVideo; })()");

        // Set on every finished load, about:blank included, before any history work.
        mainScreen.isLoaded = true;
        // Blank pages are never written to history, so the empty start page of a new tab leaves no
        // entry.
        if (!TextUtils.equals("about:blank", str)) {
            // Serializes history writes made through this client. Each call opens its own helper
            // and database handle and closes it at the end, so no handle outlives the block.
            synchronized (this) {
                SQLiteDatabase writableDatabase = new HistoryDatabaseHelper(mainScreen.appContext).getWritableDatabase();
                // The cap works one row at a time: at 1000 rows one row is deleted and one
                // inserted, so the count stays at 1000 after every later page.
                long queryNumEntries = DatabaseUtils.queryNumEntries(writableDatabase, "HistoryTable");
                // Keeps the history bounded by dropping the first entry once it is full.
                if (queryNumEntries >= 1000) {
                    // The query has no ordering, so the row deleted is simply the first one the
                    // cursor returns. Its _id is read and used as the key for the delete.
                    Cursor query = writableDatabase.query("HistoryTable", new String[]{"_id"}, null, null, null, null, null);
                    int columnIndex = query.getColumnIndex("_id");
                    query.moveToFirst();
                    int i = query.getInt(columnIndex);
                    writableDatabase.delete("HistoryTable", "_id = ?", new String[]{String.valueOf(i)});
                    query.close();
                }
                // Each history row stores the page title as the WebView reports it, the finished
                // URL, and the current wall-clock time in milliseconds.
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", view.getTitle());
                contentValues.put("url", str);
                contentValues.put("timeInMilliSeconds", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
                writableDatabase.insert("HistoryTable", null, contentValues);
                writableDatabase.close();
            }
        }
        // Passing true clears the disk cache as well as the memory cache, so every page fetches
        // its resources again after each load.
        view.clearCache(true);
    }

    @Override
    public void onPageStarted(WebView str, String url, Bitmap bitmap) {

        // The first script defines window.prepareVideo and calls it at once. For each element
        // whose data-sigil contains "inlineVideo" it parses the JSON in data-store and sets an
        // onClick that passes its src and videoID to FBDownloader.processVideo. The sigil is
        // deleted first, so later runs skip elements they have already rewired.
        str.loadUrl("javascript:(window.prepareVideo = function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
        str.loadUrl("javascript:(function() { window.onload = prepareVideo; })()");


        // Only for URLs that contain none of these substrings does a new page clear the pending
        // download file name and reset the download button's background. Pages that match keep
        // whatever state the previous page left.
        if (!url.contains("ted") && !url.contains("liveleak") && !url.contains("xnxx") && !url.contains("pornhub") && !url.contains("xvideo") && !url.contains("porn")) {
            BrowseFragment.downloadFileName = "";
            BrowseFragment.downloadButtonLayout.setBackgroundResource(R.drawable.browser_download_btn_bg);
        }
        Log.i("url main pattern", BrowseFragment.currentPattern);
        if (url.contains("facebook")) {
            ;
        }

        // Lets media start without a tap, so video requests can reach onLoadResource before the
        // user touches the player.
        str.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Any exception here is swallowed. A null address from getUrl throws before updatePattern
        // runs, and the previous pattern then stays in force.
        try {
            if (str.getUrl().contains("https://")) {
                // Both branches pass the tab's current address, not the url argument, to
                // updatePattern. During a redirect the two can differ, and the pattern follows
                // whatever getUrl returns.
                updatePattern(str.getUrl());
                String webVie = str.getUrl().replace("https://", "<font color='#228B22'>https://</font>");
            } else {
                updatePattern(str.getUrl());
                if (str.getUrl().contains("file")) {
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * This is the older error callback, which reports the failing URL as a string. super is called
     * first, so the WebView's default handling is kept.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        final BrowseFragment fragment = mainScreen;

        // The dialog appears only on API 23 and up, only for ERROR_CONNECT, and only while the
        // fragment is added. The isAdded check keeps requireActivity from throwing on a detached
        // fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (errorCode == ERROR_CONNECT && fragment.isAdded()) {
                // Uses the platform AlertDialog, unlike the appcompat builder in
                // onFormResubmission, and fills it with the vpn_dialog layout.
                final AlertDialog alertDialog = new AlertDialog.Builder(fragment.requireActivity()).create();
                LayoutInflater inflater = LayoutInflater.from(fragment.requireActivity());
                final View dialogView = inflater.inflate(R.layout.vpn_dialog, null);
                alertDialog.setView(dialogView);
                TextView okButton = dialogView.findViewById(R.id.Ok);
                // The layout's Ok view gets a DismissAlertListener that holds this dialog.
                okButton.setOnClickListener(new DismissAlertListener(alertDialog));
                alertDialog.show();
            }
        }


    }

    /**
     * The WebView calls this off the UI thread for every request, so it reads the static AdBlock
     * flag and host set from a background thread.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // With ad block on, a request to a listed host gets an empty answer.
        if (AdBlock.enabled && HostBlocklistLoader.hosts.contains(Uri.parse(url).getHost())) {
            // A zero-byte text/plain body answers the request without any network traffic. Hosts
            // that are not listed fall through to super, which lets the WebView load normally.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("urlover", url);
        // startsWith("http") already admits https URLs. Other schemes, such as intent: or mailto:,
        // take the else branch and return true, so the WebView drops them without loading
        // anything.
        if (url.startsWith("http") || url.startsWith("file") || url.startsWith("https")) {
            Log.i("urloverride", "" + url);
            // The shared pattern is compiled again on every navigation. An invalid regex there
            // throws PatternSyntaxException out of this callback.
            Pattern p = Pattern.compile(BrowseFragment.currentPattern);
            // A URL passes if the regex finds a match anywhere in it, or if the pattern's own text
            // appears literally in it.
            if (p.matcher(url).find() || url.contains(p.toString())) {
                Log.i("url load match pattern ", url);
                if (url.contains("beeg.com/api/v6/")) {
                    // Keeps only the text after the last slash. For example ".../api/v6/12/abc"
                    // becomes the fixed site root followed by "abc".
                    url = "https://beeg.com/" + url.substring(url.lastIndexOf("/") + 1);

                }

                if (url.contains("ted") && url.contains("json")) {
                    Log.i("url match pattern ted", url);
                    // Drops the last path segment. For example ".../talks/x/metadata.json" becomes
                    // ".../talks/x".
                    url = url.substring(0, url.lastIndexOf("/"));
                    Log.i("url match pattern ted", url);
                }
                // Matches containing "syndication" are ignored. Of the rest, only the listed hosts
                // are announced here, in "volley" mode.
                if (url.contains("syndication")) {
                } else if (url.contains("liveleak") || url.contains("56.com")
                        || url.contains("anyporn.com") || url.contains("redtube")
                        || url.contains("videa.hu/videok")) {
                    mainScreen.animateDownloadButton(activity, url, "volley");
                }
            }

            // Navigations containing "twitter" are loaded explicitly in this view and reported as
            // handled. Every other http or file URL returns false, and the WebView loads it
            // itself.
            if (url.contains("twitter")) {
                view.loadUrl(url);
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Runs for every resource a page requests. The checks below are independent if blocks, not an
     * else chain, so one URL can be announced by several of them. Some blocks reassign url, and
     * every later block then tests the rewritten value.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Log.i("allurl", url);
        // The script is injected again on each resource, so inline video elements added by the
        // page's own scripts are rewired as they appear.
        view.loadUrl("javascript:(window.prepareVideo = function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', 'FBDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()");
        view.loadUrl("javascript:(function() { window.onload = prepareVideo; })()");


        // Reads the shared pattern once, so the whole pattern check uses one value even if another
        // tab's client changes it meanwhile.
        final String patterns = BrowseFragment.currentPattern;

        Pattern p = Pattern.compile(patterns);

        if (p.matcher(url).find() || url.contains(p.toString())) {

            // An empty regex finds a match in every URL, so this guard stops pattern announcements
            // while no site pattern is set.
            if (!patterns.isEmpty()) {
                Log.i("url load match pattern ", url);

                // These return statements leave onLoadResource entirely, so a non-API URL
                // containing "beeg" (or "imdb" below) skips every host check that follows.
                if (url.contains("beeg")) {
                    if (!url.contains("beeg.com/api/v6/")) {
                        return;
                    } else {
                        url = "https://beeg.com/" + url.substring(url.lastIndexOf("/") + 1);
                    }
                }
                if (url.contains("imdb")) {
                    if (!url.contains("imdb.com/vi")) {
                        return;
                    } else {
                        // Splits on slash or question mark, then takes the first segment, from
                        // left to right, that starts with "vi". That segment is placed under the
                        // fixed "/video/imdb/" path.
                        final String[] segments = url.split("[/?]");
                        for (int i = 0; i < segments.length; i++) {
                            if (segments[i].startsWith("vi")) {
                                Log.i("url load match pattern ", url);
                                String videoFormatUrl = "http://www.imdb.com/video/imdb/" + segments[i];
                                url = videoFormatUrl;
                                // Setting i to the segment count ends the loop after the first
                                // match. The same exit is used in each segment scan below.
                                i = segments.length;
                            }
                        }
                    }
                }


                if (url.contains("ted") && url.contains("json")) {
                    Log.i("url match pattern ted", url);
                    url = url.substring(0, url.lastIndexOf("/"));
                    Log.i("url match pattern ted", url);
                }

                // URLs that match the pattern but carry referrer-style parameters or contain
                // "assets", "internal" or "language" are ignored. All the rest are announced in
                // "volley" mode.
                if (url.contains("syndication")) {
                } else if (url.contains("videa.hu/videaplayer") || url.contains("?rhttp")
                        || url.contains("?http") || url.contains("ref=http") || url.contains("referer=http") || url.contains("assets")
                        || url.contains("internal") || url.contains("language")) {
                } else {
                    mainScreen.animateDownloadButton(activity, url, "volley");
                }
            }
        }
        // The segment after "video" is used as the id. For example
        // ".../player/metadata/video/x7abc?embedder=y" yields "x7abc", which gives
        // ".../video/x7abc" under the fixed host, announced in "dailymotion" mode.
        if (url.contains("www.dailymotion.com/player/metadata/video/") || url.contains("www.dailymotion.com/embed/video")) {
            final String[] segments = url.split("[/?]");
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].equals("video")) {
                    Log.i("url load match pattern ", url);
                    String uid = segments[++i];
                    String videoFormatUrl = "https://www.dailymotion.com/video/" + segments[i];
                    mainScreen.animateDownloadButton(activity, videoFormatUrl, "dailymotion");
                    i = segments.length;
                }
            }
        }
        // For these CDN hosts only URLs containing ".mp4" are announced, with the raw resource URL
        // in "normal" mode.
        if (url.contains("https://instagram.flhe9-1.fna.fbcdn.net") || url.contains("https://instagram.flhe9-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe8-1.fna.fbcdn.net") || url.contains("https://instagram.flhe8-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe7-1.fna.fbcdn.net") || url.contains("https://instagram.flhe7-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe6-1.fna.fbcdn.net") || url.contains("https://instagram.flhe6-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe5-1.fna.fbcdn.net") || url.contains("https://instagram.flhe5-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe4-1.fna.fbcdn.net") || url.contains("https://instagram.flhe4-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe3-1.fna.fbcdn.net") || url.contains("https://instagram.flhe3-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe2-1.fna.fbcdn.net") || url.contains("https://instagram.flhe2-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe1-1.fna.fbcdn.net") || url.contains("https://instagram.flhe1-2.fna.fbcdn.net")
                || url.contains("https://instagram.flhe0-1.fna.fbcdn.net") || url.contains("https://instagram.flhe0-2.fna.fbcdn.net")) {
            if (url.contains(".mp4")) {
                mainScreen.animateDownloadButton(activity, url, "normal");
            }
        }

        if (url.contains("https://instagram.fisb9-1.fna.fbcdn.net") || url.contains("https://instagram.fisb9-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb8-1.fna.fbcdn.net") || url.contains("https://instagram.fisb8-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb7-1.fna.fbcdn.net") || url.contains("https://instagram.fisb7-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb6-1.fna.fbcdn.net") || url.contains("https://instagram.fisb6-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb5-1.fna.fbcdn.net") || url.contains("https://instagram.fisb5-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb4-1.fna.fbcdn.net") || url.contains("https://instagram.fisb4-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb3-1.fna.fbcdn.net") || url.contains("https://instagram.fisb3-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb2-1.fna.fbcdn.net") || url.contains("https://instagram.fisb2-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb1-1.fna.fbcdn.net") || url.contains("https://instagram.fisb1-2.fna.fbcdn.net")
                || url.contains("https://instagram.fisb0-1.fna.fbcdn.net") || url.contains("https://instagram.fisb0-2.fna.fbcdn.net")) {
            if (url.contains(".mp4")) {
                mainScreen.animateDownloadButton(activity, url, "normal");
            }
        }

        // Requires ".mp4" as well. The next block, by contrast, announces every URL under its
        // prefix with no extension check.
        if (url.contains("https://video.like.video/eu_live")) {
            if (url.contains(".mp4")) {
                mainScreen.animateDownloadButton(activity, url, "normal");
            }
        }

        if (url.contains("https://video.dtube.top/ipfs")) {
            mainScreen.animateDownloadButton(activity, url, "normal");
        }

        if (url.contains("https://peertube.cpy.re")) {
            // Extensions are tested as substrings anywhere in the URL, query string included, so
            // ".mp4" in a parameter also counts.
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {

                Log.i("url load match pattern ", url);
                // Suppresses only back-to-back repeats, ignoring case. For example A, A, B, A
                // gives three announcements: A, B, then A again.
                if (lastVideoUrl.isEmpty() || !lastVideoUrl.equalsIgnoreCase(url)) {
                    mainScreen.animateDownloadButton(activity, url, "normal");
                    lastVideoUrl = url;
                }
            }

        }
        // Matches here are only logged and nothing is announced. The same holds for the
        // metadata.json branch further down.
        if (url.contains("cdn.liveleak.com")) {
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                Log.i("url load match pattern ", url);
            }
        }

        // These CDN URLs are announced only when they contain "video_mp4".
        if (url.contains("https://v16m.tiktokcdn.com/") || url.contains("https://p16-tiktokcdn-com.akamaized.net") || url.contains("https://v19.tiktokcdn.com/")) {
            if (url.contains("video_mp4"))
                mainScreen.animateDownloadButton(activity, url, "normal");
        }
        if (url.contains("ted")) {
            if (url.contains("www.ted.com/talks")) {
                if (url.contains("metadata.json")) {
                    final String[] segments = url.split("[/?]");
                    for (int i = 0; i < segments.length; i++) {
                        if (segments[i].contains("talks")) {
                            String uid = segments[++i];
                            Log.i("url load match pattern ", url);

                            i = segments.length;
                        }
                    }
                }
            }
        }
        // The segment after the first one containing "media" is split on ':' into three parts. The
        // parts are read but not used; the original URL is what gets announced, in "volley" mode.
        if (url.contains("media/soundcloud:tracks")) {
            if (url.contains("progressive")) {
                final String[] segments = url.split("[/?]");
                for (int i = 0; i < segments.length; i++) {
                    if (segments[i].contains("media")) {
                        String[] videoId = segments[++i].split(":");
                        String uid = videoId[0];
                        String soundcloudID = videoId[1];
                        String trackID = videoId[2];
                        mainScreen.animateDownloadButton(activity, url, "volley");
                        i = segments.length;
                    }
                }
            }
        }

        // currentSite comes from updatePattern, so any resource on the matched site's own domain
        // with a video extension is announced.
        if (url.contains(BrowseFragment.currentSite)) {
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                mainScreen.animateDownloadButton(activity, url, "normal");
            }

        }

        // The blocks from here on follow one shape: a host substring plus the shared list of video
        // extensions, announced as-is in "normal" mode.
        if (url.contains("cdn.anysex.com/videos") || url.contains("cdn13.com/videos") || url.contains("cdn-ht.pornhd.com/video")) {
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {
                mainScreen.animateDownloadButton(activity, url, "normal");

            }

        }
        if (url.contains("cdn0-a.production.vidio.static6.com") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {
            mainScreen.animateDownloadButton(activity, url, "normal");

        }
        if (url.contains("cdn2hls-vh.akamaihd.net") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {

            mainScreen.animateDownloadButton(activity, url, "normal");

        }
        if (url.contains("s14.votrefiles.com") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {

            mainScreen.animateDownloadButton(activity, url, "normal");

        }
        if (url.contains("googleusercontent.com") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {

            mainScreen.animateDownloadButton(activity, url, "normal");

        }
        if (url.contains("vd53.mycdn.me") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {

            mainScreen.animateDownloadButton(activity, url, "normal");

        }
        // A URL containing "blacraft.com" with a video extension also satisfies the check further
        // below, so one such resource reaches animateDownloadButton twice.
        if (url.contains("blacraft.com") || url.contains("sorb.fruithosted.net")) {
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {

                mainScreen.animateDownloadButton(activity, url, "normal");

            }
        }

        if (url.contains("embed2.tamildbox.us") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {

            mainScreen.animateDownloadButton(activity, url, "normal");

        }

        if (url.contains("blacraft.com") && (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob"))) {

            mainScreen.animateDownloadButton(activity, url, "normal");

        }
        if (url.contains("/video.php?href=https%3A%2F%2Fwww.facebook.com%2F")) {
            final String[] segments = url.split("[/?]");
            String videoID = segments[3];
            String pageID = segments[4];
            String videosHref = segments[5];
            String videoID1 = segments[6];
            // Strips the encoded prefixes of the path segments.
            StringBuilder sb = new StringBuilder(videoID);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            videoID = sb.toString();
            sb = new StringBuilder(pageID);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            pageID = sb.toString();
            sb = new StringBuilder(videosHref);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            videosHref = sb.toString();
            sb = new StringBuilder(videoID1);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            videoID1 = sb.toString();

            final String videoFormatUrl = "https://m" + videoID + "/" + pageID + "/" + videosHref + "/" + videoID1;
            mainScreen.animateDownloadButton(activity, videoFormatUrl, "normal");

        }


        // For these CDN hosts only URLs containing ".mp4" go further, and the extension must still
        // map to video/mp4 before anything is announced.
        if (url.contains("https://video.flhe9-1.fna.fbcdn.net") || url.contains("https://video.flhe9-2.fna.fbcdn.net")
                || url.contains("https://video.flhe8-1.fna.fbcdn.net") || url.contains("https://video.flhe8-2.fna.fbcdn.net")
                || url.contains("https://video.flhe7-1.fna.fbcdn.net") || url.contains("https://video.flhe7-2.fna.fbcdn.net")
                || url.contains("https://video.flhe6-1.fna.fbcdn.net") || url.contains("https://video.flhe6-2.fna.fbcdn.net")
                || url.contains("https://video.flhe5-1.fna.fbcdn.net") || url.contains("https://video.flhe5-2.fna.fbcdn.net")
                || url.contains("https://video.flhe4-1.fna.fbcdn.net") || url.contains("https://video.flhe4-2.fna.fbcdn.net")
                || url.contains("https://video.flhe3-1.fna.fbcdn.net") || url.contains("https://video.flhe3-2.fna.fbcdn.net")
                || url.contains("https://video.flhe2-1.fna.fbcdn.net") || url.contains("https://video.flhe2-2.fna.fbcdn.net")
                || url.contains("https://video.flhe1-1.fna.fbcdn.net") || url.contains("https://video.flhe1-2.fna.fbcdn.net")
                || url.contains("https://video.flhe0-1.fna.fbcdn.net") || url.contains("https://video.flhe0-2.fna.fbcdn.net")) {
            if (url.contains(".mp4")) {
                if (url.contains("bytestart")) {
                    // Cuts at the last "bytestart" and reassigns url. For example
                    // ".../v.mp4?x=1&bytestart=0&byteend=9" becomes ".../v.mp4?x=1&", and
                    // getMimeType then reads "mp4" from it.
                    url = url.substring(0, url.lastIndexOf("bytestart"));
                    String isFacebookLink2 = url.replace("video", "scontent");

                    Log.i("url newfb if", " " + url);
                    String mimeType = getMimeType(url);
                    if (TextUtils.equals(mimeType, "video/mp4")) {
                        mainScreen.animateDownloadButton(activity, url, "normal");
                    }


                } else {

                    String mimeType = getMimeType(url);
                    Log.i("url newfb else", " " + url);
                    if (TextUtils.equals(mimeType, "video/mp4")) {
                        mainScreen.animateDownloadButton(activity, url, "normal");
                    }
                }

            }

        }

        // Same handling as the block above, for a second set of CDN host names.
        if (url.contains("https://video.fisb9-1.fna.fbcdn.net") || url.contains("https://video.fisb9-2.fna.fbcdn.net")
                || url.contains("https://video.fisb8-1.fna.fbcdn.net") || url.contains("https://video.fisb8-2.fna.fbcdn.net")
                || url.contains("https://video.fisb7-1.fna.fbcdn.net") || url.contains("https://video.fisb7-2.fna.fbcdn.net")
                || url.contains("https://video.fisb6-1.fna.fbcdn.net") || url.contains("https://video.fisb6-2.fna.fbcdn.net")
                || url.contains("https://video.fisb5-1.fna.fbcdn.net") || url.contains("https://video.fisb5-2.fna.fbcdn.net")
                || url.contains("https://video.fisb4-1.fna.fbcdn.net") || url.contains("https://video.fisb4-2.fna.fbcdn.net")
                || url.contains("https://video.fisb3-1.fna.fbcdn.net") || url.contains("https://video.fisb3-2.fna.fbcdn.net")
                || url.contains("https://video.fisb2-1.fna.fbcdn.net") || url.contains("https://video.fisb2-2.fna.fbcdn.net")
                || url.contains("https://video.fisb1-1.fna.fbcdn.net") || url.contains("https://video.fisb1-2.fna.fbcdn.net")
                || url.contains("https://video.fisb0-1.fna.fbcdn.net") || url.contains("https://video.fisb0-2.fna.fbcdn.net")) {
            if (url.contains(".mp4")) {
                if (url.contains("bytestart")) {
                    url = url.substring(0, url.lastIndexOf("bytestart"));
                    String isFacebookLink2 = url.replace("video", "scontent");

                    Log.i("url newfb if", " " + url);
                    String mimeType = getMimeType(url);
                    if (TextUtils.equals(mimeType, "video/mp4")) {
                        mainScreen.animateDownloadButton(activity, url, "normal");
                    }


                } else {

                    String mimeType = getMimeType(url);
                    Log.i("url newfb else", " " + url);
                    if (TextUtils.equals(mimeType, "video/mp4")) {
                        mainScreen.animateDownloadButton(activity, url, "normal");
                    }
                }

            }

        }

        if (url.contains("1fiagef.oloadcdn.net/dl")) {
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {

                mainScreen.animateDownloadButton(activity, url, "normal");

            }
        }
        // The tab's address can be null while a load is starting. The resulting exception is
        // caught and printed, and only this block is skipped; the checks after it still run.
        try {
            if (view.getUrl().contains("watch-free")) {
                if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                        || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                        || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                        || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                        || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {


                    // Video URLs containing "jwpltx" are skipped, while other video-extension
                    // resources on such pages are announced.
                    if (!url.contains("jwpltx")) {
                        mainScreen.animateDownloadButton(activity, url, "normal");


                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.contains("megavideo.xyz/storage") || url.contains("str14.vidoza")) {
            if (url.contains(".3g2") || url.contains(".3gp") || url.contains(".3gpp") || url.contains(".asf") || url.contains(".dat")
                    || url.contains(".divx") || url.contains(".dv") || url.contains(".f4v") || url.contains(".m4v") || url.contains(".mod")
                    || url.contains(".mov") || url.contains(".m4p") || url.contains(".mkv") || url.contains(".mpe")
                    || url.contains(".mpeg") || url.contains(".mp4") || url.contains(".flv") || url.contains(".avi")
                    || url.contains(".mpeg4") || url.contains(".wmv") || url.contains(".mpg") || url.contains(".webm") || url.contains(".vob")) {

                mainScreen.animateDownloadButton(activity, url, "normal");

            }
        }


        // Any URL under this path is announced, with no extension check.
        if (url.contains("openload.co/stream")) {

            mainScreen.animateDownloadButton(activity, url, "normal");


        }
        if (url.contains("player.vimeo.com/video/") && url.contains("config")) {

            final String[] segments = url.split("/");
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].equals("video")) {
                    i++;
                    String videoFormatUrl = "https://vimeo.com/" + segments[i];
                    mainScreen.animateDownloadButton(activity, videoFormatUrl, "volley");
                    i = segments.length;
                }
            }
        }

    }


    /**
     * Called by the rewired onClick handlers in the page, on the WebView's JavaScript bridge
     * thread rather than the main thread. Any exception is caught and printed, so nothing
     * propagates back into the page's script.
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void processVideo(final String url, String videoID) {

        Log.i("url", "processVideo " + url);
        try {
            // TextUtils.isEmpty treats null the same as an empty string, so both show the toast
            // and announce nothing.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(mainScreen.getActivity(), "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
            } else if (!url.isEmpty()) {
                Log.i("urlfb", "processVideo " + url);

                // Only URLs whose extension maps to video/mp4 are passed on. For example
                // ".../a.mp4?e=1" qualifies, while a URL with no extension is silently ignored.
                String mimeType = getMimeType(url);
                if (TextUtils.equals(mimeType, "video/mp4")) {
                    // The page's JavaScript calls in on a bridge thread; the button belongs to the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainScreen.animateDownloadButton(activity, url, "normal");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
