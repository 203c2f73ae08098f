/*
 * Base binding for the sticker market detail screen: it keeps the back button, preview image,
 * action row, progress layout and category text that a subclass passes in, plus a nullable view
 * state. Subclasses fill the view fields through the protected constructor and must implement
 * setState.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState;

/**
 * Binding of fragment_sticker_market_detail (StickerMarketDetailFragment);
 * app.market.binding.StickerDetailBinding binds it.
 */
public abstract class EraserProgressState extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewBack;

  @NonNull
  public final ShapeableImageView imageViewPreview;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final AppCompatTextView textViewCategory;

  /**
   * Nullable, so any reader of state must handle its absence.
   */
  @Nullable
  public StickerMarketDetailFragmentViewState state;

  protected EraserProgressState(Object bindingComponent, View root, AppCompatImageView imageViewBack,
      ShapeableImageView imageViewPreview, LinearLayout layoutAction, RelativeLayout layoutProgress,
      AppCompatTextView textViewCategory) {
    // 0 declares no observable local fields for this base.
    super(bindingComponent, root, 0);
    this.imageViewBack = imageViewBack;
    this.imageViewPreview = imageViewPreview;
    this.layoutAction = layoutAction;
    this.layoutProgress = layoutProgress;
    this.textViewCategory = textViewCategory;
  }

  public abstract void setState(@Nullable StickerMarketDetailFragmentViewState state);
}
