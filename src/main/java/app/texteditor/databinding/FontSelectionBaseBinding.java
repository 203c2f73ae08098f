/*
 * Holds a font row's text view and the FontItemViewState it shows; a subclass supplies the view
 * and implements setFontItem, while fontItem can be read directly.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState;

public abstract class FontSelectionBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final AppCompatTextView fontTextView;
   public FontItemViewState fontItem;

   public FontSelectionBaseBinding(Object bindingComponent, View root, AppCompatTextView fontTextView) {
      super(bindingComponent, root, 0);
      this.fontTextView = fontTextView;
   }

   public abstract void setFontItem(FontItemViewState fontItem);
}
