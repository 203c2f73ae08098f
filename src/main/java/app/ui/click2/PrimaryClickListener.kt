/*
 * Handles the confirming click for three screens, chosen by the type code given at construction,
 * with the payload cast to the object that type expects. Type 0 requests notification permission,
 * logs the choice and closes the dialog. Type 1 applies the selected image effect unless a
 * rewarded gate is showing, logs it and reports the result. Any other type enables and focuses the
 * text field and asks for the keyboard.
 */
package app.ui.click2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import maps.MapMerger
import app.reward.ads.RewardedAdManager
import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoUtils
import com.elvalia.melsavel.notificationpermission.NotificationPermissionFragment
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.ImageFxResultData
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * A payload that does not match the class its type expects throws ClassCastException when clicked,
 * not at construction.
 */
class PrimaryClickListener(val payload: Any, val type: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        // Branches that no built class can take stand in app/ui/click2/ClickBranches.kt (see
        // build/left-out.txt).
        when (type) {
            0 -> {
                val fragment = payload as NotificationPermissionFragment
                fragment.activity?.let {
                    // Skipped when the fragment has no activity, but the event below is still
                    // published with is_allowed true and the dialog still dismissed.
                    ActivityCompat.requestPermissions(it, arrayOf("android.permission.POST_NOTIFICATIONS"), 998877)
                }
                AnalyticsEventBox.publish(
                    "notif_perm_action",
                    pairs = arrayOf("is_allowed" to true)
                )
                fragment.dismissAllowingStateLoss()
            }

            1 -> {
                val fragment = payload as ImageFxFragment
                // When the rewarded view model reports its gate visible, only the rewarded view is
                // shown; nothing is applied, logged or reported.
                if (fragment.rewardedViewModel?.isVisible(v.context?.applicationContext) == true) {
                    fragment.binding.rewardedView.show()
                    return
                }
                // Turned off before reporting the result, so back presses no longer reach this
                // callback.
                fragment.backPressedCallback.isEnabled = false
                val applyImageFxId = fragment.fxViewModel?.getSelectedFxId()
                val selectedBlendModeName = fragment.binding.selectionView.selectedBlendModeName
                val eventData = emptyMap<String, Any?>()
                val payloadData = FeatureCallbackHelper.emptyEventMap(
                    "light_fx_item_applied", "eventName", eventData, "eventData", "payload"
                )
                // The item_id, blend_mode and is_rewarded entries are put into eventMap after it
                // was passed to merge; send then receives eventMap and the merged value as
                // separate arguments.
                val eventMap = LinkedHashMap<Any?, Any?>()
                val mergedPayload = MapMerger.merge(eventMap, eventData, payloadData)
                // With no selected effect the id is recorded as "none".
                val itemIdPair = InfoUtils.createPair("item_id", applyImageFxId ?: "none", "dataItem")
                eventMap.put(itemIdPair.first, itemIdPair.second)
                val blendModePair = Pair("blend_mode", selectedBlendModeName)
                eventMap.put(blendModePair.first, blendModePair.second)
                val isRewardedPair = Pair("is_rewarded", RewardedAdManager.isRewardEarned("imagefxlib"))
                eventMap.put(isRewardedPair.first, isRewardedPair.second)
                MapEventSender.send("light_fx_item_applied", eventMap, mergedPayload, AnalyticsEventBox)
                // With no selected effect, bitmap is null and fxId is "none", so the listener
                // still gets alpha and matrix values but no image.
                fragment.stateListener?.invoke(
                    ImageFxResultData(
                        bitmap = applyImageFxId?.let { fragment.binding.overlayView.getResult() },
                        alpha = fragment.binding.alphaSeekBar.getProgress(),
                        fxId = applyImageFxId ?: "none",
                        matrixValues = fragment.binding.overlayView.overlayMatrixValues
                    )
                )
            }

            else -> {
                // Every type other than 0 and 1 lands here and treats the payload as the text
                // controller.
                val addTextView = payload as AddTextControllerView
                with(addTextView) {
                    binding.textInput.run {
                        isEnabled = true
                        requestFocus()
                        // If the service lookup yields null, the field stays enabled and focused
                        // but no keyboard is requested; SHOW_IMPLICIT asks without forcing it.
                        val imm =
                            addTextView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(binding.textInput, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }

        }

    }
}
