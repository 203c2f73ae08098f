/*
 * Hosts a picture editor in which the user picks a mirror preset from one of two tabbed lists,
 * sees it applied to the picture, and hands the result back through callbacks. onCreate fills
 * savedState, taking a restored bundle first and the fragment arguments second. onCreateView
 * inflates the binding. onActivityCreated then copies that state into the view model, passes the
 * bitmap and any saved picture path to it, and selects the tab whose list holds the saved mirror
 * id. That order matters, since onActivityCreated dereferences savedState and binding without
 * checks. Every list selection passes through applyMirrorItem, and Save ends in the view model's
 * finish event, whose observer builds the result.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagemirrorlib.R
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState
import app.mirror.FragmentImageMirrorBinding
import ext.runIfNull
import image.mirror.MirrorPresets
import tabs.OnTabSelectedListener

/**
 * The host assigns bitmap and the two callbacks before onActivityCreated runs, because the bitmap
 * is read only there.
 */
class ImageMirrorFragment : Fragment() {

    companion object {
        /**
         * Tab position assumed when the selected tab is null; position 0 is the flip list.
         */
        const val INITIAL_INDEX = 0

        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_MIRROR_CONFIG_DATA = "KEY_MIRROR_CONFIG_DATA"
    }

    /**
     * Read once in onActivityCreated and handed to the view model together with any restored
     * picture path.
     */
    var bitmap: Bitmap? = null

    /**
     * Receives a null bitmap and id -1 on Cancel, or the finished picture and its mirror id on
     * Save.
     */
    var onPictureChanged: ((resultData: ImageMirrorResultData) -> Unit)? = null

    /**
     * Receives true on back while a mirror is selected, and false when none is selected or the
     * bitmap state turns Empty.
     */
    var onBackPressedChanged: ((enabled: Boolean) -> Unit)? = null

    private val mirrorFactory = MirrorPresets()
    private val backPressedCallback = BackPressedCallback()
    private lateinit var binding: FragmentImageMirrorBinding
    private lateinit var mirrorListPagerAdapter: TabPagerAdapter

