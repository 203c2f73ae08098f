// Branches of the body editor's shared click dispatchers (this folder) that stay out of the build:
// each repeats a listener its screen has had inline since the first commit, or needs a member no
// class declares; the reason stands above each branch. This file is left out of the build.

// Imports these lines use:
import android.graphics.Bitmap
import android.view.View
import com.elvalia.collagelib.CollageFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.util.extensions.MatrixFlip
import com.elvalia.doubleexposurelib.ui.MaskEditData
import com.elvalia.doubleexposurelib.ui.ProcessState
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.imagemirrorlib.ui.BitmapLoadState
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.ImageMirrorResultData
import com.elvalia.imagesketchlib.background.ColorItemViewHolder
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import app.drip.DripAssetViewHolder
import app.drip.DripItemViewHolder
import app.drip.DripRemoteViewHolder
import app.drip.DripStyledViewHolder
import eraser.util.EraserTypeMapper
import legal.TermsPage
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import privacy.PrivacyPolicyOpener
import stickers.StickerCollectionViewHolder

// BodyEditActionClickListener.kt, onClick's `when (type)`, branch 1 (crop flip), before branch 2:
// no class declares ImageCropFragment.applyFlip or currentBitmap (ImageCropFragment's flip button
// turns the picture inline, com/elvalia/croppylib/ImageCropFragment.kt:117)
            1 -> {
                val fragment = target as ImageCropFragment
                fragment.applyFlip(fragment.currentBitmap, MatrixFlip.HORIZONTAL)
            }

// BodyEditActionClickListener.kt, onClick's `when (type)`, branch 4 (drip remote item), after branch 3:
// a repeat of app/drip/DripRemoteViewHolder.kt:13
            4 -> {
                val holder = target as DripRemoteViewHolder
                holder.itemClickListener?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }

// BodyEditActionClickListener.kt, onClick's `when (type)`, branch else (mirror exit):
// ImageMirrorFragment declares no exitListener and its view model no mirrorViewStateLiveData (its
// cancel button's listener is inline since the first commit,
// com/elvalia/imagemirrorlib/ui/ImageMirrorFragment.kt:108)
            else -> {
                val fragment = target as ImageMirrorFragment
                val viewState = fragment.viewModel!!.mirrorViewStateLiveData.value
                val selectedMirrorId = if (viewState != null) viewState.selectedItem.mirrorModel.mirrorId else -1
                // The exit listener gets true only when a mirror is selected; no selection or no
                // view state gives false.
                if (selectedMirrorId != -1) {
                    fragment.exitListener?.invoke(true)
                } else {
                    fragment.exitListener?.invoke(false)
                }
            }

// BodyEditClickListener.kt, onClick's `when (type)`, branch 2 (double exposure mask edit), after branch 1:
// ProcessState declares no Success, Loading or Error (its states are Initial, Finished and
// Created), SyvaVexFragment no maskEditListener, maskEditResult or viewModel (its edit button calls
// onEditClicked, com/elvalia/doubleexposurelib/ui/SyvaVexFragment.kt:99)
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

// BodyEditClickListener.kt, onClick's `when (type)`, branch 3 (drip asset item):
// a repeat of app/drip/DripAssetViewHolder.kt:13
            3 -> {
                val holder = target as DripAssetViewHolder
                // The holder must have a viewState bound, or the !! throws NullPointerException.
                holder.itemClickListener?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }

// BodyEditClickListener.kt, onClick's `when (type)`, branch 4 (mirror result), before the else branch:
// ImageMirrorFragment declares no resultListener and its view model no mirrorViewStateLiveData or
// bitmapLoadStateLiveData (its save button's listener is inline since the first commit,
// com/elvalia/imagemirrorlib/ui/ImageMirrorFragment.kt:117)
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

// ClickDispatchListener.kt, onClick's `when (kind)`, branch 2 (eraser remove), after branch 1:
// a repeat of com/elvalia/eraserlib/EraserFragment.kt:392, the erase button's listener
            // EraserFragment: log the remove click, then erase with the current result
            2 -> (fragment as EraserFragment).apply {
                val eraserType = eraserViewModel.getCurrentEraserType()
                AnalyticsEventBox.sendEvent(
                    "removeClick",
                    "module" to "magicEraser",
                    "item" to EraserTypeMapper.toKey(eraserType)
                )
                eraserViewModel.applyEraseOperation(binding.paintViewLayout.getResult())
            }

