// Stand-in for androidx.annotation.RecentlyNonNull, which the Android SDK's platform android.jar
// carries for Google Mobile Ads' API; that jar is not on this build's class path.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
