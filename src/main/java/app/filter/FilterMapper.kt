/*
 * Turns filter description models into ready GPUImage filter objects for rendering. createFilter
 * checks the model's runtime type and either builds a library or project filter with its default
 * parameters or hands the model to one of the create helpers. Those helpers also load the filter's
 * extra input before returning: a lookup image, blend images or a tone-curve file. They read
 * model.origin to choose between the app's bundled assets and a file path on the device. The only
 * state kept is the context used for asset access, and every call returns a newly built filter.
 */
package app.filter

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.filterdatalib.zalvevex.model.AberrationFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvOneFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvThreeFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BadTvTwoFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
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
import com.elvalia.filterdatalib.zalvevex.model.Origin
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
import java.io.File
import java.io.FileInputStream
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import filters.BlendInputNode
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter
import filters.GlitchThreeNode
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter
import filters.GlitchOneNode
import filters.GlitchTwoNode
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter
import filters.ThreeInputNode
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import selrono.loadBitmap
import effects.AberrationNode
import effects.BadTvOneNode
import effects.BadTvThreeNode
import effects.BadTvTwoNode
import effects.BillboardNode
import effects.BlowoutNode
import effects.BrokenGlassNode
import effects.ChromaBWNode
import effects.ChromaTwoNode
import effects.ColorTintNode
import effects.EstheticNode
import effects.GradientNode
import effects.HorizontalNode
import effects.MonitorNode
import effects.MoneyNode
import effects.OrangeNode
import effects.RadialPatternNode
import effects.RainNode
import effects.RedPaperNode
import effects.RelievoNode
import effects.ScanLineNode
import effects.SketchThreeNode
import effects.SketchTwoNode
import effects.TriangleNode
import effects.VerticalNode

/**
 * Holds the Context only to reach its AssetManager for ASSET-origin models; nothing else is cached
 * between calls, so one mapper can build any number of independent filters.
 */
class FilterMapper(val appContext: Context) {

