/*
 * Builds a UI filter item from a filter model and reports it to an emitter as a loading state,
 * then a success carrying the item, then completion. When run as a task instead, it passes a load
 * request to a handler's store. Both constructor values are untyped, and each callback casts them
 * on entry, so the pair supplied must match the callback that gets invoked. Nothing is cached
 * between calls, so each subscribe maps the model again.
 */
package fensarel

import callback.TaskRunner
import com.elvalia.filterdatalib.zalvevex.model.*
import app.data.resource.Resource
import com.elvalia.imagefilterlib.Status
import effects.*
import filters.*
import app.filter.FilterMapper
import request.LoadRequest
import rx.Emitter
import rx.NextConsumer

/**
 * Shared by two callbacks: [subscribe] reads a filter model and its [FilterMapper],
 * [execute] reads a [RequestHandler] and a [LoadRequest].
 */
class FilterLoadSource(
    val filterModel: Any?,
    val filterMapper: Any?
) : TaskRunner.Task, NextConsumer {

    override fun subscribe(emitter: Emitter) {
        // A null or a value of another type throws at this cast, before anything is emitted.
        val filterModel = this.filterModel as BaseFilterModel
        val filterMapper = this.filterMapper as FilterMapper

        // LOADING goes out first with null data, so observers can show a pending state while
        // mapping runs.
        emitter.onNext(Resource<FilterItemUiModel>(Status.LOADING, null, null))

        // The first branch that matches the model's runtime type wins. Five model kinds are built
        // by the mapper from the model itself, and every other listed kind gets a node constructed
        // with no arguments.
        val filterNode: FilterItemUiModel = when (filterModel) {
            is LookUpFilterModel -> filterMapper.createLookUpFilter(filterModel)
            is ToneCurveFilterModel -> filterMapper.createToneCurveFilter(filterModel)
            is SepiaToneFilterModel -> SepiaToneNode()
            is GrayScaleFilterModel -> SharpenNode()
            is GlitchFilterOneModel -> GlitchOneNode()
            is GlitchFilterTwoModel -> GlitchTwoNode()
            is GlitchFilterThreeModel -> GlitchThreeNode()
            is AberrationFilterModel -> AberrationNode()
            is ChromaTwoFilterModel -> ChromaTwoNode()
            is ChromaBWFilterModel -> ChromaBWNode()
            is MonitorFilterModel -> MonitorNode()
            is SobelEdgeFilterModel -> SobelEdgeNode()
            is LuminanceFilterModel -> LuminanceNode()
            is CrossHatchFilterModel -> CrossHatchNode()
            is HalfToneFilterModel -> FloatNode()
            is MoneyFilterModel -> MoneyNode()
            is ZoomBlurFilterModel -> RelayNode()
            is SwirlFilterModel -> SwirlNode()
            is BulgeFilterModel -> BulgeNode()
            is PixellationFilterModel -> ThresholdNode()
            is BadTvOneFilterModel -> BadTvOneNode()
            is BadTvTwoFilterModel -> BadTvTwoNode()
            is BadTvThreeFilterModel -> BadTvThreeNode()
            is ScanLineFilterModel -> ScanLineNode()
            is BlowoutFilterModel -> BlowoutNode()
            is BrokenGlassFilterModel -> BrokenGlassNode()
            is ColorTintFilterModel -> ColorTintNode()
            is EstheticFilterModel -> EstheticNode()
            is HorizontalFilterModel -> PaintNode()
            is VerticalFilterModel -> VerticalNode()
            is NegativeFilterModel -> ColorNode()
            is RadialFilterModel -> RadialFilterNode()
            is TriangleFilterModel -> TriangleNode()
            is RelievoFilterModel -> RelievoNode()
            is OrangeFilterModel -> OrangeNode()
            is CGAColorsFilterModel -> CGAColorsNode()
            is RedPaperFilterModel -> RedPaperNode()
            is GradientFilterModel -> GradientNode()
            is RainFilterModel -> RainNode()
            is BillboardFilterModel -> BillboardNode()
            is PosterizeFilterModel -> PosterizeNode()
            is SketchOneFilterModel -> SketchOneNode()
            is SketchTwoFilterModel -> SketchTwoNode()
            is SketchThreeFilterModel -> SketchThreeNode()
            is ToonFilterModel -> ToonNode()
            is MultiplyFilterModel -> filterMapper.createMultiplyFilter(filterModel)
            is ScreenFilterModel -> filterMapper.createScreenFilter(filterModel)
            is ThreeInputFilterModel -> filterMapper.createThreeInputFilter(filterModel)
            is BrightnessFilterModel -> BrightnessNode()
            is ContrastFilterModel -> ContrastNode()
            is WhiteBalanceFilterModel -> ReversibleNode()
            is SaturationFilterModel -> SaturationNode()
            is HueFilterModel -> AngleNode()
            is VignetteFilterModel -> RadialNode()
            is SharpenFilterModel -> SharpenFilterNode()
            is HighlightFilterModel -> TintNode()
            is ShadowFilterModel -> ShadowNode()
            is ExposureFilterModel -> ExposureNode()

            else -> {
                // Unlisted model types still end in SUCCESS, carrying a default FilterItemUiModel
                // rather than an error.
                FilterItemUiModel()
            }
        }

        // On the normal path observers receive LOADING, then this SUCCESS, then completion.
        emitter.onNext(Resource(Status.SUCCESS, filterNode, null))

        emitter.onComplete()
    }

    /**
     * Returns whatever the handler's store returns for the request, unchanged.
     */
    override fun execute(): Any? {
        // Here the first constructor value must be a RequestHandler and the second a LoadRequest,
        // which are different types from those subscribe expects.
        val handler = filterModel as RequestHandler
        val request = filterMapper as LoadRequest
        return handler.store.load(request)
    }
}
