package com.kwad.devTools.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' info list adapter (not served): one row per item,
 * its name and its value.
 */
public class BaseInfoAdapter extends RecyclerView.Adapter<BaseInfoAdapter.Holder> {
    public List<InfoItem> dataList = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(Rows.row(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InfoItem item = dataList.get(position);
        holder.name.setText(item.name);
        holder.value.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Holder(LinearLayout row) {
            super(row);
            name = (TextView) row.getChildAt(0);
            value = (TextView) row.getChildAt(1);
        }
    }
}
