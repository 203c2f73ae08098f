/*
 * Declares the views and the screen-state field of a font market detail binding: back button,
 * action row and group name text. The constructor only stores the views it is handed; setState is
 * left abstract for a subclass.
 */
package app.market.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewState;

/**
 * Binding of fragment_market_detail (FontMarketDetailFragment); FontDetailBinding binds it.
 */
public abstract class FontMarketDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final AppCompatTextView textViewGroupName;

  @Nullable
  public FontMarketDetailViewState state;

  protected FontMarketDetailBinding(Object bindingComponent, View root, AppCompatImageView imageViewBack,
      LinearLayout layoutAction, AppCompatTextView textViewGroupName) {
    // Zero local fields: this binding registers nothing for change observation.
    super(bindingComponent, root, 0);
    this.imageViewBack = imageViewBack;
    this.layoutAction = layoutAction;
    this.textViewGroupName = textViewGroupName;
  }

  /**
   * Only declared; nothing in this class writes state.
   */
  public abstract void setState(@Nullable FontMarketDetailViewState state);
}
