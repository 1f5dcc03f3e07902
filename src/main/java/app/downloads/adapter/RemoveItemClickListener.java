/*
 * Closes the tab at the position captured when its row was bound. It removes that tab from the
 * adapter's list and, if none remain, broadcasts "tabChoosed" with Key 2; otherwise it makes the
 * last remaining tab current. For tabs [A, B, C], removing position 0 leaves [B, C] with
 * currentTabIndex 1.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.Activity.MainActivity;

import android.content.Intent;
import android.view.View;

public class RemoveItemClickListener implements View.OnClickListener {
    public final TabsChooserAdapter adapter;
    public final int position;

    public RemoveItemClickListener(TabsChooserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int pos = this.position;
        if (adapter.tabs.size() > 0) {

            MainActivity.currentTabIndex = pos;

            adapter.tabs.remove(pos);

            if (adapter.tabs.size() == 0) {
                Intent intent = new Intent("tabChoosed");
                intent.putExtra("Key", 2);
                adapter.context.sendBroadcast(intent);
            }
            else
                MainActivity.currentTabIndex = adapter.tabs.size() - 1;

            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, adapter.tabs.size());
        }
    }
}
