package com.elvalia.imagedriplib.view.background.selection;

public abstract class BackgroundSelection{

  public static final class Preset extends BackgroundSelection {
      public final int index;
      public final int spacing;

      public Preset() {
          // Mask 3 sets both bits, so index becomes -1, spacing becomes 8, and the passed 0 is
          // ignored.
          this(0, 3);
      }

      // Each set bit of defaultsMask replaces the matching value with its default.
      public Preset(int index, int defaultsMask) {
          int resolvedIndex = (defaultsMask & 1) != 0 ? -1 : index;
          // Spacing is 0 whenever bit 2 is clear.
          int resolvedSpacing = (defaultsMask & 2) != 0 ? 8 : 0;
          this.index = resolvedIndex;
          this.spacing = resolvedSpacing;
      }
  }
}
