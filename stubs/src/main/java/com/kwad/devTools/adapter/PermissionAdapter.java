package com.kwad.devTools.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.model.CheckItem;
import com.kwad.devTools.model.ItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' check list adapter (not served). The list holds
 * CheckItem rows (name, 通过/未通过) and ItemGroup blocks: a title row, then the group's rows while
 * it is expanded; a click on the title opens or closes the group.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.Holder> {
    public List<Object> dataList = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout block = new LinearLayout(parent.getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(block);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LinearLayout block = holder.block;
        block.removeAllViews();
        Object data = dataList.get(position);
        if (data instanceof ItemGroup) {
            final ItemGroup group = (ItemGroup) data;
            LinearLayout title = Rows.row(block.getContext());
            ((TextView) title.getChildAt(0)).setText(group.title);
            ((TextView) title.getChildAt(1)).setText(group.expanded ? "-" : "+");
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.expanded = !group.expanded;
                    notifyDataSetChanged();
                }
            });
            block.addView(title);
            if (group.expanded) {
                for (CheckItem item : group.children) {
                    block.addView(checkRow(block, item));
                }
            }
        } else if (data instanceof CheckItem) {
            block.addView(checkRow(block, (CheckItem) data));
        }
    }

    private static LinearLayout checkRow(LinearLayout block, CheckItem item) {
        LinearLayout row = Rows.row(block.getContext());
        ((TextView) row.getChildAt(0)).setText(item.name);
        ((TextView) row.getChildAt(1)).setText(item.passed ? "通过" : "未通过");
        return row;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout block;

        Holder(LinearLayout block) {
            super(block);
            this.block = block;
        }
    }
}
