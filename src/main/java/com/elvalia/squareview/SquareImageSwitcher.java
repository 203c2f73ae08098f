/*
 * Measures an ImageSwitcher as a padded square sized from the screen dimensions captured at
 * construction. The screen's short-to-long ratio picks a scale and a divisor, and the content side
 * is the smaller measure spec times that scale. The padding is half the gap between that side and
 * the target cell, which is the short screen side divided by the divisor. The measured size is
 * side plus twice the padding, so with a positive gap it comes close to the target cell.
 */
package com.elvalia.squareview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageSwitcher;


public class SquareImageSwitcher extends ImageSwitcher {
    public int screenWidth;
    public int screenHeight;

    public SquareImageSwitcher(Context context) {
        super(context);
        readScreenSize(context);
    }

    @SuppressLint({"NewApi"})
    public final void readScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float shortSide;
        float scale;
        float divisor = 1.0f;
        // The superclass measures the children with the incoming specs first. The calls below then
        // overwrite this view's own measured size and set the padding after that child pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int minSize = widthSize > heightSize ? heightSize : widthSize;
        if (this.screenHeight <= 0 || this.screenWidth <= 0) {
            scale = 1.0f;
            shortSide = 0.0f;
        } else {
            shortSide = Math.min(this.screenWidth, this.screenHeight);
            // For example, a 1080x1920 screen gives a ratio of 0.5625, below 0.5635, so divisor = 4.2
            // and the target cell is 1080/4.2 = 257 px.
            float ratio = shortSide / Math.max(this.screenHeight, this.screenWidth);
            if (ratio < 0.5635f) {
                scale = 1.0f;
                divisor = 4.2f;
            } else if (ratio < 0.601f) {
                scale = 0.9f;
                divisor = 4.5f;
            } else {
                scale = 0.9f;
                divisor = 5.0f;
            }
        }
        // Scale is only ever 1.0 or 0.9 here, so the clamp leaves it unchanged; for example, a
        // minSize of 200 at scale 0.9 gives a side of 180.
        int side = (int) (minSize * (scale > 1.0f ? 1.0f : scale));
        // For example, 1200x1920 has a ratio of 0.625, giving divisor 5 and a 240 px target cell.
        // With side 180, the gap of 60 halves to 30, for a measured size of 240.
        int dimension = (int) ((((int) ((shortSide / divisor) - side)) / 2) + 0.0f);
        // With an unknown screen size shortSide is 0, so the gap is never positive and the padding
        // resource is used.
        if (dimension <= 0) {
            dimension = (int) getResources().getDimension(R.dimen.square_main_square_button_padding);
        }
        int measuredSize = side + (dimension * 2);
        setMeasuredDimension(measuredSize, measuredSize);
        setPadding(dimension, dimension, dimension, dimension);
    }

    public SquareImageSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readScreenSize(context);
    }
}
