/*
 * Inflates the preview layout through a view binding delegate and applies a wide dialog style. It
 * then wires the close button and fills the list from the SSPreviewData argument. The argument has
 * to be set under KEY_SS_PREVIEW_DATA; without it, the dialog closes as soon as its view is
 * created.
 */
package com.elvalia.melsavel.crosspromo.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import activitybinding.FragmentViewBindingDelegate
import app.ui.click.DispatchingClickListener
import com.elvalia.melsavel.R
import melsavel.rate.MelsavelCrossPromoPreviewBinding
import ui.crosspromo.SSDataAdapter

/**
 * Shows the cross-promo dialog's screenshots full width, starting at the one that was clicked.
 */
class MelsavelCrossPromoPreviewFragment : DialogFragment() {

    private val binding by FragmentViewBindingDelegate<MelsavelCrossPromoPreviewBinding>(R.layout.melsavel_cross_promo_preview)

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle only takes effect when it is called before the dialog is created, so it comes
        // before super.onCreate.
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener(DispatchingClickListener(this, 1))

        // Without preview data there is nothing to show, so the preview closes at once.
        val ssPreviewData = arguments?.getParcelable<SSPreviewData>("KEY_SS_PREVIEW_DATA")
        if (ssPreviewData == null) {
            dismissAllowingStateLoss()
            return
        }

        // The adapter is filled and notified inside apply, so it already holds every screenshot
        // when it is set on the list.
        binding.recyclerViewPreview.adapter = SSDataAdapter().apply {
            items.addAll(ssPreviewData.ssDataList)
            notifyDataSetChanged()
        }
        // selectedPosition is the index of the clicked screenshot, and scrollToPosition jumps
        // straight to it without animating.
        binding.recyclerViewPreview.scrollToPosition(ssPreviewData.selectedPosition)
    }
}
