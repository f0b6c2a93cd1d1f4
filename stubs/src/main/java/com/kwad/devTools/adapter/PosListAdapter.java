package com.kwad.devTools.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.model.PosItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' ad position list adapter (not served): one row per
 * position, its id and name, then its type label.
 */
public class PosListAdapter extends RecyclerView.Adapter<PosListAdapter.Holder> {
    private final Context context;
    private List<PosItem> data = new ArrayList<>();

    public PosListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PosItem> data) {
        this.data = data == null ? new ArrayList<PosItem>() : data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(Rows.row(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PosItem item = data.get(position);
        holder.name.setText(item.posId + " " + (item.name == null ? "" : item.name));
        holder.type.setText(item.typeLabel);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;

        Holder(LinearLayout row) {
            super(row);
            name = (TextView) row.getChildAt(0);
            type = (TextView) row.getChildAt(1);
        }
    }
}
