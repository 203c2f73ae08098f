/*
 * Runs a body-reshaping photo editor screen and reports the outcome to whoever opened it. The view
 * lifecycle sets up a binding of the layout's views, wires their listeners and observes the view
 * model's bitmap and save-result streams. Choosing a shape in the list swaps the provider's
 * selected tool and fires its onDeformListener, which resets the seek bar, shape overlay and
 * render flags for that tool. Seek-bar progress is turned into effect runnables by
 * processDeformProgressType and queued on BodyEditView. Apply sends ApplyClicked once saving
 * succeeds, and confirming the exit dialog sends CancelClicked, both under the request key passed
 * in the arguments.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.bodyeditorlib.data.surface.SurfaceLifecycleType
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import app.binding3.BodyEditBinding
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import app.ext.hide
import factory.ViewModelFactory
import com.elvalia.bodyeditorlib.R
import app.save.SaveResult
import app.norbevel.tools.DeformableNoOpTool
import app.norbevel.tools.PassiveDeformTool
import transformutils.sizeValue
import transformutils.showWithFade

/**
 * Reads three arguments: the action-bar style, the image path and the request key; the request key
 * must be present before any result is sent, or sending throws.
 */
class NorbeVelFragment : Fragment() {
    companion object {
        /** The key of the editor's result in its fragment result bundle. */
        const val RESULT_LISTENER_KEY_BODY = "KEY_RESULT_KEY_BODY_EDITOR"
    }

