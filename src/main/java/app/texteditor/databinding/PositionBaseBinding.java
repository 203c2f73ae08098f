/*
 * Holds the horizontal and vertical position controls as final fields: one seek bar and one value
 * label for each axis. A subclass finds these views in the inflated layout and passes them in
 * constructor order, seek bars first, then labels.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class PositionBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final AppCompatSeekBar horizontalSeekBar;
   @NonNull
   public final AppCompatTextView horizontalValueView;
   @NonNull
   public final AppCompatSeekBar verticalSeekBar;
   @NonNull
   public final AppCompatTextView verticalValueView;

   public PositionBaseBinding(Object bindingComponent, View root, AppCompatSeekBar horizontalSeekBar, AppCompatSeekBar verticalSeekBar, AppCompatTextView horizontalValueView, AppCompatTextView verticalValueView) {
      // 0 means no observable fields are tracked by this binding.
      super(bindingComponent, root, 0);
      this.horizontalSeekBar = horizontalSeekBar;
      this.verticalSeekBar = verticalSeekBar;
      this.horizontalValueView = horizontalValueView;
      this.verticalValueView = verticalValueView;
   }
}
