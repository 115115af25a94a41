/*
 * Stand-in for Razorpay Checkout's circular progress view (com.razorpay:checkout; its fields are
 * obfuscated as g and h): an arc drawn for the progress g, out of 100, over the secondary
 * progress h.
 */
package com.razorpay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircularProgressView extends View {
    public float g;
    public float h;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(8, 8, getWidth() - 8, getHeight() - 8, -90, 360 * h / 100, false, paint);
        paint.setColor(Color.rgb(0x33, 0x95, 0xFF));
        canvas.drawArc(8, 8, getWidth() - 8, getHeight() - 8, -90, 360 * g / 100, false, paint);
    }
}
