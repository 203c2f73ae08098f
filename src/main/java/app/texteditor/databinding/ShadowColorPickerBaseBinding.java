/*
 * Base binding for a shadow colour item that holds the ShadowColorItemState it shows; note that
 * the constructor takes root first, then the binding component.
 */
package app.texteditor.databinding;

import android.view.View;

import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItemState;

public abstract class ShadowColorPickerBaseBinding extends androidx.databinding.ViewDataBinding {
   public ShadowColorItemState shadowColorItem;

   public ShadowColorPickerBaseBinding(View root, Object bindingComponent) {
      super(bindingComponent, root, 0);
   }

   public abstract void setShadowColorItem(ShadowColorItemState shadowColorItem);
}
