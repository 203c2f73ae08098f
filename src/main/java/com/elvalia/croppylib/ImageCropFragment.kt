/*
 * Runs a crop screen over a picture passed in through initialBitmap, with options read from a
 * CropRequest argument. The chosen ratio lives in the CropViewModel's cropState, which feeds both
 * the ratio list and CropView, and turn() rebuilds the working bitmap for each rotation or flip.
 * Apply cuts the frame's area through CropView, writes it as a PNG on an io thread and hands
 * CroppedBitmapData to onResultListener. Cancel either leaves at once or first asks through a
 * bottom-sheet dialog. initialBitmap must be set before onCreate, where it is copied into the
 * working bitmap.
 */
package com.elvalia.croppylib

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import activitybinding.FragmentViewBindingDelegate
import app.crop.CropFragmentBinding
import app.cropstate.CropViewState
import app.cropstate.CroppedBitmapSaveViewState
import app.ext.disposeSafely
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.croppylib.data.ModifyState
import com.elvalia.croprectlib.CropViewModel
import com.elvalia.croprectlib.data.SaveStatus
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import crop.CroppedBitmapData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * The crop screen: the picture under a crop frame, a ratio list, rotate and flip. Apply hands the
 * part inside the frame to [onResultListener]; cancel and back leave without a result.
 */
class ImageCropFragment : Fragment() {

    private val bindingDelegate = FragmentViewBindingDelegate<CropFragmentBinding>(R.layout.fragment_image_crop)
    val binding: CropFragmentBinding by bindingDelegate

    /** The picture to crop; set before the fragment is added. */
    var initialBitmap: Bitmap? = null

