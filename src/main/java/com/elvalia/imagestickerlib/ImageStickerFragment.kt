/*
 * Shows an image in ImageDisplayView with a sticker container laid exactly over the fitted image.
 * onViewCreated wires the clip callback and the buttons. onActivityCreated then creates the view
 * model, observes its state, passes in the bitmap and saved path, and restores saved sticker and
 * text views. Back presses close the sticker market first, then the EvnoRix panel. Otherwise the
 * host is told through onEnabledChanged whether any StickerView remains.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.BaseDataRestorer
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.imagestickerlib.BitmapState.Created
import com.elvalia.imagestickerlib.BitmapState.Failed
import com.elvalia.imagestickerlib.BitmapState.Idle
import zenvolin.StickerEditorBinding as FragmentImageZenvoLin
import com.elvalia.sticker.StickerView
import net.elvalia.stickerkeyboardlib.EvnoRixHelper
import com.elvalia.imagestickerlib.R

/**
 * Fragment that allow adding already made sticker to given image
 */
class ImageStickerFragment : Fragment() {

    val binding: FragmentImageZenvoLin by FragmentViewBindingDelegate<FragmentImageZenvoLin>(
        R.layout.fragment_image_sticker
    )

    /**
     * Starts enabled. It is switched off when the fragment is hidden, when the state is Failed, or
     * when back is pressed with no stickers present.
     */
    val backPressedCallback: OnBackPressedCallback = BackPressedCallback()
    var viewModel: ImageStickerlibViewModel? = null

    private var picturePath: String? = null
    /**
     * Read only once, in onActivityCreated, where it is passed to setBitmap.
     */
    var bitmap: Bitmap? = null

    var onBitmapChanged: ((Bitmap) -> Unit)? = null
    var onEnabledChanged: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recovers the path written in onSaveInstanceState, so setBitmap receives it after
        // recreation.
        savedInstanceState?.let { picturePath = it.getString(KEY_PICTURE_PATH) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = binding.root
        root.isFocusableInTouchMode = true
        root.requestFocus()
        return root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback.isEnabled = !hidden
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(
            requireActivity().application
        )

        viewModel = ViewModelProvider(this, factory).get(ImageStickerlibViewModel::class.java)

        viewModel!!
            .state
            .observe(viewLifecycleOwner, {
                when (it) {
                    Idle -> {

                    }
                    is Created -> {
                        binding.imageDisplayView.setImageBitmap(
                            it.bitmap
                        )
                    }
                    Failed -> {
                        // Failure stops back handling here and reports false to the host.
                        backPressedCallback.isEnabled = false
                        onEnabledChanged?.invoke(false)
                    }
                }
            })

        viewModel!!.setBitmap(bitmap, picturePath)

        if (savedInstanceState != null) {
            // Rebuilds the saved sticker and text views into the container from the bundle.
            BaseDataRestorer().restore(
                activity,
                savedInstanceState,
                binding.stickerViewContainer,
                R.id.sticker_view_container
            )
        }

        binding.stickerViewContainer.setOnHierarchyChangeListener(StickerCenteringListener())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs on every view creation, even with a null bundle, so the panel opens whenever
        // the view is built.
        showEvnoRix()
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Only Created carries a path. Otherwise null is saved, and the next onCreate restores
        // null.
        val savedPicturePath = when (val state = viewModel?.state?.value) {
            is Created -> state.picturePath
            Failed, Idle -> null
            null -> null
        }
        outState.putString(KEY_PICTURE_PATH, savedPicturePath)

        val stickerContainer = binding.stickerViewContainer
        val countText = stickerContainer.childCount

        // Slots follow child positions. For children [CanvasTextView, other, StickerView] the
        // array is [baseData, null, stickerData]. An empty container writes nothing under
        // BASE_DATA_ARRAY.
        val textDataArray: Array<BaseData?>
        if (countText > 0) {
            textDataArray = arrayOfNulls(size = countText)

            for (i in 0 until countText) {
                val tempView = stickerContainer.getChildAt(i)
                if (tempView is CanvasTextView) {
                    textDataArray[i] = tempView.baseData
                }
                if (tempView is StickerView) {
                    textDataArray[i] = tempView.stickerData
                }
            }

            outState.putParcelableArray(BASE_DATA_ARRAY, textDataArray)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageViewBack.setOnClickListener {
            // Pops the activity's back stack synchronously.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }

        binding.layoutApply.setOnClickListener(ApplyClickListener(this, 0))

        // Resizes and offsets the container to the image rectangle, so stickers sit only over the
        // image. For (250, 0, 750, 500) the container is 500x500, with left margin 250 and top 0;
        // toInt truncates fractions.
        binding.imageDisplayView.onClipRectFChanged = { clipRect ->

            binding.stickerViewContainer.layoutParams = RelativeLayout.LayoutParams(
                clipRect.width().toInt(),
                clipRect.height().toInt()
            ).apply {
                topMargin = clipRect.top.toInt()
                leftMargin = clipRect.left.toInt()
            }

            binding.stickerViewContainer.requestLayout()
        }

        binding.layoutBottomController.setOnClickListener {
            showEvnoRix()
        }
    }

    fun showEvnoRix() {
        EvnoRixHelper.showKeyboard(
            fragment = this,
            stickerViewContainer = binding.stickerViewContainer,
            fragmentContainerId = R.id.evnoRixContainer,
            marketButtonVisibility = R.id.containerStickerMarket,
            onFragmentHide = {
                EvnoRixHelper.hideKeyboard(this)
            }
        )
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        /**
         * Checked in order: a visible sticker market is popped first, a visible EvnoRix panel is
         * hidden next, and only then is the sticker count examined.
         */
        override fun handleOnBackPressed() {
            val evnoRixFragment =
                childFragmentManager.findFragmentById(R.id.evnoRixContainer)

            val stickerMarketFragment =
                activity?.supportFragmentManager?.findFragmentById(R.id.containerStickerMarket)

            when {
                stickerMarketFragment != null && stickerMarketFragment.isAdded && stickerMarketFragment.isVisible -> {
                    try {
                        activity?.supportFragmentManager?.popBackStackImmediate()
                    } catch (e: Exception) {
                    }
                }
                evnoRixFragment != null && evnoRixFragment.isVisible -> {
                    EvnoRixHelper.hideKeyboard(this@ImageStickerFragment)
                }
                else -> {
                    val stickerContainer = binding.stickerViewContainer

                    // With a StickerView present, the callback stays enabled and the host gets
                    // true. With none, the callback is disabled so later presses reach other
                    // handlers, and the host gets false.
                    if (stickerContainer.children.filter { it is StickerView }.any()) {
                        onEnabledChanged?.invoke(true)
                    } else {
                        isEnabled = false
                        onEnabledChanged?.invoke(false)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Bundle key for the picture path, written in onSaveInstanceState and read in onCreate.
         */
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"

        /**
         * Bundle key for the array of sticker and text data, one slot per container child.
         */
        private const val BASE_DATA_ARRAY = "base_data_array"
    }
}
