/*
 * Runs the collage screen. onViewCreated wires the buttons, the layout list and the size seek bar,
 * then loads the chosen photo URIs on an IO thread, filling bitmapList, before ShowCollageViewTask
 * builds the view on the main thread with the saved state. Helper classes share state through the
 * public fields (bitmapList, filterConfigs, collageView, the scrapbook bitmaps) and the
 * companion's static fields. Saving runs SaveCollageCallable on IO and passes its path to
 * ImitateSaveTaskSuccess. All Rx work goes into one CompositeDisposable, cleared in onDestroyView,
 * and disposing it dismisses the matching progress dialog.
 */
package com.elvalia.collagelib

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.canvastext.TextLibHolder
import com.elvalia.collagelib.data.CollageMultipleImageData
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.pattern.PatternBottomSheetFragment
import com.elvalia.pattern.PatternHolder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import shapes.LayoutBase

/**
 * The collage screen: loads the chosen photos (LoadCollageBitmapsTask), shows them in a
 * CollageView (ShowCollageViewTask) with the layouts for their number, and its menus: layouts,
 * swap, delete, crop and filter of the selected photo, space between cells and border,
 * background (colour, gradient, pattern), text; save renders the collage (SaveCollageCallable)
 * and opens the share screen.
 */
class CollageFragment : Fragment() {

