package all.video.downloader.freevideodownloader.Activity;

import android.os.Bundle;

import g.b.c.l_2;

/**
 * This activity finishes as soon as it is created and never shows a layout.
 */
public class SplashScreenActivity extends l_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
