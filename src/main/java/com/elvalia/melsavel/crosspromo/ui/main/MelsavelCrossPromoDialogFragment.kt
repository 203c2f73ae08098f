/*
 * Builds the cross promotion dialog with a wide style and rounded app icon corners. Screenshot
 * drawables are loaded from a typed array into a recycler adapter, and tapping one opens a preview
 * child fragment. It also wires the close and promo buttons and sends an open event. Arguments
 * must carry MelsavelCrossPromoData; without it the dialog dismisses itself after the screenshots
 * and close button are set up.
 */
package com.elvalia.melsavel.crosspromo.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import activitybinding.FragmentViewBindingDelegate
import maps.MapMerger
import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.billinguilib.fragment.purchase.CloseClickListener
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import com.elvalia.melsavel.R
import com.elvalia.melsavel.crosspromo.ui.preview.MelsavelCrossPromoPreviewFragment
import com.elvalia.melsavel.crosspromo.ui.preview.SSPreviewData
import melsavel.rate.MelsavelCrossPromoBinding
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.ext.runWithNullCheck as runOnce

class MelsavelCrossPromoDialogFragment : DialogFragment() {

    private val bindingDelegate = FragmentViewBindingDelegate<MelsavelCrossPromoBinding>(R.layout.melsavel_cross_promo)
    private val binding: MelsavelCrossPromoBinding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place before the dialog is created
        // later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.WideDialog)

        super.onCreate(savedInstanceState)
    }

    /**
     * The root comes from the binding delegate built with R.layout.melsavel_cross_promo; the
     * inflater and container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilding from the current model keeps other shape settings and changes only the corner
        // size, converted from the pixel dimension.
        binding.imageViewAppIcon.shapeAppearanceModel = binding.imageViewAppIcon.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(resources.getDimensionPixelSize(R.dimen.melsavelCrossPromoAppIconCornerRadius).toFloat())
            .build()

        val drawableResources = resources.obtainTypedArray(R.array.melsavel_cross_promo_ss_items)
        val sSDataList = ArrayList<SSData>().apply {
            // Entries that are not resource references give the default 0 and are skipped, so five
            // entries with one non-drawable yield four SSData items.
            repeat(drawableResources.length()) { index ->
                val drawableResourceId: Int = drawableResources.getResourceId(index, 0)
                if (drawableResourceId != 0) {
                    add(SSData(drawableResourceId))
                }
            }
        }
        // Recycled only after the loop, since getResourceId cannot be used once the TypedArray is
        // recycled.
        drawableResources.recycle()

        binding.recyclerViewSS.adapter = SSAdapter().apply {
            // Replaces any existing items with the freshly read list and redraws the whole list.
            ssDataList.clear()
            ssDataList.addAll(sSDataList)
            notifyDataSetChanged()

            // The value the adapter passes to the callback goes into SSPreviewData along with the
            // full list. The preview is shown on childFragmentManager, so it belongs to this
            // dialog.
            onClickListener = {
                val ssPreviewData = SSPreviewData(sSDataList, it)
                val previewFragment = MelsavelCrossPromoPreviewFragment()
                previewFragment.arguments = Bundle().apply {
                    putParcelable("KEY_SS_PREVIEW_DATA", ssPreviewData)
                }
                previewFragment.show(childFragmentManager, null)
            }
        }

        binding.buttonClose.setOnClickListener(CloseClickListener(this, 2))

        // Missing data dismisses the dialog and returns early, so the promo button is never wired
        // and the open event is never sent.
        val crossPromoData = arguments?.getParcelable<MelsavelCrossPromoData>("KEY_CROSS_PROMO_DATA")
        if (crossPromoData == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.buttonCrossPromo.setOnClickListener(MelsavelCrossPromoClickListener(crossPromoData, this))

        // Reports the dialog open event together with the promoted app's short name
        runOnce({
            val eventData = emptyMap<String, Any?>()
            val payload = FeatureCallbackHelper.emptyEventMap(
                "cross_promo_dialog_open",
                "eventName",
                eventData,
                "eventData",
                "payload"
            )
            val items = LinkedHashMap<String, Any?>()
            val mergedData = MapMerger.merge(items, eventData, payload)
            val item = InfoUtils.createPair("app", crossPromoData.shortAppName, "dataItem")
            items[item.first] = item.second
            MapEventSender.send("cross_promo_dialog_open", items, mergedData, AnalyticsEventBox)
        }, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If super.show throws IllegalStateException, the dialog is just not shown and the caller
        // gets no signal.
        try {
            super.show(manager, tag)
        } catch (ignore: IllegalStateException) {
        }
    }
}
