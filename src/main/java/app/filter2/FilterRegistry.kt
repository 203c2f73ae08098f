/*
 * Passes one filter adjustment to a fixed set of progress handlers held in a singleton object.
 * Each call to applyFilters walks the handler list in declaration order. It asks each handler
 * whether it applies to the given GPUImage filter and forwards the filter, its value and its
 * metadata to every handler that accepts. The handlers are built once, when the object is first
 * accessed, and the same instances serve every later call.
 */
package app.filter2

import filter.progress.AltRelayProgressHandler
import filter.progress.AmountProgressHandler
import filter.progress.AngleProgressHandler
import filter.progress.BlendProgressHandler
import filter.progress.BrightnessProgressHandler
import filter.progress.ColorProgressHandler
import filter.progress.ContrastProgressHandler
import filter.progress.CurveProgressHandler
import filter.progress.HalftoneProgressHandler
import filter.progress.GlowProgressHandler
import filter.progress.GradientProgressHandler
import filter.progress.InvertedProgressBinder
import filter.progress.SobelEdgeProgressHandler
import filter.progress.MaskProgressHandler
import filter.progress.MultiProgressHandler
import filter.progress.OffsetProgressHandler
import filter.progress.ZoomBlurProgressHandler
import filter.progress.OpacityProgressHandler
import filter.progress.PaintProgressHandler
import filter.progress.ProgressBinderEight
import filter.progress.ProgressBinderEleven
import filter.progress.ProgressBinderFive
import filter.progress.ProgressBinderFour
import filter.progress.ProgressBinderNine
import filter.progress.PosterizeProgressHandler
import filter.progress.ProgressBinderSeven
import filter.progress.ProgressBinderSix
import filter.progress.ProgressBinderTen
import filter.progress.ProgressBinderThree
import filter.progress.ProgressBinderTwelve
import filter.progress.ProgressBinderTwo
import filter.progress.RadiusProgressHandler
import filter.progress.RelayProgressHandler
import filter.progress.ReverseProgressHandler
import filter.progress.RotationProgressHandler
import filter.progress.SaturationProgressHandler
import filter.progress.ScaleProgressHandler
import filter.progress.LookupProgressHandler
import filter.progress.SequenceProgressHandler
import filter.progress.ShadowProgressHandler
import filter.progress.SharpenProgressHandler
import filter.progress.StrengthProgressHandler
import filter.progress.StrokeProgressHandler
import filter.progress.CrosshatchProgressHandler
import filter.progress.PixelationProgressHandler
import filter.progress.TintProgressHandler
import filter.progress.ColorNodeProgressHandler
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue

object FilterRegistry {

    /**
     * This order is the order of dispatch: when several handlers accept the same filter, they run
     * one after another in this sequence. A later handler therefore acts after an earlier one on
     * the same filter object.
     */
    private val filters = arrayListOf(
        OpacityProgressHandler(),
        GlowProgressHandler(),
        MultiProgressHandler(),
        ProgressBinderEleven(),
        RelayProgressHandler(),
        ScaleProgressHandler(),
        ProgressBinderTen(),
        AngleProgressHandler(),
        ReverseProgressHandler(),
        PixelationProgressHandler(),
        SobelEdgeProgressHandler(),
        InvertedProgressBinder(),
        PosterizeProgressHandler(),
        RadiusProgressHandler(),
        CrosshatchProgressHandler(),
        HalftoneProgressHandler(),
        OffsetProgressHandler(),
        SaturationProgressHandler(),
        TintProgressHandler(),
        SharpenProgressHandler(),
        RotationProgressHandler(),
        StrokeProgressHandler(),
        ContrastProgressHandler(),
        ZoomBlurProgressHandler(),
        AmountProgressHandler(),
        SequenceProgressHandler(),
        BlendProgressHandler(),
        AltRelayProgressHandler(),
        StrengthProgressHandler(),
        ShadowProgressHandler(),
        ProgressBinderTwo(),
        ProgressBinderSeven(),
        ProgressBinderFour(),
        ProgressBinderFive(),
        ProgressBinderNine(),
        GradientProgressHandler(),
        MaskProgressHandler(),
        CurveProgressHandler(),
        PaintProgressHandler(),
        ColorNodeProgressHandler(),
        ProgressBinderThree(),
        ProgressBinderSix(),
        ProgressBinderEight(),
        ProgressBinderTwelve(),
        ColorProgressHandler(),
        BrightnessProgressHandler(),
        LookupProgressHandler()
    )

    /**
     * The filter may be null, and it goes unchanged to each canApply, so how null is handled is
     * left to the handlers. The loop does not stop at the first match, so zero, one or several
     * handlers may act on one call. With zero matches the call does nothing.
     */
    fun applyFilters(
        filterItemUiModel: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaDataModel: FilterMetaDataModel
    ) {
        filters.forEach { filterSelectionListener ->
            if (filterSelectionListener.canApply(filterItemUiModel)) {
                // The value and metadata pass through as given. No conversion between slider
                // progress and filter value, such as FilterValueConverter performs, happens at
                // this point.
                filterSelectionListener.onFilterSelected(
                    filterItemUiModel,
                    filterValue,
                    filterMetaDataModel
                )
            }
        }
    }
}
