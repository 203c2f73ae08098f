/*
 * Pairs each analysis kind with a fixed string held in requestValue.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

enum class AiTemplateAnalysisType(val requestValue: String) {
    COLOR_ANALYSIS("suiting_colors"),
    ROAST_MY_STYLE("roast_my_style"),
    CATEGORY_IS("overall_vibe"),
    THIS_OR_THAT("this_or_that")
}
