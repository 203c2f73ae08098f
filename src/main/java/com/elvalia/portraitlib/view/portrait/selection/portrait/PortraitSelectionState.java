package com.elvalia.portraitlib.view.portrait.selection.portrait;

public abstract class PortraitSelectionState
{
    public static final class SelectionConfig extends PortraitSelectionState
    {
        public final int index;
        public final int padding;

        /**
         * Mask 3 sets both bits, giving index -1 and padding 8.
         */
        public SelectionConfig() {
            this(0, 3);
        }

        // Each set bit of defaultsMask replaces the matching field with its default value.
        public SelectionConfig(int index, int defaultsMask) {
            this.index = (defaultsMask & 1) != 0 ? -1 : index;
            // Padding has no argument: it is 8 when bit 1 is set and 0 otherwise.
            this.padding = (defaultsMask & 2) != 0 ? 8 : 0;
        }
    }
}
