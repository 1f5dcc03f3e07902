/*
 * Shows a consent dialog whose layout wires four buttons to listeners in this package, each
 * holding a reference back to this fragment. The listeners report the user's choice through the
 * public accepted flag: AcceptClickListener clears it, and the alert path through
 * ConfirmDismissListener sets it. onDismiss reads the flag, so it must be set before dismiss() is
 * called; when it is true, the activity stored in mainActivity finishes and removes its task.
 * onResume makes the window full width and centres it each time the fragment resumes.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.Activity.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.ui.ActivityHost;

import java.util.Objects;

public class AcceptDialogFragment extends DialogFragment {

    /**
     * Must be set before any dismissal with accepted true; it is cast to MainActivity, so a null
     * value fails requireNonNull and another ActivityHost type throws ClassCastException.
     */
    public ActivityHost mainActivity;
    /**
     * True means the user confirmed leaving through the alert; onDismiss is the only place that
     * reads it.
     */
    public boolean accepted;

    public AcceptDialogFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Relies on the dialog having been created by onCreateDialog; otherwise this throws.
        Objects.requireNonNull(dialog);
        Window window = ((Dialog) dialog).getWindow();
        Point point = new Point();
        @SuppressWarnings("deprecation")
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(point);
        // Width fills the screen and height wraps the content, with the window centred.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (accepted) {
            Activity activity = (MainActivity) this.mainActivity;
            Objects.requireNonNull(activity);
            try {
                activity.finishAndRemoveTask();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is set on the window, so it is done here,
        // before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain privacybtn, terms_of_service, acceptbtn and remove; a missing id
        // makes findViewById return null and the chained setOnClickListener call throw.
        View view = inflater.inflate(all.video.downloader.freevideodownloader.R.layout.fragment_accept, container, false);

        view.findViewById(all.video.downloader.freevideodownloader.R.id.privacybtn)
                .setOnClickListener(new PrivacyPolicyClickListener(this));
        view.findViewById(all.video.downloader.freevideodownloader.R.id.terms_of_service)
                .setOnClickListener(new TermsClickListener(this));

        view.findViewById(all.video.downloader.freevideodownloader.R.id.acceptbtn)
                .setOnClickListener(new AcceptClickListener(this));
        // The remove button asks for confirmation first; only the Ok button of that alert sets
        // accepted and ends the task.
        view.findViewById(all.video.downloader.freevideodownloader.R.id.remove)
                .setOnClickListener(new AlertOnClickListener(this));

        return view;
    }

}
