// Stand-in for GiraffePlayer's play call under its other name: the same as MediaPlayerLauncher.play.
package o.a.a.a;

import android.content.Context;

import player.MediaPlayerLauncher;
import tcking.github.com.giraffeplayer2.VideoInfo;

public class m_2 {
    public static void k(Context context, VideoInfo videoInfo) {
        MediaPlayerLauncher.play(context, videoInfo);
    }
}
