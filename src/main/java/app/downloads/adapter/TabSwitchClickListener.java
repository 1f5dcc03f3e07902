/*
 * Switches to the tab at the position captured when its row was bound. It records that position in
 * MainActivity.currentTabIndex, then broadcasts "tabChoosed" with Key 1 and the position for a
 * receiver to act on.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.Activity.MainActivity;

import android.content.Intent;
import android.view.View;

public class TabSwitchClickListener implements View.OnClickListener {

    public final TabsChooserAdapter adapter;
    public final int position;

    public TabSwitchClickListener(TabsChooserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("tabChoosed");
        intent.putExtra("Key", 1);
        intent.putExtra("position", position);
        MainActivity.currentTabIndex = position;
        adapter.context.sendBroadcast(intent);
    }
}
