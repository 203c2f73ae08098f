package com.elvalia.squareview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;


@SuppressLint({"AppCompatCustomView"})
public class SquareImageButtonPadded extends ImageButton {
    public int screenWidth;
    public int screenHeight;

    public SquareImageButtonPadded(Context context) {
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

    // Builds a square of the inner size plus equal padding on every side.
    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        float f;
        float f2;
        float f3 = 1.0f;
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int i3 = size > size2 ? size2 : size;
        if (this.screenHeight <= 0 || this.screenWidth <= 0) {
            f2 = 1.0f;
            f = 0.0f;
        } else {
            f = Math.min(this.screenWidth, this.screenHeight);
            float ratio = f / Math.max(this.screenHeight, this.screenWidth);
            // Taller screens (a smaller short-to-long ratio) get a smaller divisor, so the target
            // cell is larger. For example, 1080x1920 gives 0.5625, so f2 = 1 and f3 = 4.2.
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
        // Half of the gap between the target cell and i5, truncated twice. For example, 1080/4.2 =
        // 257.14 and i5 = 200, giving 57, then 28 px per side and a measured size of 256.
        int dimension = (int) ((((int) ((f / f3) - i5)) / 2) + 0.0f);
        // A zero or negative gap falls back to the padding resource. This always happens when the
        // screen size is unknown, because f is then 0.
        if (dimension <= 0) {
            dimension = (int) getResources().getDimension(R.dimen.square_main_square_button_padding);
        }
        int i6 = i5 + (dimension * 2);
        setMeasuredDimension(i6, i6);
        // The padding set here insets the content by exactly what was added to the measured size.
        setPadding(dimension, dimension, dimension, dimension);
    }

    public SquareImageButtonPadded(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readScreenSize(context);
    }

    public SquareImageButtonPadded(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readScreenSize(context);
    }
}
