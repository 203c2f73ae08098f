package com.elvalia.eraserlib

import android.os.Bundle
import android.view.View
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.eraserlib.history.HistoryManagerData
import com.elvalia.facelib.ui.views.variant.ItemVariantView
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import eraser.util.EraserTypeMapper
import ui.fx.FxItemViewHolder
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixFragment

/**
 * Dispatches clicks for several unrelated views by id. The target must have the type that matches
 * the id, or the cast throws ClassCastException. Any id other than 0 to 3 is treated as a
 * EvnoRixFragment.
 */
class ActionClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> (target as EraserFragment).run {
                AnalyticsEventBox.logEvent(
                    "moduleApplyClick",
                    "appModule" to viewModel.request.callerId,
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.toKey(viewModel.currentEraserType())
                )

                val imageMatrix = binding!!.imageView.imageMatrix
                val resultLiveData = viewModel.resultStateLiveData
                // Loading is set before Completed so observers see the busy state first, then the
                // result.
                resultLiveData.value = EraserResultState.Loading
                val imagePath = viewModel.currentState().imagePath
                val eraserType = viewModel.currentEraserType()
                // The history must hold at least one item, because first() and last() throw on an
                // empty list.
                val historyData: HistoryManagerData = viewModel.historyManager.historyManagerData
                // The image changed when the first and the last history entries differ
                val hasChanges = historyData.items.first().content != historyData.items.last().content
                // Matrix.getValues writes the 3x3 matrix as 9 floats, so the array needs at least
                // 9 slots.
                val values = FloatArray(9)
                imageMatrix.getValues(values)
                val applyClicked = EraserFragmentResultAction.ApplyClicked(
                    imagePath,
                    eraserType,
                    hasChanges,
                    ImageTransformationData(values)
                )
                resultLiveData.value = EraserResultState.Completed(applyClicked)
            }
            1 -> (target as ItemVariantView).run {
                // A tag that is missing or is not a String makes the click do nothing.
                val variantId = binding.variantContainer.tag as? String
                if (variantId != null) {
                    onVariantClicked?.invoke(variantId)
                }
            }
            2 -> (target as FxItemViewHolder).run {
                // viewState must already be bound, or the !! throws.
                itemClickListener?.invoke(bindingAdapterPosition, binding.viewState!!)
            }
            3 -> (target as ImageBackgroundSelectionView).onImageClicked?.invoke()
            else -> (target as EvnoRixFragment).run {
                val eventData = emptyMap<String, Any?>()
                val payload = FeatureCallbackHelper.buildEventData(
                    "sticker_market_clicked",
                    "eventName",
                    eventData,
                    "eventData",
                    "payload"
                )
                val eventParams = LinkedHashMap<String, Any?>()
                val mergedPayload = MapMerger.merge(eventParams, eventData, payload)
                AnalyticsEventBox.sendEvent(AnalyticsEvent("sticker_market_clicked", eventParams, mergedPayload))

                val configuration = MarketFragmentConfiguration(arrayListOf(MarketType.STICKER))
                val marketFragment = MainMarketFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_MARKET_CONFIGURATION", configuration)
                marketFragment.arguments = bundle
                setupMarketFragment(marketFragment)

                // The activity is null when the fragment is detached. In that case nothing is
                // shown, although the analytics event has already been sent.
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    // getInt returns 0 when the key is absent. A container id of 0 means the
                    // market fragment is built but never added.
                    val containerId = arguments?.getInt("KEY_BUNDLE_CONTAINER_ID") ?: 0
                    if (containerId != 0) {
                        // commitAllowingStateLoss does not throw after state is saved, but the
                        // transaction may be lost on restore. The back stack entry lets Back
                        // remove the market.
                        fragmentActivity.supportFragmentManager.beginTransaction()
                            .add(containerId, marketFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                    }
                }
            }
        }
    }
}
