/*
 * Hosts an image sketch editor around a source bitmap supplied by the host. The fragment creates a
 * SketchViewModel and wires its LiveData and bitmap flow into the binding's sketch view, edit
 * panel and mode list. User actions in those views flow back to the view model through listener
 * lambdas. Selections and slider values are saved to a parcelable state and replayed into the
 * views on recreation. Apply renders the result off the main thread and ends in onResultCallback
 * or onFinishCallback. Order matters: onCreate restores the saved state first, onViewCreated
 * installs the listeners, and onActivityCreated then calls those listeners to replay the state.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.elvalia.japperlib.data.Status
import sketch.palette.SelectableItem
import sketch.palette.SketchBackgroundItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import app.ui.binding2.SketchEditorBinding
import com.elvalia.imagesketchlib.editview.SketchEditViewShowListener
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.imagesketchlib.editview.SketchViewModelFactory
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import activitybinding.FragmentViewBindingDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import app.data.resource.Resource
import app.ext.addDisposable
import app.ext.disposeSafely
import app.schedulers.SchedulerHolder

class SketchEditFragment : Fragment() {

    companion object

    /**
     * The source image is read only once, in onActivityCreated, and passed to the view model, so
     * it must be set before then; later assignments are not forwarded.
     */
    var bitmap: Bitmap? = null
    /**
     * Receives the rendered bitmap from the apply button, wrapped with a null second field.
     */
    var onResultCallback: ((SketchEditFragmentResultData) -> Unit)? = null
    /**
     * Not invoked anywhere in this class.
     */
    var onLoadingChangedCallback: ((Boolean) -> Unit)? = null
    /**
     * Called when there is no result to hand over: an empty bitmap flow, a successful render with
     * no data, an error resource, or a failed stream.
     */
    var onFinishCallback: (() -> Unit)? = null


    val binding by FragmentViewBindingDelegate<SketchEditorBinding>(R.layout.fragment_sketch_edit)
    private lateinit var sketchViewModel: SketchViewModel
    private lateinit var fragmentSavedState: SketchEditFragmentSavedState
    /**
     * Set to true just before every onResultCallback or onFinishCallback call made here.
     */
    var isResultDelivered = false
    /**
     * Holds the apply button's render subscription. It is cleared before each new render, so only
     * the latest one can deliver, and it is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Runs the delayed app bar visibility updates; onDestroy removes every pending post by passing
     * a null token.
     */
    private val handler = Handler()

    // True while the view model is not created yet or no sketch mode is selected
    val isModeNone: Boolean
        get() = !::sketchViewModel.isInitialized ||
            sketchViewModel.sketchModeState.value?.sketchMode == SketchMode.SKETCH_NONE

    /**
     * Builds the view model, subscribes the views to it, then replays the saved state into the
     * views. This runs after onViewCreated, so the listeners invoked below are already installed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val sketchViewModelFactory = SketchViewModelFactory(
            requireActivity().application,
            fragmentSavedState
        )

        // The factory receives the restored saved state, and the instance is scoped to this
        // fragment's ViewModelStore.
        sketchViewModel = ViewModelProvider(
            this,
            sketchViewModelFactory
        ).get(SketchViewModel::class.java)

        sketchViewModel.setSourceBitmap(bitmap)

        // repeatOnLifecycle collects only while the view is resumed and restarts collection on
        // every resume. collectLatest cancels the handling of an older value when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                sketchViewModel.bitmapFlow.collectLatest { result ->
                    when (result) {
                        is BitmapResult.Created -> {
                            binding.sketchView.setImageBitmap(result.bitmap)
                        }

                        // An empty bitmap means there is nothing to edit, so the fragment finishes
                        // at once.
                        BitmapResult.Empty -> {
                            isResultDelivered = true
                            onFinishCallback?.invoke()
                        }

                        BitmapResult.Initial -> Unit
                    }
                }
            }
        }

        sketchViewModel.sketchModeState.observe(viewLifecycleOwner) {
            // Only a mode change that asks for a reload resets the edit panel to HORIZONTAL
            // progress control. The restore call further down passes false so the saved progress
            // control mode set afterwards is kept.
            if (it.reloadItemViewStates) {
                binding.editView.setSketchMode(
                    it.sketchMode,
                    ProgressControlMode.HORIZONTAL
                )
            }
        }

        sketchViewModel.sketchViewStateLiveData.observe(viewLifecycleOwner) {
            // Null view states are skipped.
            binding.sketchView.applyState(it ?: return@observe)
        }

        sketchViewModel.downloadState.observe(viewLifecycleOwner) {
            // executePendingBindings applies the new variable immediately instead of on the next
            // frame.
            binding.setSketchState(it)
            binding.executePendingBindings()
        }

        sketchViewModel.loadedBackgroundBitmap.observe(viewLifecycleOwner) {
            binding.sketchView.setSingleBackgroundData(it)
        }

        // Patches only the background item at the reported index. Example: selectedIndex 2 gives
        // item 2 the new load result; the adapter list is refilled from the panel's list and only
        // position 2 is rebound. NO_POSITION, an out-of-range index or a non-background item
        // changes nothing.
        sketchViewModel.loadedBackgroundItem.observe(viewLifecycleOwner) { newSketchItemViewState ->
            val sketchEditView = binding.editView
            val itemViewStates = sketchEditView.sketchItemViewStateList
            val newIndex = newSketchItemViewState.selectedIndex
            if (newIndex != RecyclerView.NO_POSITION) {
                (itemViewStates.getOrNull(newIndex) as? SketchBackgroundItemViewState)?.also {
                    it.backgroundLoadResult = newSketchItemViewState.backgroundLoadResult
                    val adapter = sketchEditView.adapter
                    adapter.items.clear()
                    adapter.items.addAll(itemViewStates)
                    adapter.notifyItemChanged(newIndex)
                }
            }
        }

        sketchViewModel.errorMessage.observe(viewLifecycleOwner) {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show()
        }
        sketchViewModel.sketchStateData.observe(viewLifecycleOwner) {
            binding.setColorState(it)
            binding.executePendingBindings()
        }

        val modeLayout = binding.modeLayout

        // Restores the saved mode. indexOfFirst returns -1 when no item matches, and getOrNull(-1)
        // is then null, so the replay is skipped.
        val sketchModeItemViewStates = modeLayout.sketchModeItemViewStateList
        val index =
            sketchModeItemViewStates.indexOfFirst { it.sketchMode == fragmentSavedState.sketchMode }
        val itemViewState = sketchModeItemViewStates.getOrNull(index)

        if (index != RecyclerView.NO_POSITION && itemViewState != null) {
            modeLayout.updateSketchModeItems(itemViewState)
            // This listener, set in onViewCreated, also clears the mask canvas and sends a mode
            // selection event, just as a tap would.
            modeLayout.onSketchModeChangeListener?.invoke(
                SelectedSketchModeState(
                    sketchMode = fragmentSavedState.sketchMode,
                    reloadItemViewStates = false
                )
            )
        }

        // Restores an open edit panel. The show listener sets showDetail back to true, makes the
        // edit view visible and enables drawing.
        if (fragmentSavedState.showDetail) {
            modeLayout.visibility = View.GONE
            modeLayout.onShowSketchEditViewListener?.invoke()
        }

        val sketchEditView = binding.editView
        // The saved progress control mode is used here, not the HORIZONTAL default of the mode
        // observer.
        sketchEditView.setSketchMode(
            sketchMode = fragmentSavedState.sketchMode,
            progressControlMode = fragmentSavedState.progressControlMode
        )
        // The first item's type decides the matching rule: color items match on sketchColorData,
        // background items on iconUrl. An empty list leaves itemIndex at NO_POSITION, so nothing
        // is selected.
        val firstSketchItemState = sketchEditView.sketchItemViewStateList.getOrNull(0)

        var itemIndex = RecyclerView.NO_POSITION
        var sketchItemViewState: SelectableItem? = null

        if (firstSketchItemState is SketchColorItemViewState) {
            itemIndex = sketchEditView.sketchItemViewStateList.indexOfFirst {
                (it as SketchColorItemViewState).sketchColorData == fragmentSavedState.sketchColorItemViewState?.sketchColorData
            }
            sketchItemViewState = sketchEditView.sketchItemViewStateList.getOrNull(itemIndex)
        }

        if (firstSketchItemState is SketchBackgroundItemViewState) {
            itemIndex = sketchEditView.sketchItemViewStateList.indexOfFirst {
                (it as SketchBackgroundItemViewState).iconUrl == fragmentSavedState.backgroundIconUrl
            }
            sketchItemViewState = sketchEditView.sketchItemViewStateList.getOrNull(itemIndex)
        }

        if (itemIndex != RecyclerView.NO_POSITION && sketchItemViewState != null) {
            sketchEditView.setSelectedIndex(itemIndex)
            // Replaying through the listener updates the view model and sends the same analytics
            // events as a user tap.
            sketchEditView.onSketchItemViewStateChangeListener?.invoke(sketchItemViewState)
        }

        // Copies every saved slider value into the controller's own state object, then fires its
        // listener so the view model receives them through the handler set in onViewCreated.
        fragmentSavedState.progressViewState?.let { progressViewState ->
            val progressBar = sketchEditView.binding.progressController
            val progressViewStateFromViews = progressBar.progressViewState
            progressViewStateFromViews.thicknessProgress = progressViewState.thicknessProgress
            progressViewStateFromViews.horizontalProgress = progressViewState.horizontalProgress
            progressViewStateFromViews.verticalProgress = progressViewState.verticalProgress
            progressViewStateFromViews.glitchProgress = progressViewState.glitchProgress
            progressViewStateFromViews.saturationProgress = progressViewState.saturationProgress
            progressViewStateFromViews.opacityProgress = progressViewState.opacityProgress
            progressBar.onProgressViewStateChangeListener?.invoke(progressViewStateFromViews)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle key must match the one written in onSaveInstanceState. A first launch gets a
        // fresh default state.
        fragmentSavedState =
            savedInstanceState?.getParcelable<SketchEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
                ?: SketchEditFragmentSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be focusable and focused to receive key events, which BackKeyListener
        // handles.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(BackKeyListener(this))

        // Shows the app bar 300 ms after the view is created. The view model is only assigned
        // later, in onActivityCreated, so isModeNone also guards against the uninitialized
        // lateinit.
        handler.postDelayed({
            if (!isModeNone) {
                sketchViewModel.sketchStateData.value = AppBarLayoutVisibilityState(true)
            }
        }, 300)

        return binding.root
    }

    /**
     * Disposes the render subscription and the sketch view's own subscription, and drops pending
     * delayed posts so none touch the view model afterwards.
     */
    override fun onDestroy() {
        disposables.disposeSafely()
        binding.sketchView.subscription.disposeSafely()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding the fragment hides the app bar after the same 300 ms delay, and showing it shows
        // the app bar again. Both are skipped while no mode is selected.
        if (hidden) {
            handler.postDelayed({
                if (!isModeNone) {
                    sketchViewModel.sketchStateData.value = AppBarLayoutVisibilityState(false)
                }
            }, 300)
        } else {
            handler.postDelayed({
                if (!isModeNone) {
                    sketchViewModel.sketchStateData.value = AppBarLayoutVisibilityState(true)
                }
            }, 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Before the view model exists, the state last restored in onCreate is written back
        // unchanged. Afterwards, the mode falls back to SKETCH_NONE when none is selected.
        if (::sketchViewModel.isInitialized) {
            fragmentSavedState.sketchMode =
                sketchViewModel.sketchModeState.value?.sketchMode ?: SketchMode.SKETCH_NONE
            fragmentSavedState.sketchColorItemViewState = sketchViewModel.colorItemState.value
            fragmentSavedState.progressViewState = sketchViewModel.progressViewState.value
            fragmentSavedState.backgroundIconUrl =
                sketchViewModel.selectedBackgroundItem.value?.iconUrl
        }
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", fragmentSavedState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the edit view is already laid out with no pending layout, it is shown and animated
        // now. Otherwise SketchEditViewShowListener waits for the next layout pass. Either way
        // drawing is enabled and showDetail is recorded for restore.
        binding.modeLayout.onShowSketchEditViewListener = {
            val sketchEditView = binding.editView
            if (ViewCompat.isLaidOut(sketchEditView) && !sketchEditView.isLayoutRequested) {
                sketchEditView.visibility = View.VISIBLE
                sketchEditView.animator.start()
            } else {
                sketchEditView.addOnLayoutChangeListener(SketchEditViewShowListener(sketchEditView))
            }
            binding.sketchView.drawingEnabled = true

            sketchViewModel.sketchStateData.value = AppBarLayoutVisibilityState(true)
            fragmentSavedState.showDetail = true
        }

        // Tells the view model and the sketch view about the new mode, wipes the mask canvas if
        // one exists, and logs the mode name under item_id.
        binding.modeLayout.onSketchModeChangeListener = {
            sketchViewModel.selectSketchMode(it)
            // Switch the sketch mode and clear what was drawn so far
            val sketchView = binding.sketchView
            sketchView.sketchMode = it.sketchMode
            sketchView.maskCanvas?.let { canvas ->
                val clearPaint = sketchView.clearPaint
                clearPaint.xfermode = sketchView.clearXfermode
                canvas.drawPaint(clearPaint)
            }
            AnalyticsEventBox.sendEvent(
                AnalyticsEvent(
                    "event_sketch_mode_selection",
                    linkedMapOf<String, Any>("item_id" to it.sketchMode.name),
                    linkedMapOf<String, Any>()
                )
            )
        }

        // Forwards the picked item to the view model. It then logs the selected background URL and
        // the selected color, each only when present. The color key is the last sketch state's
        // mode name plus _color; with no state yet it is unknown_sketch_mode_color.
        binding.editView.onSketchItemViewStateChangeListener = {
            sketchViewModel.onSketchItemSelected(it)
            //logs background selection
            val selectedBackgroundUrl = binding.editView.selectedBackgroundUrl
            if (selectedBackgroundUrl != null) {
                AnalyticsEventBox.sendEvent(
                    AnalyticsEvent(
                        "event_sketch_mode",
                        linkedMapOf<String, Any>("SKETCH_SINGLE_BG_background" to selectedBackgroundUrl),
                        linkedMapOf<String, Any>()
                    )
                )
            }

            //logs color selection
            val colorStr = binding.editView.selectedColorStr
            if (colorStr != null) {
                val sketchMode = binding.sketchView.lastSketchViewState?.selectedSketchMode?.name
                    ?: "unknown_sketch_mode"

                AnalyticsEventBox.sendEvent(
                    AnalyticsEvent(
                        "event_sketch_mode",
                        linkedMapOf<String, Any>(sketchMode + "_color" to colorStr),
                        linkedMapOf<String, Any>()
                    )
                )

            }
        }

        // isSketchEnabled is true only when thickness changed. Example: stored 40, new 40 gives
        // false; new 55 gives true; no stored state gives true, because null differs from any
        // value. A new ProgressViewState is stored rather than the view's own object, and
        // resetEvent is set to null.
        binding.editView.onProgressViewStateChangeListener = {
            val currentProgress = sketchViewModel.progressViewState.value?.thicknessProgress
            sketchViewModel.isSketchEnabled.value = currentProgress != it.thicknessProgress
            sketchViewModel.progressViewState.value = ProgressViewState(
                it.thicknessProgress,
                it.horizontalProgress,
                it.verticalProgress,
                it.glitchProgress,
                it.saturationProgress,
                it.opacityProgress
            )
            sketchViewModel.resetEvent.value = null
        }

        // Undoes the show listener: the mode list returns, drawing stops, the app bar hides, and
        // showDetail is cleared for restore.
        binding.editView.onSketchEditViewHideListener = {
            fragmentSavedState.showDetail = false
            binding.modeLayout.visibility = View.VISIBLE
            binding.sketchView.drawingEnabled = false
            sketchViewModel.sketchStateData.value = AppBarLayoutVisibilityState(false)
        }

        binding.editView.onBrushTypeChangeListener = {
            binding.sketchView.brushType = it
        }

        // Saved so that onActivityCreated can pass it back to setSketchMode after recreation.
        binding.editView.onProgressControlModeChanged = {
            fragmentSavedState.progressControlMode = it
        }

        // Starting binding states: no save result yet, and no loading data with mode SKETCH_NONE.
        binding.modeState = SketchSaveViewState(null)
        binding.sketchState =
            SketchLoadingViewState(
                null,
                SketchMode.SKETCH_NONE
            )

        // Analytics run only when the sketch view has a last state. Single-background mode logs
        // the background URL, for example under SKETCH_SINGLE_BG_background_saved; every other
        // mode logs the color under its mode name plus _color_saved. Placeholders are used when
        // nothing is selected.
        binding.applyButton.setOnClickListener {
            val lastSketchViewState = binding.sketchView.lastSketchViewState
            if (lastSketchViewState != null) {
                val sketchMode = lastSketchViewState.selectedSketchMode
                AnalyticsEventBox.sendEvent(
                    AnalyticsEvent(
                        "event_sketch_mode_saved",
                        linkedMapOf<String, Any>("item_id" to sketchMode.name),
                        linkedMapOf<String, Any>()
                    )
                )

                when (sketchMode) {
                    SketchMode.SKETCH_SINGLE_BG -> {
                        val selectedBackgroundUrl = binding.editView.selectedBackgroundUrl ?: "Unknown Background"
                        AnalyticsEventBox.sendEvent(
                            AnalyticsEvent(
                                "event_sketch_mode",
                                linkedMapOf<String, Any>(sketchMode.name + "_background_saved" to selectedBackgroundUrl),
                                linkedMapOf<String, Any>()
                            )
                        )
                    }
                    else -> {
                        val sketchColor = binding.editView.selectedColorStr ?: "Unknown Color"
                        AnalyticsEventBox.sendEvent(
                            AnalyticsEvent(
                                "event_sketch_mode",
                                linkedMapOf<String, Any>(sketchMode.name + "_color_saved" to sketchColor),
                                linkedMapOf<String, Any>()
                            )
                        )
                    }
                }
            }

            // A repeated tap cancels the unfinished render before starting a new one, then shows a
            // loading state straight away.
            disposables.clear()
            binding.modeState = SketchSaveViewState(Resource(Status.LOADING, null, null))
            binding.executePendingBindings()

            // The render runs on the computation scheduler and is delivered on the main thread. A
            // success with data goes to onResultCallback. A success without data, an error
            // resource or a stream error calls onFinishCallback. Any other status only updates the
            // binding.
            binding.sketchView.getResultBitmapObservable()
                .subscribeOn(SchedulerHolder.computationScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bitmap ->
                        binding.modeState = SketchSaveViewState(bitmap)
                        binding.executePendingBindings()

                        if (bitmap.isSuccess) {
                            isResultDelivered = true
                            val data = bitmap.data
                            if (data != null) {
                                onResultCallback?.invoke(SketchEditFragmentResultData(data, null))
                            } else {
                                onFinishCallback?.invoke()
                            }
                        } else if (bitmap.isError) {
                            isResultDelivered = true
                            onFinishCallback?.invoke()
                        }
                    }, {
                        isResultDelivered = true
                        onFinishCallback?.invoke()
                    }
                ).also {
                    disposables.addDisposable(it)
                }
        }

        // Toggles the edit panel. Only GONE becomes VISIBLE; VISIBLE or INVISIBLE become GONE.
        binding.toolsLayout.setOnClickListener {
            binding.editView.visibility =
                if (binding.editView.visibility == View.GONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
