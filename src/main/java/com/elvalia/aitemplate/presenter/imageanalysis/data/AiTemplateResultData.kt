/*
 * Sealed Parcelable result of an AI template run; each subclass pairs the image path or paths with
 * nullable context data, so it can pass through a Bundle.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AiTemplateResultData : Parcelable {

    /**
     * Only this variant carries several file paths; the other three carry one.
     */
    @Parcelize
    data class ThisOrThat(
        val filePaths: List<String>,
        val contextData: ThisOrThatContextData?,
    ) : AiTemplateResultData()

    @Parcelize
    data class RoastMyStyle(
        val filePath: String,
        val contextData: RoastMyStyleContextData?,
    ) : AiTemplateResultData()

    @Parcelize
    data class CategoryIs(
        val filePath: String,
        val contextData: CategoryIsContextData?,
    ) : AiTemplateResultData()

    @Parcelize
    data class ColorAnalysis(
        val filePath: String,
        val contextData: ColorAnalysisContextData?,
    ) : AiTemplateResultData()

}
