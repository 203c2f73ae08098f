/*
 * Describes how a stroke is drawn, with one concrete style whose color and width come from a bit
 * mask of defaults.
 */
package app.background;

import com.elvalia.segmentationuilib.ColorIds;

public abstract class StrokeStyle {

    public static final class DefaultStrokeStyle extends StrokeStyle {
        public final int color;
        public final int strokeWidth;

        public DefaultStrokeStyle() {
            // Mask 3 sets both bits, so this yields ColorIds.color_blue and width 6, and the 0
            // color is ignored.
            this(0, 3);
        }

        // Bit 1 of defaultsMask selects the default color, bit 2 the default width.
        public DefaultStrokeStyle(int color, int defaultsMask) {
            color = (defaultsMask & 1) != 0 ? ColorIds.color_blue : color;
            // No width argument exists: without bit 2 the width is 0, so mask 1 gives blue with
            // width 0.
            int width = (defaultsMask & 2) != 0 ? 6 : 0;
            this.color = color;
            this.strokeWidth = width;
        }
    }
}
