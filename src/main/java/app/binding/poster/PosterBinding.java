/*
 * Binds the poster editing layout and keeps two of its views in step with the save and
 * segmentation state. Each setter stores a value, sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under a lock and applies visibility and tint. Bit
 * 1 marks the segmentation state, bit 2 the save state, and bit 4 a full refresh, which the
 * constructor and invalidateAll set.
 */
package app.binding.poster;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imageposterlib.R;
import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.segmentation.SegmentationResult;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.SegmentationLoadingViewState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import com.elvalia.superapplib.SuperAppViewIds;
import widgetutils.ProgressBarKt;

public final class PosterBinding extends PosterBaseBinding {
  /**
   * Maps view ids to slots in the array mapBindings fills; slots 0 to 3 are not in this map.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Starts with every bit set, and the constructor then narrows it to 4. Reads and writes are
   * guarded by this binding's monitor.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final ProgressBar mboundView1;

  static {
    viewIdMap.put(R.id.imagePosterView, 4);
    viewIdMap.put(R.id.onBoardingGestureView, 5);
    viewIdMap.put(R.id.rewardedAndPlusView, 6);
    viewIdMap.put(R.id.cancelApplyHolder, 7);
    viewIdMap.put(R.id.imageViewCancel, 8);
    viewIdMap.put(R.id.imageViewApply, 9);
    viewIdMap.put(R.id.maskSelectionView, 10);
  }

  public PosterBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdMap));
  }

  private PosterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Per viewIdMap, saveButton is the apply view (slot 9) and closeButton the cancel view (slot
    // 8). maskEditButton and container come from the unmapped slots 1 and 2.
    super(bindingComponent, root, (ImagePosterView) bindings[4],
        (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[8],
        (AppCompatImageView) bindings[1], (LinearLayout) bindings[2],
        (ItemSelectionView) bindings[10], (OnboardingGestureView) bindings[5],
        (RewardedAndPlusView) bindings[6]);
    final RelativeLayout internalView0 = (RelativeLayout) bindings[7];
    this.maskEditButton.setTag(null);
    this.container.setTag(null);
    final RelativeLayout internalView1 = (RelativeLayout) bindings[0];
    internalView1.setTag(null);
    this.mboundView1 = (ProgressBar) bindings[3];
    this.mboundView1.setTag(null);
    // Stores this binding on the root under the dataBinding key, so it can be fetched from the
    // view later.
    root.setTag(SuperAppViewIds.dataBinding, this);
    synchronized (this) {
      // First pass: bit 4 alone passes every (dirtyFlags & 7) test. If no setter has run by then,
      // the state is not loading and no segmentation result is read, so maskEditButton becomes
      // VISIBLE, container becomes GONE, and the progress bar gets its white tint.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setter that runs after this point
      // marks a new bit and gets its own rebind.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SegmentationLoadingViewState viewModel = mViewModel;
    ImagePosterSaveViewState state = mState;
    boolean stateResultResourceIsLoading = false;

    if ((dirtyFlags & 7) != 0) {
        // read state.resultResource.isLoading()
        stateResultResourceIsLoading = state != null && state.getResultResource() != null
            && state.getResultResource().isLoading();
        if (stateResultResourceIsLoading) {
            // Bits 64 and 32 are set only in this local copy; bit 32 is what lets the segmentation
            // check below run.
            dirtyFlags |= 64;
        }
        else {
            dirtyFlags |= 32;
        }
    }
    boolean segmentationResultNotSuccess = false;
    // The segmentation result is consulted only when the state is not loading. A null view model
    // leaves it false.
    if ((dirtyFlags & 32) != 0 && viewModel != null) {
        // read viewModel.segmentationResult
        SegmentationResult segmentationResult = viewModel.getSegmentationResult();
        // Any result that is not a Success instance, null included, counts as not successful. A
        // non-loading state with a view model whose result is null therefore hides maskEditButton
        // and shows container.
        segmentationResultNotSuccess = segmentationResult == null
            || !(segmentationResult instanceof SegmentationResult.Success);
    }

    int imageThreeVisibility = 0;
    int containerVisibility = 0;
    if ((dirtyFlags & 7) != 0) {
        // imageThree and container always show the opposite visibility
        boolean hideImageThree = stateResultResourceIsLoading || segmentationResultNotSuccess;
        // A loading state (a save under way) gives imageThree GONE and container VISIBLE. Any other
        // state with a Success segmentation gives the reverse, as does one with a null view model.
        if (hideImageThree) {
            dirtyFlags = dirtyFlags | 16 | 256;
        }
        else {
            dirtyFlags = dirtyFlags | 8 | 128;
        }
        imageThreeVisibility = hideImageThree ? View.GONE : View.VISIBLE;
        containerVisibility = hideImageThree ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 7) != 0) {
        this.maskEditButton.setVisibility(imageThreeVisibility);
        this.container.setVisibility(containerVisibility);
    }
    // Besides the initial all-ones value, bit 4 is set only by the constructor and invalidateAll,
    // so the white tint is applied once per full refresh and not on each state change.
    if ((dirtyFlags & 4) != 0) {
        ProgressBarKt.setProgressTint(this.mboundView1, getColorFromResource(this.mboundView1, R.color.white));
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

  @Override
  public final void setSaveViewState(com.elvalia.imageposterlib.ui.ImagePosterSaveViewState state) {
    this.mState = state;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    requestRebind();
  }

  /**
   * Sets bit 1 and notifies property id 18. Like setSaveViewState, it leaves bit 4 clear, so a
   * state change skips the tint.
   */
  @Override
  public final void setSegmentationViewState(com.elvalia.imageposterlib.ui.SegmentationLoadingViewState viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    requestRebind();
  }

  /**
   * Resets to bit 4 alone, which executeBindings treats as a change to everything.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  /**
   * Rejects every variable id, so state reaches this binding only through the two typed setters.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * No fields are observed, so changes made inside the state objects show only after a setter is
   * called again.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
