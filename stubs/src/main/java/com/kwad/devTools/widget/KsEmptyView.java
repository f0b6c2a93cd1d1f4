package com.kwad.devTools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Kuaishou ad SDK devtools' empty-state view (not served): a centred line of
 * text.
 */
public class KsEmptyView extends TextView {

    public KsEmptyView(Context context) {
        this(context, null);
    }

    public KsEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setText("暂无数据");
    }
}
