/*
 * An EditText that swaps its right compound drawable in and out to serve as a clear button. Focus
 * and text changes decide whether the icon is set. A touch released inside the icon's area empties
 * the text, which in turn hides the icon through onTextChanged.
 */
package com.fendatro.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text. Tapping the
 * icon empties the field and tells the CustomEditTextDelListener. The icon is the layout's
 * drawableRight, or the system's clear icon when the layout sets none.
 */
public class CustomEditText extends EditText {

    public interface CustomEditTextDelListener {
        void DelStr();
    }

    private Drawable mClearDrawable;
    private CustomEditTextDelListener mDelListener;

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setmDelListener(CustomEditTextDelListener delListener) {
        this.mDelListener = delListener;
    }

    private void init() {
        // Index 2 of the compound drawables is the right one, in the order left, top, right,
        // bottom.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without these the icon
        // would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable limits clearing to the times the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's area: from its left edge to the right padding, the whole height.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            // For example, width 600, paddingRight 20 and a 48-pixel icon with no drawable padding
            // give totalPaddingRight 68, so releases with 532 < x < 580 clear the field.
            if (touchable) {
                setText("");
                if (mDelListener != null) {
                    mDelListener.DelStr();
                }
            }
        }
        // The event still goes to EditText, so cursor and focus handling go on as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs while the super constructor sets the first text, before init().
        if (mClearDrawable != null) {
            setClearIconVisible(isFocused() && text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
