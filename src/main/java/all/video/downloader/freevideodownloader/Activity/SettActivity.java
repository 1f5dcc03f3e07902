/*
 * Shows the settings layout under a white action bar and draws its up arrow and title in black so
 * they stay readable on the white background.
 */
package all.video.downloader.freevideodownloader.Activity;

import all.video.downloader.freevideodownloader.R;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

public class SettActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        final Drawable upArrow = getResources().getDrawable(R.drawable.dafa_ho);

        // SRC_ATOP keeps the arrow's shape from its own alpha and paints those pixels black, which
        // tints the icon without drawing outside its outline.
        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // The title is given as HTML so that the font tag can color it black.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"black\">Settings</font>"));
    }
}
