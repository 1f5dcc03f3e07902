/*
 * Builds the browser's top menu on each click. It inflates top_sheet_main, sets it as the content
 * of a new h.f.c.a.a.b created on the activity and shows it, then binds each icon to its own
 * listener. Every listener receives that same instance, and a new menu and new listeners are made
 * for each tap.
 */
package app.dialog;

import all.video.downloader.freevideodownloader.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public final class TopSheetClickListener implements View.OnClickListener {
    public final BrowseFragment fragment;

    public TopSheetClickListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Inflated with a null parent, because the content is handed over through setContentView
        // right after.
        View sheetView = LayoutInflater.from(this.fragment.requireActivity()).inflate(R.layout.top_sheet_main, null);
        h.f.c.a.a.b sheet = new h.f.c.a.a.b(this.fragment.requireActivity());
        sheet.setContentView(sheetView);
        sheet.show();
        // The lookups come after show() and go through the instance's findViewById; each
        // requireNonNull turns an id missing from top_sheet_main into an immediate
        // NullPointerException.
        ImageView switchTab = (ImageView) sheet.findViewById(R.id.switchtab);
        Objects.requireNonNull(switchTab);
        switchTab.setOnClickListener(new TopSheetSwitchTabListener(this.fragment, sheet));
        ImageView newTab = (ImageView) sheet.findViewById(R.id.new_tab);
        Objects.requireNonNull(newTab);
        newTab.setOnClickListener(new TopSheetNewTabListener(this.fragment, sheet));
        ImageView bookmark = (ImageView) sheet.findViewById(R.id.bookmark_new);
        Objects.requireNonNull(bookmark);
        bookmark.setOnClickListener(new OpenDialogClickListener(this.fragment, sheet));
        ImageView home = (ImageView) sheet.findViewById(R.id.home_new);
        Objects.requireNonNull(home);
        home.setOnClickListener(new DismissClickListener(sheet));
        ImageView forward = (ImageView) sheet.findViewById(R.id.forward_new);
        Objects.requireNonNull(forward);
        forward.setOnClickListener(new GoForwardClickListener(this.fragment, sheet));
        ImageView history = (ImageView) sheet.findViewById(R.id.history_new);
        Objects.requireNonNull(history);
        history.setOnClickListener(new HistoryClickListener(this.fragment, sheet));
        ImageView vault = (ImageView) sheet.findViewById(R.id.vault_new);
        Objects.requireNonNull(vault);
        vault.setOnClickListener(new OpenWalletClickListener(this.fragment, sheet));
        ImageView settings = (ImageView) sheet.findViewById(R.id.setting_new);
        Objects.requireNonNull(settings);
        settings.setOnClickListener(new SettingsClickListener(this.fragment, sheet));
        ImageView close = (ImageView) sheet.findViewById(R.id.close_top_bar);
        Objects.requireNonNull(close);
        close.setOnClickListener(new CloseDialogListener(sheet));
    }
}
