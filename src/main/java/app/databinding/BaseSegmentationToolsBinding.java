/*
 * Collects the five tool panels of the segmentation screen as final references: background
 * adjustment and selection, spiral adjustment and selection, and the motion controller. The class
 * declares no model variable or observable field, so callers drive the panels directly through
 * these references.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;

public abstract class BaseSegmentationToolsBinding extends ViewDataBinding {

    @NonNull public final ImageBackgroundAdjustmentView backgroundAdjustmentView;
    @NonNull public final ImageBackgroundSelectionView backgroundSelectionView;
    @NonNull public final EvdaNorControllerView motionControllerView;
    @NonNull public final ImageSpiralAdjustmentView spiralAdjustmentView;
    @NonNull public final ImageSpiralSelectionView spiralSelectionView;

    /**
     * Parameters run background adjustment, background selection, motion, spiral adjustment,
     * spiral selection. A subclass must cast each mapped view into the matching slot.
     */
    public BaseSegmentationToolsBinding(Object _bindingComponent, View _root, ImageBackgroundAdjustmentView backgroundAdjustmentView,
                                        ImageBackgroundSelectionView backgroundSelectionView, EvdaNorControllerView motionControllerView,
                                        ImageSpiralAdjustmentView spiralAdjustmentView, ImageSpiralSelectionView spiralSelectionView) {
        // Zero observable fields are registered.
        super(_bindingComponent, _root, 0);
        this.backgroundAdjustmentView = backgroundAdjustmentView;
        this.backgroundSelectionView = backgroundSelectionView;
        this.motionControllerView = motionControllerView;
        this.spiralAdjustmentView = spiralAdjustmentView;
        this.spiralSelectionView = spiralSelectionView;
    }
}
