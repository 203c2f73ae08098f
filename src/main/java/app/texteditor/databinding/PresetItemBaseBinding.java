/*
 * Holds a preset row's shaped image view and the PresetItemViewState it displays; a subclass
 * passes in the image view and implements setPresetItem to take new state.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState;

public abstract class PresetItemBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final ShapeableImageView presetImageView;
   public PresetItemViewState presetItem;

   public PresetItemBaseBinding(Object bindingComponent, View root, ShapeableImageView presetImageView) {
      super(bindingComponent, root, 0);
      this.presetImageView = presetImageView;
   }

   public abstract void setPresetItem(PresetItemViewState presetItem);
}
