// Stand-in for the in-app player GiraffePlayer's play call: hands the video to the system viewer.
package player;

import android.content.Context;
import android.content.Intent;

import tcking.github.com.giraffeplayer2.VideoInfo;

public class MediaPlayerLauncher {
    public static void play(Context context, VideoInfo videoInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoInfo.uri, "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
