/*
 * Holds a WidthSquareLayout root, a MotionColorView and top and bottom overlay views as final
 * non-null fields. The constructor assigns them directly, without any lookup or checks.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvalia.cartoonlib.ui.edit.view.MotionColorView;
import com.elvalia.cartoonlib.ui.util.WidthSquareLayout;

public final class MotionColorBinding {
  @NonNull
  public final WidthSquareLayout root;

  @NonNull
  public final MotionColorView colorView;
  
  @NonNull
  public final View overlayTop;
  
  @NonNull
  public final View overlayBottom;

  public MotionColorBinding(
      @NonNull WidthSquareLayout root,
      @NonNull MotionColorView colorView,
      @NonNull View overlayTop,
      @NonNull View overlayBottom
  ) {
    this.root = root;
    this.colorView = colorView;
    this.overlayTop = overlayTop;
    this.overlayBottom = overlayBottom;
  }
}
