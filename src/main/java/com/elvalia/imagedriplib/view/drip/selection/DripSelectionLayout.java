/*
 * Holds the selection highlight settings, a color int and a border width, as immutable fields; the
 * no-argument constructor passes fixed defaults to the two-argument one.
 */
package com.elvalia.imagedriplib.view.drip.selection;

public abstract class DripSelectionLayout {

    public static final class Params extends DripSelectionLayout {

        // * Parameters

        public final int selectColor;
        public final int borderWidth;

        /**
         * The defaults are selectColor -1 (white) and borderWidth 8.
         */
        public Params() {
            this(-1, 8);
        }

        public Params(
                int selectColor, int borderWidth
        ) {
            this.selectColor = selectColor;
            this.borderWidth = borderWidth;
        }
    }
}
