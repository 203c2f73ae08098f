/*
 * Hosts an image effect editor: a base bitmap in an overlay view, a selectable list of effects
 * drawn over it, an alpha slider, blend mode tabs and a rewarded or pro unlock panel. Setup runs
 * in stages: onCreate restores request data, onViewCreated wires the view listeners, and
 * onActivityCreated builds the three view models and subscribes to their LiveData and flows. A
 * click in the selection view goes to ImageFXViewModel, whose LiveData then refreshes the adapter,
 * the category tabs, the overlay and the rewarded panel. imageFxFragmentSavedState gathers the
 * alpha, effect id and overlay matrix, is written to the bundle on save, and is read back as new
 * request data when the fragment is recreated.
 */
package com.elvalia.imagefxlib

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import activitybinding.FragmentViewBindingDelegate
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.PrimaryClickListener
import app.ui.click2.SecondaryClickListener
import com.obtenor.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import app.ui.fxlist.ImageFxEditorBinding
import com.elvalia.imagefxlib.selection.SelectionItem
import com.elvalia.imagefxlib.view.PaintHelper
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import ext.runIfFirstCreation
import app.ext.showToast
import fxstate.SelectedFxViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import pro.AppProChecker
import app.reward.ads.RewardedAdManager

class ImageFxFragment : Fragment() {

    /**
     * Read only when setupFxViewModel builds the factory, so it must be final by
     * onActivityCreated; onCreate fills it from the arguments, then replaces it with the saved
     * alpha, fx id and matrix values if saved state exists.
     */
    var requestData: ImageFxRequestData? = null

    internal val binding by FragmentViewBindingDelegate<ImageFxEditorBinding>(R.layout.fragment_light_fx)

    /**
     * All three view models stay null until onActivityCreated, which is why the listeners set in
     * onViewCreated reach them through safe calls.
     */
    private var imageFxMainViewModel: ImageFxMainViewModel? = null
    internal var fxViewModel: ImageFXViewModel? = null
    internal var rewardedViewModel: RewardedAndPlusViewModel? = null

    var stateListener: ((ImageFxResultData) -> Unit)? = null
    /**
     * hasChance is false when nothing is selected or the image turns out empty, and true while an
     * effect is selected.
     */
    var onExitRequested: ((hasChance: Boolean) -> Unit)? = null
    var onProFxSelected: ((fxId: String) -> Unit)? = null
    /**
     * Must be assigned before onActivityCreated, where it is passed to
     * ImageFxMainViewModel.setBitmap together with any saved picture path.
     */
    var bitmap: Bitmap? = null

    /**
     * Alpha is updated on every slider change and fxId on every loaded item, but matrixValues only
     * when the state is saved.
     */
    private var imageFxFragmentSavedState = ImageFxFragmentSavedState(null, null, null)

