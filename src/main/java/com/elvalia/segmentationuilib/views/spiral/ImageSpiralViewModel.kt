/*
 * Builds the state for the shape spiral picker. On construction it loads shape categories, turns
 * each one into a translated list of items, and publishes those lists along with the pager tabs
 * and a count of pro shapes. Selecting an item moves the isSelected flags within and across
 * categories and posts a SpiralItemsUpdate. It then starts an asset or remote load, whose results
 * updateShapeItem writes back onto the matching item. The item lists held in mutableShapesState
 * are shared state: selectItem and updateShapeItem change those items in place and republish the
 * same lists.
 */
package com.elvalia.segmentationuilib.views.spiral

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapeCategoryTitle
import com.elvalia.segmentationuilib.views.spiral.zalvevex.ShapesDataLoader
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.elvalia.segmentationuilib.views.spiral.shapeloader.AssetShapeLoader
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoaderDependencies
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import zalvevex.facade.ZalvevexDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.ext.disposeSafely
import app.filebox3.FileBoxHolder
import app.shape.ShapeWithOrigin
import spiral2.SpiralCategoryItemViewState
import spiral2.SpiralItemViewConfiguration
import spiral2.SpiralItemViewState
import spiral2.SpiralShapeItemViewState
import elrofen.SpiralCategoryPagerViewState
import spiralupdate.SelectedItemUpdate
import spiralupdate.SpiralItemsUpdate

/**
 * segmentationLoader feeds both the asset loader and the remote loader. The saved state supplies a
 * spiralId that is restored as the selection once the first finished shape data arrives.
 */
