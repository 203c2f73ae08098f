/*
 * Turns categories of background data loaded through Zalvevex into per-category lists of item view
 * states, each localized and headed by custom and optional remove items, and publishes them with
 * pager state. The init pipeline builds `viewState` on an io thread and then restores any saved
 * selection on the main thread. `selectItem` moves the single selected flag between categories,
 * emits selection updates and starts the loader that matches the item's type or origin. Every
 * loader result goes through `onBackgroundLoaded`, which stores it on the matching item. It
 * forwards the result to `itemSelectedData` only when it still belongs to the current selection.
 */
package com.elvalia.segmentationuilib.views.background

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import filebox.store.FileBoxStore
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.createFileBox
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.backgroundloader.AssetBackgroundLoader
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.background.backgroundloader.CustomBackgroundLoader
import com.elvalia.segmentationuilib.views.background.backgroundloader.RemovalBackgroundLoader
import com.elvalia.segmentationuilib.views.background.backgroundloader.RemoteBackgroundLoader
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundDataLoader
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import background.origin.BackgroundWithOrigin
import app.background.BackgroundCategoryItemViewState
import app.background.BackgroundItemViewConfiguration
import app.background.BackgroundItemViewState
import app.background.CustomBackgroundItemViewState
import app.background.ImageBackgroundItemViewState
import app.background.RemoveBackgroundItemViewState
import zalvevex.facade.ZalvevexDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import pagerstate.BackgroundCategoryPagerViewState
import app.ext.disposeSafely
import selectionstate.BackgroundLoadHolder
import selectionstate.BackgroundSelectionState
import selectionstate.BackgroundItemsUpdate
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Builds the background category list from Zalvevex data, tracks which item is selected across
 * categories, and runs the loader that matches each item's type or origin.
 */