    /**
     * Delays the rewarded result dialog; onDestroy drops any pending post so the dialog isn't
     * shown after the fragment is gone.
     */
    private val handler = Handler()
    internal val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With no selection the callback disables itself before asking to exit, so the
            // dispatcher handles the next back press normally.
            if (fxViewModel?.isSelectionNone() == true) {
                isEnabled = false
                onExitRequested?.invoke(false)
            } else {
                onExitRequested?.invoke(true)
            }
        }
    }

    /**
     * Fragment life cycle events
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Order matters: the effect view model's observers call rewardedViewModel, so it is
        // created first.
        setupRewardedAndPlusView()
        setupImageFxMainViewModel(savedInstanceState)
        setupFxViewModel()

        // Setup back handler
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Runs last, once the selection view adapter is already wired to the effect view model.
        observeAppProState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments give the initial request; a saved state parcel, when present, takes over and
        // replaces it.
        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)
        savedInstanceState?.let {
            it.getParcelable<ImageFxFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)?.let {
                imageFxFragmentSavedState = it

                requestData = ImageFxRequestData(
                    it.alpha,
                    it.fxId,
                    it.matrixValues
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate, which inflates the fragment_light_fx layout.
        return binding.root
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment stops catching back presses, and showing it again turns the callback
        // back on.
        backPressedCallback.isEnabled = hidden.not()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A picture path is stored only in the Created state; Initial and Empty store null, and
        // the key is written either way.
        outState.putString(KEY_PICTURE_PATH, imageFxMainViewModel?.state?.value?.let {
            when (it) {
                is ImageFxMainViewState.Created -> {
                    it.picturePath
                }
                ImageFxMainViewState.Empty -> {
                    null
                }
                ImageFxMainViewState.Initial -> {
                    null
                }
            }
        })
        // The overlay matrix isn't tracked as it changes, so it is copied from the overlay view
        // here, just before the parcel is written.
        imageFxFragmentSavedState.matrixValues = binding.overlayView.overlayMatrixValues
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, imageFxFragmentSavedState)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runIfFirstCreation({ RewardedAdManager.resetRewardState("imagefxlib") }, savedInstanceState)

        // Setup alpha for image fx
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Also fires when code sets progress, as the loaded-item observer does, so that
                // path updates the overlay and the saved alpha too.
                binding.overlayView.setOverlayAlpha(progress)
                imageFxFragmentSavedState.alpha = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Compare button. on click
        binding.diffImage.setOnTouchListener(FragmentTouchListener(this))
        binding.applyImage.setOnClickListener(PrimaryClickListener(this, 1))
        binding.cancelImage.setOnClickListener(SecondaryClickListener(this, 2))

        binding.selectionView.onFXBlendModeChanged = { fxBlendMode ->
            val overlayView = binding.overlayView
            val paint = overlayView.overlayPaint
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the paint's blend mode is cleared first, so the Porter-Duff
                // xfermode set next is what draws the overlay.
                PaintHelper.clearBlendMode(paint)
            }
            paint.xfermode = fxBlendMode.porterDuff
            // The layer type is only switched when it is not kept, or on devices below Android P
            if (!overlayView.hardwareAccelerated || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Some modes need a software layer to draw correctly; the others go back to a
                // hardware layer, and invalidate redraws with the new paint.
                if (fxBlendMode.isSoftwareLayerTypeNeeded) {
                    overlayView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                } else {
                    overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            }
            overlayView.invalidate()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on Q and later: the xfermode is nulled so the BlendMode alone applies, and the
            // overlay always uses a hardware layer on this path.
            binding.selectionView.onBlendModeChanged = { blendMode ->
                val overlayView = binding.overlayView
                val paint = overlayView.overlayPaint
                paint.xfermode = null
                paint.blendMode = blendMode
                overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                overlayView.invalidate()
            }
        }

        // Forwards a tapped item and its position to the effect view model, which answers through
        // selectionChangeLiveData and loadedItemLiveData.
        val itemClickedListener: (Int, SelectionItem) -> Unit = { position, itemViewState ->
            fxViewModel?.selectItem(position, itemViewState, true, null)
        }
        val itemClickedListeners = binding.selectionView.itemClickedListeners
        if (!itemClickedListeners.contains(itemClickedListener)) {
            itemClickedListeners.add(itemClickedListener)
        }

        // Reports the selected effect id to the host, or "unknown_fx" when none is selected or the
        // view model isn't built yet.
        binding.rewardedView.onProHolderClicked = {
            onProFxSelected?.invoke(fxViewModel?.getSelectedFxId() ?: "unknown_fx")
        }

        binding.rewardedView.onRewardedHolderClicked = onRewardedHolderClicked@{
            // A click while detached from an activity is ignored.
            val activity = activity ?: return@onRewardedHolderClicked

            RewardedAdManager.showRewardedAd(
                moduleName = "imagefxlib",
                activity = activity,
                { isEarned ->
                    rewardedViewModel?.notifyDataChanged()

                    if (isEarned) {
                        // The dialog appears only if the module's reward is recorded as earned; an
                        // earned flag alone isn't enough.
                        if (RewardedAdManager.isRewardEarned(moduleName = "imagefxlib")) {
                            // Any earlier pending dialog is dropped, so several results within 200
                            // ms show one dialog.
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed({
                                // Checked again when the post runs, since the fragment may have
                                // left its activity during the 200 ms delay.
                                if (this@ImageFxFragment.activity != null && isAdded && !isDetached) {
                                    RewardedResultDialogFragment.create(
                                        isRewardEarned = RewardedAdManager.isRewardEarned(
                                            moduleName = "imagefxlib"
                                        )
                                    ).show(childFragmentManager, "RewardedResultDialogFragment")
                                }
                            }, 200)
                        }
                    } else {
                        activity.showToast(R.string.error)
                    }
                },
                {
                    rewardedViewModel?.notifyDataChanged()
                }
            )
        }
    }

    /**
     * FX View Model
     */
    private fun setupFxViewModel() {
        val factory =
            ImageFxViewModelFactory(requireActivity().application, requestData)

        // The factory is used only when no ImageFXViewModel exists yet for this fragment; a kept
        // instance keeps its first request data.
        fxViewModel = ViewModelProvider(this, factory).get(ImageFXViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view is resumed; each new pro item count is passed to the
            // rewarded panel.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                fxViewModel?.proItemCount?.collectLatest { proItemCount ->
                    rewardedViewModel?.setProItemCount(proItemCount)
                }
            }
        }

        fxViewModel?.fxViewStateLiveData?.observe(viewLifecycleOwner, { viewState ->
            binding.selectionView.adapter.apply {
                viewStates.clear()
                viewStates.addAll(viewState!!.viewStateListFx)
                // A set changedPosition rebinds one row, for example only row 3; NO_POSITION
                // rebinds the whole list.
                if (viewState.changedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(viewState.changedPosition)
                } else {
                    notifyDataSetChanged()
                }
            }
        })

        fxViewModel?.dataWrapperLiveData?.observe(viewLifecycleOwner, { viewState ->
            val selectionView = binding.selectionView
            // The previous attacher is detached before the tabs are removed and rebuilt, so it no
            // longer links the old tabs to the list.
            selectionView.tabScrollAttacher?.detach()
            val categoryItemList = viewState!!.fxDataWrapper.categoryItemList
            val selectionBinding = selectionView.binding
            selectionBinding.secondaryTabLayout.removeAllTabs()
            for (categoryInfo in categoryItemList) {
                var categoryName = categoryInfo.categoryName
                // Use the category title translated to the selection view's language, if any
                categoryInfo.translate?.forEach { title ->
                    if (title.code == selectionView.languageCode) {
                        // If several translations match the language code, the last one wins; with
                        // none, the default category name is kept.
                        categoryName = title.name
                    }
                }
                val tab = selectionBinding.secondaryTabLayout.newTab()
                tab.setText(categoryName)
                selectionBinding.secondaryTabLayout.addTab(tab)
            }
            // Links the secondary tabs to the recycler view using the category index map from the
            // view model.
            val tabScrollAttacher = TabScrollAttacher(
                selectionBinding.secondaryTabLayout,
                selectionBinding.recyclerView,
                viewState.fxDataWrapper.categoryBackgroundIndexMap
            )
            selectionView.tabScrollAttacher = tabScrollAttacher
            tabScrollAttacher.attach()
        })

        fxViewModel?.selectionChangeLiveData?.observe(viewLifecycleOwner, { changedEvent ->
            val event = changedEvent!!
            binding.selectionView.adapter.apply {
                viewStates.clear()
                viewStates.addAll(event.fxViewState.viewStateListFx)

                // Only the old and new rows are rebound; a side that is NO_POSITION, such as no
                // previous selection, is skipped.
                if (event.previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(event.previousPosition)
                }

                if (event.currentPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(event.currentPosition)
                }
            }

            if (event.smoothScroll) {
                binding.selectionView.binding.recyclerView.smoothScrollToPosition(event.currentPosition)
            }

            // With no selected item the panel is told the selection isn't premium.
            rewardedViewModel?.setSelectedItemPremium(
                event.newSelectedItemModel?.model?.fx?.isProItem ?: false
            )
        })

        fxViewModel?.loadedItemLiveData?.observe(viewLifecycleOwner, { loadedItem ->
            imageFxFragmentSavedState.fxId = loadedItem.itemViewState.model.fx.fxId
            AnalyticsEventBox.post(
                "light_fx_item_clicked",
                "item_id" to (imageFxFragmentSavedState.fxId ?: "none")
            )
            val requestData = loadedItem.requestData
            // The loader is drawn with the requested matrix, so a restored transform applies only
            // when the request carries one.
            binding.overlayView.setFxLoadResult(
                loadedItem.itemViewState.loader,
                requestData?.matrixValues
            )
            // With no request alpha the slider jumps to its max; the slider listener then pushes
            // that value to the overlay and the saved state.
            binding.alphaSeekBar.progress =
                requestData?.alpha ?: binding.alphaSeekBar.max
        })

        fxViewModel?.selectedFx?.observe(viewLifecycleOwner, { selectedItem ->
            val selectionView = binding.selectionView
            // A null selection is bound as an empty SelectedFxViewState, so the binding always
            // gets a non-null state.
            val selectedFxViewState = selectedItem ?: SelectedFxViewState(null)
            selectionView.binding.setViewState(selectedFxViewState)
            selectionView.binding.executePendingBindings()
            val blendMode = selectedFxViewState.selectedItem?.model?.fx?.blendMode
            if (blendMode != null) {
                // Blend mode names not found in the map select the first tab.
                val tabIndex = selectionView.blendModeTabIndexMap[blendMode.name] ?: 0
                selectionView.binding.tabLayout.getTabAt(tabIndex)?.select()
            }
        })

        // The non-null assertion holds because fxViewModel was assigned at the start of this
        // method.
        binding.selectionView.setItemViewConfiguration(fxViewModel!!.selectionState)
    }

    /**
     * FX Main View Model
     */
    private fun setupImageFxMainViewModel(savedInstanceState: Bundle?) {
        imageFxMainViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            ).get(
                ImageFxMainViewModel::class.java
            )
        // Empty means there is no image to edit: the back callback is turned off and the host is
        // asked to exit without a selection.
        imageFxMainViewModel!!.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                ImageFxMainViewState.Initial -> {

                }
                ImageFxMainViewState.Empty -> {
                    backPressedCallback.isEnabled = false
                    onExitRequested?.invoke(false)
                }
                is ImageFxMainViewState.Created -> {
                    binding.overlayView.setImageBitmap(state.bitmap)
                }
            }
        })

        // On first creation the saved picture path is null, so the view model gets only the bitmap
        // property.
        imageFxMainViewModel!!.setBitmap(
            bitmap,
            savedInstanceState?.getString(KEY_PICTURE_PATH)
        )
    }

    private fun setupRewardedAndPlusView() {
        // A plain NewInstanceFactory is enough here because the module name is set on the instance
        // right after it is created.
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(RewardedAndPlusViewModel::class.java)
        rewardedViewModel!!.setModuleName("imagefxlib")

        // Launched in the fragment's scope, but collection runs only while the view lifecycle is
        // resumed, pushing each state into the rewarded view.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.readOnlyState?.collectLatest {
                    binding.rewardedView.setViewState(it)
                }
            }
        }
    }

    // Refreshes the fx list once when the app becomes pro
    private fun observeAppProState() {
        // Read once at setup; only a change from non-pro to pro refreshes the list, and if the app
        // is already pro, nothing ever does.
        var previouslyIsAppPro = AppProChecker.isAppPro(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AppProChecker.isAppProAsFlow(requireContext().applicationContext)
                    .filter { it == true }
                    .collectLatest {
                        // The flag is flipped before the refresh, so later true values from the
                        // flow cause no further full rebinds.
                        if (!previouslyIsAppPro) {
                            previouslyIsAppPro = true
                            binding.selectionView.adapter.notifyDataSetChanged()
                        }
                    }
            }
        }
    }

    companion object {

        /**
         * Bundle keys, one for the request in the fragment arguments and two for the saved
         * instance state.
         */
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"

        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"

        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
    }


}
