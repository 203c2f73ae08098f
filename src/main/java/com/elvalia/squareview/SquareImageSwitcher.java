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
    public final void onMeasure(int i, int i2) {
        float f;
        float f2;
        float f3 = 1.0f;
        // Runs first so the child views get measured; the setMeasuredDimension below then replaces
        // only this view's size. The children are measured against the original specs.
        super.onMeasure(i, i2);
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int i3 = size > size2 ? size2 : size;
        if (this.screenHeight <= 0 || this.screenWidth <= 0) {
            f2 = 1.0f;
            f = 0.0f;
        } else {
            f = Math.min(this.screenWidth, this.screenHeight);
            // For example, a 1080x1920 screen gives a ratio of 0.5625, below 0.5635, so f3 = 4.2
            // and the target cell is 1080/4.2 = 257 px.
            float ratio = f / Math.max(this.screenHeight, this.screenWidth);
            if (ratio < 0.5635f) {
                f2 = 1.0f;
                f3 = 4.2f;
            } else if (ratio < 0.601f) {
                f2 = 0.9f;
                f3 = 4.5f;
            } else {
                f2 = 0.9f;
                f3 = 5.0f;
            }
        }
        int i5 = (int) (i3 * (f2 > 1.0f ? 1.0f : f2));
        int dimension = (int) ((((int) ((f / f3) - i5)) / 2) + 0.0f);
        // With an unknown screen size f is 0, so the gap is never positive and the padding
        // resource is used.
        if (dimension <= 0) {
            dimension = (int) getResources().getDimension(R.dimen.square_main_square_button_padding);
        }
        int i6 = i5 + (dimension * 2);
        setMeasuredDimension(i6, i6);
        setPadding(dimension, dimension, dimension, dimension);
    }

    public SquareImageSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readScreenSize(context);
    }
}