    /**
     * Returns a new filter for every call and never reuses one. For most model types only the
     * class is chosen, and the model's own fields are not read, so those filters start with the
     * library or node defaults. Branches are tested top to bottom and the first matching type
     * wins. A model that is a subtype of two listed types therefore maps by the earlier branch.
     * Models needing extra data (LUT, curve, blend images) go through the create helpers below.
     */
    fun createFilter(filterModel: BaseFilterModel): GPUImageFilter {

        val filterNode = when (filterModel) {

            is LookUpFilterModel -> {
                // Needs model.origin to pick the image source; see createLookUpFilter.
                createLookUpFilter(filterModel)
            }

            is ToneCurveFilterModel -> {
                // Curve data is read from an asset or a file here, so this branch can throw on a
                // missing source. The other branches only construct objects.
                createToneCurveFilter(filterModel)
            }

            is SepiaToneFilterModel -> {
                GPUImageSepiaToneFilter()
            }

            is GrayScaleFilterModel -> {
                GPUImageGrayscaleFilter()
            }

            is GlitchFilterOneModel -> {
                // The Glitch, Aberration, Chroma, Monitor and the other node types from the
                // filters and effects packages are built with no-argument constructors. Any tuning
                // they have comes from inside those classes.
                GlitchOneNode()
            }

            is GlitchFilterTwoModel -> {
                GlitchTwoNode()
            }

            is GlitchFilterThreeModel -> {
                GlitchThreeNode()
            }

            is AberrationFilterModel -> {
                AberrationNode()
            }

            is ChromaTwoFilterModel -> {
                ChromaTwoNode()
            }

            is ChromaBWFilterModel -> {
                ChromaBWNode()
            }

            is MonitorFilterModel -> {
                MonitorNode()
            }

            is SobelEdgeFilterModel -> {
                GPUImageSobelEdgeDetectionFilter()
            }

            is LuminanceFilterModel -> {
                GPUImageLuminanceFilter()
            }

            is CrossHatchFilterModel -> {
                GPUImageCrosshatchFilter()
            }

            is HalfToneFilterModel -> {
                GPUImageHalftoneFilter()
            }

            is MoneyFilterModel -> {
                MoneyNode()
            }

            is ZoomBlurFilterModel -> {
                GPUImageZoomBlurFilter()
            }

            is SwirlFilterModel -> {
                GPUImageSwirlFilter()
            }

            is BulgeFilterModel -> {
                GPUImageBulgeDistortionFilter()
            }

            is PixellationFilterModel -> {
                GPUImagePixelationFilter()
            }

            is BadTvOneFilterModel -> {
                BadTvOneNode()
            }

            is BadTvTwoFilterModel -> {
                BadTvTwoNode()
            }

            is BadTvThreeFilterModel -> {
                BadTvThreeNode()
            }

            is ScanLineFilterModel -> {
                ScanLineNode()
            }

            is BlowoutFilterModel -> {
                BlowoutNode()
            }

            is BrokenGlassFilterModel -> {
                BrokenGlassNode()
            }

            is ColorTintFilterModel -> {
                ColorTintNode()
            }

            is EstheticFilterModel -> {
                EstheticNode()
            }

            is HorizontalFilterModel -> {
                HorizontalNode()
            }

            is VerticalFilterModel -> {
                VerticalNode()
            }

            is NegativeFilterModel -> {
                GPUImageColorInvertFilter()
            }

            is RadialFilterModel -> {
                RadialPatternNode()
            }

            is TriangleFilterModel -> {
                TriangleNode()
            }

            is RelievoFilterModel -> {
                RelievoNode()
            }

            is OrangeFilterModel -> {
                OrangeNode()
            }

            is CGAColorsFilterModel -> {
                GPUImageCGAColorspaceFilter()
            }

            is RedPaperFilterModel -> {
                RedPaperNode()
            }

            is GradientFilterModel -> {
                GradientNode()
            }

            is RainFilterModel -> {
                RainNode()
            }

            is BillboardFilterModel -> {
                BillboardNode()
            }

            is PosterizeFilterModel -> {
                GPUImagePosterizeFilter()
            }

            is SketchOneFilterModel -> {
                GPUImageSketchFilter()
            }

            is SketchTwoFilterModel -> {
                SketchTwoNode()
            }

            is SketchThreeFilterModel -> {
                SketchThreeNode()
            }

            is ToonFilterModel -> {
                GPUImageToonFilter()
            }

            is MultiplyFilterModel -> {
                // Multiply and Screen each carry one overlay image and go through their own
                // helper, which loads that image as the second blend input.
                createMultiplyFilter(filterModel)
            }

            is ScreenFilterModel -> {
                createScreenFilter(filterModel)
            }

            is ThreeInputFilterModel -> {
                // The three-input model supplies two images and two blend modes, wired up in
                // createThreeInputFilter.
                createThreeInputFilter(filterModel)
            }

            is BrightnessFilterModel -> {
                GPUImageBrightnessFilter()
            }

            is ContrastFilterModel -> {
                GPUImageContrastFilter()
            }

            is WhiteBalanceFilterModel -> {
                GPUImageWhiteBalanceFilter()
            }

            is SaturationFilterModel -> {
                GPUImageSaturationFilter()
            }

            is HueFilterModel -> {
                GPUImageHueFilter()
            }

            is VignetteFilterModel -> {
                GPUImageVignetteFilter()
            }

            is SharpenFilterModel -> {
                GPUImageSharpenFilter()
            }

            is HighlightFilterModel -> {
                // Both the Highlight and Shadow models map to the same
                // GPUImageHighlightShadowFilter with default settings. As built here, the two
                // produce identical filters until parameters are set elsewhere.
                GPUImageHighlightShadowFilter()
            }

            is ShadowFilterModel -> {
                GPUImageHighlightShadowFilter()
            }

            is ExposureFilterModel -> {
                GPUImageExposureFilter()
            }

            else -> {
                // Any model type not listed above, including new subclasses of BaseFilterModel,
                // falls back to a plain GPUImageFilter. That filter draws its input unchanged, so
                // an unmapped model renders as no effect rather than failing.
                GPUImageFilter()
            }
        }

        return filterNode
    }

