/*
 * Forwards a click to the fragment's analysisResultViewModel.saveBitmap, reading resultView.bitmap
 * at click time rather than when the listener is built.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import com.elvalia.aitemplate.presenter.analysisresult.view.BitmapCapturable

internal class SaveBitmapClickListener(
    private val fragment: AiTemplateLibAnalysisResultFragment,
    private val resultView: BitmapCapturable,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.analysisResultViewModel.saveBitmap(resultView.bitmap)
    }
}
