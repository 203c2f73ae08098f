/*
 * Builds a table once, at class load, from each GradientDrawable.Orientation ordinal to a fixed
 * case number from 1 to 8. A switch can index this array instead of depending on the enum's
 * ordinals. Each assignment has its own try, so a constant missing at run time only leaves its
 * slot 0 while the rest are still filled.
 */
package app.viewutil;

import android.graphics.drawable.GradientDrawable;

/**
 * Maps each {@link GradientDrawable.Orientation} ordinal to its switch case index.
 */
public final class OrientationSwitchMap {

  public static final int[] $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation;

  static {
    // The array is sized from values() at run time, so it matches the enum actually present; any
    // constant not listed stays 0, a value no case uses.
    int[] caseIndices = new int[GradientDrawable.Orientation.values().length];
    try {
      caseIndices[GradientDrawable.Orientation.TOP_BOTTOM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.TR_BL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.RIGHT_LEFT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.BR_TL.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.BOTTOM_TOP.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.BL_TR.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.LEFT_RIGHT.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[GradientDrawable.Orientation.TL_BR.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$android$graphics$drawable$GradientDrawable$Orientation = caseIndices;
  }

}
