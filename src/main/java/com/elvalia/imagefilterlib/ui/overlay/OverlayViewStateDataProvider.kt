/*
 * Turns the overlay list from the filter data provider into observable list states, with a None
 * entry always placed first. Every change goes out on viewStateSubject as the current list
 * together with an event naming what changed. loadPreviewList and selectItem both change items in
 * place and then re-emit the same list. Each async result is matched back to its item by filterId
 * when it arrives, so it still finds its item if positions have shifted. selectedIndex carries the
 * last selection across selectItem calls, giving a pair of old and new indices to the event.
 */
package com.elvalia.imagefilterlib.ui.overlay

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
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.ext.addDisposable
import app.data.resource.Resource
import overlayevent.OverlayListUpdateEvent
import overlay.ItemState
import overlay.NoneOverlayItem
import overlay.OverlayFilterItemViewState
import overlay.OverlayListViewState
import app.filter4.FilterResult
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class OverlayViewStateDataProvider(
    context: Context,
    private val imageFilterDataProvider: ImageFilterDataProvider,
    previewFileBox: FileBoxImpl
) {

    private val previewFilterProvider = FilterPreviewDataController(context, previewFileBox)
    /**
     * New subscribers receive the latest state at once, and every read of viewState goes through
     * this subject's value.
     */
    val viewStateSubject = BehaviorSubject
        .create<OverlayListViewState>()

    /**
     * Collects every subscription made in this class so they can all be disposed together.
     */
    val disposables = CompositeDisposable()
    /**
     * The list index of the item last chosen through selectItem. It is -1 before any choice, or
     * when a choice had no matching item.
     */
    var selectedIndex: Int = -1

    /**
     * Until the first emission, each read returns a fresh empty state, so any change made to it is
     * lost.
     */
    val viewState: OverlayListViewState
        get() = viewStateSubject.value
            ?: OverlayListViewState(mutableListOf(), OverlayListUpdateEvent.ListReplaced)


    /**
     * Every detail fetch started by selectItem subscribes on this one scheduler.
     */
    val scheduler = SharedScheduler(Schedulers.io())


    init {
        val disposable = imageFilterDataProvider.responseSubject
            .map { assetResource ->
                return@map when (assetResource.status) {
                    Status.SUCCESS -> Resource(Status.SUCCESS, assetResource.data?.overlayList, null)
                    Status.ERROR -> Resource(Status.ERROR, assetResource.data?.overlayList, assetResource.error!!)
                    Status.LOADING -> Resource(Status.LOADING, assetResource.data?.overlayList, null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.status) {
                    // An error still builds a list from any overlayList that came with it. A null
                    // list yields only the None entry.
                    Status.SUCCESS, Status.ERROR -> {
                        val items = mutableListOf<ItemState>()

                        val overlayFilterModels = it.data ?: arrayListOf()

                        // Because the None entry comes first, filter model k ends up at list index
                        // k+1.
                        items.add(NoneOverlayItem())

                        items.addAll(overlayFilterModels.map { filterModel ->
                            OverlayFilterItemViewState(
                                overlayModel = filterModel,
                                filterValue = filterModel.createFilterValue(),
                                defaultFilterValue = filterModel.createFilterValue(),
                                filteredBitmapUri = Uri.EMPTY
                            )
                        })

                        viewStateSubject.onNext(
                            OverlayListViewState(
                                overlayItemViewStateList = items,
                                overlayListUpdateEvent = OverlayListUpdateEvent.ListReplaced
                            )
                        )
                    }

                    // Loading replaces the list with an empty one.
                    Status.LOADING -> {
                        val items = mutableListOf<ItemState>()

                        viewStateSubject.onNext(
                            OverlayListViewState(
                                overlayItemViewStateList = items,
                                overlayListUpdateEvent = OverlayListUpdateEvent.Loading
                            )
                        )
                    }
                }
            }

        disposables.addDisposable(disposable)
    }

    fun loadPreviewList(bitmap: Bitmap?) {

        // Previews are requested only for the filter items in the state as it stands when this is
        // called.
        val filterModels = viewState.overlayItemViewStateList
            .filterIsInstance<OverlayFilterItemViewState>()
            .map { it.overlayModel }
            .toMutableList()

        val disposable = previewFilterProvider.getFilteredData(bitmap, filterModels)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                event.updatedFilteredBitmap?.let { updatedFilteredBitmap ->
                    val updatedIndex = viewState.overlayItemViewStateList.indexOfFirst {
                        return@indexOfFirst (it is OverlayFilterItemViewState
                                && it.overlayModel.filterId == updatedFilteredBitmap.filterId)
                    }
                    if (updatedIndex == -1) return@let
                    val item = viewState.overlayItemViewStateList[updatedIndex]

                    if (item is OverlayFilterItemViewState) {
                        item.filteredBitmapUri = updatedFilteredBitmap.filteredBitmapUri
                    }

                    // The same list is re-emitted with only the changed index flagged. For
                    // example, a preview for the filter at list index 4 emits ItemStateChanged(4).
                    viewStateSubject.onNext(
                        OverlayListViewState(
                            overlayItemViewStateList = viewState.overlayItemViewStateList,
                            overlayListUpdateEvent = OverlayListUpdateEvent.ItemStateChanged(
                                updatedIndex
                            )
                        )
                    )
                }
            }


        disposables.addDisposable(disposable)

    }

    fun selectItem(
        overlayItemViewState: OverlayFilterItemViewState,
        isRefresh: Boolean
    ) {
        //item states
        var selectedItemIndex = -1
        viewState.overlayItemViewStateList.forEachIndexed { index, itemState ->
            if (itemState is OverlayFilterItemViewState) {
                // Matching is by filterId and not by object identity. The matched entry receives
                // the passed filterValue object itself, not a copy.
                itemState.isSelected = itemState.overlayModel.filterId == overlayItemViewState.overlayModel.filterId
                if (itemState.isSelected) {
                    itemState.filterValue = overlayItemViewState.filterValue
                    selectedItemIndex = index
                }
            } else {
                // The None entry is always deselected here, since it has no filterId to match.
                itemState.isSelected = false
            }
        }


        // prevIndex still holds the earlier choice because the field is only overwritten after
        // this emit. For example, moving from index 3 to index 5 emits ItemPairChanged(3, 5) and
        // then stores 5.
        val updateEvent = OverlayListUpdateEvent.ItemPairChanged(
            prevIndex = selectedIndex,
            selectedIndex = selectedItemIndex,
            isRefreshed = isRefresh
        )


        viewStateSubject.onNext(
            OverlayListViewState(
                overlayItemViewStateList = viewState.overlayItemViewStateList,
                overlayListUpdateEvent = updateEvent
            )
        )

        selectedIndex = selectedItemIndex


        // Loads the chosen model's details, then swaps the list item's overlayModel for the loaded
        // one.
        val disposable = imageFilterDataProvider.fetchFilterDetail(overlayItemViewState.overlayModel)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { baseFilterModel ->
                val changedIndex = viewState.overlayItemViewStateList.indexOfFirst {
                    it is OverlayFilterItemViewState && it.overlayModel.filterId == baseFilterModel.filterId
                }

                if (changedIndex != -1) {
                    val item = viewState.overlayItemViewStateList[changedIndex]

                    if (item is OverlayFilterItemViewState) {
                        item.overlayModel = baseFilterModel
                    }
                }

                // This is emitted even when no item matched, in which case the index is -1.
                viewStateSubject.onNext(
                    OverlayListViewState(
                        overlayItemViewStateList = viewState.overlayItemViewStateList,
                        overlayListUpdateEvent = OverlayListUpdateEvent.ItemRefreshed(changedIndex)
                    )
                )

                // selectedIndex is read when the result arrives. If another item was chosen in the
                // meantime, the late result gets ItemRefreshed but no ItemLoaded.
                if (baseFilterModel.filterLoadingState == FilterResult.Idle &&
                    changedIndex == selectedIndex
                ) {

                    viewStateSubject.onNext(
                        OverlayListViewState(
                            overlayItemViewStateList = viewState.overlayItemViewStateList,
                            overlayListUpdateEvent = OverlayListUpdateEvent.ItemLoaded(changedIndex)
                        )
                    )
                }
            }


        disposables.addDisposable(disposable)
    }


    private fun BaseFilterModel.createFilterValue(): FilterValue {
        // An equal minimum and maximum mean there is no range to adjust. For example, min 0 and
        // max 0 give Single(0f), while min 0 and max 100 give a Progress converted from the
        // metadata and a default Progress.
        return if (filterMetaData.minValue == filterMetaData.maxValue) {
            FilterValue.Single(0f)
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
