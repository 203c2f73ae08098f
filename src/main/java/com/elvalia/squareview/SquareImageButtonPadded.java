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
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float shortSide;
        float scale;
        float divisor = 1.0f;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int minSize = widthSize > heightSize ? heightSize : widthSize;
        if (this.screenHeight <= 0 || this.screenWidth <= 0) {
            scale = 1.0f;
            shortSide = 0.0f;
        } else {
            shortSide = Math.min(this.screenWidth, this.screenHeight);
            float ratio = shortSide / Math.max(this.screenHeight, this.screenWidth);
            // Taller screens (a smaller short-to-long ratio) get a smaller divisor, so the target
            // cell is larger. For example, 1080x1920 gives 0.5625, so scale = 1 and divisor = 4.2.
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
        int side = (int) (minSize * (scale > 1.0f ? 1.0f : scale));
        // Half of the gap between the target cell and side, truncated twice. For example, 1080/4.2 =
        // 257.14 and side = 200, giving 57, then 28 px per side and a measured size of 256.
        int dimension = (int) ((((int) ((shortSide / divisor) - side)) / 2) + 0.0f);
        // A zero or negative gap falls back to the padding resource. This always happens when the
        // screen size is unknown, because shortSide is then 0.
        if (dimension <= 0) {
            dimension = (int) getResources().getDimension(R.dimen.square_main_square_button_padding);
        }
        int measuredSize = side + (dimension * 2);
        setMeasuredDimension(measuredSize, measuredSize);
        // The padding set here insets the content by exactly what was added to the measured size.
        setPadding(dimension, dimension, dimension, dimension);
    }

    public SquareImageButtonPadded(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readScreenSize(context);
    }

    public SquareImageButtonPadded(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readScreenSize(context);
    }
}
