/*
 * Turns filter-list responses into `FilterListViewState` values and publishes them through
 * `stateSubject`. Preview loading and filter selection change the row objects of the current state
 * in place. They then re-emit the same list with a page state that names the changed index.
 * Subscriptions observe on the main thread, so these changes and emissions happen there. Each
 * subscription is added to `disposables`.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.data.preview.FilterPreviewDataController
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.japperlib.data.Status
import app.filter2.FilterValueConverter
import io.reactivex.rxkotlin.plusAssign
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.filter4.FilterResult
import app.data.resource.Resource
import app.schedulers.SchedulerHolder
import state.PageState.ErrorState
import state.PageState.IdleState
import state.PageState.LoadingState
import state.PageState.ProgressState
import state.PageState.SelectionState
import state.PageState.SuccessState
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.state.FilterItemViewState
import app.model.state.FilterListViewState
import app.model.state.NoneFilterItem
import app.model.state.ToggleState

class FilterViewStateDataProvider(
    context: Context,
    private val imageFilterDataProvider: ImageFilterDataProvider,
    previewFileBox: FileBoxImpl,
) {

    private val previewProvider = FilterPreviewDataController(context, previewFileBox)

    val stateSubject = BehaviorSubject.create<FilterListViewState>()
    val disposables = CompositeDisposable()

    /**
     * Before the first emission, each read builds a new empty list. Changes made to that list are
     * therefore not kept.
     */
    val currentState: FilterListViewState
        get() = stateSubject.value ?: FilterListViewState(ArrayList(), LoadingState.instance)

    /**
     * Stays -1 until the first `selectFilter` call and is reported as the old index in the next
     * `SelectionState`.
     */
    var selectedIndex: Int = -1

    val scheduler = SharedScheduler(SchedulerHolder.computationScheduler)

    init {
        //Observe filter list response
        disposables += imageFilterDataProvider.responseSubject
            .map {
                // Keep only the filter list of the response
                when (it.status) {
                    Status.SUCCESS -> Resource(Status.SUCCESS, it.data?.filterList, null)
                    Status.ERROR -> Resource(Status.ERROR, it.data?.filterList, it.error!!)
                    Status.LOADING -> Resource(Status.LOADING, it.data?.filterList, null)
                }
            }
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A loading response publishes an empty idle list. Success and error both build
                // rows from whatever data arrived, so a missing list still yields the lone "none"
                // row.
                when (it.status) {
                    Status.LOADING -> stateSubject.onNext(FilterListViewState(ArrayList(), IdleState.instance))
                    else -> {
                        val filterList = it.data ?: ArrayList<BaseFilterModel>()
                        val items = ArrayList<ToggleState>()
                        // The "none" row always comes first, so filters start at index 1. For
                        // example, the third filter in the response is row 3.
                        items.add(NoneFilterItem())

                        // `createFilterValue` is called twice, so the current and default values
                        // are separate objects and editing one leaves the other unchanged. The
                        // preview URI starts as `Uri.EMPTY`.
                        items += filterList.map { filterModel ->
                            FilterItemViewState(filterModel, createFilterValue(filterModel), createFilterValue(filterModel), Uri.EMPTY)
                        }
                        stateSubject.onNext(FilterListViewState(items, LoadingState.instance))
                    }
                }
            }
    }

    companion object {
        /**
         * Equal bounds mean nothing can be adjusted. For example, min 1 and max 1 give
         * `Single(0f)`. Otherwise a default `Progress` is converted against the metadata into the
         * starting value.
         */
        private fun createFilterValue(model: BaseFilterModel): FilterValue {
            val metaData = model.filterMetaData
            return if (metaData.minValue == metaData.maxValue) {
                FilterValue.Single(0f)
            } else {
                val defaultProgressValue = FilterValue.Progress()
                val newValue = FilterValueConverter.valueToProgress(metaData, defaultProgressValue)
                FilterValue.Progress(value = newValue)
            }
        }
    }

    fun loadPreviews(bitmap: Bitmap?) {
        val allFilters = ArrayList<BaseFilterModel>()
        // Only real filter rows are previewed, and the "none" row is skipped.
        allFilters += currentState.filterItemViewStateList.filterIsInstance<FilterItemViewState>().map { it.filterModel }

        disposables += previewProvider.getFilteredData(bitmap, allFilters)
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                event.updatedFilteredBitmap?.let { newFilteredBitmap ->
                    var updatedIndex = currentState.filterItemViewStateList.indexOfFirst {
                        it is FilterItemViewState &&
                            it.filterModel.filterId == newFilteredBitmap.filterId
                    }
                    // Events for filters no longer in the current list are dropped.
                    if (updatedIndex == -1) return@let
                    (currentState.filterItemViewStateList[updatedIndex] as? FilterItemViewState)?.let {
                        it.filteredBitmapUri = newFilteredBitmap.filteredBitmapUri
                    }
                    // `ProgressState` carries the index of the row whose preview URI just changed.
                    stateSubject.onNext(FilterListViewState(currentState.filterItemViewStateList, ProgressState(updatedIndex)))
                }
            }
    }

    /**
     * Enables only the row with the same filterId and copies the caller's value into it. The
     * "none" row and all other rows are disabled, and the index stays -1 when nothing matches.
     */
    fun selectFilter(filterItemViewState: FilterItemViewState, initial: Boolean) {
        var newSelectedIndex = -1
        currentState.filterItemViewStateList.forEachIndexed { index, state ->
            when (state) {
                is FilterItemViewState -> {
                    state.enabled = state.filterModel.filterId == filterItemViewState.filterModel.filterId
                    if (state.enabled) {
                        state.filterValue = filterItemViewState.filterValue
                        newSelectedIndex = index
                    }
                }
                else -> {
                    state.enabled = false
                }
            }
        }
        // The old index is read before it is overwritten so `SelectionState` can carry both
        // indices. `selectedIndex` changes only after `onNext`, so subscribers that read it during
        // the emission still see the previous value.
        val oldSelectedIndex = selectedIndex
        stateSubject.onNext(FilterListViewState(currentState.filterItemViewStateList, SelectionState(oldSelectedIndex, newSelectedIndex, initial)))
        selectedIndex = newSelectedIndex

        // Fetches details for the passed model, which may be a different object from the row's own
        // model.
        disposables += imageFilterDataProvider.fetchFilterDetail(filterItemViewState.filterModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { newModel ->
                var updatedIndex = currentState.filterItemViewStateList.indexOfFirst {
                    it is FilterItemViewState &&
                        it.filterModel.filterId == newModel.filterId
                }
                // The fetched model replaces the row's model in place, matched by filterId.
                if (updatedIndex != -1) {
                    (currentState.filterItemViewStateList[updatedIndex] as? FilterItemViewState)?.let {
                        it.filterModel = newModel
                    }
                }
                stateSubject.onNext(FilterListViewState(currentState.filterItemViewStateList, ErrorState(updatedIndex)))
                // `SuccessState` is sent only for an `Idle` result on the row that is still
                // selected. If another filter was selected while the fetch ran, `selectedIndex`
                // has moved and no success is emitted.
                if (newModel.filterLoadingState == FilterResult.Idle) {
                    if (updatedIndex == selectedIndex) {
                        stateSubject.onNext(FilterListViewState(currentState.filterItemViewStateList, SuccessState(updatedIndex)))
                    }
                }
            }
    }
}
