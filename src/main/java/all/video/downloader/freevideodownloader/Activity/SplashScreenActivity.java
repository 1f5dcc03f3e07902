/*
 * Finishes itself as soon as it is created, without showing anything or starting another screen.
 */
package all.video.downloader.freevideodownloader.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
