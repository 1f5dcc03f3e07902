package app.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a dialog fragment, tagged with its class name.
 */
public class ThumbnailUtils {
    public static void show(FragmentManager fragmentManager, DialogFragment dialogFragment) {
        // Tagged with the simple class name, so findFragmentByTag with that name finds it.
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getSimpleName());
    }
}
