/*
 * Hosts a collage editor fragment and opens crop and filter screens over it, handing each one a
 * bitmap and writing its result back into the collage view. onCreate passes the saved state to
 * runWithNullCheck around creating and adding the collage fragment. When state exists, it also
 * fetches the three fragments saved under fixed keys and sets their listeners again. Crop and
 * filter screens are added to the same container on the back stack with the collage hidden; the
 * two top-level close functions reverse that and clear the matching field. The three nullable
 * fragment fields are the shared state between lifecycle methods, listeners and close functions.
 */
package com.elvalia.collagelib

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.elvalia.adlib.AdManager
import app.ext.runWithNullCheck
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.croppylib.data.ModifyState
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragment
import crop.CroppedBitmapData
import databinding.ActivityCollageBinding
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class CollageActivity : AppCompatActivity() {

    companion object {

        const val defaultIndex = 0

    }

    /**
     * Set in onCreate, either new or restored; both close functions dereference it with !!, so it
     * must be set before a crop or filter screen closes.
     */
    var collageFragment: CollageFragment? = null

    /**
     * Holds the crop screen only while it is open: assigned on each crop request, cleared by
     * closeCropFragment.
     */
    var cropFragment: ImageCropFragment? = null

    /**
     * Holds the filter screen only while it is open: assigned on each filter request, cleared by
     * closeFilterFragment.
     */
    var filterFragment: ImageFilterFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityCollageBinding>(
            this,
            R.layout.activity_collage
        )

        runWithNullCheck({

            AnalyticsEventBox.start()

            // All intent extras are copied into the fragment's arguments; with no extras the
            // arguments bundle is empty.
            val bundleExtras = intent.extras
            collageFragment = CollageFragment().apply {

                arguments = Bundle().apply {
                    bundleExtras?.let { putAll(it) }
                }

                // Listeners are wired before the add, so crop and filter requests from the
                // fragment reach this activity from the start.
                setCollageListeners(this)
            }

            supportFragmentManager
                .beginTransaction()
                .add(R.id.collageRootContainer, collageFragment!!)
                .commitAllowingStateLoss()
        }, savedInstanceState)

        // The fragment manager restores the fragment instances itself, but their listener
        // properties still belong to the old activity, so each one found under its key is set
        // again. A missing key or another type is skipped by the is check.
        if (savedInstanceState != null) {
            val collageFragment = supportFragmentManager.getFragment(
                savedInstanceState,
                "KEY_COLLAGE_FRAGMENT"
            )

            if (collageFragment is CollageFragment) {
                this.collageFragment = collageFragment
                setCollageListeners(collageFragment)
            }

            val cropFragment = supportFragmentManager.getFragment(
                savedInstanceState,
                "KEY_COLLAGE_CROP_FRAGMENT"
            )

            if (cropFragment is ImageCropFragment) {
                this.cropFragment = cropFragment
                setCropListeners(cropFragment)
            }


            val filterFragment = supportFragmentManager.getFragment(
                savedInstanceState,
                "KEY_COLLAGE_FILTER_FRAGMENT"
            )

            if (filterFragment is ImageFilterFragment) {
                this.filterFragment = filterFragment
                setImageFilterFragmentListeners(filterFragment)
            }

        }

        // Registered on every onCreate with this activity as owner, so a discard answer given
        // before recreation is still received. Primary means discard: close the filter screen
        // without applying and refresh the collage; secondary leaves the filter screen open.
        ActionBottomSheetDialog
            .setResultListener(
                "CollageLibDiscardDialog",
                supportFragmentManager,
                this
            ) { actionBottomSheetResult ->
                when (actionBottomSheetResult) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        closeFilterFragment(this)
                        collageFragment?.refreshCollage()
                        collageFragment?.collageView?.run {
                            // Expects at least one layout; when the first layout has a single
                            // shape, the shape index is reset.
                            if (collageLayouts[0].shapes.size == 1) {
                                this.resetShapeIndex()
                            }
                            postInvalidate()
                        }
                    }
                    ActionBottomSheetResult.SecondaryBtnClick -> {
                    }
                }; Unit
            }

    }


    private fun setCropListeners(cropFragment: ImageCropFragment) {
        cropFragment.apply {
            // The crop fragment is closed before the result is applied. A crop is applied only if
            // the state was modified and the rect is at least 1×1. The rect lies on the picture as
            // turned by the crop screen's turns. The float edges are truncated by toInt, so left
            // 10.7 becomes 10.
            onResultListener = { croppedBitmapData: CroppedBitmapData ->
                closeCropFragment(this@CollageActivity)

                val isModified = croppedBitmapData.modifyState != ModifyState.UNMODIFIED
                val cropRect = croppedBitmapData.croppedRect

                if (isModified && cropRect.width() >= 1 && cropRect.height() >= 1) {
                    // Applies the crop to the collage view using the crop fragment's own turns
                    // value.
                    collageFragment?.collageView?.setCropBitmap(
                        turns,
                        cropRect.left.toInt(),
                        cropRect.top.toInt(),
                        cropRect.right.toInt(),
                        cropRect.bottom.toInt()
                    )
                }
            }
            // Cancel and dismiss both only close the crop screen, leaving the collage unchanged.
            onCancelListener = {
                closeCropFragment(this@CollageActivity)
            }
            onDismissListener = {
                closeCropFragment(this@CollageActivity)
            }
        }
    }

    /**
     * Takes a nullable fragment so it can be called with a restored fragment or a newly created
     * one.
     */
    fun setImageFilterFragmentListeners(filterFragment: ImageFilterFragment?) {
        filterFragment?.apply {

            // The interstitial is requested before anything else and throws if AdManager was never
            // initialized, so a missing init loses the filter result.
            onApplyListener = { filterFragmentResultData ->

                val adManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.showInterstitialAd(this@CollageActivity, null)
                closeFilterFragment(this@CollageActivity)

                collageFragment?.apply {
                    this.collageView?.apply {

                        val resultBitmap = filterFragmentResultData.bitmap
                        // A negative shapeIndex means no shape is selected and nothing is written.
                        // With shapeIndex 2 and three layouts, shape 2 of each of the three
                        // layouts gets the filtered bitmap, so each layout must have more than
                        // shapeIndex shapes.
                        if (shapeIndex >= 0 && resultBitmap != null) {
                            collageLayouts.forEach { collageLayoutContainer ->
                                collageLayoutContainer.shapes[this.shapeIndex].setBitmap(
                                    resultBitmap,
                                    true
                                )
                            }
                        }

                        // The preset is kept in filterConfigs under the same selected index as the
                        // bitmap.
                        val presetFilterConfig = filterFragmentResultData.presetFilterConfig
                        if (shapeIndex >= 0 && presetFilterConfig != null) {
                            this.filterConfigs[this.shapeIndex] = presetFilterConfig
                        }
                    }
                    // Refresh runs after the writes so the redraw shows the new bitmap.
                    this.refreshCollage()

                    this.collageView?.apply {
                        if (this.collageLayouts[0].shapes.size == 1) {
                            this.resetShapeIndex()
                        }
                        postInvalidate()
                    }
                }
            }

            // True asks for confirmation through the discard sheet, whose answer arrives in the
            // listener registered in onCreate; false closes right away, the same path as the
            // sheet's primary button.
            onStatusListener = { status ->
                if (status) {
                    ActionBottomSheetDialog
                        .newInstance(
                            ActionBottomSheetData(
                                "CollageLibDiscardDialog",
                                R.string.commonlib_discard_dialog_title,
                                R.string.commonlib_discard_dialog_subtitle,
                                R.string.commonlib_discard_dialog_primary_btn,
                                true,
                                R.string.commonlib_discard_dialog_secondary_btn
                            )
                        )
                        .show(
                            supportFragmentManager,
                            "CollageLibDiscardDialog"
                        )
                } else {
                    closeFilterFragment(this@CollageActivity)
                    collageFragment?.apply {
                        refreshCollage()
                        this.collageView?.apply {
                            if (this.collageLayouts[0].shapes.size == 1) {
                                this.resetShapeIndex()
                            }
                            postInvalidate()
                        }
                    }
                }
            }

            // An error only closes the filter screen; the collage keeps its previous bitmap.
            onErrorListener = {
                closeFilterFragment(this@CollageActivity)
            }

            // A locked item opens the subscription screen in the collage container, tagged
            // "collage" with the item id and without onboarding.
            proHolderClickListener = { itemId ->
                SubscriptionFragment.Launcher.show(
                    supportFragmentManager,
                    R.id.collageRootContainer, SubscriptionConfig(
                        "collage",
                        itemId,
                        OnBoardingStrategy.DONT_ONBOARD
                    )
                )
            }
        }
    }

    /**
     * Each request creates a new crop or filter fragment, replacing the field, so only the latest
     * one can be closed or saved.
     */
    private fun setCollageListeners(collageFragment: CollageFragment) {
        collageFragment.apply {

            onCropRequested = { bitmap ->

                cropFragment = ImageCropFragment.newInstance(
                    CropRequest(
                        isCropOverlayEnabled = true
                    )
                ).apply {

                    this.initialBitmap = bitmap
                    setCropListeners(this)
                }

                try {
                    // Adds the crop screen over the collage and hides the collage in one
                    // transaction; addToBackStack gives closeCropFragment an entry to pop.
                    // Exceptions are swallowed, so a failed commit leaves the collage visible.
                    supportFragmentManager
                        .beginTransaction()
                        .add(
                            R.id.collageRootContainer, cropFragment!!
                        ).addToBackStack(null)
                        .hide(this)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {

                }
            }

            // The filter screen shows the tabs in the order FILTER, GLITCH, OVERLAY, ADJUST and
            // starts from the preset the collage fragment passes in.
            onFilterRequested = { bitmap, presetFilterConfig ->

                filterFragment = ImageFilterFragment.newInstance(
                    filterTabConfig = FilterTabConfig(
                        listOf(
                            FilterTab.FILTER,
                            FilterTab.GLITCH,
                            FilterTab.OVERLAY,
                            FilterTab.ADJUST
                        )
                    ),
                    filterType = DeepLinkFilterType.FILTER,
                    presetFilterConfig = presetFilterConfig
                )
                filterFragment!!.initialBitmap = bitmap

                setImageFilterFragmentListeners(filterFragment)

                try {
                    supportFragmentManager
                        .beginTransaction()
                        .add(
                            R.id.collageRootContainer, filterFragment!!
                        ).addToBackStack(null)
                        .hide(this)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * An interstitial is requested on every resume, and this throws if AdManager was not
     * initialized first.
     */
    override fun onResume() {
        super.onResume()
        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adManager.showInterstitialAd(this, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only added fragments are saved, because putFragment needs a fragment the manager
        // currently holds. The keys are written before super so they are in the state the activity
        // saves.
        supportFragmentManager.apply {
            collageFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "KEY_COLLAGE_FRAGMENT", it)
                }
            }

            cropFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "KEY_COLLAGE_CROP_FRAGMENT", it)
                }
            }

            filterFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "KEY_COLLAGE_FILTER_FRAGMENT", it)
                }
            }
        }

        super.onSaveInstanceState(outState)
    }
}

