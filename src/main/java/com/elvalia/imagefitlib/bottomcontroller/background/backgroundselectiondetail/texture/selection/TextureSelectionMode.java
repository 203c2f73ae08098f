/*
 * Holds texture stroke border settings, where each value is either a fixed default or a value the
 * caller passes in.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection;

public abstract class TextureSelectionMode
{
    public static final class StrokeBorderState extends TextureSelectionMode{
        public final int color;
        public final int width;

        // Bit 1 of defaultsMask selects the default color (-1), bit 2 the default width (6).
        public StrokeBorderState(int color, int defaultsMask)
        {
            int resolvedColor = (defaultsMask & 1) != 0 ? -1 : color;
            // Width takes no caller value, so it is either 6 or 0; for example, mask 1 gives the
            // caller's color with width 0.
            int resolvedWidth = (defaultsMask & 2) != 0 ? 6 : 0;
            this.color = resolvedColor;
            this.width = resolvedWidth;
        }

        public StrokeBorderState()
        {
          // Mask 3 sets both bits, so the result is color -1 and width 6, and the 0 argument is
          // ignored.
          this(0, 3);
        }
    }
}
