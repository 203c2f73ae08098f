/*
 * Holds the text edit screen's views: a text input, apply and cancel buttons and their action bar
 * layout. It also holds the TextItem whose text fills the input. The fields are final and supplied
 * by a subclass; the item is read through getTextItem and written through the abstract
 * setTextItem.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import textmodel.TextItem;

public abstract class TextEditBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final AppCompatImageView applyButton;
   @NonNull
   public final RelativeLayout actionBarLayout;
   @NonNull
   public final AppCompatImageView cancelButton;
   @NonNull
   public final AppCompatEditText textInput;
   // Not public, so Kotlin's binding.textItem goes through getTextItem/setTextItem: only
   // setTextItem marks the item for the next binding pass, which writes the input's text.
   protected TextItem textItem;

   public TextEditBaseBinding(Object bindingComponent, View root, AppCompatImageView applyButton, AppCompatImageView cancelButton, AppCompatEditText textInput, RelativeLayout actionBarLayout) {
      // 0 means no observable fields are tracked.
      super(bindingComponent, root, 0);
      this.applyButton = applyButton;
      this.cancelButton = cancelButton;
      this.textInput = textInput;
      this.actionBarLayout = actionBarLayout;
   }

   /**
    * Returns the item last stored by setTextItem, or null if none has been set.
    */
   public TextItem getTextItem() {
      return textItem;
   }

   public abstract void setTextItem(TextItem textItem);
}
