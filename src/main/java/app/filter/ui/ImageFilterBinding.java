/*
 * Abstract data-binding base for the image filter screen. It exposes the controller view, the
 * apply, cancel, diff and original image views, the GPUImageView, the image and seek bar layouts,
 * the rewarded view and the seek bar, and holds three state objects that subclasses assign through
 * the abstract setters.
 */
package app.filter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.FilterSaveViewState;
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState;
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public abstract class ImageFilterBinding extends ViewDataBinding {

    /**
     * Note the types: adjustState holds a FilterToolbarTitleViewState and overlayState an
     * ImageFilterFragmentViewState.
     */
    public FilterSaveViewState filterState;
    public FilterToolbarTitleViewState adjustState;
    public ImageFilterFragmentViewState overlayState;
    /**
     * Setters are listed in a different order from the fields; each takes the type of its own
     * field.
     */
    public abstract void setFilterState(FilterSaveViewState filterSaveViewState);
    public abstract void setOverlayState(ImageFilterFragmentViewState imageFilterFragmentViewState);
    public abstract void setAdjustState(FilterToolbarTitleViewState filterToolbarTitleViewState);

    // views:
    @NonNull
    public final ImageFilterControllerView controllerView;
    @NonNull
    public final AppCompatImageView applyImageView;
    @NonNull
    public final AppCompatImageView cancelImageView;
    @NonNull
    public final AppCompatImageView diffImageView;
    /**
     * A GPUImageView, the GPUImage library's view for drawing an image through a GPU filter.
     */
    @NonNull
    public final GPUImageView filterImageView;
    @NonNull
    public final AppCompatImageView originalImageView;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final LinearLayout seekBarLayout;
    @NonNull
    public final RewardedAndPlusView rewardedView;
    @NonNull
    public final SeekBar seekBar;

    /**
     * The image views and layouts arrive under shorter names, such as applyImage and imagesLayout,
     * and are stored one to one in the final fields below.
     */
    public ImageFilterBinding(Object bindingComponent,
                              View root,
                              ImageFilterControllerView controllerView,
                              AppCompatImageView applyImage,
                              AppCompatImageView cancelImage,
                              AppCompatImageView diffImage,
                              GPUImageView filterImageView,
                              AppCompatImageView originalImage,
                              RelativeLayout imagesLayout,
                              LinearLayout seekBarLayout,
                              RewardedAndPlusView rewardedAndPlusView,
                              SeekBar seekBar) {

        // Zero observed fields.
        super(bindingComponent, root, 0);
        this.controllerView = controllerView;
        this.applyImageView = applyImage;
        this.cancelImageView = cancelImage;
        this.diffImageView = diffImage;
        this.filterImageView = filterImageView;
        this.originalImageView = originalImage;
        this.imageLayout = imagesLayout;
        this.seekBarLayout = seekBarLayout;
        this.rewardedView = rewardedAndPlusView;
        this.seekBar = seekBar;
    }
}
