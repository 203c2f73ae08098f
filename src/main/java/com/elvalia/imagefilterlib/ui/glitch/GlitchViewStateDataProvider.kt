/*
 * Turns the filter data provider's glitch list into list view states and publishes each one
 * through a BehaviorSubject, together with an event telling the adapter which rows to redraw. The
 * init subscription rebuilds the whole list on each successful or failed response. select and
 * loadPreviewList then change items of the current list in place and re-emit that same list with a
 * narrower event. Async results are handled on the main thread and look items up again by filterId
 * in the latest state, since the list may have been rebuilt after the request started.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.data.preview.FilterPreviewDataController
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.japperlib.data.Status
import event.GlitchListUpdateEvent
import io.reactivex.rxkotlin.plusAssign
import app.filter2.FilterValueConverter
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.filter4.FilterResult
import app.data.resource.Resource
import app.toggle.BaseToggle
import app.toggle.GlitchFilterItemState
import app.toggle.GlitchListViewState
import app.toggle.SimpleToggle

class GlitchViewStateDataProvider(
    context: Context,
    private val filterDataProvider: ImageFilterDataProvider,
    previewFileBox: FileBoxImpl
) {
    private val previewLoader = FilterPreviewDataController(context, previewFileBox)
    /**
     * Holds the latest state; getState reads its value, so every action works on the list most
     * recently emitted.
     */
    val stateSubject = BehaviorSubject.create<GlitchListViewState>()
    /**
     * Collects every subscription made here so they can be released together.
     */
    val disposables = CompositeDisposable()
    /**
     * List index of the last selected item, counting the none entry at index 0; it is -1 before
     * any selection.
     */
    var selectedIndex = -1
    /**
     * Detail fetches started by select run on this shared wrapper over the io scheduler.
     */
    val scheduler = SharedScheduler(Schedulers.io())

    init {
        // The mapping runs off the main thread, while the list is built and emitted on the main
        // thread.
        disposables += filterDataProvider
            .responseSubject
            .map {
                // Only the glitch list of the response is kept, with the status and, for errors,
                // the error carried over.
                when (it.status) {
                    Status.SUCCESS -> Resource(Status.SUCCESS, it.data?.glitchList, null)
                    Status.LOADING -> Resource(Status.LOADING, it.data?.glitchList, null)
                    Status.ERROR -> Resource(
                        Status.ERROR,
                        it.data?.glitchList,
                        it.error!!
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.status) {
                    // While loading, the list is emptied and tagged with EmptyEvent.
                    Status.LOADING -> {
                        emitState(
                            state = GlitchListViewState(
                                glitchItemViewStateList = mutableListOf(),
                                glitchListUpdateEvent = GlitchListUpdateEvent.EmptyEvent
                            )
                        )
                    }

                    else -> {
                        // Errors still build a list from whatever data came with them; with no
                        // data, only the none entry remains.
                        val glitchModelList: List<BaseFilterModel> = it.data ?: mutableListOf()

                        val glitchItemViewStateList = mutableListOf<BaseToggle>()
                        // The none entry always sits at index 0, so a model at position i in the
                        // response lands at list index i + 1; three models give four rows.
                        glitchItemViewStateList.add(
                            SimpleToggle()
                        )

                        for (glitchDBModel in glitchModelList) {
                            // The two values come from separate calls, so the default value and
                            // the current value are distinct objects with the same starting value.
                            val lastAppliedFilterValue = toFilterValue(glitchDBModel)
                            val lastFocusedFilterValue = toFilterValue(glitchDBModel)

                            // Filter rows start with no preview image; loadPreviewList fills in
                            // the uri later.
                            glitchItemViewStateList.add(
                                GlitchFilterItemState(
                                    glitchModel = glitchDBModel,
                                    defaultFilterValue = lastAppliedFilterValue,
                                    filterValue = lastFocusedFilterValue,
                                    filteredBitmapUri = Uri.EMPTY
                                )
                            )
                        }

                        emitState(
                            state = GlitchListViewState(
                                glitchItemViewStateList = glitchItemViewStateList,
                                glitchListUpdateEvent = GlitchListUpdateEvent.FullRefreshEvent
                            )
                        )
                    }
                }
            }
    }

    private fun emitState(state: GlitchListViewState) {
        stateSubject.onNext(state)
    }

    //Actions
    fun select(
        glitchItemViewState: GlitchFilterItemState,
        isChangeFilter: Boolean
    ) {
        var lastItemSelectionIndex = -1

        // Only the items that share the picked filterId become enabled, and each takes over its
        // filterValue; the none entry and all other items are disabled. With duplicate ids the
        // last match sets the index, and with no match the index stays -1.
        getState().glitchItemViewStateList.forEachIndexed { index, baseGlitchItemViewState ->
            if (baseGlitchItemViewState is GlitchFilterItemState) {
                baseGlitchItemViewState.enabled = baseGlitchItemViewState.glitchModel.filterId == glitchItemViewState.glitchModel.filterId
                if (baseGlitchItemViewState.enabled) {
                    lastItemSelectionIndex = index
                    baseGlitchItemViewState.filterValue =
                        glitchItemViewState.filterValue
                }
            } else {
                baseGlitchItemViewState.enabled = false
            }
        }

        val state = getState()
        // previousIndex must be read before selectedIndex is overwritten below. Moving from row 2
        // to row 4 gives an event of 2 and 4, so the adapter redraws both rows, and the first
        // selection reports -1 as the previous index.
        val updateEvent =
            GlitchListUpdateEvent.ItemUpdatedEvent(
                previousIndex = selectedIndex,
                currentIndex = lastItemSelectionIndex,
                isImmediateUpdate = isChangeFilter
            )

        emitState(
            state = GlitchListViewState(
                state.glitchItemViewStateList,
                updateEvent
            )
        )

        selectedIndex = lastItemSelectionIndex

        // fetch latest data for glitch filter.
        disposables += filterDataProvider
            .fetchFilterDetail(glitchItemViewState.glitchModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model ->
                // find index from recent state list.
                val index = getState().glitchItemViewStateList.indexOfFirst { baseGlitchItemViewState ->
                    baseGlitchItemViewState is GlitchFilterItemState &&
                        baseGlitchItemViewState.glitchModel.filterId == model.filterId
                }
                // The index is looked up again because the list may have been rebuilt while the
                // fetch ran; the fetched model then replaces the stored one on the matching item.
                if (index != -1) {
                    val itemState = getState().glitchItemViewStateList[index]
                    if (itemState is GlitchFilterItemState) {
                        itemState.glitchModel = model
                    }
                }

                // Emit the state holding the updated model.
                val freshState = getState()
                val updateEventF = GlitchListUpdateEvent.ItemChangedEvent(index)
                emitState(
                    state = GlitchListViewState(
                        glitchItemViewStateList = freshState.glitchItemViewStateList,
                        glitchListUpdateEvent = updateEventF
                    )
                )

                // Extra event when the fetched filter is idle and still the selected one.
                if (model.filterLoadingState == FilterResult.Idle && index == selectedIndex) {
                    // The selectedIndex check skips this when another row was picked while the
                    // fetch ran. For example, select row 1, then pick row 2 before row 1's result
                    // arrives: that result's index 1 no longer equals selectedIndex 2.
                    val freshState = getState()
                    val freshUpdateEvent = GlitchListUpdateEvent.ItemMovedEvent(index)
                    emitState(
                        state = GlitchListViewState(
                            glitchItemViewStateList = freshState.glitchItemViewStateList,
                            glitchListUpdateEvent = freshUpdateEvent
                        )
                    )
                }
            }
    }

    fun loadPreviewList(bitmap: Bitmap?) {
        // The models of all filter rows are sent in list order; the none entry is skipped because
        // it carries no filter model.
        val currentGlitchFilterItemList = mutableListOf<BaseFilterModel>()

        getState().glitchItemViewStateList
            .filterIsInstance<GlitchFilterItemState>()
            .map { it.glitchModel }.forEach { item ->
                currentGlitchFilterItemList.add(item)
            }

        disposables += previewLoader
            .getFilteredData(bitmap, currentGlitchFilterItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The subscriber runs once per emitted result, and results without an updated
                // bitmap are ignored.
                val filteredResult = it.updatedFilteredBitmap
                if (filteredResult != null) {
                    // Rows are matched by filterId in the current state, so a result whose filter
                    // is no longer listed is dropped.
                    val index = getState().glitchItemViewStateList.indexOfFirst { baseGlitchItemViewState ->
                        baseGlitchItemViewState is GlitchFilterItemState &&
                            baseGlitchItemViewState.glitchModel.filterId == filteredResult.filterId
                    }

                    if (index == -1) return@subscribe
                    val item = getState().glitchItemViewStateList[index]
                    if (item is GlitchFilterItemState) {
                        item.filteredBitmapUri = filteredResult.filteredBitmapUri
                    }

                    val freshState = getState()
                    // Only the uri changes here; the adapter answers ItemRemovedEvent with
                    // notifyItemChanged on that one position, so the row is rebound rather than
                    // removed.
                    val glitchListUpdateEvent = GlitchListUpdateEvent.ItemRemovedEvent(index)
                    emitState(
                        state = GlitchListViewState(
                            glitchItemViewStateList = freshState.glitchItemViewStateList,
                            glitchListUpdateEvent = glitchListUpdateEvent
                        )
                    )
                }
            }
    }

    fun getState(): GlitchListViewState {
        // Before the first emission this returns a new empty list on each call, so select and
        // loadPreviewList find no rows, and any change made to that list is not kept.
        return stateSubject.value ?: GlitchListViewState(
            glitchItemViewStateList = mutableListOf(),
            glitchListUpdateEvent = GlitchListUpdateEvent.FullRefreshEvent
        )
    }

    companion object {

        private fun toFilterValue(baseGlitchItemViewState: BaseFilterModel): FilterValue {
            val filterMetaData = baseGlitchItemViewState.filterMetaData
            // When min equals max there is no range to map to progress, so a fixed single value of
            // 0 is used; otherwise the metadata is converted into a progress value, starting from
            // a default Progress.
            return if (filterMetaData.minValue == filterMetaData.maxValue) {
                FilterValue.Single(0F)
            } else {
                val value = FilterValueConverter.valueToProgress(
                    filterMetaData,
                    FilterValue.Progress()
                )

                FilterValue.Progress(value)
            }
        }
    }
}