    /**
     * Null until onActivityCreated, so the tab listener returns early if it fires before then.
     */
    private var viewModel: ImageMirrorFragmentViewModel? = null
    /**
     * Non-null once onCreate has finished; applyMirrorItem keeps its selectedMirrorId current so
     * onSaveInstanceState stores the latest pick.
     */
    private var savedState: ImageMirrorFragmentSavedState? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Restored state takes precedence, so after recreation the fragment arguments are not read
        // again.
        savedInstanceState?.getParcelable<ImageMirrorFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)?.let {
            savedState = it
        }

        // Nothing restored: build the initial state from the fragment arguments
        savedState.runIfNull {

            val mirrorConfigData = arguments?.getParcelable<MirrorConfigData>(KEY_MIRROR_CONFIG_DATA)

            val defaultSavedState =
                if (mirrorConfigData == null) {
                    ImageMirrorFragmentSavedState()
                } else {
                    ImageMirrorFragmentSavedState(
                        accentColorRes = mirrorConfigData.accentColorRes,
                        iconFilterColorRes = mirrorConfigData.iconFilterColorRes,
                        selectedMirrorId = mirrorConfigData.selectedMirrorId
                    )
                }

            savedState = defaultSavedState
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_mirror, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Only a Created state carries a path; every other state, or a missing view model, stores
        // null under the key.
        val picturePath = when (val pictureLoadState = viewModel?.bitmapState?.value) {
            is BitmapLoadState.Created -> pictureLoadState.picturePath
            BitmapLoadState.Empty, BitmapLoadState.Idle, null -> null
        }

        outState.putString(
            KEY_PICTURE_PATH,
            picturePath
        )
        // Written after any selections, so the last picked mirror id survives recreation and
        // reaches the view model in onActivityCreated.
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The id -1 is the same "no mirror" value that the Save observer and the back callback
        // test for.
        binding.buttonCancel.setOnClickListener {
            onPictureChanged?.invoke(
                ImageMirrorResultData(
                    bitmap = null,
                    selectedMirrorId = -1
                )
            )
        }

        binding.buttonSave.setOnClickListener {
            viewModel?.onFinishEditing()
        }

        // Tab positions 0 and 1 are assumed to match the flip and rotate lists that the listener
        // below switches on.
        mirrorListPagerAdapter = TabPagerAdapter(resources.getStringArray(R.array.tabs))
        binding.viewPagerItems.adapter = mirrorListPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPagerItems)
        binding.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                if (viewModel == null) {
                    return
                }

                // Any position other than 0 or 1 is ignored.
                when (tab?.position ?: INITIAL_INDEX) {

                    0 -> {

                        // On a list's first visit the configured id is selected; after that the
                        // list keeps its own pick. mirrorConfig is set only in onActivityCreated,
                        // so later picks do not change this starting id.
                        if (!binding.mirrorListViewFlip.hasSelectedItem()) {
                            binding.mirrorListViewFlip.selectMirrorById(
                                viewModel!!.mirrorConfig.selectedMirrorId
                            )
                        } else {
                            binding.mirrorListViewFlip.reselectSelectedItem()
                        }
                    }

                    1 -> {

                        if (!binding.mirrorListViewRotate.hasSelectedItem()) {
                            binding.mirrorListViewRotate.selectMirrorById(
                                viewModel!!.mirrorConfig.selectedMirrorId
                            )
                        } else {
                            binding.mirrorListViewRotate.reselectSelectedItem()
                        }
                    }
                }
            }
        })

        // Both lists share one handler, so a pick in either tab replaces the previous preset.
        binding.mirrorListViewFlip.onItemSelectedListener = { mirrorPreviewItemViewState ->
            applyMirrorItem(mirrorPreviewItemViewState)
        }
        binding.mirrorListViewRotate.onItemSelectedListener = { mirrorPreviewItemViewState ->
            applyMirrorItem(mirrorPreviewItemViewState)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        val application = requireActivity().application

        // The view model is scoped to this fragment, so the same instance is returned after a
        // configuration change.
        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)

        viewModel = ViewModelProvider(this, viewModelFactory).get(
            ImageMirrorFragmentViewModel::class.java
        )

        val localSavedStated = savedState!!
        val mirrorConfigData = MirrorConfigData(
            accentColorRes = localSavedStated.accentColorRes,
            iconFilterColorRes = localSavedStated.iconFilterColorRes,
            selectedMirrorId = localSavedStated.selectedMirrorId
        )
        // mirrorConfig is rebuilt from savedState, so a restored selection becomes the starting
        // id.
        viewModel!!.mirrorConfig = mirrorConfigData
        viewModel!!.mirrorConfigViewState.value = MirrorConfigViewState(mirrorConfigData)

        // A Created state shows the bitmap in both the plain image view and the mirror view. Empty
        // turns back handling off and tells the host false.
        viewModel!!.bitmapState.observe(
            viewLifecycleOwner,
            Observer { imageMirrorLoadState ->

                if (imageMirrorLoadState is BitmapLoadState.Created) {
                    binding.imageViewPhoto.setImageBitmap(imageMirrorLoadState.bitmap)
                    binding.mirrorView.setBitmap(imageMirrorLoadState.bitmap)
                } else if (imageMirrorLoadState == BitmapLoadState.Empty) {
                    backPressedCallback.isEnabled = false
                    onBackPressedChanged?.invoke(false)
                }
            }
        )

        // On first creation savedInstanceState is null, so the path is null and only the bitmap
        // field is passed.
        viewModel!!.setBitmap(
            bitmap,
            savedInstanceState?.getString(KEY_PICTURE_PATH)
        )

        // The flip list is checked first. An id found in neither list changes no tab and selects
        // nothing, so imageMirrorViewState keeps whatever value it already holds.
        val initialMirrorId = viewModel!!.mirrorConfig.selectedMirrorId

        val isFirstTab = binding.mirrorListViewFlip.containsPreviewId(initialMirrorId)
        val isSecondTab = binding.mirrorListViewRotate.containsPreviewId(initialMirrorId)

        when {

            isFirstTab -> {
                binding.viewPagerItems.currentItem = 0
                binding.mirrorListViewFlip.selectMirrorById(initialMirrorId)
            }

            isSecondTab -> {
                binding.viewPagerItems.currentItem = 1
                binding.mirrorListViewRotate.selectMirrorById(initialMirrorId)
            }
        }

        viewModel!!.imageMirrorViewState.observe(
            viewLifecycleOwner,
            Observer { viewState ->
                binding.setMirrorItem(viewState)
                binding.executePendingBindings()
            }
        )

        viewModel!!.mirrorConfigViewState.observe(viewLifecycleOwner,
            Observer { viewState ->
                binding.setMirrorConfig(viewState)
                binding.executePendingBindings()
            })

        // Apply: "none" hands back the picture as it is, a preset its mirrored picture.
        viewModel!!.finishEditingEvent.observe(viewLifecycleOwner, Observer {
            // Falls back to -1 when no mirror has been selected.
            val selectedMirrorId = viewModel!!.imageMirrorViewState.value?.selectedMirror?.mirrorPreview?.mirrorId ?: -1
            val picture = (viewModel!!.bitmapState.value as? BitmapLoadState.Created)?.bitmap
            // With id -1 the loaded picture is returned unchanged, which is null if the state is
            // not Created. Any other id renders the mirror view's current preset.
            val result = if (selectedMirrorId == -1) picture else binding.mirrorView.createResultBitmap()
            onPictureChanged?.invoke(ImageMirrorResultData(result, selectedMirrorId))
        })

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    private fun applyMirrorItem(mirrorPreviewItemViewState: MirrorPreviewItemViewState) {

        // Updates savedState only; viewModel.mirrorConfig keeps the id it was given in
        // onActivityCreated.
        savedState?.selectedMirrorId = mirrorPreviewItemViewState.mirrorPreview.mirrorId

        viewModel!!.imageMirrorViewState.value = ImageMirrorFragmentViewState(
            selectedMirror = mirrorPreviewItemViewState
        )

        // The preset is built from the static MirrorPresets call, not from the mirrorFactory
        // instance.
        val mirror = MirrorPresets.createPreset(mirrorPreviewItemViewState.mirrorPreview.mirrorId)
        binding.mirrorView.setMirror(mirror)
    }

    /**
     * Starts enabled. While a mirror is selected it stays enabled and reports true. With no
     * selection it disables itself and reports false, and nothing in this file enables it again.
     */
    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val selectedMirrorId = viewModel!!.imageMirrorViewState.value?.selectedMirror?.mirrorPreview?.mirrorId
                ?: -1

            if (selectedMirrorId != -1) {
                onBackPressedChanged?.invoke(true)
            } else {
                isEnabled = false
                onBackPressedChanged?.invoke(false)
            }

        }
    }
}
