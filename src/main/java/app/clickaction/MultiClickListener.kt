/*
 * Dispatches a click to one of several unrelated targets, chosen by type. The target is cast to
 * the class that branch expects, so a mismatched target and type throw ClassCastException. Any
 * type value without its own branch goes to the color-background branch.
 */
package app.clickaction

import android.view.View
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.melsavel.playdetect.PlayDetectFragment
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.portraitlib.MaskEditData
import com.elvalia.portraitlib.PortraitState
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.store.StoreLauncher

class MultiClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Branches 1 and 3 stand in app/clickaction/MultiClickBranches.kt (build/left-out.txt says
        // why).
        when (type) {
            0 -> {
                with(target as PlayDetectFragment) {
                    // The analytics event is sent even when the fragment has no activity. In that
                    // case only the store launch is skipped.
                    AnalyticsEventBox.sendEvent("playDetectClick")
                    activity?.let { activity ->
                        StoreLauncher.openPlayStore(activity, "playDetect")
                    }
                }
            }
            2 -> {
                with(target as BottomActionView) {
                    // The gender event is set first, then the selection callback, if set, receives
                    // MALE.
                    setGenderEvent(GenderSwapEvent.SHOW_WITHOUT_TIP)
                    onGenderSelected?.invoke(Gender.MALE)
                }
            }
            4 -> {
                with(target as ImageShareFragment) {
                    showPreviewFragment()
                }
            }
            5 -> {
                with(target as ImagePortraitEditFragment) {
                    // Without a segmentation result, the click does nothing.
                    if (segmentationResult != null) {
                        // Defaults apply when no earlier mask-edit result exists. For example, on
                        // a first edit the brush type is CLEAR, the brush is 0.3f, and both
                        // drawing lists are empty.
                        onPortraitSelected?.invoke(
                            MaskEditData(
                                maskEditFragmentRequestData = MaskEditFragmentRequestData(
                                    bitmapPath = mainViewModel?.getPicturePath(),
                                    maskPath = segmentationResult?.maskFilePath,
                                    lastBrushType = maskEditResultData?.lastBrushType
                                        ?: BrushType.CLEAR,
                                    brushPercent = maskEditResultData?.brushPercent ?: 0.3f,
                                    currentDrawingDataList = maskEditResultData?.currentDrawingDataList
                                        ?: emptyList(),
                                    currentRedoDrawingDataList = maskEditResultData?.currentRedoDrawingDataList
                                        ?: emptyList()
                                ),
                                sourceBitmap = mainViewModel?.state?.value.let { state ->
                                    if (state is PortraitState.Created) {
                                        // The state is read with a plain let, so a null state or
                                        // one that is not Created gives a null source bitmap.
                                        state.bitmap
                                    } else {
                                        null
                                    }
                                },
                                segmentedBitmap = segmentationResult?.segmentedBitmap
                            )
                        )
                    }
                }
            }
            else -> {
                with(target as ColorBackgroundControllerView) {
                    // Scrolls the list to the stored color index before switching to the color
                    // tab.
                    binding.recyclerView.scrollToPosition(colorItemIndex)
                    selectColorTab()
                }
            }
        }
    }
}
