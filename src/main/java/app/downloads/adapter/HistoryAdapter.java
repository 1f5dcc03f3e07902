/*
 * Lists browsing history in a RecyclerView whose single list mixes date header rows with entry
 * rows, all backed by HistoryEntry objects. getItemViewType treats an entry as a header when its
 * title is exactly "Date", and it returns layout ids so that onCreateViewHolder can inflate the
 * matching layout. Entry rows either open their URL in a new tab of MainActivity or, while
 * HistActivity's static selection is active, toggle their selection. The delete button removes the
 * row from HistoryTable in the database and from the list.
 */
package app.downloads.adapter;

import all.video.downloader.freevideodownloader.Activity.HistActivity;
import all.video.downloader.freevideodownloader.Activity.MainActivity;
import all.video.downloader.freevideodownloader.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.a.a.a.database.HistoryDatabaseHelper;

import app.model.HistoryEntry;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<HistoryEntry> items;
    /**
     * Serves as the launch context, the long-press listener and the target of selection-change
     * callbacks.
     */
    public HistActivity activity;

    public HistoryAdapter(ArrayList<HistoryEntry> historyEntries, HistActivity activity) {
        this.items = historyEntries;
        this.activity = activity;
    }

    @NonNull
    @SuppressLint("NonConstantResourceId")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type is a layout id from getItemViewType, so it can be switched on directly;
        // these two cases are the only values that method returns.
        switch (viewType) {
            case R.layout.history_recycler_view_list_item:
                return new HistoryItemHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.history_recycler_view_list_item, viewGroup, false));

            case R.layout.history_recycler_view_list_item_date_header:
                return new DateHeaderHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.history_recycler_view_list_item_date_header, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows are HistoryEntry items too, so the entry is fetched before checking which
        // kind of holder this is.
        final HistoryEntry entry = items.get(position);
        if (holder instanceof HistoryItemHolder) {
            // Recycled holders keep their old state, so both modes set visibility and the checked
            // state explicitly.
            if (HistActivity.isSelecting) {
                ((HistoryItemHolder) holder).checkBox.setVisibility(View.VISIBLE);
                ((HistoryItemHolder) holder).deleteButton.setVisibility(View.GONE);
                if (HistActivity.selectedItems.contains(entry))
                    ((HistoryItemHolder) holder).checkBox.setChecked(true);
                else
                    ((HistoryItemHolder) holder).checkBox.setChecked(false);
            }
            else {
                ((HistoryItemHolder) holder).checkBox.setVisibility(View.GONE);
                ((HistoryItemHolder) holder).checkBox.setChecked(false);
                ((HistoryItemHolder) holder).deleteButton.setVisibility(View.VISIBLE);
            }
            ((HistoryItemHolder) holder).titleView.setText(entry.title);
            ((HistoryItemHolder) holder).urlView.setText(entry.url);
            ((HistoryItemHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HistActivity.isSelecting) {
                        // Outside selection, a tap hands the URL to MainActivity with addNewTab
                        // set, then finishes this activity so it leaves the back stack.
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("addNewTab", true);
                        intent.putExtra("url", entry.url);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    else {
                        // The checkbox's current state decides which way to toggle; selectedCount
                        // and selectedItems change together so they stay in step, and then the
                        // activity is told the selection changed.
                        if (((HistoryItemHolder) holder).checkBox.isChecked()) {
                            ((HistoryItemHolder) holder).checkBox.setChecked(false);
                            HistActivity.selectedCount--;
                            HistActivity.selectedItems.remove(entry);
                        }
                        else {
                            ((HistoryItemHolder) holder).checkBox.setChecked(true);
                            HistActivity.selectedCount++;
                            HistActivity.selectedItems.add(entry);
                        }
                        activity.onSelectionChanged();
                    }
                }
            });

            ((HistoryItemHolder) holder).container.setOnLongClickListener(activity);

            ((HistoryItemHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String whereClause = "_id = ?";
                    // The entry's current position, as rows above it may have gone since it was bound.
                    int position = items.indexOf(entry);
                    String[] whereArgs = {String.valueOf(items.get(position).id)};
                    // A helper is opened for each delete and closed right after; the row is
                    // matched by its id, which is bound in place of the ? in the where clause.
                    SQLiteDatabase db = new HistoryDatabaseHelper(activity).getReadableDatabase();
                    db.delete("HistoryTable", whereClause, whereArgs);
                    db.close();
                    items.remove(position);
                    // notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds
                    // the rows that moved up so that they show current data.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, items.size());
                }
            });

        }
        else if (holder instanceof DateHeaderHolder) {
            ((DateHeaderHolder) holder).headerView.setText(entry.date);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only the date text; header rows get no click handling.
     */
    public class DateHeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerView;
        public DateHeaderHolder(View v) {
            super(v);
            headerView = v.findViewById(R.id.tv_date_header);
            LinearLayout linearLayout = v.findViewById(R.id.ll_date_header_container);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals gives false for a null title, so an entry without a title renders as a
        // normal row.
        return TextUtils.equals(items.get(position).title, "Date") ?
                R.layout.history_recycler_view_list_item_date_header : R.layout.history_recycler_view_list_item;
    }

    public class HistoryItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView, urlView;
        public ImageButton deleteButton;
        public CheckBox checkBox;
        public LinearLayout container;

        public HistoryItemHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ll_history_list_item_container);
            titleView = v.findViewById(R.id.tv_history_title);
            urlView = v.findViewById(R.id.tv_history_url);
            deleteButton=v.findViewById(R.id.ib_history_item_delete);
            checkBox=v.findViewById(R.id.history_item_check_box);
        }
    }
}
