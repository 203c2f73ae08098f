/*
 * Models a background selection; Preset holds a selection color and a border width.
 */
package com.elvalia.imagedriplib.view.background.selection;

import android.graphics.Color;

public abstract class BackgroundSelection{

  public static final class Preset extends BackgroundSelection {
      public final int selectionColor;
      public final int borderWidth;

      public Preset() {
          // The defaults: a white (-1) border 8 wide.
          this(Color.WHITE, 8);
      }

      /**
       * Takes the caller's color but fixes the border width at 8, as the no-argument form does.
       */
      public Preset(int selectionColor) {
          this(selectionColor, 8);
      }

      /**
       * Every Preset constructor ends here, so both fields are assigned in one place.
       */
      public Preset(int selectionColor, int borderWidth) {
          this.selectionColor = selectionColor;
          this.borderWidth = borderWidth;
      }
  }
}