    /**
     * Builds a colour lookup filter whose table image comes from the model. With origin ASSET,
     * filterLutPath is read from the APK assets. With REMOTE, filterLutFilePath is decoded from
     * the file system. Any other origin returns the filter with no table image set.
     */
    fun createLookUpFilter(model: LookUpFilterModel): GPUImageLookupFilter {
        return GPUImageLookupFilter().apply {
            when (model.origin) {
                Origin.ASSET -> {
                    // Uses the loadBitmap extension on the asset manager with the asset-relative
                    // path.
                    setBitmap(appContext.assets.loadBitmap(model.filterLutPath))
                }
                Origin.REMOTE -> {
                    // BitmapFactory.decodeFile returns null when the file is absent or cannot be
                    // decoded. That result is passed straight to setBitmap with no check.
                    setBitmap(BitmapFactory.decodeFile(model.filterLutFilePath))
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Same origin rule as createLookUpFilter, using filterMultiplyPath for assets and
     * filterMultiplyFilePath for files. The loaded image becomes the second input of the multiply
     * blend.
     */
    fun createMultiplyFilter(model: MultiplyFilterModel): GPUImageMultiplyBlendFilter {
        return GPUImageMultiplyBlendFilter().apply {
            when (model.origin) {
                Origin.ASSET -> {
                    setBitmap(appContext.assets.loadBitmap(model.filterMultiplyPath))
                }
                Origin.REMOTE -> {
                    // decodeFile yields null for a missing or unreadable file, and setBitmap
                    // receives that value as is.
                    setBitmap(BitmapFactory.decodeFile(model.filterMultiplyFilePath))
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Mirrors createMultiplyFilter for screen blending. It uses filterScreenPath for assets and
     * filterScreenFilePath for files, and an unknown origin leaves the overlay unset.
     */
    fun createScreenFilter(model: ScreenFilterModel): GPUImageScreenBlendFilter {
        return GPUImageScreenBlendFilter().apply {
            when (model.origin) {
                Origin.ASSET -> {
                    setBitmap(appContext.assets.loadBitmap(model.filterScreenPath))
                }
                Origin.REMOTE -> {
                    // A failed decode passes null to setBitmap here as well.
                    setBitmap(BitmapFactory.decodeFile(model.filterScreenFilePath))
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Builds a ThreeInputNode that layers a back image and a front image over the source. With
     * ASSET or REMOTE origin it loads both images, stores each blend mode on the node, and appends
     * one BlendInputNode per image. Any other origin returns the node with no images, no blend
     * modes and no added effects.
     */
    fun createThreeInputFilter(model: ThreeInputFilterModel): ThreeInputNode {
        return ThreeInputNode().apply {
            when (model.origin) {
                Origin.ASSET -> {
                    // The argument order is fixed: back image first, then front image. The same
                    // order is used for the blend nodes below.
                    setBitmaps(
                        appContext.assets.loadBitmap(model.backInputPath),
                        appContext.assets.loadBitmap(model.frontInputPath)
                    )

                    // Each model blend-mode value is unwrapped through its blendMode property into
                    // the type the node and BlendInputNode expect.
                    val backInputBlendMode = model.backInputBlendMode.blendMode
                    val frontInputBlendMode = model.frontInputBlendMode.blendMode
                    // Two statements share this line. The back mode is stored on the node, then a
                    // BlendInputNode is added that ties this node's backTextureId to that mode.
                    // backTextureId is read after setBitmaps has run. Adding back before front
                    // keeps the back layer's effect ahead of the front layer's in the node's
                    // effect list.
                    backBlendMode = backInputBlendMode;addEffect(BlendInputNode(this,backTextureId,backInputBlendMode))
                    // The same step for the front layer, using frontTextureId and the front blend
                    // mode.
                    frontBlendMode = frontInputBlendMode;addEffect(BlendInputNode(this,frontTextureId,frontInputBlendMode))
                }
                Origin.REMOTE -> {
                    // File-path variant of the same load. decodeFile returns null for either path
                    // that is missing or undecodable, and setBitmaps receives it unchecked.
                    setBitmaps(
                        BitmapFactory.decodeFile(model.backInputFilePath),
                        BitmapFactory.decodeFile(model.frontInputFilePath)
                    )

                    val backInputBlendMode = model.backInputBlendMode.blendMode
                    val frontInputBlendMode = model.frontInputBlendMode.blendMode
                    // The blend setup repeats the ASSET branch line for line. A change to how
                    // modes or effects are attached must be made in both branches.
                    backBlendMode = backInputBlendMode;addEffect(BlendInputNode(this,backTextureId,backInputBlendMode))
                    frontBlendMode = frontInputBlendMode;addEffect(BlendInputNode(this,frontTextureId,frontInputBlendMode))
                }
                else -> {
                    //nothing
                }
            }
        }
    }

    /**
     * Builds a tone-curve filter from a curve file read as a stream. ASSET opens filterCurvePath
     * through the asset manager, and REMOTE opens filterCurveFilePath from the file system. Any
     * other origin leaves the filter at its default curve.
     */
    fun createToneCurveFilter(model: ToneCurveFilterModel): GPUImageToneCurveFilter {
        return GPUImageToneCurveFilter().apply {
            when (model.origin) {
                Origin.ASSET -> {
                    // AssetManager.open throws an IOException if the path is not in the assets, so
                    // a wrong filterCurvePath fails this call. It does not fall back to a default
                    // curve.
                    setFromCurveFileInputStream(appContext.resources.assets.open(model.filterCurvePath))
                }
                Origin.REMOTE -> {
                    // filterCurveFilePath is nullable. When it is null the let block is skipped
                    // and the filter keeps its default curve. When it points to a missing file,
                    // FileInputStream throws FileNotFoundException.
                    model.filterCurveFilePath?.let { curvePath ->
                        setFromCurveFileInputStream(FileInputStream(File(curvePath)))
                    }
                }
                else -> {
                    // nothing
                }
            }
        }
    }
}
