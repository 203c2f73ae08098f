/*
 * Holds typed references to the blur-level panel's apply button, cancel button and seek bar. The
 * constructor sets each one once from views a subclass finds in the inflated layout. The zero
 * passed upward means no observable fields are tracked.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

public abstract class BlurLevelBindingBase extends ViewDataBinding {
   @NonNull
   public final AppCompatImageView applyButton;
   @NonNull
   public final AppCompatImageView cancelButton;
   @NonNull
   public final AppCompatSeekBar blurLevelSeekBar;

   public BlurLevelBindingBase(Object bindingComponent, View view, AppCompatImageView applyButton, AppCompatImageView cancelButton, AppCompatSeekBar blurLevelSeekBar) {
      super(bindingComponent, view, 0);
      this.applyButton = applyButton;
      this.cancelButton = cancelButton;
      this.blurLevelSeekBar = blurLevelSeekBar;
   }
}
