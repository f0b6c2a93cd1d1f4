/*
 * ImageView that clips its drawing to a rounded rectangle before the normal image drawing runs;
 * every constructor applies the same anti-aliased stroke settings to its paint.
 */
package com.fendatro.sdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
    private Paint paint =new Paint();
    public RoundCornerImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
    }
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size. A 100 by 50 view gets a 100 by
        // 50 clip with corners of radius 15 px, and size changes need no extra handling.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        //这里的15表示圆角的半径
        path.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
        // Clipping has to come before super.onDraw, because only drawing done after clipPath is
        // cut to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
