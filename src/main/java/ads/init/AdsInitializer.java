/*
 * Groups static helpers: a one-time setup that runs under a shared lock and either queues
 * listeners or answers them by flags. A loop reissues a request while the response carries a
 * redirect target. Logging wrappers prefix each tag with "TransportRuntime.", and a string
 * interleaver merges two strings.
 */
package ads.init;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import h.g.b.a.e.d_2;
import h.g.b.b.a.v.c;
import h.g.b.b.c.b;
import app.settings.ap;
import app.settings.at;
import app.settings.d30;
import app.settings.jc0;
import app.settings.nr;
import app.settings.or;
import app.settings.pr;
import app.settings.qr;
import app.settings.z20;

import java.net.URL;
import java.util.Objects;

public final class AdsInitializer
{
    /**
     * Initializes the ads SDK once; listeners added while it is running are queued.
     */
    public static void initialize(@RecentlyNonNull final Context context, @RecentlyNonNull final c listener)
    {
        // get instance
        qr vm = qr.a();
        synchronized (vm.b) {
            // The d flag is set just before the setup calls below, so a caller arriving after that
            // only joins a_4 and returns.
            if (vm.d) {
                qr.a().a_4.add(listener);
                return;
            }
            // Once e is true, the listener is called at once with vm.c() instead of being queued.
            if (vm.e) {
                listener.a(vm.c());
                return;
            }
            vm.d = true;
            qr.a().a_4.add(listener);
            try {
                if (z20.b == null) {
                    z20.b = new z20();
                }
                z20.b.a(context, null);
                vm.d(context);
                vm.c.l2(new pr(vm));
                vm.c.B3(new d30());
                vm.c.b();
                vm.c.X1(null, new b(null));

                Objects.requireNonNull(vm.f);
                Objects.requireNonNull(vm.f);
                at.a(context);

                // The warning, the new or object and the posted nr runnable happen only when the
                // flag read through ap.d.c.a(at.j3) is false and vm.b() does not end in "0".
                if (!ap.d.c.a(at.j3).booleanValue() && !vm.b().endsWith("0")) {
                    h.g.b.b.a.u.a.F2(
                            "Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                    vm.g = new or(vm);
                    jc0.b_3.post(new nr(vm, listener));
                }
            } catch (RemoteException ex) {
                // A RemoteException from any setup call is logged and swallowed, so the caller
                // never sees it.
                h.g.b.b.a.u.a.Q2("MobileAdsSettingManager initialization failed", ex);
            }
        }
    }

    /**
     * Calls f at most limit times, or once when limit is below 1, and returns the last response,
     * even if it is itself a redirect; the casts require TInput to be d_2.a and TResult d_2.b.
     * Example: with limit 2 and two redirects in a row, after the second call limit drops to 0 and
     * that redirect response is returned.
     */
    public static <TInput, TResult, TException extends Throwable> TResult followRedirects(int limit, TInput url, h.g.b.a.e.b<TInput, TResult, TException> f, h.g.b.a.f.q.a<TInput, TResult> shouldFollowRedirect)
            throws TException
    {
        if (limit < 1) {
            return f.a(url);
        }
        TResult response;
        do {
            TResult response_or_redirect = f.a(url);
            d_2.a request = ((d_2.a) url);
            d_2.b httpResponse = ((d_2.b) response_or_redirect);
            URL next = httpResponse.b != null ? httpResponse.b : null;
            if (next != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", next);
                // The next request keeps b and c of the previous request and takes only the new
                // URL.
                url = (TInput) new d_2.a(httpResponse.b, request.b, request.c);
            } else {
                url = null;
            }
            response = response_or_redirect;
        } while (url != null && --limit >= 1);
        return response;
    }


    public static void logDebug(String tag, String message, Object arg)
    {
        Log.d(tag(tag), String.format(message, arg));
    }

    public static void logDebugArgs(String tag, String message, Object... args)
    {
        Log.d(tag(tag), String.format(message, args));
    }

    public static void logInfo(String tag, String message)
    {
        Log.i(tag(tag), message);
    }

    public static void logError(String tag, String message, Throwable exception)
    {
        Log.e(tag(tag), message, exception);
    }

    /**
     * Example: "CctTransportBackend" becomes "TransportRuntime.CctTransportBackend".
     */
    public static String tag(String tag)
    {
        return "TransportRuntime." + tag;
    }


    /**
     * s1 must be as long as s2 or one longer, else IllegalArgumentException is thrown. Example:
     * "abc" and "xy" give "axbyc", and two empty strings give "".
     */
    public static String interleave(String s1, String s2)
    {
        if (s1.length() - s2.length() < 0 || s1.length() - s2.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(s1.length() + s2.length());
        for (int i = 0; i < s1.length(); i++) {
            sb.append(s1.charAt(i));
            if (s2.length() > i) {
                sb.append(s2.charAt(i));
            }
        }
        return sb.toString();
    }
}
