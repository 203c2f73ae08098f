/*
 * Turns the adjustment list from ImageFilterDataProvider into AdjustListViewState values published
 * through stateSubject, which always holds the latest one. Each incoming resource is rebuilt into
 * fresh item states on the main thread. select() changes that same list in place and emits a
 * Selection event, then fetches filter detail and emits Progress, and possibly Failure, when the
 * detail arrives. All subscriptions are collected in disposables.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.net.Uri
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.japperlib.data.Status
import app.filter2.FilterValueConverter
import app.result2.AdjustListUpdateEvent
import app.ext.addDisposable
import app.filter4.FilterResult
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.data.resource.Resource
import app.adjust.AdjustListViewState

class AdjustViewStateDataProvider(private val imageFilterDataProvider: ImageFilterDataProvider) {
    private val iconMapping = AdjustIconMap()
    private val textMapping = AdjustEffectMap()
    val stateSubject = BehaviorSubject.create<AdjustListViewState>()
    val disposables = CompositeDisposable()
    /**
     * Index of the last selected item, or -1 before any selection, and the "previous" index
     * carried by the next Selection event.
     */
    var selectedIndex = -1
    val scheduler = SharedScheduler(Schedulers.io())

    init {
        val disposable = imageFilterDataProvider
            .responseSubject
            .map { resource ->
                when (resource.status) {
                    Status.SUCCESS -> Resource(Status.SUCCESS, resource.data?.adjustList, null)
                    // An ERROR resource must carry a non-null error, because the non-null
                    // assertion throws inside the map otherwise.
                    Status.ERROR -> Resource(Status.ERROR, resource.data?.adjustList, resource.error!!)
                    Status.LOADING -> Resource(Status.LOADING, resource.data?.adjustList, null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (resource.status) {
                    // While loading, an empty list is published with Unavailable so the view can
                    // show that nothing is ready.
                    Status.LOADING -> {
                        stateSubject.onNext(
                            AdjustListViewState(
                                adjustItemViewStateList = ArrayList(),
                                adjustListUpdateEvent = AdjustListUpdateEvent.Unavailable.instance
                            )
                        )
                    }
                    else -> {
                        val adjustItemViewStateList = ArrayList<AdjustItemViewState>()
                        // SUCCESS and ERROR both build items from whatever list arrived, with null
                        // giving none. Default and current values come from the same model, so new
                        // items are not modified. A filterId missing from either map falls back to
                        // the brightness icon or label.
                        for (adjustModel in resource.data ?: ArrayList()) {
                            adjustItemViewStateList.add(
                                AdjustItemViewState(
                                    adjustModel = adjustModel,
                                    defaultFilterValue = adjustModel.createFilterValue(),
                                    filterValue = adjustModel.createFilterValue(),
                                    filteredBitmapUri = Uri.EMPTY,
                                    adjustIconDrawableRes = iconMapping.iconsByName[adjustModel.filterId]
                                        ?: R.drawable.ic_brightness,
                                    adjustTextStringRes = textMapping.effectIdsByName[adjustModel.filterId]
                                        ?: R.string.effect_lib_brightness
                                )
                            )
                        }
                        stateSubject.onNext(
                            AdjustListViewState(
                                adjustItemViewStateList = adjustItemViewStateList,
                                adjustListUpdateEvent = AdjustListUpdateEvent.Empty.instance
                            )
                        )
                    }
                }
            }
        disposables.addDisposable(disposable)
    }

    fun getCurrentState(): AdjustListViewState {
        // Before anything is published this returns a new empty list on every call, so in-place
        // changes made through it are lost.
        return stateSubject.value ?: AdjustListViewState(ArrayList(), AdjustListUpdateEvent.Empty.instance)
    }

    fun select(adjustItemViewState: AdjustItemViewState, isFromUser: Boolean) {
        var newIndex = -1

        // mark the matching item as selected and take over its value
        getCurrentState().adjustItemViewStateList.forEachIndexed { index, item ->
            item.isSelected = item.adjustModel.filterId == adjustItemViewState.adjustModel.filterId
            if (item.isSelected) {
                item.filterValue = adjustItemViewState.filterValue
                newIndex = index
            }
        }

        // The event is built before selectedIndex is updated, so it pairs the old and new
        // positions. For example, moving from index 2 to index 5 emits Selection(2, 5) and then
        // stores 5.
        stateSubject.onNext(
            AdjustListViewState(
                getCurrentState().adjustItemViewStateList,
                AdjustListUpdateEvent.Selection(selectedIndex, newIndex, isFromUser)
            )
        )

        selectedIndex = newIndex

        // The detail request runs on the shared scheduler built from the io scheduler, and its
        // result is handled on the main thread.
        val disposable = imageFilterDataProvider
            .fetchFilterDetail(adjustItemViewState.adjustModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { filterModel ->
                val index = getCurrentState().adjustItemViewStateList.indexOfFirst { item ->
                    item.adjustModel.filterId == filterModel.filterId
                }

                if (index != -1) {
                    getCurrentState().adjustItemViewStateList[index].adjustModel = filterModel
                }

                // If the item is no longer in the list, index is -1 and the model is not replaced,
                // but Progress(-1) is still emitted.
                stateSubject.onNext(
                    AdjustListViewState(getCurrentState().adjustItemViewStateList, AdjustListUpdateEvent.Progress(index))
                )

                // Failure is emitted only when the loaded model is still in the Idle state and its
                // item is still the selected one.
                if (filterModel.filterLoadingState == FilterResult.Idle && index == selectedIndex) {
                    stateSubject.onNext(
                        AdjustListViewState(getCurrentState().adjustItemViewStateList, AdjustListUpdateEvent.Failure(index))
                    )
                }
            }
        disposables.addDisposable(disposable)
    }

    companion object {
        fun BaseFilterModel.createFilterValue(): FilterValue {
            // A range with equal ends has nothing to slide over, so it gets a fixed Single(0.0).
            // For example, min 0 and max 0 give Single(0.0), while any other range gets a Progress
            // value that the converter works out from the metadata.
            return if (filterMetaData.minValue == filterMetaData.maxValue) {
                FilterValue.Single(0.0f)
            } else {
                FilterValue.Progress(
                    FilterValueConverter.valueToProgress(
                        filterMetaData,
                        FilterValue.Progress()
                    )
                )
            }
        }
    }
}
