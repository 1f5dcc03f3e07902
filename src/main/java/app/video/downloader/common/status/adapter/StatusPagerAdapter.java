/*
 * Position 0 gives a VideoListFragment and every other position a ScopedVideoListFragment, each
 * made fresh when the pager asks for it. The page count is whatever tabCount is passed in, so a
 * count above two repeats the scoped page. Only the current page is resumed.
 */
package app.video.downloader.common.status.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.video.loader.ScopedVideoListFragment;
import app.video.loader.VideoListFragment;

/**
 * The status screen's two pages: the first app's statuses, then the business app's.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {
    public final int tabCount;

    public StatusPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new VideoListFragment();
        return new ScopedVideoListFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
