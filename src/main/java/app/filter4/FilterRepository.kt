/*
 * Builds the pieces needed to load a filter catalog. First it makes a Gson that reads filter
 * models polymorphically. It then wraps that Gson, the application context and the given fileBox
 * in a ZalvevexDataSource and places a Zalvevex over it. Last it builds a ZalvevexEndpoint that
 * names the catalog's local file, its remote address, a mapper and the response type. All of this
 * runs once per instance inside init, in that order, because the data source needs the finished
 * Gson. Callers read the two public vals and do not call any methods, so both are fixed once the
 * constructor returns.
 */
package app.filter4

import android.content.Context
import com.google.gson.GsonBuilder
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filterdatalib.zalvevex.model.AberrationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvOneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvThreeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BillboardFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BlowoutFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BrightnessFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BrokenGlassFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BulgeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.CGAColorsFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ChromaBWFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ChromaTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ColorTintFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ContrastFilterModel
import com.elvalia.filterdatalib.zalvevex.model.CrossHatchFilterModel
import com.elvalia.filterdatalib.zalvevex.model.EstheticFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ExposureFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.filterdatalib.zalvevex.model.GlitchFilterOneModel
import com.elvalia.filterdatalib.zalvevex.model.GlitchFilterThreeModel
import com.elvalia.filterdatalib.zalvevex.model.GlitchFilterTwoModel
import com.elvalia.filterdatalib.zalvevex.model.GradientFilterModel
import com.elvalia.filterdatalib.zalvevex.model.GrayScaleFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HalfToneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HighlightFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HorizontalFilterModel
import com.elvalia.filterdatalib.zalvevex.model.HueFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.LuminanceFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MoneyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MonitorFilterModel
import com.elvalia.filterdatalib.zalvevex.model.MultiplyFilterModel
import com.elvalia.filterdatalib.zalvevex.model.NegativeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.OrangeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.PixellationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.PosterizeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RadialFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RainFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RedPaperFilterModel
import com.elvalia.filterdatalib.zalvevex.model.RelievoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SaturationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ScanLineFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SepiaToneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ShadowFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SharpenFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SketchOneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SketchThreeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SketchTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SobelEdgeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.SwirlFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ThreeInputFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToonFilterModel
import com.elvalia.filterdatalib.zalvevex.model.TriangleFilterModel
import com.elvalia.filterdatalib.zalvevex.model.VerticalFilterModel
import com.elvalia.filterdatalib.zalvevex.model.VignetteFilterModel
import com.elvalia.filterdatalib.zalvevex.model.WhiteBalanceFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ZoomBlurFilterModel
import com.elvalia.filterdatalib.util.RuntimeTypeAdapterFactory
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint
import zalvevex.facade.ZalvevexDataSource

/**
 * Builds one Gson, one Zalvevex and one filter endpoint per instance, all inside init, so
 * constructing it repeatedly repeats that setup.
 */
class FilterRepository(context: Context, fileBox: FileBoxImpl) {

    /**
     * Wraps the data source built in init; it is assigned exactly once there and never reassigned,
     * since it is a val with no initializer.
     */
    val zalvevex: Zalvevex
    /**
     * Describes where the filter catalog lives and how to map it; both type arguments are
     * FilterResponse, so the declared input and output types of the endpoint are the same class.
     * It is built independently of zalvevex, and nothing in this class connects the two.
     */
    val filterCache: ZalvevexEndpoint<FilterResponse, FilterResponse>