// ClickDispatchListener.kt, onClick's `when (kind)`, branch 3 (sketch colour):
// a repeat of com/elvalia/imagesketchlib/background/ColorItemViewHolder.kt:13
            // ColorItemViewHolder: select this position and notify the host
            3 -> (fragment as ColorItemViewHolder).apply {
                // The index is stored before onItemClick runs, so the callback sees the new
                // selection; a null viewState skips both.
                binding.viewState?.let {
                    it.selectedColorIndex = bindingAdapterPosition
                }

                binding.viewState?.run {
                    onItemClick?.invoke(this)
                }
            }

// ClickDispatchListener.kt, onClick's `when (kind)`, branch 4 (paywall terms):
// a repeat of com/elvalia/superapplib/ui/paywall/SuperAppPaywallFragment.kt:366, the terms link's
// listener
            // SuperAppPaywallFragment: log `proTerms` then open the terms
            4 -> (fragment as SuperAppPaywallFragment).apply {
                logEvent("proTerms")

                // Without a context the event is still logged, but no terms page opens.
                context?.let { TermsPage.open(it) }
            }

// ClickDispatchListener.kt, onClick's `when (kind)`, branch else (sticker collection):
// no class stickers.StickerCollectionViewHolder, and no class declares onStickerSelectedListener
// (viewholder/StickerCollectionViewHolder.kt:17 wires its row inline)
            // StickerCollectionViewHolder: notify the listener with the bound item
            else -> (fragment as StickerCollectionViewHolder).apply {
                // binding.viewState must be set; if it is null, this throws before the listener is
                // called.
                onStickerSelectedListener?.onStickerClicked(binding.viewState!!.collection)
            }

// ApplyClickDispatchListener.kt, onClick's `when (type)`, branch 3 (drip item), after branch 2:
// a repeat of app/drip/DripItemViewHolder.kt:13
            3 -> {owner as DripItemViewHolder
                // viewState must be bound, or the !! throws NullPointerException.
                owner.onItemClick?.invoke(owner.bindingAdapterPosition, owner.binding.viewState!!)

            }

// ApplyClickDispatchListener.kt, onClick's `when (type)`, branch 4 (paywall privacy):
// a repeat of com/elvalia/superapplib/ui/paywall/SuperAppPaywallFragment.kt:370, the privacy link's
// listener
            4 -> {owner as SuperAppPaywallFragment
                owner.logEvent("proPrivacy")
                // context is null once the fragment is detached; the event is still logged, but no
                // page opens.
                owner.context?.let { PrivacyPolicyOpener.open(it) }

            }

// ApplyClickDispatchListener.kt, onClick's `when (type)`, branch else (sticker collection not downloaded):
// no class stickers.StickerCollectionViewHolder, and no class declares collectionClickListener
// (viewholder/StickerCollectionViewHolder.kt:17 wires the download button inline)
            else -> {owner as StickerCollectionViewHolder
                owner.collectionClickListener?.onCollectionNotDownloadedClicked(owner.binding.viewState!!)

            }

// CancelClickDispatchListener.kt, onClick's `when (type)`, branch 2 (crop flip), after branch 1:
// no class declares ImageCropFragment.flipBitmap, and its bitmap is private (ImageCropFragment's
// flip button turns the picture inline, com/elvalia/croppylib/ImageCropFragment.kt:118)
            2 -> {owner as ImageCropFragment
                owner.flipBitmap(owner.bitmap, MatrixFlip.VERTICAL)

            }

// CancelClickDispatchListener.kt, onClick's `when (type)`, branch 5 (drip styled item), after branch 4:
// a repeat of app/drip/DripStyledViewHolder.kt:20
            5 -> {owner as DripStyledViewHolder
                owner.onItemClick?.invoke(owner.bindingAdapterPosition, owner.binding.viewState!!)
            }

// DispatchRunnable.kt, run's `when (kind)`, branch 1 (collage scroll), after branch 0:
// CollageFragmentBinding declares no scrollView
            1 -> (target as CollageFragment).binding.scrollView.fullScroll(View.FOCUS_LEFT)