/**
 * Removes the crop fragment and shows the collage fragment again; any exception is ignored.
 */
private fun closeCropFragment(collageActivity: CollageActivity) {
    // Shows the collage and removes the crop screen in one commit, then pops the back stack entry
    // left by its add. If either field is null, the !! throws before the commit, the exception is
    // swallowed and nothing changes.
    try {
        collageActivity.supportFragmentManager
            .apply {
                beginTransaction()
                    .apply {
                        show(collageActivity.collageFragment!!)
                        remove(collageActivity.cropFragment!!)
                            .commitAllowingStateLoss()
                        popBackStackImmediate()
                        // Cleared so onSaveInstanceState no longer saves it and a second close
                        // throws inside the try and is ignored.
                        collageActivity.cropFragment = null
                    }
            }
    } catch (e: Exception) {

    }
}

/**
 * Removes the filter fragment and shows the collage fragment again; any exception is ignored.
 */
private fun closeFilterFragment(collageActivity: CollageActivity) {
    // Same steps as closeCropFragment, for the filter screen; it runs both on apply and on
    // discard.
    try {
        collageActivity.supportFragmentManager
            .apply {
                beginTransaction()
                    .apply {
                        show(collageActivity.collageFragment!!)
                        remove(collageActivity.filterFragment!!)
                            .commitAllowingStateLoss()
                        popBackStackImmediate()
                        // Cleared so onSaveInstanceState no longer saves it and a repeated close
                        // does nothing.
                        collageActivity.filterFragment = null
                    }
            }
    } catch (e: Exception) {

    }
}
