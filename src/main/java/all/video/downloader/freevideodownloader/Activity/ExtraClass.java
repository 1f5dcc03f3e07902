/*
 * Shows the activity_extra layout and starts one native ad load with the AdMobNativeId unit. The
 * builder returned by d(this, false) gets the loaded and failed listeners before d_2 is built from
 * it. A RemoteException from any of these calls ends the attempt, and I2 receives the message and
 * the exception.
 */
package all.video.downloader.freevideodownloader.Activity;

import all.video.downloader.freevideodownloader.R;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AdFailedListener;
import app.callbacks.NativeAdLoadedListener;
import app.settings.co;
import app.settings.d30;
import app.settings.g60;
import app.settings.jr;
import app.settings.kr;
import app.settings.qp;
import app.settings.ro;
import app.settings.un;
import app.settings.zo;

/**
 * Native ad screen: loads one native ad into native_containermainExtra.
 */
public class ExtraClass extends AppCompatActivity {

    public static final String LOG_TAG = ExtraClass.class.getSimpleName();

    public h.g.b.b.a.d_2 adLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra);

        kr adRequest = new kr(new jr());
        // The cast to qp is needed because L3, X0 and b are called on the builder below.
        qp loaderBuilder = (qp) new ro(zo.f.b, this, getString(R.string.AdMobNativeId), new d30()).d(this, false);
        try {
            loaderBuilder.L3(new g60(new NativeAdLoadedListener(this)));
            loaderBuilder.X0(new un(new AdFailedListener(this)));
            adLoader = new h.g.b.b.a.d_2(this, loaderBuilder.b(), co.a);
            // This starts the request built from adRequest.
            adLoader.c.b0(adLoader.a_4.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.I2("Failed to load ad.", e);
        }
    }
}
