package filterapply

import app.filter2.FilterValueConverter
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter

/**
 * Sets a filter's strength from the slider: the progress is turned into the filter's own range
 * (its metadata's min, default and max) and given to the parameter the filter is driven by.
 * A fixed value (FilterValue.Single) or a filter with no such parameter leaves the filter as it is.
 */
object FilterValueApplier {

    fun apply(filter: GPUImageFilter?, filterValue: FilterValue, filterMetaData: FilterMetaDataModel) {
        val value = when (filterValue) {
            is FilterValue.Progress -> FilterValueConverter.progressToValue(filterMetaData, filterValue)
            is FilterValue.Single -> return
        }
        when (filter) {
            is GPUImageLookupFilter -> filter.setIntensity(value)
            is GPUImageColorMatrixFilter -> filter.setIntensity(value)
            is GPUImageEmbossFilter -> filter.setIntensity(value)
            is GPUImageBrightnessFilter -> filter.setBrightness(value)
            is GPUImageContrastFilter -> filter.setContrast(value)
            is GPUImageExposureFilter -> filter.setExposure(value)
            is GPUImageSaturationFilter -> filter.setSaturation(value)
            is GPUImageHueFilter -> filter.setHue(value)
            is GPUImageWhiteBalanceFilter -> filter.setTemperature(value)
            is GPUImageSharpenFilter -> filter.setSharpness(value)
            is GPUImageVignetteFilter -> filter.setVignetteStart(value)
            is GPUImagePosterizeFilter -> filter.setColorLevels(value.toInt())
            is GPUImagePixelationFilter -> filter.setPixel(value)
            is GPUImageSwirlFilter -> filter.setAngle(value)
            is GPUImageZoomBlurFilter -> filter.setBlurSize(value)
            else -> {
            }
        }
    }
}
