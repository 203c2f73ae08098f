package com.elvalia.imagefxlib.selection;

public abstract class SelectionState {
    public static final class SelectionConfig
    extends SelectionState {
        public final int index;
        public final int padding;

        /**
         * Mask 3 sets both bits, so the index becomes -1 and the padding 6; the index argument 0
         * is ignored.
         */
        public SelectionConfig() {
            this(0, 3);
        }

        /*
         * Bit 0 of mask replaces the index with -1; bit 1 sets the padding to 6, otherwise it is 0.
         */
        public SelectionConfig(int index, int mask) {
            // When bit 0 is set, the index argument is discarded entirely.
            int resolvedIndex = (mask & 1) != 0 ? -1 : index;
            int resolvedPadding = (mask & 2) != 0 ? 6 : 0;
            this.index = resolvedIndex;
            this.padding = resolvedPadding;
        }
    }
}
