/*
 * Declares the four views and the item-state field of a sticker market list item's binding: card,
 * image, root constraint layout and inner row. The constructor only stores the views it is handed;
 * setStickerItem is left abstract for a subclass.
 */
package app.market.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketItemViewState;

/**
 * Binding of item_sticker (a sticker pack in the market list); StickerItemBinding binds it.
 */
public abstract class StickerItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @Nullable
  public StickersMarketItemViewState stickerItem;

  protected StickerItemBaseBinding(Object bindingComponent, View root, CardView cardView,
      AppCompatImageView imageView, ConstraintLayout rootLayout, LinearLayout linearLayout) {
    // Zero local fields: the binding registers nothing for change observation.
    super(bindingComponent, root, 0);
    this.cardView = cardView;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
  }

  /**
   * Only declared; nothing in this class writes stickerItem.
   */
  public abstract void setStickerItem(@Nullable StickersMarketItemViewState stickerItem);
}