    /**
     * Static fields are shared by every instance and live as long as the process, so a new collage
     * screen sees the values the previous one left.
     */
    companion object {
        @JvmStatic
        var isScrapBook = false

        @JvmStatic
        var isBlur = false

        /** Scrapbook photos are free frames: pattern mode. */
        @JvmStatic
        val isPatternMode: Boolean
            get() = isScrapBook

        @JvmStatic
        var selectedIndex = 0

        const val DELETE_DIALOG_KEY = "CollageLibDeleteDialog"
        const val EXIT_DIALOG_KEY = "CollageLibExitDialog"
        const val PATTERN_FRAGMENT_TAG = "CollagePatternFragment"
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CollageFragmentBinding

    fun requireBinding(): CollageFragmentBinding = binding

    var collageView: CollageView? = null

    var adapter: CollageLayoutAdapter? = null

    val collageAdapter: CollageLayoutAdapter?
        get() = adapter

    /**
     * Indexed like collageView's shapeIndex, which selectedBitmap and openFilter rely on. Entries
     * may be null.
     */
    val bitmapList: MutableList<Bitmap?> = ArrayList()

    /**
     * One config per photo at the same index; openFilter uses a default config where the list is
     * shorter.
     */
    val filterConfigs: MutableList<PresetFilterConfig> = ArrayList()

    val presetFilterConfigs: MutableList<PresetFilterConfig>
        get() = filterConfigs

    var isSwapMode = false

    /**
     * Before loading, viewWidth and viewHeight are set to the screen width in onViewCreated, a
     * square.
     */
    var screenWidth = 0
    var viewWidth = 0
    var viewHeight = 0
    var marginX = 0
    var marginY = 0

    var scrapRemoveBitmap: Bitmap? = null
    var scrapScaleBitmap: Bitmap? = null
    var shadowDrawable: NinePatchDrawable? = null

    var usePattern = false

    var patternFragment: PatternBottomSheetFragment? = null

    val patternHolder: PatternHolder?
        get() = patternFragment?.holder

    var textLibHolder: TextLibHolder? = null

    /**
     * -1 until selectMenu is first called.
     */
    var selectedMenu = -1

    /**
     * Set by the host screen; while null, the crop button does nothing, and the filter button
     * likewise for onFilterRequested.
     */
    var onCropRequested: ((Bitmap) -> Unit)? = null

    var onFilterRequested: ((Bitmap, PresetFilterConfig) -> Unit)? = null

    lateinit var saveButton: View

    private val disposables = CompositeDisposable()

    /**
     * Back never leaves directly: it shows the discard dialog, whose answer reaches
     * ObserveExitDialogResult through the listener registered in onViewCreated.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            ActionBottomSheetDialog.newInstance(
                ActionBottomSheetData(
                    EXIT_DIALOG_KEY,
                    R.string.commonlib_discard_dialog_title,
                    R.string.commonlib_discard_dialog_subtitle,
                    R.string.commonlib_discard_dialog_primary_btn,
                    true,
                    R.string.commonlib_discard_dialog_secondary_btn
                )
            ).show(childFragmentManager, EXIT_DIALOG_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CollageFragmentBinding(inflater.inflate(R.layout.fragment_collage, container, false))
        saveButton = binding.saveButton
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenWidth = resources.displayMetrics.widthPixels
        viewWidth = screenWidth
        viewHeight = screenWidth

        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // Results are matched by dialog key, and the listeners stop with the view's lifecycle.
        ActionBottomSheetDialog.setResultListener(EXIT_DIALOG_KEY, childFragmentManager, viewLifecycleOwner, ObserveExitDialogResult(this))
        ActionBottomSheetDialog.setResultListener(DELETE_DIALOG_KEY, childFragmentManager, viewLifecycleOwner, ObserveDeleteDialogResult(this))

        adapter = CollageLayoutAdapter(
            LayoutBase.cellCounts[0], CollageItemListenerImpl(this),
            resources.getColor(R.color.collage_lib_item_background, null),
            resources.getColor(R.color.collage_lib_item_selected_background, null)
        )
        binding.layoutRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.layoutRecyclerView.adapter = adapter

        binding.saveButton.setOnClickListener { save() }
        binding.swapButton.setOnClickListener { startSwap() }
        binding.deleteButton.setOnClickListener { collageView?.createDeleteDialogListener?.invoke() }
        // The crop screen shows the photo as its cell does (filtered); bitmapList keeps it unfiltered.
        binding.cropButton.setOnClickListener { selectedBitmap()?.let { collageView!!.run { onCropRequested?.invoke(collageLayouts[0].cells[shapeIndex].bitmap) } } }
        binding.filterButton.setOnClickListener { openFilter() }
        binding.textButton.setOnClickListener { openText() }
        binding.backgroundButton.setOnClickListener { openBackground() }
        binding.borderCheckBox.setOnCheckedChangeListener(CollageCheckedChangeListener(this, 0))
        binding.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for every progress change, including ones set by code, not only on user
                // drags.
                collageView?.setCollageSize(0, progress, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // A missing argument gives an empty list, which is still handed to the load task.
        val mediaList = requireArguments()
            .getParcelable<CollageMultipleImageData>("multiple_selection_result")?.mediaUriList ?: emptyList()
        // A holder the background task can write to and ShowCollageViewTask reads afterwards on
        // the main thread.
        val possibleBitmapSize = Ref.IntRef()
        val progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.collage_lib_loading_message))
            setCancelable(false)
            show()
        }
        // The load runs on IO and both outcomes arrive on the main thread; on error the dialog is
        // dismissed, the error reported and the save progress layout hidden.
        disposables.add(
            Completable.fromAction(LoadCollageBitmapsTask(this, ArrayList(mediaList), possibleBitmapSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { progressDialog.dismiss() }
                .subscribe(
                    ShowCollageViewTask(progressDialog, possibleBitmapSize, this, savedInstanceState),
                    CollageConsumer(0) {
                        progressDialog.dismiss()
                        ImitateBitmapWorkerTaskError.invoke(it as Throwable)
                        hideLoading()
                    }
                )
        )
    }

    /**
     * Clearing disposes a pending load or save, so its callbacks do not reach a destroyed view;
     * doOnDispose dismisses their dialogs.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun selectedBitmap(): Bitmap? {
        // Null when there is no view, no selection (-1), an index past bitmapList, or a null entry
        // there.
        val index = collageView?.shapeIndex ?: -1
        return if (index in bitmapList.indices) bitmapList[index] else null
    }

    fun startSwap() {
        val view = collageView ?: return
        // Swapping needs a selected cell; with none, nothing changes.
        if (view.shapeIndex < 0) return
        isSwapMode = true
        view.setSwapMode(true)
        binding.swapInfoLayout.visibility = View.VISIBLE
    }

    fun openFilter() {
        val index = collageView?.shapeIndex ?: -1
        val bitmap = selectedBitmap() ?: return
        onFilterRequested?.invoke(bitmap, filterConfigs.getOrNull(index) ?: PresetFilterConfig())
    }

    fun openText() {
        val activity = activity ?: return
        // Created on first use and reused after that.
        val holder = textLibHolder ?: TextLibHolder().also { textLibHolder = it }
        holder.openTextFragment(activity, binding.stickerViewContainer, R.id.collage_text_view_fragment_container)
    }

    fun openBackground() {
        // Reuse order is the field, then a fragment the FragmentManager restored under the tag,
        // then a new one. The listener is set each time so it points at this screen.
        val fragment = patternFragment
            ?: (childFragmentManager.findFragmentByTag(PATTERN_FRAGMENT_TAG) as PatternBottomSheetFragment?)
            ?: PatternBottomSheetFragment()
        fragment.listener = CollagePatternListener(this)
        fragment.holder.listener = fragment.listener
        patternFragment = fragment
        // Added only once, and commitNow makes it present before its container is shown.
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.collage_pattern_container, fragment, PATTERN_FRAGMENT_TAG)
                .commitNow()
        }
        binding.patternContainer.visibility = View.VISIBLE
        // Menu 1 is the only index that keeps the pattern container visible.
        selectMenu(1)
    }

    /** Renders and writes the collage off the main thread, then opens the share screen. */
    fun save() {
        if (collageView == null) return
        collageView?.resetShapeIndex()
        binding.saveProgressLayout.visibility = View.VISIBLE
        val progressDialog = ProgressDialog(requireContext()).apply {
            setMessage(getString(R.string.collage_lib_saving_message))
            setCancelable(false)
            show()
        }
        val onSaved = ImitateSaveTaskSuccess(this, progressDialog)
        val onError = ImitateSaveTaskError(this)
        // A Single cannot emit null, so a null path travels as an empty string and is turned back
        // into null before onSaved.
        disposables.add(
            Single.fromCallable { SaveCollageCallable(this).call() ?: "" }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { progressDialog.dismiss() }
                .subscribe(
                    { path -> onSaved.invoke(path.ifEmpty { null }) },
                    { error ->
                        progressDialog.dismiss()
                        onError.invoke(error)
                    }
                )
        )
    }

    /** Shows the menu index (7: the selected photo's options). */
    fun selectMenu(index: Int) {
        // Any menu but 1 hides the pattern container; the options stay laid out but invisible
        // unless the index is 7.
        selectedMenu = index
        if (index != 1) binding.patternContainer.visibility = View.GONE
        binding.optionsLayout.visibility = if (index == 7) View.VISIBLE else View.INVISIBLE
    }

    fun onImageSelected() {
        selectMenu(7)
    }

    fun onImageDeselected() {
        binding.optionsLayout.visibility = View.INVISIBLE
    }

    fun onCollageTouched() {
        // An open, visible text editor is cancelled when the collage is touched.
        textLibHolder?.textLibFragment?.let {
            if (it.isAdded && !it.isHidden) it.textLibListener?.onCancelled()
        }
    }

    fun onStickerViewAdded() {
        collageView?.resetShapeIndex()
        collageView?.invalidate()
    }

    fun onExitConfirmed() {
        activity?.finish()
    }

    fun hideLoading() {
        binding.saveProgressLayout.visibility = View.GONE
    }

    /** Gives every photo a bitmap the canvas and the filters can draw: ARGB_8888. */
    fun ensureDefaultBitmaps() {
        // Null entries are skipped; any other config is replaced in place by a mutable ARGB_8888
        // copy.
        for (i in bitmapList.indices) {
            val bitmap = bitmapList[i] ?: continue
            if (bitmap.config != Bitmap.Config.ARGB_8888) {
                bitmapList[i] = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            }
        }
    }

    /** One photo: no layouts to choose, nothing to swap or delete. */
    fun showSingleImage() {
        binding.layoutRecyclerView.visibility = View.GONE
        binding.swapButton.visibility = View.GONE
        binding.deleteButton.visibility = View.GONE
        // With the layout list and the swap and delete buttons hidden, the only cell is selected.
        collageView?.selectShape(0)
    }

    /** Redraws the collage after a photo changed (filter applied or discarded). */
    fun refreshCollage() {
        collageView?.recalculateLayout()
        collageView?.invalidate()
    }
}
