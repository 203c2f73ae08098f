// Lines of the body editor's shared click dispatchers (this folder) that wait for screens of other
// parts not yet in the build, or whose members those screens do not declare yet. This file is left
// out of the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import android.graphics.Bitmap
import android.widget.Toast
import com.elvalia.collagelib.CollageFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.util.extensions.MatrixFlip
import com.elvalia.doubleexposurelib.R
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

// BodyEditActionClickListener.kt, onClick's `when (type)`: 1 and 2 before branch 3 (crop flip,
// double exposure crop), 4 and else after it (drip remote item, mirror exit):
            1 -> {
                val fragment = target as ImageCropFragment
                fragment.applyFlip(fragment.currentBitmap, MatrixFlip.HORIZONTAL)
            }
            2 -> {
                val fragment = target as SyvaVexFragment
                val sourceBitmap = fragment.binding.cropView.sourceBitmap
                // A missing or recycled source bitmap cannot be cropped, so an error toast is
                // shown instead. If the fragment has no context, nothing is shown.
                if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                    fragment.cropResultListener?.invoke(fragment.binding.cropView.croppedRect, sourceBitmap)
                } else {
                    val context = fragment.context
                    if (context != null) {
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            4 -> {
                val holder = target as DripRemoteViewHolder
                holder.itemClickListener?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }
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

// BodyEditClickListener.kt, onClick's `when (type)`, after branch 0 (crop cancel, double exposure
// mask edit, drip asset item, mirror result):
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

// ClickDispatchListener.kt, onClick's `when (kind)`, after branch 0 (double exposure save, eraser
// remove, sketch colour, paywall terms, sticker collection):
            // SyvaVexFragment
            1 -> SyvaVexFragment.onSaveClicked(fragment as SyvaVexFragment, v)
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
            // SuperAppPaywallFragment: log `proTerms` then open the terms
            4 -> (fragment as SuperAppPaywallFragment).apply {
                logEvent("proTerms")

                // Without a context the event is still logged, but no terms page opens.
                context?.let { TermsPage.open(it) }
            }
            // StickerCollectionViewHolder: notify the listener with the bound item
            else -> (fragment as StickerCollectionViewHolder).apply {
                // binding.viewState must be set; if it is null, this throws before the listener is
                // called.
                onStickerSelectedListener?.onStickerClicked(binding.viewState!!.collection)
            }

// f_2.kt, onClick's `when (type)`, after branch 1 (double exposure cancel, drip item, paywall
// privacy, sticker collection not downloaded):
            2 -> {owner as SyvaVexFragment
                owner.onCancel?.invoke()

            }

            3 -> {owner as DripItemViewHolder
                // viewState must be bound, or the !! throws NullPointerException.
                owner.onItemClick?.invoke(owner.bindingAdapterPosition, owner.binding.viewState!!)

            }

            4 -> {owner as SuperAppPaywallFragment
                owner.logEvent("proPrivacy")
                // context is null once the fragment is detached; the event is still logged, but no
                // page opens.
                owner.context?.let { PrivacyPolicyOpener.open(it) }

            }

            else -> {owner as StickerCollectionViewHolder
                owner.collectionClickListener?.onCollectionNotDownloadedClicked(owner.binding.viewState!!)

            }

// h_2.kt, onClick's `when (type)`, after branch 1 (crop flip):
            2 -> {owner as ImageCropFragment
                owner.flipBitmap(owner.bitmap, MatrixFlip.VERTICAL)

            }

// h_2.kt, onClick's `when (type)`, after branch 4 (drip styled item):
            5 -> {owner as DripStyledViewHolder
                owner.onItemClick?.invoke(owner.bindingAdapterPosition, owner.binding.viewState!!)
            }

// DispatchRunnable.kt, run's `when (kind)`, after branch 0 (collage scroll):
            1 -> (target as CollageFragment).binding.scrollView.fullScroll(17)
