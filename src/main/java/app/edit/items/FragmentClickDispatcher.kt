/*
 * Routes clicks from icon item holders and two editing fragments to their callbacks, casting the
 * target to the type matching kind. Item taps pass the holder's current state on, the drip branch
 * builds one MaskEditData from the fragment's mask selection, last mask edit result and view model
 * bitmap, and the poster branch only signals close.
 */
package app.edit.items

import android.view.View
import com.elvalia.imagedriplib.DripSaveState
import com.elvalia.imagedriplib.MaskEditData
import com.elvalia.imagedriplib.ZenlaNiaEditFragment
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType

/**
 * Shared click listener whose behaviour is picked by [kind]:
 * 0 for an icon item holder, 1 for the drip edit fragment, anything else for the poster fragment.
 */
internal class FragmentClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as IconItemViewHolder
                // With no state bound yet, the tap is dropped instead of reporting empty state.
                val itemState = holder.selectedState ?: return
                holder.onItemClick?.invoke(itemState)
            }

            1 -> {
                val fragment = target as ZenlaNiaEditFragment
                // Without a segmentation selection there is no mask to edit, so no request is
                // sent.
                if (fragment.segmentationTypeSelection == null) return
                // When there is no earlier mask edit result, the request starts with the CLEAR
                // brush, a brush percent of 0.3f and empty drawing and redo lists.
                fragment.onMaskEditRequest?.invoke(
                    MaskEditData(
                        maskEditFragmentRequestData = MaskEditFragmentRequestData(
                            bitmapPath = fragment.mainViewModel?.getBitmapPath(),
                            maskPath = fragment.segmentationTypeSelection?.maskFilePath,
                            lastBrushType = fragment.maskEditResultData?.lastBrushType ?: BrushType.CLEAR,
                            brushPercent = fragment.maskEditResultData?.brushPercent ?: 0.3f,
                            currentDrawingDataList = fragment.maskEditResultData?.currentDrawingDataList ?: listOf(),
                            currentRedoDrawingDataList = fragment.maskEditResultData?.currentRedoDrawingDataList
                                ?: listOf(),
                        ),
                        sourceBitmap =  when (val bitmapState = fragment.mainViewModel?.bitmapState?.value) {
                            is DripSaveState.Created -> {
                                // Only a Created state carries a bitmap; Initial, Loading or a
                                // missing view model send null.
                                bitmapState.bitmap
                            }

                            DripSaveState.Initial -> null
                            DripSaveState.Loading -> null
                            null -> null
                        },
                        segmentedBitmap = fragment.segmentationTypeSelection?.bitmap,
                    )
                )
            }

            else -> {
                // Any kind other than 0 or 1 reaches this branch, so a target of another type
                // throws ClassCastException.
                val fragment = target as ImagePosterFragment
                fragment.onCloseListener?.invoke()
            }
        }
    }
}
