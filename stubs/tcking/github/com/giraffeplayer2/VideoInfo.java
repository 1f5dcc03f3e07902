// Stand-in for GiraffePlayer's VideoInfo: the address of the video to play.
package tcking.github.com.giraffeplayer2;

import android.net.Uri;

public class VideoInfo {
    public final Uri uri;

    public VideoInfo(Uri uri) {
        this.uri = uri;
    }
}
