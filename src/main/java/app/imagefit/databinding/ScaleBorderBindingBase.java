/*
 * Holds typed references to the border scale panel's seek bar and its label text view. The
 * constructor sets both once, in final fields, and passes zero upward so no observable fields are
 * tracked.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ScaleBorderBindingBase extends ViewDataBinding {
   @NonNull
   public final AppCompatSeekBar borderSeekBar;
   @NonNull
   public final AppCompatTextView scaleTextView;

   public ScaleBorderBindingBase(Object bindingComponent, View view, AppCompatSeekBar borderSeekBar, AppCompatTextView scaleTextView) {
      super(bindingComponent, view, 0);
      this.borderSeekBar = borderSeekBar;
      this.scaleTextView = scaleTextView;
   }
}
