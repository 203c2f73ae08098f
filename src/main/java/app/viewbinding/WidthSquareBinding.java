/*
 * Holds a WidthSquareLayout root and three child views, top, middle and bottom, as final non-null
 * fields. The constructor assigns them straight from its arguments, with no lookup.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvalia.cartoonlib.ui.util.WidthSquareLayout;

public final class WidthSquareBinding {
  @NonNull
  public final WidthSquareLayout root;

  @NonNull
  public final View topView;

  @NonNull
  public final View middleView;

  @NonNull
  public final View bottomView;

  public WidthSquareBinding(
      @NonNull WidthSquareLayout root,
      @NonNull View topView,
      @NonNull View middleView,
      @NonNull View bottomView
  ) {
    this.root = root;
    this.topView = topView;
    this.middleView = middleView;
    this.bottomView = bottomView;
  }
}
