/*
 * Sizes an ImageButton as a square whose side comes from the screen size captured at construction
 * rather than from the space the parent offers. The constructors set rowCount and read the display
 * size, and onMeasure combines them. The squareButtonRowCount layout attribute can switch rowCount
 * from 2 to 3.
 */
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
public class SquareImageButton extends ImageButton {
    public int rowCount;
    public int screenHeight;
    public int screenWidth;

    public SquareImageButton(Context context) {
        super(context);
        this.rowCount = 2;
        readScreenSize(context);
    }

    public final void readScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float scale;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int minSize = widthSize > heightSize ? heightSize : widthSize;
        if (this.screenHeight <= 0 || this.screenWidth <= 0) {
            scale = 1.0f;
        } else {
            scale = Math.min(this.screenWidth, this.screenHeight) / (float) Math.max(this.screenHeight, this.screenWidth);
            // For example, 1080x1920 gives 0.5625, which is not below 0.56155556 but is below
            // 0.5685, so scale = 0.5.
            scale = scale < 0.56155556f ? 0.4f : scale < 0.5685f ? 0.5f : scale < 0.606f ? 0.6f : 1.0f;
        }
        int side = (int) (minSize * scale);
        // Whenever the screen height is known, this replaces the side above, so the size then
        // ignores the measure specs. For 1080x1920 it is (1920-1080)/3.6 = 233 px with two rows,
        // or 840/3.9 = 215 px with three.
        if (this.screenHeight > 0) {
            side = (int) ((this.screenHeight - this.screenWidth) / (this.rowCount == 3 ? 3.9f : 3.6f));
        }
        setMeasuredDimension(side, side);
    }

    public SquareImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.rowCount = 2;
        readScreenSize(context);
        // The attribute is read without a namespace. Any value other than 3, including a
        // non-number, leaves rowCount at 2.
        String attributeValue = attributeSet.getAttributeValue(null, "squareButtonRowCount");
        if (attributeValue != null) {
            try {
                int parseInt = Integer.parseInt(attributeValue);
                if (parseInt == 3) {
                    this.rowCount = parseInt;
                }
            } catch (Exception unused) {
            }
        }
    }
}