    /**
     * The Kotlin compiler requires both vals to be definitely assigned here. The steps are ordered
     * so each value exists before the next one uses it: gson, then dataSource, then zalvevex, with
     * the endpoint built last.
     */
    init {
        // Filter models are deserialized polymorphically by their registered labels
        val gson = GsonBuilder()
                .registerTypeAdapterFactory(
                        RuntimeTypeAdapterFactory<Any>().apply {
                            // Each label is written out as a literal string rather than taken from
                            // the class. Renaming a model class therefore leaves its label
                            // unchanged, but editing a label string means JSON that carries the
                            // old label no longer matches that class. The factory is typed to Any,
                            // so these subtypes share no narrower base type in this registration.
                            registerSubtype(LookUpFilterModel::class.java, "LookUpFilterModel")
                            registerSubtype(ToneCurveFilterModel::class.java, "ToneCurveFilterModel")
                            registerSubtype(SepiaToneFilterModel::class.java, "SepiaToneFilterModel")
                            registerSubtype(GrayScaleFilterModel::class.java, "GrayScaleFilterModel")
                            registerSubtype(GlitchFilterOneModel::class.java, "GlitchFilterOneModel")
                            registerSubtype(GlitchFilterTwoModel::class.java, "GlitchFilterTwoModel")
                            registerSubtype(GlitchFilterThreeModel::class.java, "GlitchFilterThreeModel")
                            registerSubtype(AberrationFilterModel::class.java, "AberrationFilterModel")
                            registerSubtype(ChromaTwoFilterModel::class.java, "ChromaTwoFilterModel")
                            registerSubtype(ChromaBWFilterModel::class.java, "ChromaBWFilterModel")
                            registerSubtype(MonitorFilterModel::class.java, "MonitorFilterModel")
                            registerSubtype(SobelEdgeFilterModel::class.java, "SobelEdgeFilterModel")
                            registerSubtype(LuminanceFilterModel::class.java, "LuminanceFilterModel")
                            registerSubtype(CrossHatchFilterModel::class.java, "CrossHatchFilterModel")
                            registerSubtype(HalfToneFilterModel::class.java, "HalfToneFilterModel")
                            registerSubtype(MoneyFilterModel::class.java, "MoneyFilterModel")
                            registerSubtype(ZoomBlurFilterModel::class.java, "ZoomBlurFilterModel")
                            registerSubtype(SwirlFilterModel::class.java, "SwirlFilterModel")
                            registerSubtype(BulgeFilterModel::class.java, "BulgeFilterModel")
                            registerSubtype(PixellationFilterModel::class.java, "PixellationFilterModel")
                            registerSubtype(BadTvOneFilterModel::class.java, "BadTvOneFilterModel")
                            registerSubtype(BadTvTwoFilterModel::class.java, "BadTvTwoFilterModel")
                            registerSubtype(BadTvThreeFilterModel::class.java, "BadTvThreeFilterModel")
                            registerSubtype(ScanLineFilterModel::class.java, "ScanLineFilterModel")
                            registerSubtype(BlowoutFilterModel::class.java, "BlowoutFilterModel")
                            registerSubtype(BrokenGlassFilterModel::class.java, "BrokenGlassFilterModel")
                            registerSubtype(ColorTintFilterModel::class.java, "ColorTintFilterModel")
                            registerSubtype(EstheticFilterModel::class.java, "EstheticFilterModel")
                            registerSubtype(HorizontalFilterModel::class.java, "HorizontalFilterModel")
                            registerSubtype(VerticalFilterModel::class.java, "VerticalFilterModel")
                            registerSubtype(NegativeFilterModel::class.java, "NegativeFilterModel")
                            registerSubtype(RadialFilterModel::class.java, "RadialFilterModel")
                            registerSubtype(TriangleFilterModel::class.java, "TriangleFilterModel")
                            registerSubtype(RelievoFilterModel::class.java, "RelievoFilterModel")
                            registerSubtype(OrangeFilterModel::class.java, "OrangeFilterModel")
                            registerSubtype(CGAColorsFilterModel::class.java, "CGAColorsFilterModel")
                            registerSubtype(RedPaperFilterModel::class.java, "RedPaperFilterModel")
                            registerSubtype(GradientFilterModel::class.java, "GradientFilterModel")
                            registerSubtype(RainFilterModel::class.java, "RainFilterModel")
                            registerSubtype(BillboardFilterModel::class.java, "BillboardFilterModel")
                            registerSubtype(PosterizeFilterModel::class.java, "PosterizeFilterModel")
                            registerSubtype(SketchOneFilterModel::class.java, "SketchOneFilterModel")
                            registerSubtype(SketchTwoFilterModel::class.java, "SketchTwoFilterModel")
                            registerSubtype(SketchThreeFilterModel::class.java, "SketchThreeFilterModel")
                            registerSubtype(ToonFilterModel::class.java, "ToonFilterModel")
                            registerSubtype(MultiplyFilterModel::class.java, "MultiplyFilterModel")
                            registerSubtype(ScreenFilterModel::class.java, "ScreenFilterModel")
                            registerSubtype(ThreeInputFilterModel::class.java, "ThreeInputFilterModel")
                            registerSubtype(BrightnessFilterModel::class.java, "BrightnessFilterModel")
                            registerSubtype(ContrastFilterModel::class.java, "ContrastFilterModel")
                            registerSubtype(WhiteBalanceFilterModel::class.java, "WhiteBalanceFilterModel")
                            registerSubtype(SaturationFilterModel::class.java, "SaturationFilterModel")
                            registerSubtype(HueFilterModel::class.java, "HueFilterModel")
                            registerSubtype(VignetteFilterModel::class.java, "VignetteFilterModel")
                            registerSubtype(SharpenFilterModel::class.java, "SharpenFilterModel")
                            registerSubtype(HighlightFilterModel::class.java, "HighlightFilterModel")
                            registerSubtype(ShadowFilterModel::class.java, "ShadowFilterModel")
                            // Any new filter model must be added to this list with its label, or
                            // this Gson has no mapping from a label to that class when reading
                            // filter JSON.
                            registerSubtype(ExposureFilterModel::class.java, "ExposureFilterModel")
                        }
                )
                .create()

        // Passing the application context down, rather than the context given to the constructor,
        // keeps the long-lived data source from holding onto something short-lived such as an
        // Activity.
        val appContext = context.applicationContext.applicationContext
        // The Gson built above is handed in here, so the data source reads and writes through the
        // polymorphic configuration; this is why gson must be created first.
        val dataSource = ZalvevexDataSource(appContext, fileBox, gson)
        zalvevex = Zalvevex(dataSource)

        // A fresh mapper is made per repository instance and given only to the endpoint below.
        val combineMapper = FilterCombineMapper()

        // The remote address comes from the system property filterdatalib.catalogUrl when it is
        // set; when System.getProperty returns null, the elvis operator falls back to the built-in
        // address. The first argument is the local file name, and FilterResponse::class.java tells
        // the endpoint which class to produce.
        filterCache = ZalvevexEndpoint(
                "filter_v3.json",
                System.getProperty("filterdatalib.catalogUrl")
                        ?: "https://filters.example/imagefilterdata/filter_v3.json",
                combineMapper,
                FilterResponse::class.java)
    }
}
