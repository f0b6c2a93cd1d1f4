package com.kwad.devTools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' tab adapter of KsFlowLayout (not served): one text
 * tab per name; a click selects the tab and tells onTabSelectedListener its position.
 */
public class PosIdAdapter {
    private final Context context;
    private final List<String> tabNames;
    public OnTabSelectedListener onTabSelectedListener;

    public PosIdAdapter(Context context, List<String> tabNames) {
        this.context = context;
        this.tabNames = tabNames;
    }

    public int getCount() {
        return tabNames == null ? 0 : tabNames.size();
    }

    public View getView(final int position, final ViewGroup parent) {
        TextView tab = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(tabNames.get(position));
        tab.setSelected(position == 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(parent.getChildAt(i) == v);
                }
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(position);
                }
            }
        });
        return tab;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
