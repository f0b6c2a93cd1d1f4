/*
 * Subclasses supply a layout name and bind their views; the activity passed in is used both as the
 * window's context and for the resource lookup.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fendatro.sdk.utils.RUtils;

/**
 * PopupWindow base that resolves its layout by name. The layout is inflated in initData, not in
 * the constructor, so a subclass can set what initView reads first.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Subclasses must call this themselves, and until they do the window has no content view.
     * initView runs before setContentView, so views are bound before the popup holds them.
     */
    protected void initData() {
        View view = LayoutInflater.from(activity).inflate(RUtils.addRInfo(activity, "layout", getLayoutId()), null);
        initView(view);
        setContentView(view);
    }

    public abstract void initView(View view);

    /**
     * Returns a layout resource name, not an id; RUtils.addRInfo turns it into the id that inflate
     * needs.
     */
    public abstract String getLayoutId();
}
