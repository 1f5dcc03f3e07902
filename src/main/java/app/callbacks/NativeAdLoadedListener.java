/*
 * Shows a native ad on the extra screen when its a callback delivers an ad object. A flag read
 * from the activity's adLoader decides whether anything is built; when it is false, the medium
 * template is inflated into the native container, its child views are bound to the ad view's
 * slots, the ad's texts and icon are copied into them, and the ad is handed to the view. The
 * activity's adLoader field must be set before this callback fires.
 */
package app.callbacks;

import all.video.downloader.freevideodownloader.Activity.ExtraClass;
import all.video.downloader.freevideodownloader.R;

import android.os.RemoteException;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.settings.f60;

import java.util.Objects;

public class NativeAdLoadedListener implements h.g.b.b.a.z.b.c {
    public final ExtraClass activity;

    @Override
    public void a(h.g.b.b.a.z.b nativeAd) {
        h.g.b.b.a.d_2 adLoader = this.activity.adLoader;
        // Throws NullPointerException before anything is inflated if the activity has no adLoader
        // yet.
        Objects.requireNonNull(adLoader);
        boolean loading;
        try {
            // A RemoteException here is logged and counts as false, so the ad view is still built
            // and filled.
            loading = adLoader.c.g();
        } catch (RemoteException e) {
            h.g.b.b.a.u.a.Q2("Failed to check if ad is loading.", e);
            loading = false;
        }
        if (!loading) {
            // Each call inflates a new template and adds it to the container, so repeated
            // loads stack views in the container.
            NativeAdView nativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.gnt_medium_template_view, (FrameLayout) this.activity.findViewById(R.id.native_containermainExtra), false);
            ((FrameLayout) this.activity.findViewById(R.id.native_containermainExtra)).addView(nativeAdView);
            ExtraClass extraClass = this.activity;
            Objects.requireNonNull(extraClass);
            ExtraClass extraClass2 = this.activity;
            Objects.requireNonNull(extraClass2);
            // These setters tell the ad view which child serves as media, headline, body,
            // call-to-action, icon, rating and store view; the getters below return these same
            // children, so the binding must come first. The icon id is taken from the MoPub
            // library's R class, not the app's.
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.media_view));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.primary));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.cta));
            nativeAdView.setIconView(nativeAdView.findViewById(com.mopub.mobileads.R.id.icon));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.rating_bar));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.secondary));
            TextView headlineView = (TextView) nativeAdView.getHeadlineView();
            // The cast throws ClassCastException if the delivered ad is of any other
            // implementation.
            f60 ad = (f60) nativeAd;
            String headline;
            try {
                // On RemoteException the headline becomes null, which TextView.setText shows as
                // empty text.
                headline = ad.a_4.b();
            } catch (RemoteException e) {
                h.g.b.b.a.u.a.I2("", e);
                headline = null;
            }
            headlineView.setText(headline);
            if (nativeAd.a() == null) {
                // 4 is View.INVISIBLE: when a() returns null the body keeps its space in the
                // layout but shows nothing.
                nativeAdView.getBodyView().setVisibility(4);
            } else {
                nativeAdView.getBodyView().setVisibility(0);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.a());
            }
            if (nativeAd.b() == null) {
                // Same rule as the body: with b() null the button stays INVISIBLE and keeps its
                // space.
                nativeAdView.getCallToActionView().setVisibility(4);
            } else {
                nativeAdView.getCallToActionView().setVisibility(0);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.b());
            }
            if (ad.c == null) {
                // 8 is View.GONE, so a missing icon also gives up its layout space, unlike the
                // body and button.
                nativeAdView.getIconView().setVisibility(8);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(ad.c.b_3);
                nativeAdView.getIconView().setVisibility(0);
            }
            // The ad is attached only after every slot has been bound and filled.
            nativeAdView.setNativeAd(nativeAd);
        }
    }

    public NativeAdLoadedListener(ExtraClass forExtra) {
        this.activity = forExtra;
    }
}