    /**
     * Created lazily because requireContext only works once the fragment is attached; the model is
     * scoped to this fragment, so it outlives view recreation.
     */
    val _viewModel: BodyEditViewModel by lazy {
        val context = requireContext()
        ViewModelProvider(
            this,
            ViewModelFactory(context)
        ).get(BodyEditViewModel::class.java)
    }
    /**
     * Lives as long as the fragment, not the view; its shapes list is cleared and refilled on
     * every onViewCreated.
     */
    val adapter = ShapeAdapter()
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below throws if
     * reached outside that window.
     */
    var binding: BodyEditBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_body_editor, container, false)

        // Every child view of the layout is required; the first missing one is reported by its id
        fun <T : View> findRequiredView(id: Int): T {
            // The cast is unchecked, so a view of the wrong type surfaces as a ClassCastException
            // where the result is assigned, while a missing id throws with its resource name.
            @Suppress("UNCHECKED_CAST")
            return view.findViewById<View>(id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val bodyEditContainer: FrameLayout = findRequiredView(R.id.body_edit_container)
        val bodyEditView: BodyEditView = findRequiredView(R.id.body_edit_view)
        val deformSeekBar: DeformSeekBar = findRequiredView(R.id.deform_seek_bar)
        val deformShapeView: DeformShapeView = findRequiredView(R.id.deform_shape_view)
        val imageViewApply: AppCompatImageView = findRequiredView(R.id.imageViewApply)
        val imageViewCancel: AppCompatImageView = findRequiredView(R.id.imageViewCancel)
        val imageViewToolbarBack: AppCompatImageView = findRequiredView(R.id.imageViewToolbarBack)
        val layoutApplyCancel: ConstraintLayout = findRequiredView(R.id.layoutApplyCancel)
        // Lookups whose result is dropped only check that the view exists in the layout.
        findRequiredView<ConstraintLayout>(R.id.layoutBottom)
        findRequiredView<ConstraintLayout>(R.id.layoutTitle)
        val layoutToolBar: ConstraintLayout = findRequiredView(R.id.layoutToolBar)
        val redo: AppCompatImageButton = findRequiredView(R.id.redo)
        // The layout's root element must be a ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        val saveProgress: ProgressBar = findRequiredView(R.id.save_progress)
        val shapes: RecyclerView = findRequiredView(R.id.shapes)
        val showOriginal: AppCompatImageView = findRequiredView(R.id.show_original)
        findRequiredView<AppCompatTextView>(R.id.textViewTitle)
        val textViewToolBarSave: AppCompatTextView = findRequiredView(R.id.textViewToolBarSave)
        findRequiredView<LinearLayout>(R.id.tools_wrapper)
        val undo: AppCompatImageButton = findRequiredView(R.id.undo)
        findRequiredView<LinearLayout>(R.id.undo_redo_container)

        binding = BodyEditBinding(
            bodyEditContainer,
            bodyEditView,
            deformSeekBar,
            deformShapeView,
            imageViewApply,
            imageViewCancel,
            imageViewToolbarBack,
            layoutApplyCancel,
            layoutToolBar,
            redo,
            root,
            saveProgress,
            shapes,
            showOriginal,
            textViewToolBarSave,
            undo
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the views be collected; delayed callbacks that use binding!!
        // would throw after this, while enableSave uses a safe call and just does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or wrongly typed argument falls back to BOTTOM_BAR; TOOLBAR shows only the
        // toolbar, BOTTOM_BAR shows only the apply/cancel row.
        val actionBarStyle = arguments?.getSerializable("KEY_BODY_EDITOR_ACTION_BAR_STYLE") as? ActionBarStyle ?: ActionBarStyle.BOTTOM_BAR

        binding!!.apply {
            layoutToolBar.visibility = if (actionBarStyle == ActionBarStyle.TOOLBAR) View.VISIBLE else View.GONE
            layoutApplyCancel.visibility = if (actionBarStyle == ActionBarStyle.BOTTOM_BAR) View.VISIBLE else View.GONE

            imageViewToolbarBack.setOnClickListener { showExitDialog() }

            textViewToolBarSave.setOnClickListener(ClickDispatchListener(this@NorbeVelFragment, 0))

            // Save and apply start disabled and dimmed; enableSave is what turns them on.
            textViewToolBarSave.alpha = 0.5f
            textViewToolBarSave.isEnabled = false

            imageViewApply.setOnClickListener(ApplyClickDispatchListener(this@NorbeVelFragment, 1))

            imageViewApply.isEnabled = false
            imageViewApply.isClickable = false

            undo.setOnClickListener(BodyEditClickListener(this@NorbeVelFragment, 0))

            redo.setOnClickListener(BodyEditActionClickListener(this@NorbeVelFragment, 0))

            imageViewCancel.setOnClickListener(CancelClickDispatchListener(this@NorbeVelFragment, 1))

            shapes.adapter = adapter
            // The provider must hold at least one tool, since first() throws on an empty list.
            val bodyShapes = _viewModel.bodyShapeProvider.tools
            adapter.shapes.clear()
            adapter.shapes.addAll(bodyShapes)
            adapter.notifyDataSetChanged()
            deformShapeView.activeShape = bodyShapes.first()
            adapter.onItemSelected = { index ->
                val shapeProvider = _viewModel.bodyShapeProvider
                if (index != shapeProvider.selectedIndex) {
                    shapeProvider.selectedIndex = index
                    shapeProvider.selectedTool.reset()
                    shapeProvider.selectedTool.release()
                    shapeProvider.selectedTool = shapeProvider.tools[shapeProvider.selectedIndex]
                    shapeProvider.onDeformListener?.invoke(shapeProvider.selectedTool)
                }
            }

            (shapes.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // The image is requested only once the drawing surface exists, so the bitmap has a
            // surface to go to; without arguments nothing is loaded, and a missing path arrives as
            // the empty default.
            bodyEditView.setOnSurfaceLifecycleListener { surfaceLifecycleType ->
                when (surfaceLifecycleType) {
                    SurfaceLifecycleType.CREATED -> {
                        val args = arguments
                        if (args != null) {
                            val path = args.getString("KEY_IMAGE_PATH", "")
                            _viewModel.getBitmap(path!!)
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // Null values are skipped, so only real bitmaps reach the view.
        _viewModel.bitmapData.observe(viewLifecycleOwner) { bitmapEvent ->
            bitmapEvent?.let {
                binding!!.bodyEditView.setBitmap(it)
            }
        }

        // Empty shows the progress bar; Success hides it and publishes the paths; any other result
        // leaves the screen unchanged here.
        _viewModel.shapeData.observe(viewLifecycleOwner) { saveResult ->
            if (saveResult is SaveResult.Empty) {
                binding!!.saveProgress.showWithFade(false)
            }
            else if (saveResult is SaveResult.Success) {
                binding!!.saveProgress.hide()

                val requestKey = arguments?.getString("KEY_REQUEST_KEY_BODY_EDITOR")!!

                setFragmentResult(
                    requestKey,
                    Bundle().apply {
                        // This literal matches RESULT_LISTENER_KEY_BODY, which callers use to read
                        // the result.
                        putParcelable(
                            "KEY_RESULT_KEY_BODY_EDITOR",
                            NorbeVelFragmentResult.ApplyClicked(
                                input = saveResult.originalImagePath,
                                output = saveResult.savedFilePath
                            )
                        )
                    }
                )
            }
        }

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        _viewModel.bodyShapeProvider.onDeformListener = { tool ->
            binding!!.apply {
                // INVISIBLE rather than GONE keeps the seek bar's space in the layout for passive
                // and no-op tools.
                deformSeekBar.visibility = when (tool) {
                    is PassiveDeformTool -> {
                        View.INVISIBLE
                    }
                    is DeformableNoOpTool -> {
                        View.INVISIBLE
                    }
                    else -> {
                        View.VISIBLE
                    }
                }

                // Move the thumb back to its start position and hand the seek bar over to the new shape
                val barRect = deformSeekBar.surfaceRect
                val thumbRadius = deformSeekBar.thumbRadius
                // An active tool starts with the thumb centred, any other at the left edge inset
                // by its radius. With a bar from 0 to 400 and radius 20, an inactive tool gets a
                // thumb from 0 to 40, an active one from 180 to 220.
                val centerX = if (tool.isActive()) barRect.centerX() else barRect.left + thumbRadius
                deformSeekBar.thumbRect.set(
                    centerX - thumbRadius,
                    barRect.centerY() - thumbRadius,
                    centerX + thumbRadius,
                    barRect.centerY() + thumbRadius
                )
                // A zero amount reset is sent so listeners start the new tool from no deformation.
                deformSeekBar.deformSeekbarListener.onProgressChanged(DeformEvent.Reset(DeformAmount(0, 0)))
                // The centre marker is a quarter of the radius wide and one radius tall; radius 20
                // gives a 5 by 20 box at the bar's centre.
                deformSeekBar.centerRect.set(
                    barRect.centerX() - thumbRadius / 8.0f,
                    barRect.centerY() - thumbRadius / 2.0f,
                    barRect.centerX() + thumbRadius / 8.0f,
                    barRect.centerY() + thumbRadius / 2.0f
                )
                // The shape the bar held before is reset and released before the new tool takes
                // over.
                deformSeekBar.activeShape?.reset()
                deformSeekBar.activeShape?.release()
                deformSeekBar.activeShape = tool
                deformSeekBar.invalidate()

                deformShapeView.activeShape = tool

                bodyEditView.apply {
                    // Rendering is on only for a passive tool, and only a no-op tool marks the
                    // view dirty.
                    renderEnabled = tool is PassiveDeformTool
                    dirty = tool is DeformableNoOpTool
                }
            }
        }

        binding!!.showOriginal.setOnTouchListener(ShowOriginalTouchListener(this))

        // The callback may arrive off the main thread, so the overlay update is posted to the UI
        // thread; it is skipped if the fragment has no activity.
        binding!!.bodyEditView.setOnViewPortChangeListener {
            activity?.runOnUiThread {
                binding!!.deformShapeView.setSurfaceRectF(binding!!.bodyEditView.imageRectF)
            }
        }

        binding!!.deformSeekBar.setonProgressChangedListener(DeformProgressListener(this))

        binding!!.bodyEditContainer.setOnTouchListener(BodyEditTouchListener(this))

        // Moving the shape overlay snaps the thumb back, so a new drag starts from a fresh amount.
        binding!!.deformShapeView.setOnDeformShapePositionChangeListener {
            binding!!.deformSeekBar.resetThumb()
        }

        // This key must match the one used in showExitDialog, or results of the dialog never
        // arrive here.
        ActionBottomSheetDialog.setResultListener(
            "BodyEditorlibEditExitDialog",
            childFragmentManager,
            viewLifecycleOwner
        ) {
            // Back handling is turned off first so later back presses are not caught again, then
            // CancelClicked is sent; the secondary button just closes the dialog and keeps the
            // editor open.
            if (it == ActionBottomSheetResult.PrimaryBtnClick) {
                backPressedCallback.isEnabled = false

                val requestKey = arguments?.getString("KEY_REQUEST_KEY_BODY_EDITOR")!!

                setFragmentResult(
                    requestKey = requestKey,
                    result = Bundle().apply {
                        putParcelable(
                            "KEY_RESULT_KEY_BODY_EDITOR",
                            NorbeVelFragmentResult.CancelClicked()
                        )
                    }
                )
            }
            else if (it == ActionBottomSheetResult.SecondaryBtnClick) {

            }
        }
    }

    /**
     * Enabled from the start, so every back press goes through the exit dialog until the exit is
     * confirmed.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    /**
     * Posts Empty first so the progress bar shows, then reads the result on the render thread.
     */
    fun onSaveClicked() {
        _viewModel.shapeLiveData.value = SaveResult.Empty
        val bodyEditView = binding!!.bodyEditView
        // The result bitmap is delivered from the GL thread, saving starts on the UI thread
        val onResultReady: (Bitmap) -> Unit = { resultBitmap ->
            activity?.runOnUiThread {
                _viewModel.saveBitmap(context, resultBitmap)
            }
        }
        bodyEditView.queueEvent {
            // Runs on the view's queue, after any effect runnables queued before it.
            bodyEditView.imageHandler.let { it.nativeGetResultBitmap(it.a) }?.let(onResultReady)
        }
    }

    /**
     * Shows a confirm dialog whose primary and secondary buttons are handled by the listener
     * registered in onViewCreated.
     */
    fun showExitDialog() {
        val actionBottomSheetData =
            ActionBottomSheetData(
                "BodyEditorlibEditExitDialog",
                R.string.commonlib_exit_dialog_title,
                R.string.commonlib_exit_dialog_subtitle,
                R.string.commonlib_exit_dialog_primary_btn,
                true,
                R.string.commonlib_exit_dialog_secondary_btn
            )
        val f = ActionBottomSheetDialog.newInstance(actionBottomSheetData)
        f.show(childFragmentManager, "BodyEditorlibEditExitDialog")
    }

    fun scheduleDelayedTask() {
        // Runs enableSave 200 ms later on the main thread; the handler holds the fragment until
        // then.
        Handler(Looper.getMainLooper()).postDelayed({ enableSave() }, 200L)
    }

    /**
     * Once the picture has been changed, save (toolbar) and apply (bottom bar) can be pressed.
     */
    fun enableSave() {
        // Safe call because the delayed task may fire after the view is gone.
        binding?.apply {
            textViewToolBarSave.alpha = 1f
            textViewToolBarSave.isEnabled = true
            imageViewApply.isEnabled = true
            imageViewApply.isClickable = true
        }
    }

    /**
     * Maps a seek-bar event to a lambda that queues the matching effect for a given rectangle, or
     * null for unhandled event types. Each lambda reads the binding when invoked, not when made,
     * so invoking it after onDestroyView throws.
     */
    fun processDeformProgressType(deformType: DeformEvent): ((RectF) -> Unit)? {
        return when (deformType) {
            is DeformEvent.HipDeform.HipShrink -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                // Shrink passes false and expand passes true as the first argument, with the
                // event's size value.
                bodyEditView.queueRunnable(ExpandEffectRunnable(false, bodyEditView, effectRectangle, sizeValue))
            })
            is DeformEvent.HipDeform.HipExpand -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                bodyEditView.queueRunnable(ExpandEffectRunnable(true, bodyEditView, effectRectangle, sizeValue))
            })
            is DeformEvent.Bloat.Increase -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                bodyEditView.queueRunnable(BloatEffectRunnable(sizeValue, bodyEditView, effectRectangle, bodyEditView.effectStrength))
            })
            is DeformEvent.Bloat.Decrease -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                // Decrease uses the view's effect strength negated; Increase uses it unchanged.
                val strength = -bodyEditView.effectStrength
                bodyEditView.queueRunnable(BloatEffectRunnable(sizeValue, bodyEditView, effectRectangle, strength))
            })
            is DeformEvent.Bloat.Reset -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                val amountValue = deformType.amount().value
                val effectStrength = bodyEditView.effectStrength
                // Only a positive amount flips the sign: with strength 0.3, amount 5 gives -0.3,
                // while 0 or -5 gives 0.3.
                val strength = if (amountValue > 0) -effectStrength else effectStrength
                bodyEditView.queueRunnable(BloatEffectRunnable(sizeValue, bodyEditView, effectRectangle, strength))
            })
            is DeformEvent.WaistDeform.Grow -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                // Grow passes false and Shrink passes true to the same runnable type.
                bodyEditView.queueRunnable(ShrinkEffectRunnable(false, bodyEditView, effectRectangle, sizeValue))
            })
            is DeformEvent.WaistDeform.Shrink -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                bodyEditView.queueRunnable(ShrinkEffectRunnable(true, bodyEditView, effectRectangle, sizeValue))
            })
            is DeformEvent.Deform.Grow -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                bodyEditView.queueRunnable(SlimEffectRunnable(sizeValue, bodyEditView, effectRectangle, bodyEditView.effectStrength))
            })
            is DeformEvent.Deform.Shrink -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                val strength = -bodyEditView.effectStrength
                // Shrink negates the view's strength, Grow keeps it as is.
                bodyEditView.queueRunnable(SlimEffectRunnable(sizeValue, bodyEditView, effectRectangle, strength))
            })
            is DeformEvent.Deform.Move -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                val amountValue = deformType.amount().value
                val effectStrength = bodyEditView.effectStrength
                // Unlike the Bloat and height cases, zero counts as positive here: with strength
                // 0.3, amounts 0 and 5 both give -0.3, only a negative amount gives 0.3.
                val strength = if (amountValue >= 0) -effectStrength else effectStrength
                bodyEditView.queueRunnable(SlimEffectRunnable(sizeValue, bodyEditView, effectRectangle, strength))
            })
            is DeformEvent.HeightDeform.HeightScaleUp -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                bodyEditView.queueRunnable(DeformHeightRunnable(sizeValue, bodyEditView, effectRectangle, bodyEditView.effectStrength))
            })
            is DeformEvent.HeightDeform.HeightShrink -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                val strength = -bodyEditView.effectStrength
                // Height shrink negates the strength, scale-up keeps it as is.
                bodyEditView.queueRunnable(DeformHeightRunnable(sizeValue, bodyEditView, effectRectangle, strength))
            })
            is DeformEvent.HeightDeform.HeightExpand -> ({ effectRectangle: RectF ->
                val bodyEditView = binding!!.bodyEditView
                val sizeValue = deformType.sizeValue
                val amountValue = deformType.amount().value
                val effectStrength = bodyEditView.effectStrength
                // As in Bloat.Reset, only a positive amount gives a negative strength.
                val strength = if (amountValue > 0) -effectStrength else effectStrength
                bodyEditView.queueRunnable(DeformHeightRunnable(sizeValue, bodyEditView, effectRectangle, strength))
            })
            else -> null
        }
    }
}
