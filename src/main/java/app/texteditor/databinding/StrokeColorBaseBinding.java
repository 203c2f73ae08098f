/*
 * Base binding for a stroke colour item that holds the ColorStrokeItemViewState it shows; the
 * constructor takes root first, then the binding component.
 */
package app.texteditor.databinding;

import android.view.View;

import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeItemViewState;

public abstract class StrokeColorBaseBinding extends androidx.databinding.ViewDataBinding {
   public ColorStrokeItemViewState strokeColorItem;

   public StrokeColorBaseBinding(View root, Object bindingComponent) {
      super(bindingComponent, root, 0);
   }

   public abstract void setStrokeColorItem(ColorStrokeItemViewState strokeColorItem);
}
