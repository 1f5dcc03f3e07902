package app.dialog;

import app.TabAdapter;

/**
 * {@link TabAdapter.Listener} bound to a {@link BrowseFragment}.
 */
public final class ListenerWrapper implements TabAdapter.Listener {


    /**
     * Only holds the fragment; no listener methods are overridden.
     */
    public final BrowseFragment fragment;

    public ListenerWrapper(BrowseFragment fragment) {
        this.fragment = fragment;
    }
}
