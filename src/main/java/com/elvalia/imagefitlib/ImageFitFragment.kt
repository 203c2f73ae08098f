/*
 * Runs an image-fit editor screen: it takes the host-supplied bitmap, lets the user pick an aspect
 * ratio, zoom level, fit type and background (blur, color, gradient, single color or texture), and
 * reports the result through callback lambdas. Two view models drive it. ImageFitViewModel holds
 * the bitmap state and the current background model, and ImageTextureViewModel serves texture
 * lists, categories and selections; their LiveData observers push each change into the data-bound
 * views. User choices are written into savedState, which is restored in onCreate, handed to both
 * view models and re-applied to the controls in onViewCreated. onViewCreated runs before
 * onActivityCreated, so listeners set up there reach viewModel only through safe calls, while the
 * view models, observers and back callback are created in onActivityCreated.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import activitybinding.FragmentViewBindingDelegate
import com.obtenor.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.imagefitlib.backgroundview.DoubleTapStatus
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundDetailVisibilityListener
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.ImageTextureViewModelFactory
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
import app.imagefit.databinding.ImageFitBackgroundBinding
import com.elvalia.homepagetemplatelib.settings.SettingsActionClickListener
import background.BackgroundModel

/**
 * bitmap is read only once, in onActivityCreated, so the host has to assign it and the listeners
 * before that point for them to reach the view model.
 */
class ImageFitFragment : Fragment() {

    /**
     * The delegate is given the layout resource, and onCreateView returns this binding's root, so
     * the fragment's view is this binding.
     */
    internal val binding: ImageFitBackgroundBinding by FragmentViewBindingDelegate<ImageFitBackgroundBinding>(
        R.layout.fragment_image_fit
    )

    // the image to fit
    internal var bitmap: Bitmap? = null

    // receives the result data of the image fit
    internal var resultListener: ((ImageBackgroundResultData?) -> Unit)? = null

    // receives whether a background was chosen when leaving with back
    internal var backPressedListener: ((isChanged: Boolean) -> Unit)? = null

    internal var accessProItemButtonClicked: ((String) -> Unit)? = null

    /**
     * Stays null until onActivityCreated, which is why every use outside that method goes through
     * a safe call.
     */
    internal var viewModel: ImageFitViewModel? = null

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var texturesViewModel: ImageTextureViewModel