class ImageSpiralViewModel(
    segmentationLoader: SegmentationLoader,
    segmentationFragmentSavedState: SegmentationFragmentSavedState,
    app: Application
) : AndroidViewModel(app) {

    private val zalvevex: Zalvevex
    /**
     * The language and country are read once, at construction, so they decide the category titles
     * for as long as this view model lives.
     */
    private val language = Locale.getDefault().language
    private val country = Locale.getDefault().country

    private val assetShapeLoader: AssetShapeLoader
    private val remoteShapeLoader: ShapeLoaderDependencies
    /**
     * Holds the initial shapes subscription plus one subscription per load started in selectItem.
     * Every non-repeated selection adds an entry, and all of them are released in onCleared.
     */
    private val disposables = CompositeDisposable()

    private val mutableCategoryPager = MutableLiveData<ImageSpiralViewState>()
    val categoryPager: MutableLiveData<ImageSpiralViewState> = mutableCategoryPager

    private val mutableSelectionState = MutableLiveData<SpiralItemsUpdate>()
    val selectionState: MutableLiveData<SpiralItemsUpdate> = mutableSelectionState

    private val mutableSelectedItem = MutableLiveData<SelectedItemUpdate>()
    val selectedItem: MutableLiveData<SelectedItemUpdate> = mutableSelectedItem
    val selectedShapeId: String
        get() {
            // Returns "Not found" when shapes are not loaded yet, when no category has
            // selectedCategoryId, or when selectedIndex is -1, because getOrNull(-1) yields null.
            return getItemsForCategory(selectedCategoryId)?.getOrNull(selectedIndex)?.shapeDataModel?.shape?.shapeId
                ?: "Not found"
        }
    /**
     * A value of -1 means no item is selected. selectItem compares it with the incoming index to
     * skip repeat taps, and updateShapeItem compares it to decide whether to post selectedItem.
     */
    var selectedIndex = -1
    /**
     * selectItem uses this as the previous category. When no loaded category has this id,
     * getItemsForCategory returns null and the step that clears the old selection does nothing.
     */
    var selectedCategoryId = -99999

    private val itemOptions = SpiralItemViewConfiguration()

    private val mutableShapesState = MutableLiveData<SpiralCategoryViewState>()

    private val mutablePagerState = MutableLiveData<SpiralCategoryPagerViewState>()
    val pagerState: MutableLiveData<SpiralCategoryPagerViewState> = mutablePagerState

    /**
     * Holds the number of shapes with pro == true across all categories of the latest finished
     * response.
     */
    private val proItemCountFlow = MutableStateFlow(0)
    val proItemCountState: StateFlow<Int> = proItemCountFlow.asStateFlow()

    init {

        // The same fileBox backs the data source and, through FileBoxHolder, the remote layer
        // loader.
        val fileBox = createFileBox(
            app,
            FileBoxConfig(
                TimeUnit.DAYS.toMillis(7L),
                DirectoryType.EXTERNAL
            )
        )

        val zalvevexDataSource =
            ZalvevexDataSource(
                app.applicationContext,
                fileBox,
                Gson()
            )
        zalvevex = Zalvevex(zalvevexDataSource)

        val shapesDataLoader = ShapesDataLoader(zalvevex)

        assetShapeLoader = AssetShapeLoader(segmentationLoader)

        remoteShapeLoader = ShapeLoaderDependencies(
            segmentationLoader = segmentationLoader,
            fileBoxHolder = FileBoxHolder(fileBox)
        )

        // Loading emissions are dropped, so the map only sees finished resources. A resource with
        // null data produces an empty category list.
        disposables.add(
            shapesDataLoader.loadShapesData()
                .filter { !it.isLoading() }
                .map { resource ->
                    val shapeResponse = resource.data
                    // The count is local to each emission, so a new emission recounts from zero.
                    var proItemCount = 0

                    val categoryItemViewStateList = shapeResponse?.categories?.map { category ->
                        val categoryLanguageTranslates: List<ShapeCategoryTitle>? =
                            category.shapeCategoryTitleTranslates
                        // Chinese titles are keyed by script region, other languages by language code only
                        val categoryLanguageCode =
                            if (language == "zh") (if (country == "CN") "zh-CN" else "zh-TW") else language
                        // The title is the translation whose code matches, then category.name,
                        // then an empty string. For example, a zh_TW locale looks for "zh-TW", and
                        // fr_CA looks for "fr".
                        val categoryLanguageName =
                            categoryLanguageTranslates?.firstOrNull {
                                it.code == categoryLanguageCode
                            }?.name ?: category.name ?: ""

                        val categoryId = category.id
                        val items =
                            category.shapes?.map { shape ->

                                if (shape.pro == true) {
                                    // The count is taken per occurrence, so a pro shape listed in
                                    // two categories counts twice.
                                    proItemCount++
                                }

                                SpiralShapeItemViewState(
                                    ShapeWithOrigin(shape, shape.origin),
                                    spiralItemViewConfiguration = itemOptions
                                )
                            } ?: listOf()
                        SpiralCategoryItemViewState(categoryLanguageName, categoryId, items)
                    }.orEmpty()

                    SpiralCategoryViewState(categoryItemViewStateList).run {
                        // The map runs on the io scheduler. Launching in viewModelScope sets the
                        // flow value on the main dispatcher, apart from the LiveData delivery
                        // below.
                        viewModelScope.launch {
                            proItemCountFlow.value = proItemCount
                        }
                        this
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { spiralViewState ->
                    mutableShapesState.value = spiralViewState

                    // The index of the first category that contains the saved spiralId, or -1 when
                    // there is no saved id or no category contains it.
                    val initialIndex = if (segmentationFragmentSavedState.spiralId == null) {
                        -1
                    } else {
                        mutableShapesState.value?.categoryItemViewStateList?.indexOfFirst {
                            it.spiralItemViewStateList.any { item ->
                                item.shapeDataModel.shape.shapeId == segmentationFragmentSavedState.spiralId
                            }
                        } ?: -1
                    }
                    // When initialIndex is -1, getOrNull yields null and selectedCategoryId
                    // becomes 999999.
                    selectedCategoryId = mutableShapesState.value?.categoryItemViewStateList?.getOrNull(initialIndex)?.categoryId ?: 999999

                    // The pager tabs mirror the categories in order, and initialIndex marks the
                    // current tab.
                    mutablePagerState.value = SpiralCategoryPagerViewState(initialIndex, spiralViewState.categoryItemViewStateList.map {
                        SpiralCategoryPagerItemViewState(it.translatedCategoryName, it.categoryId)
                    })

                    val state = segmentationFragmentSavedState
                    // Restoration runs only for a non-empty saved id.
                    if (state.spiralId.isNullOrEmpty().not()) {
                        mutableShapesState.value?.categoryItemViewStateList?.let {
                            var tempItem: SpiralItemViewState? = null
                            var tempCategoryId = -1
                            var tempSpiralItemIndex = -1
                            // Every category is scanned and each match overwrites the previous
                            // one, so the last category containing the id wins. initialIndex above
                            // uses the first.
                            it.map {
                                val spiralItemList = it.spiralItemViewStateList
                                val indexOfSpiral = spiralItemList.indexOfFirst {
                                    it.shapeDataModel.shape.shapeId == state.spiralId
                                }
                                if (indexOfSpiral != -1) {
                                    tempItem = spiralItemList[indexOfSpiral]
                                    tempCategoryId = it.categoryId
                                    tempSpiralItemIndex = indexOfSpiral
                                }
                            }

                            tempItem?.let {
                                // Passing true marks the resulting SpiralItemsUpdate as a
                                // restoration for observers.
                                selectItem(tempCategoryId, tempSpiralItemIndex, it, true)
                            }
                        }
                    }
                }
        )
    }

    /**
     * Returns null when shapes have not loaded or no category has this id. The returned items are
     * the ones that selectItem and updateShapeItem mutate.
     */
    fun getItemsForCategory(categoryId: Int): List<SpiralItemViewState>? {
        return mutableShapesState.value?.categoryItemViewStateList?.find { it.categoryId == categoryId }?.spiralItemViewStateList
    }

    fun isSelectedItemPro(): Boolean {
        // selectItem posts the update for the newly selected category last, so this reads the item
        // that is currently selected.
        val item = mutableSelectionState.value ?: return false
        if (item.selectedIndex == -1) {
            return false
        }
        return item.viewState.viewStateListSpiral[item.selectedIndex].shapeDataModel.shape.pro ?: false
    }

    fun selectItem(categoryId: Int, itemIndex: Int, spiralItemViewState: SpiralItemViewState, fromSavedState: Boolean) {
        // Tapping the selected item again sends no analytics event and starts no new load.
        if (itemIndex == selectedIndex && selectedCategoryId == categoryId) return

        //region Analytics info

        val shapeItemViewState = spiralItemViewState
        val shapeId = shapeItemViewState.shapeDataModel.shape.shapeId.toString()

        val eventRequest = AnalyticsEvent(
            eventName = "spiral_item_clicked",
            eventData = mapOf("item_id" to shapeId),
            payload = emptyMap()
        )

        // Sent for every non-repeated selection, including a restoration from saved state.
        AnalyticsEventBox.sendEvent(eventRequest)

        //endregion

        val previousCategoryId = selectedCategoryId
        val selectionLiveData = mutableSelectionState
        // On a category switch, the old category's flag is cleared first, and an update with new
        // index -1 is posted so observers can unmark it.
        if (previousCategoryId != categoryId) {
            val oldItems = getItemsForCategory(previousCategoryId)
            oldItems?.let {
                // The result is -1 when nothing in the old category was selected, and getOrNull
                // then skips the reset.
                val previousSelectedIndex = it.indexOfFirst { item -> item.isSelected }
                it.getOrNull(previousSelectedIndex)?.isSelected = false

                selectionLiveData.value = SpiralItemsUpdate(
                    selectedCategoryId,
                    ImageSpiralViewState(categoryId, -1, it),
                    previousSelectedIndex,
                    -1,
                    false
                )
            }
        }

        selectedCategoryId = categoryId

        val items = getItemsForCategory(categoryId)
        items?.let {
            // Captured before the flags are rewritten, so the update carries both the old and the
            // new index. For example, with item 2 selected, tapping item 5 posts old 2 and new 5.
            val currentSelectedIndex = it.indexOfFirst { item -> item.isSelected }

            // When no category matches, this block is skipped, so only selectedCategoryId changes.
            selectedIndex = itemIndex
            it.forEachIndexed { index, item ->
                item.isSelected = index == itemIndex
            }

            selectionLiveData.value = SpiralItemsUpdate(
                categoryId,
                ImageSpiralViewState(categoryId, -1, it),
                currentSelectedIndex,
                selectedIndex,
                fromSavedState
            )
        }

        val cachedOrRemoteShape = spiralItemViewState.shapeDataModel.origin
        // The item's origin picks the loader. Any other origin starts no load.
        when (cachedOrRemoteShape) {
            Origin.ASSET -> {
                disposables.add(
                    assetShapeLoader.loadShape((spiralItemViewState as SpiralShapeItemViewState).shapeDataModel.shape)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { shapeLoadState ->
                            updateShapeItem(shapeLoadState)
                        }
                )
            }

            Origin.REMOTE -> {
                val shape = (spiralItemViewState as SpiralShapeItemViewState).shapeDataModel.shape
                val segmentationResults = remoteShapeLoader.segmentationLoader.subject
                // Builds one FileBoxRequest per layer, in layer order, for a single multi-request.
                val layerRequests = arrayListOf<FileBoxRequest>()
                shape.layers?.forEach { layer ->
                    layerRequests.add(FileBoxRequest(layer.layerPath ?: ""))
                }
                val layerFiles = remoteShapeLoader.fileBoxHolder.fileBox.get(FileBoxMultiRequest(layerRequests))
                // combineLatest emits only after both the segmentation subject and the layer files
                // have emitted, and then again whenever either one emits. Each emission is turned
                // into a load state for this shape.
                disposables.add(
                    Observable.combineLatest(
                        segmentationResults,
                        layerFiles.toObservable(),
                        ShapeLoaderDependencies.ShapeLoadCombiner(shape)
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { shapeLoadState ->
                            updateShapeItem(shapeLoadState)
                        }
                )
            }
            else -> {}
        }
    }

    override fun onCleared() {
        // Subscriptions are disposed before zalvevex is closed, so no pipeline reads through it
        // after it closes.
        disposables.disposeSafely()
        zalvevex.dispose()
        super.onCleared()
    }

    private fun updateShapeItem(shapeLoadState: ShapeLoadState) {
        val categoryId = shapeLoadState.shape.categoryId
        // Items are found by the loaded shape's own categoryId. A load finishing after the user
        // has switched categories still updates its item there.
        val items = getItemsForCategory(categoryId) ?: return

        var newSelectedItemIndex = -1
        // Every item whose shapeId matches receives the state, and the last match's index is the
        // one reported.
        items.forEachIndexed { index, spiralItem ->
            if (spiralItem.shapeDataModel.shape.shapeId == shapeLoadState.shape.shapeId) {
                spiralItem.shapeLoadResult = shapeLoadState
                newSelectedItemIndex = index
            }
        }

        // Posted for every load state, intermediate ones included, with the index of the updated
        // item.
        mutableCategoryPager.value = ImageSpiralViewState(
            categoryId,
            newSelectedItemIndex,
            items
        )

        // selectedItem is posted only for a finished load of the item that is still selected.
        // Older selections that finish later update their item silently.
        if (shapeLoadState.isFinished && newSelectedItemIndex == selectedIndex && selectedCategoryId == categoryId) {
            items.getOrNull(newSelectedItemIndex)?.let {
                mutableSelectedItem.value = SelectedItemUpdate(it)
            }
        }
    }
}
