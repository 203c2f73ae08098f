package com.elvalia.bodyeditorlib.ui.bodyedit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.doubleexposurelib.ui.MaskEditData
import com.elvalia.doubleexposurelib.ui.ProcessState
import com.elvalia.imagemirrorlib.ui.BitmapLoadState
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.ImageMirrorResultData
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import app.drip.DripAssetViewHolder

/**
 * One listener class serves several screens. The type picks the branch, and target must be that
 * branch's class, otherwise the cast throws ClassCastException.
 */
class BodyEditClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = target as NorbeVelFragment
                fragment.binding.deformSeekBar.reset()
                val bodyEditView = fragment.binding.bodyEditView
                bodyEditView.queueRunnable(BodyEditViewTask(bodyEditView, 0))
                fragment.scheduleDelayed()
            }
            1 -> {
                val fragment = target as ImageCropFragment
                fragment.cancelListener?.invoke()
            }
            2 -> {
                val fragment = target as SyvaVexFragment
                // Without an HDR result or a mask edit listener, the click does nothing.
                val hdrResult = fragment.hdrResult ?: return
                val maskEditListener = fragment.maskEditListener ?: return
                val imagePath = fragment.requestData?.imagePath
                val maskEditResult = fragment.maskEditResult
                // With no earlier mask result, the editor starts with a CLEAR brush of size 0.3
                // and empty drawing and redo lists.
                val requestData = MaskEditFragmentRequestData(
                    imagePath,
                    hdrResult.filePath,
                    maskEditResult?.brushType ?: BrushType.CLEAR,
                    maskEditResult?.brushSize ?: 0.3f,
                    maskEditResult?.drawingDataList ?: emptyList(),
                    maskEditResult?.redoDrawingDataList ?: emptyList(),
                )
                // Only a finished process supplies a bitmap; loading, error or no state yet all
                // pass null.
                val processedBitmap = when (val state = fragment.viewModel?.processStateLiveData?.value) {
                    is ProcessState.Success -> state.bitmap
                    ProcessState.Loading, ProcessState.Error -> null
                    null -> null
                }
                maskEditListener(MaskEditData(requestData, processedBitmap, fragment.hdrResult?.bitmap))
            }
            3 -> {
                val holder = target as DripAssetViewHolder
                // The holder must have a viewState bound, or the !! throws NullPointerException.
                holder.itemClickListener?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }
            4 -> {
                val fragment = target as ImageMirrorFragment
                // Turned off before the result is sent, so later back presses no longer reach this
                // callback, even if there is no result listener.
                fragment.backPressedCallback.isEnabled = false
                val viewState = fragment.viewModel!!.mirrorViewStateLiveData.value
                // No view state is treated the same as no selected mirror: -1.
                val selectedMirrorId = if (viewState != null) viewState.selectedItem.mirrorModel.mirrorId else -1
                val resultListener = fragment.resultListener ?: return
                // Without a selected mirror the original bitmap is returned instead of the drawn one.
                val bitmap: Bitmap? = if (selectedMirrorId == -1) {
                    when (val state = fragment.viewModel?.bitmapLoadStateLiveData?.value) {
                        is BitmapLoadState.Success -> state.bitmap
                        BitmapLoadState.Loading, BitmapLoadState.Error -> null
                        null -> null
                    }
                } else {
                    fragment.binding.mirrorView.getDrawnBitmap()
                }
                resultListener(ImageMirrorResultData(bitmap, selectedMirrorId))
            }
            else -> {
                // Every type other than 0 to 4 lands here.
                val fragment = target as SuperAppPaywallFragment
                fragment.logClickEvent("proPlayErrorButton")
                val context = fragment.context ?: return
                val packageName = context.packageName
                // The first attempt opens the store entry only in the package com.android.vending.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                intent.setPackage("com.android.vending")
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Retry without forcing the Play Store app, then fall back to the web page.
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        context.startActivity(marketIntent)
                    } catch (secondError: ActivityNotFoundException) {
                        val webIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                        webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(webIntent)
                    }
                }
            }
        }
    }
}
