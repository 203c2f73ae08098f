/*
 * Binding for the double-exposure screen that shows or hides the left and right arrow buttons
 * based on two state variables. Each setter stores its value, sets one dirty bit (0x1 for mask
 * state, 0x2 for exposure), notifies the property and requests a rebind; the constructor and
 * invalidateAll set 0x4 instead. executeBindings takes and clears the bits under the lock, then
 * derives the arrows' visibility. Dirty-bit access is synchronized on this, but the variables
 * themselves are written outside the lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.doubleexposurelib.R;
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult;
import com.elvalia.doubleexposurelib.onboarding.OnboardingGestureView;
import com.elvalia.doubleexposurelib.ui.SyvaVexView;
import com.elvalia.doubleexposurelib.ui.SyvaVexSaveViewState;
import com.elvalia.doubleexposurelib.ui.SegmentationLoadingViewState;
import com.elvalia.doubleexposurelib.ui.selection.ImageMaskSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import java.io.File;

import app.data.resource.Resource;
import com.elvalia.superapplib.SuperAppViewIds;

public final class SyvaVexBindingImpl extends SyvaVexBindingBase {
	public static final SparseIntArray viewIdIndex;
	static {
		viewIdIndex = new SparseIntArray();
		// Slots 3 to 9 come from view ids. Slot 0 is the root RelativeLayout, and slots 1 and 2,
		// which are not listed here, are cast to the left and right arrows.
		viewIdIndex.put(R.id.syvaVexView, 3);
		viewIdIndex.put(R.id.onBoardingGestureView, 4);
		viewIdIndex.put(R.id.rewardedAndPlusView, 5);
		viewIdIndex.put(R.id.cancelApplyHolder, 6);
		viewIdIndex.put(R.id.imageViewCancel, 7);
		viewIdIndex.put(R.id.imageViewApply, 8);
		viewIdIndex.put(R.id.maskSelectionView, 9);
	}

	public long dirtyFlags = -1L;
	public SyvaVexBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdIndex));
	}

	// The views are looked up once and handed to the super constructor
	private SyvaVexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] obj) {
		super(bindingComponent, root,
				(SyvaVexView) obj[3],
				(AppCompatImageView) obj[8],
				(AppCompatImageView) obj[7],
				(AppCompatImageView) obj[1],
				(AppCompatImageView) obj[2],
				(ImageMaskSelectionView) obj[9],
				(OnboardingGestureView) obj[4],
				(RewardedAndPlusView) obj[5]
		);
		this.imageViewLeft.setTag(null);
		this.imageViewRight.setTag(null);
		((RelativeLayout) obj[0]).setTag(null);
		root.setTag(SuperAppViewIds.dataBinding, this);
		synchronized (this) {
			// 0x4 is the full-refresh bit, so the first executeBindings evaluates the arrow logic
			// even before either variable is set.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Taking the snapshot and resetting under the lock means a setter call during binding
			// sets fresh bits for the next pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		SegmentationLoadingViewState maskState = this.mMaskState;
		SyvaVexSaveViewState exposure = this.mExposure;

		int visibleBoolMaskState = 0;

		boolean hasResultExposure = false;
		boolean isMaskNotLoadedMaskState = false;
		int hideArrows = 0;

		if ((dirtyFlags & 7L) != 0) {
			// Only a non-null exposure whose result resource reports success counts as having a
			// result; a null at any step leaves the flag false.
			if (exposure == null || exposure.getResultResource() == null) {
				hasResultExposure = false;
			} else {
			    Resource<File> resultResource = exposure.getResultResource();
			    if (resultResource != null) {
			        hasResultExposure = resultResource.isSuccess();
                }
            }

			if ((dirtyFlags & 7L) != 0) {
				if(hasResultExposure) {
					dirtyFlags |= 0x10L;
				} else {
					dirtyFlags |= 0x8L;

				}
			}
		}

		// Bit 0x8 is set just above only when there is no successful result, so the mask state is
		// examined only then; a null maskState leaves isMaskNotLoadedMaskState false.
		if ((dirtyFlags & 8L) != 0) {

				if (maskState != null) {
					HdrFilterResult hdrFilterResult = maskState.getHdrResult();
					isMaskNotLoadedMaskState = hdrFilterResult == null
							|| !(hdrFilterResult instanceof HdrFilterResult.SuccessResult);
				}

		}
		if ((dirtyFlags & 7L) != 0) {

				// The arrows hide when the HDR result is missing or is not a SuccessResult, or
				// when a successful exposure result exists. Example: with exposure null and
				// maskState holding a SuccessResult, both flags are false, so the arrows become
				// VISIBLE. With a successful result, they become INVISIBLE without the mask being
				// checked.
				if(isMaskNotLoadedMaskState) {
				    hideArrows = 1;
                } else if(hasResultExposure) {
                    hideArrows = 1;
                }


			if ((dirtyFlags & 7L) != 0) {
				if(hideArrows != 0) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}
			if (hideArrows !=0) {
				visibleBoolMaskState = View.INVISIBLE;
			} else {
				visibleBoolMaskState = View.VISIBLE;
			}
		}
		// If none of the bits in 7 is set, visibility is left untouched.
		if ((dirtyFlags & 7L) != 0) {
			this.imageViewLeft.setVisibility(visibleBoolMaskState);
			this.imageViewRight.setVisibility(visibleBoolMaskState);
		}
	}

	@Override
	public final void setMaskState(SegmentationLoadingViewState maskState) {
		this.mMaskState = maskState;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(18);
		requestRebind();
	}
	@Override
	public final void setExposure(SyvaVexSaveViewState exposure) {
		this.mExposure = exposure;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(16);
		requestRebind();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