    /**
     * Starts with defaults and is replaced in onCreate when a bundle holds one. The selection
     * listeners mutate it, onSaveInstanceState writes it out, and it is passed to the texture view
     * model factory and to setBitmap.
     */
    private var savedState = ImageFitFragmentSavedState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFocus only succeeds on a focusable view, so the flag has to be set before the
        // request.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment must not consume back presses, so the callback follows visibility. On
        // show it is enabled whether or not a background has been chosen.
        onBackPressedCallback.isEnabled = hidden.not()
        if (hidden.not()) {
            // apply the last background state once again
            val uiState = binding.mBackgroundState
            // mBackgroundState stays null until the first backgroundModel emission, and in that
            // case nothing is re-applied.
            if (uiState != null) {
                binding.setBackgroundState(uiState)
                // Applies the binding now rather than on the next frame.
                binding.executePendingBindings()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A missing key leaves the default state in place.
            savedInstanceState.getParcelable<ImageFitFragmentSavedState>(
                KEY_FRAGMENT_SAVED_STATE
            )?.let {
                savedState = it
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory receives the restored savedState so the texture view model starts from the
        // saved texture selection.
        val textureViewModelFactory = ImageTextureViewModelFactory(
            app = requireActivity().application,
            savedState = savedState
        )

        // Scoped to this fragment. The factory is only used when no instance exists yet, so after
        // a configuration change the existing view model is returned.
        texturesViewModel = ViewModelProvider(
            this,
            textureViewModelFactory
        ).get(ImageTextureViewModel::class.java)

        // initializing image fit view model
        viewModel = ViewModelProvider(this).get(ImageFitViewModel::class.java)
        // The !! cannot fail here because the property was assigned on the line above.
        viewModel!!.let { imageFitViewModel ->
            // setting the bitmap to fit
            imageFitViewModel.setBitmap(bitmap, savedState)

            // observe bitmap data
            imageFitViewModel.state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is ImageFitState.Created -> {
                        // Only the Created state carries a bitmap. Empty and Initial leave the
                        // background view as it was.
                        binding.backgroundView.setBitmap(state.bitmap)
                    }

                    ImageFitState.Empty -> {

                    }

                    ImageFitState.Initial -> {

                    }
                }
            }
            // observe background model
            imageFitViewModel.backgroundModel.observe(viewLifecycleOwner) { backgroundModel ->
                when (backgroundModel) {
                    is PositionedTextureItemViewState -> {
                        // Textures are not drawn here. selectTexture hands the model to the
                        // texture view model, and the drawing happens later when selectionEvent
                        // delivers it.
                        texturesViewModel.selectTexture(backgroundModel)
                    }
                    else -> binding.backgroundView.setBackgroundModel(backgroundModel)
                }


                // Runs on every emission, null included, so the layout always mirrors the latest
                // background model.
                binding.setBackgroundState(ImageFitFragmentViewState(backgroundModel))
                binding.executePendingBindings()
                // Back is intercepted only once a background exists. For example, a null value
                // disables the callback and back falls through to the activity's default handling.
                onBackPressedCallback.isEnabled = viewModel?.backgroundModel?.value != null

            }
        }



        // Each new detail state replaces the adapter's items completely and then notifies either
        // the whole list or one row.
        texturesViewModel.viewState.observe(viewLifecycleOwner) { textureDetailViewState ->
            // texture detail has been changed, apply the texture detail changed
            val textureSelectionView = binding.compoundView.binding
                .backgroundTextureView.binding.textureSelectionView

            // change the texture detail view of the texture selection view.
            textureSelectionView.textureDetailView = textureDetailViewState

            val textureItemList = textureDetailViewState.viewStateListTexture
            val textureListAdapter = textureSelectionView.adapter
            // The adapter's list is refilled in place instead of being swapped, so the adapter
            // keeps the same list object.
            textureListAdapter.items.clear()
            textureListAdapter.items.addAll(textureItemList)

            val changedPosition = textureDetailViewState.changedPosition
            // -1 means the whole list changed. Any other value rebinds only that row; for example,
            // 3 redraws row 3 alone.
            if (changedPosition == -1) {
                textureListAdapter.notifyDataSetChanged()
            } else {
                textureListAdapter.notifyItemChanged(changedPosition)
            }
        }

        // The tabs are rebuilt from scratch on every category emission.
        texturesViewModel.categoryState.observe(viewLifecycleOwner) { categoryViewState ->
            // set categories to tabs
            val textureSelectionView = binding.compoundView.binding
                .backgroundTextureView.binding.textureSelectionView
            // This local binding shadows the fragment's binding, so inside this lambda it refers
            // to the texture selection view's binding.
            val binding = textureSelectionView.binding
            // Clearing first keeps repeated emissions from adding duplicate tabs.
            binding.categoriesTabs.removeAllTabs()

            val categoryItemList = categoryViewState.textureDataWrapper.categoryItemList
            categoryItemList.forEach { categoryItem ->
                var categoryTitle = categoryItem.categoryName

                // The title falls back to categoryName. A translation whose code equals the view's
                // language replaces it, and if several match, the last one wins.
                categoryItem.translate?.forEach { categoryTranslation ->
                    if (categoryTranslation.code == textureSelectionView.language) {
                        categoryTitle = categoryTranslation.name
                    }
                }

                val categoryTab = binding.categoriesTabs.newTab()
                categoryTab.text = categoryTitle
                binding.categoriesTabs.addTab(categoryTab)
            }

            // A new attacher is built on each emission from the fresh categoryTextureIndexMap. The
            // old one is detached first so that only the new one stays attached to these tabs and
            // this list.
            textureSelectionView.tabScrollAttacher?.detach()
            textureSelectionView.tabScrollAttacher = TabScrollAttacher(
                binding.categoriesTabs,
                binding.texturesList,
                categoryViewState.textureDataWrapper.categoryTextureIndexMap
            )
            textureSelectionView.tabScrollAttacher?.attach()

        }

        // Only the rows whose selection flag flipped are rebound. For example, previousIndex 2 and
        // selectedIndex 5 redraw rows 2 and 5; on a first selection previousIndex is -1 and only
        // row 5 redraws.
        texturesViewModel.selectionChangeState.observe(viewLifecycleOwner) { textureItemChanged ->
            // selection state of the textureItemDetail changed,
            // inform the changed views
            val textureSelectionView = binding.compoundView.binding
                .backgroundTextureView.binding.textureSelectionView
            textureSelectionView.binding.refreshContent()

            val textureItemList = textureItemChanged.viewState.viewStateListTexture

            val textureListAdapter = textureSelectionView.adapter
            textureListAdapter.items.clear()
            textureListAdapter.items.addAll(textureItemList)

            if (textureItemChanged.previousIndex != -1) {
                textureListAdapter.notifyItemChanged(textureItemChanged.previousIndex)
            }
            if (textureItemChanged.selectedIndex != -1) {
                textureListAdapter.notifyItemChanged(textureItemChanged.selectedIndex)
            }
        }


        // Writing the model back into backgroundModel re-runs that observer above, which refreshes
        // the layout state and the back callback.
        texturesViewModel.selectionEvent.observe(viewLifecycleOwner) { model ->
                binding.backgroundView.setBackgroundModel(model)
                viewModel?.backgroundModel?.value = model
        }

        // Tying the callback to viewLifecycleOwner removes it automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // restore the saved background model, if any
        viewModel?.let { safeViewModel ->
            savedState.backgroundModelSavedState.let { savedBackgroundModelState ->
                savedBackgroundModelState.blurModel?.let {
                    // The saved fields are checked in the order blur, color, gradient, single
                    // color, and each non-null one overwrites the value. The listeners below store
                    // one field per saved state, so normally only one is set. textureId is not
                    // read here; only the texture view model factory receives savedState.
                    safeViewModel.backgroundModel.value = it
                }
                savedBackgroundModelState.colorModel?.let {
                    safeViewModel.backgroundModel.value = it
                }
                savedBackgroundModelState.gradientModel?.let {
                    safeViewModel.backgroundModel.value = it
                }
                savedBackgroundModelState.singleColorModel?.let {
                    safeViewModel.backgroundModel.value = it
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the state before calling super so it is in the bundle however the superclass
        // handles it.
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the toolbar layout for the saved fit type before any user input arrives.
        binding.setCompoundState(FitToolbarTitleViewState(selectedType = savedState.selectedType))
        binding.executePendingBindings()

        // show the saved fit type and aspect ratio on the bottom controller
        val compoundViewBinding = binding.compoundView.binding
        compoundViewBinding.setController(ImageFitViewState(savedState.selectedType))
        compoundViewBinding.executePendingBindings()
        // Marks the saved aspect ratio in the picker. The background view gets a ratio only when
        // aspectRatioListener fires.
        compoundViewBinding.aspectRatioRecyclerView.selectAspectRatio(savedState.lastAspectRatio)

        // click listeners
        // The pro bar, shown over the apply button for a premium texture, asks for the texture.
        binding.bottomBar.setOnClickListener(SettingsActionClickListener(this, 1))
        binding.imagePreview.setOnClickListener {
            // Tapping the back button returns null.
            resultListener?.invoke(null)
        }
        // The result bitmap and aspect ratio are read at click time, so they reflect the latest
        // zoom and ratio.
        binding.topBar.setOnClickListener {
            // Tapping the apply bar returns the view model's result data. The value is null if
            // the view model is not created yet.
            resultListener?.invoke(
                viewModel?.getImageBackgroundResultData(
                    binding.backgroundView.getResultBitmap(),
                    binding.backgroundView.aspectRatio
                )
            )
        }

        // restore the selected background item from the saved state
        val backgroundTextureView = binding.compoundView.binding.backgroundTextureView
        // Chooses which list item to reselect, checking gradient, blur, color, single color and
        // then texture. For example, a state holding only colorModel yields ColorModel. With
        // nothing saved it yields Any::class.java.
        val key = savedState.backgroundModelSavedState
        val type = when {
            key.gradientModel != null -> {
                GradientModel::class.java // assuming we are at gradient state
            }
            key.blurModel != null -> {
                BlurModel::class.java // assuming we are at blur state
            }
            key.colorModel != null -> {
                ColorModel::class.java // assuming we are at color state
            }
            key.singleColorModel != null -> {
                SingleColorModel::class.java // assuming we are at single color state
            }
            key.textureId != null -> {
                PositionedTextureItemViewState::class.java
            }
            else -> {
                Any::class.java // assuming we are at none state
            }
        }
        // The runtime classes are compared with ==, so subclasses do not match. If no item
        // matches, nothing is reselected.
        val backgroundModelWrapper = backgroundTextureView.backgroundList
            .find { it.backgroundModel::class.java == type }
        backgroundModelWrapper?.let { safeModelBackground ->
            // Figure out which saved model to apply here, if any
            val backgroundModelSavedState = savedState.backgroundModelSavedState
            // Uses the same priority as the class lookup above. For a texture or empty state this
            // is null, so the found item keeps its default model.
            val modelToApply: BackgroundModel? = backgroundModelSavedState.gradientModel
                ?: backgroundModelSavedState.blurModel ?: backgroundModelSavedState.colorModel
                ?: backgroundModelSavedState.singleColorModel

            // Only apply the saved background model if there is one,
            // otherwise the item keeps its default model
            modelToApply?.let {
                safeModelBackground.backgroundModel = it
            }

            // The item is dispatched first and then laid out; animate follows whether the detail
            // panel was open when the state was saved.
            backgroundTextureView.dispatchSelection(safeModelBackground)
            backgroundTextureView.applyViewState(
                viewState = safeModelBackground,
                view = null,
                animate = savedState.isDetailSelectionVisible
            )
        }

        // Each callback replaces backgroundModelSavedState with a fresh object holding only that
        // one choice, then publishes the model to the view model.
        binding.compoundView.backgroundListener = object : BackgroundTextureSelectionView.SelectionListener {
                override fun onTextureSelected(textureModel: PositionedTextureItemViewState) {

                    // With a null textureId the saved state is left unchanged, yet the texture is
                    // still published below.
                    textureModel.textureItemViewState.textureDataModel.texture.textureId?.let {
                        savedState.backgroundModelSavedState = BackgroundModelSavedState(textureId = it)
                    }

                    // The backgroundModel observer routes this texture to selectTexture instead of
                    // drawing it directly.
                    viewModel?.backgroundModel?.value = textureModel
                }

                override fun onGradientSelected(gradientModel: GradientModel) {
                    savedState.backgroundModelSavedState = BackgroundModelSavedState(gradientModel = gradientModel)
                    viewModel?.backgroundModel?.value = gradientModel
                }

                override fun onBlurSelected(blurModel: BlurModel) {
                    savedState.backgroundModelSavedState = BackgroundModelSavedState(blurModel = blurModel)
                    viewModel?.backgroundModel?.value = blurModel
                }

                override fun onColorSelected(colorModel: ColorModel) {
                    savedState.backgroundModelSavedState = BackgroundModelSavedState(colorModel = colorModel)
                    viewModel?.backgroundModel?.value = colorModel
                }

                override fun onSingleColorSelected(singleColorModel: SingleColorModel) {
                    savedState.backgroundModelSavedState = BackgroundModelSavedState(singleColorModel = singleColorModel)
                    viewModel?.backgroundModel?.value = singleColorModel
                }
            }

        // keep the saved state and the layout in sync with the selected fit type
        binding.compoundView.onImageFitSelectedTypeChanged = { imageFitSelectType ->
            savedState.selectedType = imageFitSelectType
            binding.setCompoundState(FitToolbarTitleViewState(selectedType = imageFitSelectType))
            binding.executePendingBindings()
        }

        // apply the new aspect ratio and fit the image into it
        binding.compoundView.aspectRatioListener = {
            savedState.lastAspectRatio = it.aspectRatioItem.aspectRatio
            binding.backgroundView.apply {
                aspectRatio = it.aspectRatioItem.aspectRatio
                // Resetting the double-tap status to FIT makes every ratio change start from the
                // fitted layout. The border, image matrix and blur matrix are then recomputed
                // before the redraw.
                status = DoubleTapStatus.FIT
                calculateBorderRect()
                calculateImageMatrix()
                updateBlurMatrix()
                invalidate()
            }
        }

        // zoom in, zoom out
        binding.compoundView.borderScaleListener = {
            with(binding.backgroundView) {
                // A step that would leave the allowed scale range is dropped entirely, so neither
                // baseScale nor the matrix changes.
                if (!isScaleOutOfRange(it.scaleDiff)) {
                    baseScale *= it.scaleDiff
                    // A diff of exactly 1.0 resets baseScale to 1. For example, baseScale 2 with a
                    // diff of 1.5 becomes 3, while a diff of 1.0 sets it to 1 and leaves the
                    // matrix unchanged.
                    if (it.scaleDiff == 1.0f) baseScale = it.scaleDiff
                    // Scales around the center of originalBitmapRect, so that point stays fixed
                    // while the image grows or shrinks.
                    imageMatrix.preScale(
                        it.scaleDiff,
                        it.scaleDiff,
                        originalBitmapRect.centerX(),
                        originalBitmapRect.centerY()
                    )
                    invalidate()
                }
            }
        }

        // The detail panel and contentLayout are shown one at a time, and the flag records which
        // one is open for the saved state.
        binding.compoundView.backgrounDetailVisibilityListener = object  : BackgroundDetailVisibilityListener {
            override fun onDetailShown() {
                binding.contentLayout.visibility = View.GONE
                savedState.isDetailSelectionVisible = true
            }

            override fun onDetailHidden() {
                binding.contentLayout.visibility = View.VISIBLE
                savedState.isDetailSelectionVisible = false
            }

        }

        // The listener only reacts to changes, so a panel that was open before recreation has to
        // hide the content here.
        if (savedState.isDetailSelectionVisible) binding.contentLayout.visibility = View.GONE

    }

    /**
     * Created disabled. onHiddenChanged and the backgroundModel observer switch it on.
     */
    internal val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val textureSelectionViewBinding =
                binding.compoundView.binding
                    .backgroundTextureView.binding.textureSelectionView

            // An open texture panel takes priority: back reports the current selection, plays the
            // reveal animation and signals that the detail is hidden, and the screen stays open.
            if (textureSelectionViewBinding.visibility == View.VISIBLE) {
                binding.compoundView.binding
                    .backgroundTextureView.binding.textureSelectionView.apply {
                        if (this.visibility == View.VISIBLE) {
                            this.onTextureSelectedListener?.invoke(currentSelectionState)
                            this.playRevealAnimation()
                            this.backgroundDetailVisibilityListener?.onDetailHidden()
                        }
                    }
            } else if (viewModel?.backgroundModel?.value != null) {
                backPressedListener?.invoke(true)
            } else {
                backPressedListener?.invoke(false)
            }
        }
    }

    companion object {
        /**
         * Bundle key under which savedState is written and read back.
         */
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"

    }
}
