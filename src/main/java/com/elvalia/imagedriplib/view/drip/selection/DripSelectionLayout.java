package com.elvalia.imagedriplib.view.drip.selection;

public abstract class DripSelectionLayout {

    public static final class Params extends DripSelectionLayout {

        // * Parameters

        public final int spanCount;
        public final int padding;

        /**
         * Mask 3 sets both bits, so the defaults are spanCount -1 and padding 8, and the passed
         * span of 0 is ignored.
         */
        public Params() {
            this(0, 3);
        }

        // Bit 0 of defaultMask selects spanCount -1, bit 1 selects padding 8 (otherwise 0).
        public Params(
                int spanCount, int defaultMask
        ) {
            this.spanCount = (defaultMask & 0x1) != 0 ? -1 : spanCount;
            this.padding = (defaultMask & 0x2) != 0 ? 8 : 0;
        }
    }
}
