/*
 * Forwards a click to the fragment's analysisResultViewModel.onShare, reading resultView.bitmap
 * only when the click happens and always passing AiTemplateLibShareExternalApp.Other as the target
 * app, so every click through this listener shares the same way.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import com.elvalia.aitemplate.presenter.analysisresult.view.BitmapCapturable

internal class ShareBitmapClickListener(
    private val fragment: AiTemplateLibAnalysisResultFragment,
    private val resultView: BitmapCapturable,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.analysisResultViewModel.onShare(
            rawBitmap = resultView.bitmap,
            superAppShareExternalApp = AiTemplateLibShareExternalApp.Other,
        )
    }
}