class ImageBackgroundViewModel(
    segmentationLoader: SegmentationLoader,
    segmentationFragmentSavedState: SegmentationFragmentSavedState,
    removeOptionEnabled: Boolean,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Public copy of the constructor flag; the init pipeline reads the same value to decide
     * whether the first category gets a remove item.
     */
    val removeOptionEnabled = removeOptionEnabled

    /**
     * Collects every Rx subscription made here so that `onCleared` can end them all together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set to `!isPro` when a custom item is selected, so a restore that passes `isPro = true` sets
     * it to false.
     */
    val proDialogState = MutableLiveData<Boolean>()

    /**
     * Language and country are read once at construction, so a later locale change does not
     * re-translate titles until a new instance is built.
     */
    private val translatedLanguage = Locale.getDefault().language
    private val translatedCountry = Locale.getDefault().country

    /**
     * Cached files are kept for seven days in the external directory type; the same file box feeds
     * both the Zalvevex data source and the background store.
     */
    private val fileBox = createFileBox(
        app, FileBoxConfig(
            cacheTimeInMillis = TimeUnit.DAYS.toMillis(7),
            directoryType = DirectoryType.EXTERNAL
        )
    )

    private val zalvevexDataSource: ZalvevexDataSource = ZalvevexDataSource(
        context = app.applicationContext,
        fileBox = fileBox,
        gson = Gson()
    )

    private val zalvevex: Zalvevex = Zalvevex(zalvevexDataSource)

    private val backgroundDataLoader =
        BackgroundDataLoader(zalvevex)

    /**
     * Wraps the shared file box; the remote branch of `selectItem` reads files through this store
     * via `remoteBackgroundLoader.backgroundStore.fileBox`.
     */
    private val backgroundStore = FileBoxStore(fileBox)

    private val assetBackgroundLoader = AssetBackgroundLoader(
        segmentationLoader
    )

    private val remoteBackgroundLoader = RemoteBackgroundLoader(
        segmentationLoader, backgroundStore
    )

    private val customBackgroundLoader = CustomBackgroundLoader(
        segmentationLoader
    )

    private val removeBackgroundLoader = RemovalBackgroundLoader(
        segmentationLoader
    )

    /**
     * Emitted after every loader result with the loaded position, so views can refresh one item's
     * load state.
     */
    private val _categoryItemsState = MutableLiveData<BackgroundItemsUpdate>()
    val categoryItemsState: LiveData<BackgroundItemsUpdate> = _categoryItemsState

    /**
     * Emitted by `selectItem`, once to clear the old category when the category changes and once
     * for the new category.
     */
    private val _selectionState = MutableLiveData<BackgroundSelectionState>()
    val selectionState: LiveData<BackgroundSelectionState> = _selectionState

    /**
     * Emitted only when a ready result matches the current category and item index.
     */
    private val _itemSelectedState = MutableLiveData<BackgroundLoadHolder>()
    val itemSelectedData: LiveData<BackgroundLoadHolder> = _itemSelectedState

    /**
     * Index within the selected category's list; -1 means nothing is selected, which `getOrNull`
     * in the lookups turns into no item.
     */
    var selectedItemIndex = -1

    /**
     * One shared configuration instance is handed to every item view state built in init.
     */
    val itemViewConfig = BackgroundItemViewConfiguration()

    /**
     * Starting id before any selection; `selectItem` compares against it to decide whether a
     * previous category needs clearing.
     */
    var selectedCategoryId = -99999

    val viewState = MutableLiveData<BackgroundCategoryViewState>()

    val pagerState = MutableLiveData<BackgroundCategoryPagerViewState>()
    val pagerStateData: LiveData<BackgroundCategoryPagerViewState> = pagerState

    /**
     * Number of items flagged pro across all categories, recomputed on each non-loading emission.
     */
    private val _proItemCountFlow = MutableStateFlow(0)
    val proItemCountFlow: StateFlow<Int> = _proItemCountFlow.asStateFlow()

    init {
        // Data flows from load, to filter, to a map on an io thread, to a subscriber on the main
        // thread; the subscriber must run after the map because restoring reads `viewState.value`.
        backgroundDataLoader.loadBackgroundData()
            .filter {
                // Skip emissions while the background data is still loading
                !it.isLoading
            }
            .map { value ->
                val resourceTypeItems = ArrayList<BackgroundCategoryItemViewState>()
                var proItemCount = 0
                var isCustomItemAdded = false
                var isRemoveItemAdded = false

                // A null data object or null category list yields an empty category list rather
                // than an error.
                value.data?.categories?.forEach { backgroundCategory ->
                    var categoryTitle = backgroundCategory.name ?: ""

                    // Chinese titles need language and country: zh with country CN picks the zh-CN
                    // translation, and any other country, such as zh_HK, picks zh-TW. Other
                    // languages match the plain code, such as "fr". Without a match, the
                    // category's own name is kept, or "" if that is null.
                    when (translatedLanguage) {
                        "zh" -> {
                            var languageAndCountryCode = "zh-TW"
                            if (translatedCountry == "CN") {
                                languageAndCountryCode = "zh-CN"
                            }

                            categoryTitle = backgroundCategory.backgroundCategoryTitleTranslates
                                ?.firstOrNull {
                                    it.code == languageAndCountryCode
                                }?.name
                                ?: categoryTitle
                        }
                        else -> {
                            backgroundCategory.backgroundCategoryTitleTranslates
                                ?.firstOrNull {
                                    it.code == translatedLanguage
                                }?.name?.let {
                                    categoryTitle = it
                                }
                        }
                    }

                    val categoryId = backgroundCategory.id

                    // Item order in the first category is the custom item, then the remove item
                    // when enabled, then images. With removal enabled, images start at index 2
                    // there and at index 0 in every other category, so item indices are per
                    // category.
                    val backgroundItemViewStateList = ArrayList<BackgroundItemViewState>()

                    // The custom item is only added to the first category
                    if (!isCustomItemAdded) {
                        backgroundItemViewStateList.add(
                            CustomBackgroundItemViewState(
                                BackgroundWithOrigin(
                                    BackgroundItem.custom(null, backgroundCategory.id),
                                    Origin.NONE
                                ),
                                itemViewConfig
                            )
                        )
                        isCustomItemAdded = true
                    }

                    // The remove item is only added to the first category when enabled
                    if (removeOptionEnabled && !isRemoveItemAdded) {
                        backgroundItemViewStateList.add(
                            RemoveBackgroundItemViewState(
                                BackgroundWithOrigin(
                                    BackgroundItem.removal(backgroundCategory.id),
                                    Origin.NONE
                                ),
                                itemViewConfig
                            )
                        )
                        isRemoveItemAdded = true
                    }

                    backgroundItemViewStateList.addAll(
                        backgroundCategory.backgrounds?.map {
                            // Only an explicit `true` counts; a null `pro` is treated as not pro.
                            if (it.pro == true) {
                                proItemCount = proItemCount + 1
                            }

                            // Image items keep the origin carried by the data item, which later
                            // decides between the asset and remote loaders in `selectItem`.
                            ImageBackgroundItemViewState(
                                BackgroundWithOrigin(
                                    it,
                                    it.origin
                                ),
                                itemViewConfig
                            )
                        } ?: emptyList()
                    )

                    val typeItem = BackgroundCategoryItemViewState(
                        categoryId,
                        categoryTitle,
                        backgroundItemViewStateList
                    )

                    resourceTypeItems.add(typeItem)
                }

                // The map runs on an io thread, so the count is assigned inside a coroutine in
                // `viewModelScope`, which dispatches on the main thread.
                viewModelScope.launch {
                    _proItemCountFlow.value = proItemCount
                }

                return@map BackgroundCategoryViewState(resourceTypeItems)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.value = it

                // Returns -1 when there is no saved id or no category holds it.
                val selectedCategoryIndex = findSavedCategoryIndex(segmentationFragmentSavedState)

                // Falls back to an id that matches no category
                selectedCategoryId = viewState.value
                    ?.categoryItemsList
                    ?.getOrNull(selectedCategoryIndex)
                    ?.categoryId
                    ?: 999999

                // The pager receives the saved category index, -1 when none, plus a name and id
                // pair for each category in list order.
                pagerState.value = BackgroundCategoryPagerViewState(
                    selectedCategoryIndex,
                    it.categoryItemsList.map { categoryItem ->
                        BackgroundCategoryPagerItemViewState(
                            categoryItem.translatedCategoryName,
                            categoryItem.categoryId
                        )
                    }
                )

                // Runs after `viewState` and `selectedCategoryId` are set, because it searches the
                // freshly built lists.
                restoreSelectedBackground(segmentationFragmentSavedState)
            }.addTo(disposables)

        selectedCategoryId = -99999
    }

    /**
     * Finds the first category whose items contain the saved background id by comparing ids item
     * by item; with no saved id or no built view state the result is -1.
     */
    private fun findSavedCategoryIndex(savedState: SegmentationFragmentSavedState): Int {
        val selectedBackgroundId = savedState.backgroundId ?: return -1

        return viewState.value?.categoryItemsList?.indexOfFirst { categoryItem ->
            categoryItem.backgroundItemViewStateList.indexOfFirst {
                it.backgroundDataModel.backgroundItem.backgroundId == selectedBackgroundId
            } != -1
        } ?: -1
    }

    /**
     * Re-selects the saved background after the lists are built and, if a cropped custom image
     * path was saved, decodes it and feeds it back into the custom item.
     */
    private fun restoreSelectedBackground(savedState: SegmentationFragmentSavedState) {
        val selectedBackgroundId = savedState.backgroundId
        // A null or empty saved id means there is no selection to restore.
        if (selectedBackgroundId == null || selectedBackgroundId == "") {
            return
        }

        val categoryItemsList = viewState.value?.categoryItemsList ?: return

        var savedItemViewState: BackgroundItemViewState? = null
        var savedCategoryId = -1
        var savedItemIndex = -1

        // The loop does not stop at the first hit, so when several categories hold the id the last
        // one supplies the category and index.
        for (categoryItem in categoryItemsList) {
            val itemIndex = categoryItem.backgroundItemViewStateList.indexOfFirst {
                it.backgroundDataModel.backgroundItem.backgroundId == savedState.backgroundId
            }

            if (itemIndex != -1) {
                savedItemViewState = categoryItem.backgroundItemViewStateList.getOrNull(itemIndex)
                savedCategoryId = categoryItem.categoryId
                savedItemIndex = itemIndex
            }
        }

        val itemViewState = savedItemViewState ?: return

        // Passes `isPro = true`, so restoring a custom item sets `proDialogState` to false instead
        // of true.
        selectItem(savedCategoryId, savedItemIndex, itemViewState, true)

        savedState.customBgCroppedPath?.let {
            onCustomBackgroundAlreadySelected(it)
        }
    }

    private fun onCustomBackgroundAlreadySelected(customBitmapPath: String) {
        // Decoding runs on an io thread. A failure, including a null bitmap, which RxJava 2
        // rejects in `fromCallable`, goes to the empty error handler and is dropped.
        Single.fromCallable { BitmapFactory.decodeFile(customBitmapPath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyCustomBitmap(it) }, {})
            .addTo(disposables)
    }

    /**
     * Returns the live, mutable list of the category with this id, or null when the view state is
     * unset or the id matches no category.
     */
    fun findCategoryItems(
        categoryId: Int
    ): ArrayList<BackgroundItemViewState>? {
        return viewState.value?.categoryItemsList?.firstOrNull {
            it.categoryId == categoryId
        }?.backgroundItemViewStateList
    }

    /**
     * Falls back to the literal "Not found" when the category is missing or the index is -1 or out
     * of range.
     */
    fun getSelectedBackgroundId(): String {
        return (findCategoryItems(selectedCategoryId))?.getOrNull(selectedItemIndex)
            ?.backgroundDataModel?.backgroundItem?.backgroundId
            ?: "Not found"
    }

    /**
     * Reads the last emitted selection state rather than the fields; a missing state, an index of
     * -1 or a null `pro` flag all give false.
     */
    fun isSelectedItemPro(): Boolean {
        return selectionState.value?.let {
            if (it.selectedIndex == -1) {
                return false
            }
            return it.backgroundItemsUpdate.backgroundItemViewStateList[it.selectedIndex]
                .backgroundDataModel.backgroundItem.pro ?: false
        } ?: false
    }

    /**
     * Runs the custom loader on an io thread and hands its result to `onBackgroundLoaded` on the
     * main thread.
     */
    fun loadCustomBackground(
        customBackgroundItemViewState: CustomBackgroundItemViewState
    ) {
        customBackgroundLoader
            .loadBackground(customBackgroundItemViewState.backgroundDataModel.backgroundItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { backgroundAssetLoadResult ->
                onBackgroundLoaded(backgroundAssetLoadResult)
            }.addTo(disposables)
    }

    /**
     * Every category is searched for the custom item (the list builder puts it in the first one).
     */
    fun applyCustomBitmap(customBitmap: Bitmap) {
        // The bitmap is attached only if the custom item already holds a load result; otherwise
        // this step changes nothing and only the reload below runs.
        viewState.value
            ?.categoryItemsList
            ?.flatMap { it.backgroundItemViewStateList }
            ?.firstOrNull {
                it is CustomBackgroundItemViewState
            }
            ?.let {
                val backgroundItem =
                    it.backgroundLoadResult
                        ?.backgroundItem

                backgroundItem?.customBitmap = customBitmap
            }

        // Reloads the custom item so a new result carrying the bitmap goes through
        // `onBackgroundLoaded`.
        viewState.value
            ?.categoryItemsList?.flatMap { it.backgroundItemViewStateList }
            ?.firstOrNull {
                it is CustomBackgroundItemViewState
            }?.let {
                loadCustomBackground(it as CustomBackgroundItemViewState)
            }
    }

    /**
     * Moves the selection to `itemIndex` in `categoryId` and starts loading that item; reselecting
     * the same index in the same category does nothing unless the item is a custom one.
     */
    fun selectItem(
        categoryId: Int,
        itemIndex: Int,
        backgroundItemViewState: BackgroundItemViewState,
        isPro: Boolean
    ) {
        if (itemIndex != selectedItemIndex ||
            selectedCategoryId != categoryId ||
            backgroundItemViewState is CustomBackgroundItemViewState
        ) {
            // The analytics event carries only the item's background id, converted to a string.
            val eventData = LinkedHashMap<String, Any>()
            eventData["item_id"] =
                backgroundItemViewState.backgroundDataModel.backgroundItem.backgroundId.toString()

            AnalyticsEventBox.sendEvent(
                AnalyticsEvent(
                    eventName = "background_item_clicked",
                    eventData = eventData,
                    payload = LinkedHashMap()
                )
            )

            // Must run before `selectedCategoryId` is reassigned, because it uses the old id to
            // find and clear the previously selected item.
            if (selectedCategoryId != categoryId) {
                findCategoryItems(selectedCategoryId)?.let {
                    val previousItemIndex = it.indexOfFirst { it.isSelected }
                    val previousItem = it.getOrNull(previousItemIndex)
                    previousItem?.isSelected = false

                    _selectionState.value =
                        BackgroundSelectionState(
                            selectedCategoryId,
                            BackgroundItemsUpdate(categoryId, -1, it),
                            previousItemIndex,
                            -1,
                            false
                        )
                }
            }

            selectedCategoryId = categoryId

            findCategoryItems(categoryId)?.let {
                val previousSelectedItemIndex = it.indexOfFirst { it.isSelected }
                // The previous index is captured before the flags are rewritten so the emitted
                // state holds both the old and new positions.
                this.selectedItemIndex = itemIndex

                // Exactly one item in this category ends up flagged, or none if `itemIndex` is
                // outside the list.
                it.forEachIndexed { index, backgroundItemViewDataTemp ->
                    backgroundItemViewDataTemp.isSelected = index == itemIndex
                }

                _selectionState.value =
                    BackgroundSelectionState(
                        categoryId,
                        BackgroundItemsUpdate(categoryId, -1, it),
                        previousSelectedItemIndex,
                        selectedItemIndex,
                        isPro
                    )
            }

            if (backgroundItemViewState is ImageBackgroundItemViewState) {

                // Only asset and remote origins start a load; any other origin leaves the item
                // selected without a load.
                when (backgroundItemViewState.backgroundDataModel.origin) {
                    Origin.ASSET -> {
                        assetBackgroundLoader
                            .loadBackground(backgroundItemViewState.backgroundDataModel.backgroundItem)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { backgroundAssetLoadResult ->
                                onBackgroundLoaded(backgroundAssetLoadResult)
                            }.addTo(disposables)
                    }
                    Origin.REMOTE -> {
                        val backgroundItem = backgroundItemViewState.backgroundDataModel.backgroundItem

                        // A null URL leaves the request list empty, and the multi-request is sent
                        // with no files.
                        val fileBoxRequests = ArrayList<FileBoxRequest>()
                        backgroundItem.backgroundUrl?.let {
                            fileBoxRequests.add(FileBoxRequest(it))
                        }

                        val backgroundFileFlowable = remoteBackgroundLoader.backgroundStore.fileBox
                            .get(FileBoxMultiRequest(fileBoxRequests))

                        // Waits for both the segmentation result and the downloaded background file
                        Observable.combineLatest(
                            remoteBackgroundLoader.segmentationLoader.subject,
                            Observable.fromPublisher(backgroundFileFlowable),
                            RemoteBackgroundLoader.RemoteBackgroundCombiner(backgroundItem)
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { backgroundAssetLoadResult ->
                                onBackgroundLoaded(backgroundAssetLoadResult)
                            }.addTo(disposables)
                    }
                    else -> {}
                }

            } else if (backgroundItemViewState is RemoveBackgroundItemViewState) {
                removeBackgroundLoader
                    .loadBackground(backgroundItemViewState.backgroundDataModel.backgroundItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { backgroundAssetLoadResult ->
                        onBackgroundLoaded(backgroundAssetLoadResult)
                    }
                    .addTo(disposables)
            } else if (backgroundItemViewState is CustomBackgroundItemViewState) {
                // A custom item is reloaded on every selection because the guard always lets
                // custom items through.
                loadCustomBackground(backgroundItemViewState)

                proDialogState.value = !isPro
            }
        }
    }

    /**
     * Stores a loader result on its item and publishes it; results without an item or for an
     * unknown category are dropped.
     */
    private fun onBackgroundLoaded(backgroundAssetLoadResult: BackgroundResult) {
        val categoryItems =
            findCategoryItems(categoryId = backgroundAssetLoadResult.backgroundItem?.categoryId ?: return)
                ?: return

        var categoryItemLoadedPosition = -1
        // Matches by background id; if nothing matches, the position stays -1 and the update still
        // goes out with that position.
        categoryItems.forEachIndexed { index, backgroundItemViewState ->

            if (backgroundItemViewState.backgroundDataModel.backgroundItem.backgroundId ==
                backgroundAssetLoadResult.backgroundItem?.backgroundId
            ) {
                backgroundItemViewState.backgroundLoadResult = backgroundAssetLoadResult
                categoryItemLoadedPosition = index
            }
        }

        _categoryItemsState.value =
            BackgroundItemsUpdate(
                backgroundAssetLoadResult.backgroundItem!!.categoryId,
                categoryItemLoadedPosition,
                categoryItems
            )

        // Guards against stale loads. A ready result for item 3 of category 5 is forwarded only
        // while item 3 of category 5 is still selected; if the user has moved to item 4, only the
        // list update above goes out.
        if (backgroundAssetLoadResult.isReady &&
            categoryItemLoadedPosition == selectedItemIndex &&
            selectedCategoryId == backgroundAssetLoadResult.backgroundItem!!.categoryId
        ) {

            categoryItems.getOrNull(categoryItemLoadedPosition)?.let {
                _itemSelectedState.value =
                    BackgroundLoadHolder(
                        it
                    )
            }
        }
    }

    /**
     * Ends every Rx subscription before disposing Zalvevex, so no pending callback can write to
     * LiveData after clearing.
     */
    override fun onCleared() {
        disposables.disposeSafely()
        zalvevex.dispose()

        super.onCleared()
    }
}
