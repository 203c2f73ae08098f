/*
 * Measures an ImageSwitcher as an unpadded square whose side comes only from the screen size
 * captured at construction and from rowCount, never from the measure specs. rowCount starts at 2
 * and becomes 3 only when the squareButtonRowCount attribute parses to exactly 3.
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

public class SquareImageSwitcherUnPadded extends ImageSwitcher {
    public int rowCount;
    public int screenHeight;
    public int screenWidth;

    public SquareImageSwitcherUnPadded(Context context) {
        super(context);
        this.rowCount = 2;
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
        // Children are measured with the incoming specs before this view's own size is overwritten
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View.MeasureSpec.getSize(widthMeasureSpec);
        View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.screenHeight <= 0 || this.screenWidth <= 0) {
            shortSide = 0.0f;
        } else {
            shortSide = Math.min(this.screenWidth, this.screenHeight);
        }
        // When the screen height is unknown, shortSide is 0, so this gives 0 and the view measures
        // 0x0.
        int side = (int) (shortSide / 3.8434165f);
        if (this.screenHeight > 0) {
            // With a known height this replaces the value above; for 1080x1920 it is 840/3.6 = 233
            // px with two rows, or 840/3.8 = 221 px with three.
            side = (int) ((this.screenHeight - this.screenWidth) / (this.rowCount == 3 ? 3.8f : 3.6f));
        }
        setMeasuredDimension(side, side);
    }

    public SquareImageSwitcherUnPadded(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.rowCount = 2;
        readScreenSize(context);
        // The attribute is read without a namespace, and a missing or non-numeric value keeps
        // rowCount at 2.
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
