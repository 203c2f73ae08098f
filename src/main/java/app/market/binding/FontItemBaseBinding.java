/*
 * Declares the views and the item-state field of a font market list item's binding; setFontItem is
 * left abstract for a subclass.
 */
package app.market.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketItemViewState;

/**
 * Binding of item_fonts (a font group in the market list); FontItemBinding binds it.
 */
public abstract class FontItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @Nullable
  public FontsMarketItemViewState fontItem;

  protected FontItemBaseBinding(Object bindingComponent, View root, CardView cardView,
      RelativeLayout rootLayout, LinearLayout linearLayout) {
    // The 0 tells ViewDataBinding this binding observes no fields of its own.
    super(bindingComponent, root, 0);
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
  }

  /**
   * Only declared here; the field is not assigned anywhere in this class.
   */
  public abstract void setFontItem(@Nullable FontsMarketItemViewState fontItem);
}
