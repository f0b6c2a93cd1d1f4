/*
 * Draws a horizontal progress bar with a round thumb. The filled part runs from the left padding
 * to a point proportional to progress/max, and the unfilled part runs from there to the right
 * padding. Two concentric circles sit at the boundary between them. Geometry is recomputed from
 * the current size and progress on every draw, so the setters only store values and call
 * invalidate.
 */
package com.fendatro.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fendatro.sdk.utils.RUtils;

public class LoadingProgress extends View {
    private final float default_bar_height;
    private float mThumbWidth;
    private float mBarHeight;
    private int mMaxProgress = 100;
    private int mCurrentProgress = 0;
    private final int mReachedBarColor;
    private final int mInnerThumbColor;
    private final int mOutsideThumbColor = Color.rgb(0xff, 0xff, 0xff);
    private final int mUnreachedBarColor = Color.rgb(0xEE, 0xEC, 0xE7);

    private Paint mInnerThumbPaint;
    private Paint mOutsideThumbPaint;
    private Paint mReachedBarPaint;
    private Paint mUnreachedBarPaint;

    private RectF mUnreachedRectF = new RectF(0, 0, 0, 0);
    private RectF mReachedRectF = new RectF(0, 0, 0, 0);

    private float mThumbX;
    private float mThumbY;

    public LoadingProgress(Context context) {
        this(context, null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = context.getResources().getColor(RUtils.addRInfo(context, "color", "fendatro_main_button_color"));
        // A resolved value of 0, which is fully transparent, counts as unset and is replaced by a
        // fixed color. The inner thumb circle shares this color.
        mReachedBarColor = (color == 0x0) ? Color.rgb(255, 203, 26) : color;
        mInnerThumbColor = mReachedBarColor;
        // At density 2.0, dp2px(4) gives 8.5 px, so the thumb radius is 1.618 × 8.5 ≈ 13.75 px,
        // and the padding below is 8 + 2 = 10 px per side.
        default_bar_height = dp2px(4f);
        mThumbWidth = 1.618f * default_bar_height;
        mBarHeight = default_bar_height;
        int padding = (int) dp2px(4f) +2;
        setPadding(padding, padding, padding, padding);
        setProgressAndroidMax(0, mMaxProgress);
        initializePainters();
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return (int) mBarHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measure(widthMeasureSpec, true);
        int measureHeight = measure(heightMeasureSpec, false);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * EXACTLY returns the given size. Otherwise the minimum plus padding is used, and under
     * AT_MOST the width takes the larger of that and the limit while the height takes the smaller.
     * For example, a bar of 8.5 px gives a minimum of 8, plus 20 padding = 28, so with AT_MOST 100
     * the height is 28 and the width is 100.
     */
    private int measure(int measureSpec, boolean isWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calculateDrawArea();

        // The bars are drawn before the circles so the thumb covers their ends. The inner circle
        // is 0.718 of the outer radius, which leaves a ring in the outside color.
        canvas.drawRect(mReachedRectF, mReachedBarPaint);
        canvas.drawRect(mUnreachedRectF, mUnreachedBarPaint);
        canvas.drawCircle(mThumbX, mThumbY, mThumbWidth, mOutsideThumbPaint);
        canvas.drawCircle(mThumbX, mThumbY, 0.718f * mThumbWidth, mInnerThumbPaint);
    }

    private void initializePainters() {
        mInnerThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerThumbPaint.setColor(mInnerThumbColor);

        mOutsideThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutsideThumbPaint.setColor(mOutsideThumbColor);

        mReachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mReachedBarPaint.setColor(mReachedBarColor);
        mUnreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnreachedBarPaint.setColor(mUnreachedBarColor);
    }

    private void calculateDrawArea() {
        mReachedRectF.left = getPaddingLeft();
        mReachedRectF.top = getHeight() / 2.0f - mBarHeight / 2.0f;
        // Content width is scaled by progress/max. For example, width 300, 10 px padding per side
        // and progress 50 of 100 give 280 / 100 × 50 + 10 = 150.
        mReachedRectF.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        mReachedRectF.bottom = getHeight() / 2.0f + mBarHeight / 2.0f;

        mUnreachedRectF.left = mReachedRectF.right;
        mUnreachedRectF.right = getWidth() - getPaddingRight();
        mUnreachedRectF.top = getHeight() / 2.0f + -mBarHeight / 2.0f;
        mUnreachedRectF.bottom = getHeight() / 2.0f + mBarHeight / 2.0f;

        mThumbX = mReachedRectF.right;
        // This works out to the bar's vertical midpoint, height / 2.
        mThumbY = (mReachedRectF.top - mReachedRectF.bottom) / 2.0f + mReachedRectF.bottom;
    }

    public void setMax(int maxProgress) {
        // Values of 0 or less are ignored, so max stays positive and the division in
        // calculateDrawArea never divides by zero.
        if (maxProgress > 0) {
            mMaxProgress = maxProgress;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Progress below 0 or above max is ignored rather than clamped.
        if (progress <= getMax() && progress >= 0) {
            mCurrentProgress = progress;
            invalidate();
        }
    }

    public void setProgressAndroidMax(int progress, int maxProgress) {
        // Progress is checked against the old max before the new max is stored. So with max at
        // 100, setProgressAndroidMax(150, 200) keeps the old progress but sets max to 200.
        if (progress <= getMax() && progress >= 0) {
            mCurrentProgress = progress;
        }
        if (maxProgress > 0) {
            mMaxProgress = maxProgress;
        }
        invalidate();
    }

    public float dp2px(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public int getMax() {
        return mMaxProgress;
    }

    public int getProgress() {
        return mCurrentProgress;
    }
}
