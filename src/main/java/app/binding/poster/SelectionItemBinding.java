/*
 * Binds one item of the image selection list to an ImageItemViewState. setSelection stores the
 * state and sets dirty bit 1, and executeBindings turns its load result, selection flag and
 * availability into text, icons and visibilities. Bit 2, set by the constructor and invalidateAll,
 * also applies white tints to the icon and the progress bar. Flags are taken and cleared under the
 * binding's lock, so a change made during binding schedules a fresh pass.
 */
package app.binding.poster;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imageposterlib.R;
import com.elvalia.imageposterlib.itemloader.ItemLoadResult;
import com.elvalia.imageposterlib.zalvevex.AvailableType;
import com.elvalia.imageposterlib.ui.selection.ImageItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;
import app.reward.ads.RewardedAdManager;
import androidx.databinding.adapters.TextViewBindingAdapter;
import widgetutils.ImageViewKt;
import widgetutils.ProgressBarKt;

public final class SelectionItemBinding extends SelectionBaseBinding {
  /**
   * Only containerItem and imageViewPreview are mapped by id, to slots 7 and 8; the other views
   * fill slots 0 to 6.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView percentText;

  /**
   * Shown only for PRO items while no reward is earned. This is slot 6, a different view from
   * imageView, which holds imageViewPreview.
   */
  @NonNull
  public final AppCompatImageView previewIcon;

  static {
    viewIdMap.put(R.id.containerItem, 7);
    viewIdMap.put(R.id.imageViewPreview, 8);
  }

  public SelectionItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
  }

  private SelectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the CardView, becomes cardView; slot 7 becomes container, slot 1 divider and slot 8
    // imageView.
    super(bindingComponent, root, (CardView) bindings[0], (FrameLayout) bindings[7],
        (View) bindings[1], (AppCompatImageView) bindings[8]);
    this.cardView.setTag(null);
    this.divider.setTag(null);
    final AppCompatImageView internalView0 = (AppCompatImageView) bindings[2];
    this.iconView = internalView0;
    this.iconView.setTag(null);
    final RelativeLayout internalView1 = (RelativeLayout) bindings[3];
    this.progressContainer = internalView1;
    this.progressContainer.setTag(null);
    final ProgressBar internalView2 = (ProgressBar) bindings[4];
    this.progressBar = internalView2;
    this.progressBar.setTag(null);
    final AppCompatTextView internalView3 = (AppCompatTextView) bindings[5];
    this.percentText = internalView3;
    this.percentText.setTag(null);
    final AppCompatImageView internalView4 = (AppCompatImageView) bindings[6];
    this.previewIcon = internalView4;
    this.previewIcon.setTag(null);
    root.setTag(SuperAppViewIds.dataBinding, this);
    synchronized (this) {
      // First pass: bit 2 runs the tints. Because selectionChanged masks bits 1 and 2, it also
      // sets every selection view, from a null selection if none has been set by then.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ImageItemViewState selection = mSelection;
    // Non-zero for a new selection (bit 1) or a full refresh (bit 2).
    long selectionChanged = dirtyFlags & 3;
    String percentValue = null;
    // Starts at 0, which is View.VISIBLE, so the divider shows unless a present selection is
    // unselected.
    int selectionVisibility = 0;
    int errorIconVisibility;
    int errorIconResource;
    int proIconVisibility;
    int progressVisibility;

    if (selectionChanged != 0 && selection != null) {
        Object progress = null;
        ItemLoadResult itemLoadResult = selection.getItemLoadResult();
        if (itemLoadResult != null) {
            // The int cast drops any fraction; a progress of 42 gives the text "%42".
            progress = (int) itemLoadResult.getProgress();
        }
        // read "%" + (int) selection.getItemLoadResult().getProgress()
        percentValue = "%" + progress;

        // read selection.getItemLoadResult().hasError() ? VISIBLE : GONE
        ItemLoadResult errorResult = selection.getItemLoadResult();
        // VISIBLE only when a load result exists and reports an error; a missing result gives
        // GONE.
        errorIconVisibility = errorResult != null && errorResult.getHasError()
            ? View.VISIBLE : View.GONE;
        errorIconResource = R.drawable.ic_error_24px;

        // the pro badge shows only for PRO items while no reward is earned
        proIconVisibility = RewardedAdManager.INSTANCE.isRewardEarned("imageposterlib")
            || selection.getDataModel().getAvailableType() != AvailableType.PRO
            ? View.GONE : View.VISIBLE;

        // progress shows for a partial result that is remote or selected
        ItemLoadResult partialResult = selection.getItemLoadResult();
        // Precedence groups the first two negations together. VISIBLE needs the result to be
        // remote or the item to be selected, and also a non-null partial result. For example, a
        // selected item with a partial local result shows progress, while the same result on an
        // unselected item hides it.
        progressVisibility = !(partialResult instanceof ItemLoadResult.RemoteLoadResult) && !selection.isSelected()
            || !(partialResult != null && partialResult.isPartial())
            ? View.GONE : View.VISIBLE;

        // read selection.isSelected() ? VISIBLE : GONE
        if (!selection.isSelected()) {
            selectionVisibility = View.GONE;
        }
    }
    else {
        // Reached when nothing changed or the selection is null. Since 0 equals View.VISIBLE, a
        // null selection leaves every view below shown, the text set to null and the icon resource
        // set to 0.
        errorIconVisibility = 0;
        progressVisibility = 0;
        errorIconResource = 0;
        proIconVisibility = 0;
    }
    if (selectionChanged != 0) {
        this.divider.setVisibility(selectionVisibility);
        this.iconView.setVisibility(errorIconVisibility);
        ImageViewKt.setImageResourceSafe(this.iconView, errorIconResource);
        this.progressContainer.setVisibility(progressVisibility);
        TextViewBindingAdapter.setText(this.percentText, percentValue);
        this.previewIcon.setVisibility(proIconVisibility);
    }
    if ((dirtyFlags & 2) != 0) {
        AppCompatImageView iconView = this.iconView;
        int white = R.color.white;
        // Both tints come from R.color.white, resolved against each view.
        ImageViewKt.setImageTint(iconView, getColorFromResource(iconView, white));
        ProgressBar progressBar = this.progressBar;
        ProgressBarKt.setProgressTint(progressBar, getColorFromResource(progressBar, white));
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
        else {
            return false;
        }
    }
  }

  /**
   * Sets bit 1 and notifies property id 24. Bit 2 stays clear, so a new selection does not reapply
   * the tints.
   */
  @Override
  public final void setSelection(com.elvalia.imageposterlib.ui.selection.ImageItemViewState selection) {
    this.mSelection = selection;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    requestRebind();
  }

  /**
   * Resets to bit 2 alone, which reruns both the selection views and the tints.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  /**
   * Rejects every variable id; the selection arrives only through setSelection.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * No fields are observed, so changes inside an ImageItemViewState show only after setSelection
   * is called again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