    var onResultListener: ((CroppedBitmapData) -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    private lateinit var cropRequest: CropRequest
    private lateinit var viewModel: CropViewModel

    /** The picture as rotated and flipped so far. */
    private var bitmap: Bitmap? = null
    /**
     * Set by any rotation or flip and never cleared, so from then on the result counts as
     * modified.
     */
    private var isTurned = false

    /** The rotations and flips applied so far, as one matrix on [initialBitmap] (its offset dropped as Bitmap.createBitmap drops it). */
    val turns = Matrix()
    private var disposable: Disposable? = null

    /**
     * Enabled from the start, so back goes to onDismissListener instead of the activity's default
     * handling; onViewCreated registers it against the view lifecycle.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onDismissListener?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the argument, the screen runs with the overlay on and every other option at its
        // default, all ratios included.
        cropRequest = arguments?.getParcelable(KEY_CROP_REQUEST) ?: CropRequest(true)
        viewModel = ViewModelProvider(this).get(CropViewModel::class.java)
        val firstRatio = cropRequest.aspectRatioList.firstOrNull() ?: AspectRatio.ASPECT_FREE
        viewModel.cropState.value = CropViewState(firstRatio, null)
        bitmap = initialBitmap
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSaveStatus(SaveStatus.NONE)

        if (cropRequest.hideBottomAppbar) {
            binding.bottomBar.visibility = View.GONE
        }

        val ratios = cropRequest.aspectRatioList
        // With at most one ratio there is nothing to pick; INVISIBLE keeps the list's space in the
        // layout.
        if (ratios.size <= 1) {
            binding.aspectRatioList.visibility = View.INVISIBLE
        } else {
            // Every ratio the request does not ask for is hidden from the list.
            binding.aspectRatioList.hideAspectRatios(*AspectRatio.values().filter { it !in ratios }.toTypedArray())
        }
        binding.aspectRatioList.selectAspectRatio(currentAspectRatio())
        binding.aspectRatioList.setItemSelectedListener {
            val aspectRatio = it.aspectRatioItem.aspectRatio
            // A new ratio keeps the current size input, and setAspectRatio lays the frame afresh
            // for it.
            viewModel.cropState.value = CropViewState(aspectRatio, viewModel.cropState.value?.sizeInputData)
            binding.cropView.setAspectRatio(aspectRatio)
        }

        binding.cropView.apply {
            isOverlayEnabled = cropRequest.isCropOverlayEnabled
            setOnCropRectChangedListener { viewModel.updateCropRect(it) }
            // The bitmap goes in before the ratio, since each call lays the frame again and the
            // ratio needs the fitted picture.
            setBitmap(this@ImageCropFragment.bitmap)
            setAspectRatio(currentAspectRatio())
        }
        viewModel.cropState.observe(viewLifecycleOwner) {
            binding.setAspectRatioItem(it)
            binding.executePendingBindings()
        }

        // Rotation turns the picture 90 degrees clockwise; the flips mirror it through a negative
        // scale on one axis.
        binding.ratioButton.setOnClickListener { turn { postRotate(90f) } }
        binding.flipHorizontalButton.setOnClickListener { turn { postScale(-1f, 1f) } }
        binding.flipVerticalButton.setOnClickListener { turn { postScale(1f, -1f) } }
        binding.rotateLeftButton.setOnClickListener { onApplyClicked() }
        binding.rotateRightButton.setOnClickListener { onCancelClicked() }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // The exit dialog's answer comes back through the fragment manager under EXIT_DIALOG_KEY,
        // tied to the view's lifecycle, and choosing its action leaves without a result.
        ActionBottomSheetDialog.listenActionSelected(
            EXIT_DIALOG_KEY,
            parentFragmentManager,
            viewLifecycleOwner
        ) {
            onCancelListener?.invoke()
        }
    }

    private fun currentAspectRatio() = viewModel.cropState.value?.aspectRatio ?: AspectRatio.ASPECT_FREE

    /** Rotation and flip change the picture itself and add to [turns]; the frame is laid again with the same ratio. */
    private fun turn(step: Matrix.() -> Unit) {
        val current = bitmap ?: return
        if (current.isRecycled) {
            return
        }
        val matrix = Matrix().apply(step)
        // With filter true the pixels are resampled. A quarter turn swaps the sides, so a 400x300
        // picture becomes 300x400 and the frame must be laid again.
        bitmap = Bitmap.createBitmap(current, 0, 0, current.width, current.height, matrix, true)
        // postConcat applies this step after the earlier ones, so turns keeps the order in which
        // the buttons were pressed.
        turns.postConcat(matrix)
        isTurned = true
        binding.cropView.setBitmap(bitmap)
        binding.cropView.setAspectRatio(currentAspectRatio())
    }

    private fun modifyState(cropRect: RectF): ModifyState {
        val source = bitmap ?: return ModifyState.UNMODIFIED
        // Exact float comparison works because getCropRectOnBitmap rounds and clamps to the
        // picture's bounds: a 400x300 picture framed whole gives (0, 0, 400, 300).
        val wholePicture = cropRect.left == 0f && cropRect.top == 0f &&
            cropRect.right == source.width.toFloat() && cropRect.bottom == source.height.toFloat()
        // Unmodified only when the picture was never turned and the frame covers all of it; with
        // no picture the result is unmodified.
        return if (isTurned || !wholePicture) ModifyState.MODIFIED else ModifyState.UNMODIFIED
    }

    private fun onCancelClicked() {
        val unmodified = modifyState(binding.cropView.getCropRectOnBitmap()) == ModifyState.UNMODIFIED
        // Leaves at once when the request hides the question or there is nothing to lose;
        // otherwise the discard dialog asks first.
        if (cropRequest.hideExitConfirmation || unmodified) {
            onCancelListener?.invoke()
            return
        }
        ActionBottomSheetDialog.newInstance(
            ActionBottomSheetData(
                EXIT_DIALOG_KEY,
                R.string.commonlib_discard_dialog_title,
                R.string.commonlib_discard_dialog_subtitle,
                R.string.commonlib_discard_dialog_primary_btn,
                false,
                R.string.commonlib_discard_dialog_secondary_btn
            )
        ).show(parentFragmentManager, EXIT_DIALOG_KEY)
    }

    /**
     * The crop is cut and written to the cache folder off the main thread; the result carries the
     * cut bitmap, whether anything changed, the rect on the picture and the cached file.
     */
    private fun onApplyClicked() {
        // While a save is still running, further taps are ignored; a finished or disposed save
        // allows a new one.
        if (disposable?.isDisposed == false) {
            return
        }
        val cropRect = binding.cropView.getCropRectOnBitmap()
        // Without a picture nothing is saved, and the status is left as it was.
        val croppedBitmap = binding.cropView.getCroppedBitmap() ?: return
        val modifyState = modifyState(cropRect)
        val cacheDir = File(requireContext().cacheDir, "croppy").apply { mkdirs() }
        setSaveStatus(SaveStatus.PROCESSING)
        disposable = Single.fromCallable {
            val file = File(cacheDir, "crop_${System.currentTimeMillis()}.png")
            // PNG is lossless, so quality 100 has no effect; use closes the stream even when
            // compress throws.
            FileOutputStream(file).use { croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            CroppedBitmapData(croppedBitmap, modifyState, cropRect, file.absolutePath)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both callbacks run on the main thread, and the status returns to DONE on success
                // and failure alike; a failure shows a short error toast instead of a result.
                setSaveStatus(SaveStatus.DONE)
                onResultListener?.invoke(it)
            }, {
                setSaveStatus(SaveStatus.DONE)
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
            })
    }

    private fun setSaveStatus(saveStatus: SaveStatus) {
        binding.setCropState(CroppedBitmapSaveViewState(saveStatus))
        binding.executePendingBindings()
    }

    override fun onDestroy() {
        // Disposing cancels a save in flight, so its callbacks do not reach a destroyed fragment.
        disposable.disposeSafely()
        super.onDestroy()
    }

    companion object {
        private const val KEY_CROP_REQUEST = "KEY_CROP_REQUEST"
        private const val EXIT_DIALOG_KEY = "ImageCropFragmentExitDialog"

        fun newInstance(cropRequest: CropRequest) = ImageCropFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CROP_REQUEST, cropRequest) }
        }
    }
}
