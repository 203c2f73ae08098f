/*
 * Loads the filter list through a Zalvevex instance built on a file box with a seven-day data
 * expiry, and turns it into picker view state. The second init block subscribes to
 * FilterDataLoader on the IO scheduler and handles results on the main thread. It publishes the
 * list, selects item 0, then selects the filter named by requestData if it is found. selectItem
 * keeps selectedIndex and each item's isSelected flag in step, then emits the selection change and
 * the chosen item.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ext.addDisposable
import app.ext.disposeSafely
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.popartlib.zalvevex.FilterDataLoader
import com.elvalia.popartlib.ui.selection.FilterItemViewState
import io.reactivex.disposables.CompositeDisposable
import zalvevex.facade.ZalvevexDataSource
import java.util.concurrent.TimeUnit
import cysatix.state.MaskItemState
import cysatix.state.CysaTixItemState
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class CysaTixFilterViewModel(app: Application, val requestData: CysaTixRequestData?) : AndroidViewModel(app) {

    val disposables: CompositeDisposable = CompositeDisposable()

    val zalvevex: Zalvevex

    init {
        val directoryType: DirectoryType = DirectoryType.EXTERNAL
        // Cached data expires after 7 × 24 × 3600 × 1000 = 604,800,000 ms.
        val dataExpiredTimeMs = TimeUnit.DAYS.toMillis(7)
        val fileBox = createFileBox(app, FileBoxConfig(dataExpiredTimeMs, directoryType))
        val context: Context = app.applicationContext;
        val dataSource = ZalvevexDataSource(context, fileBox, Gson())
        zalvevex = Zalvevex(dataSource)
    }

    private val viewState = MutableLiveData<FilterViewState>()
    val viewStateLiveData: MutableLiveData<FilterViewState> = viewState
    val selectionChange = MutableLiveData<CysaTixItemState>()
    val selectionChangeLiveData: MutableLiveData<CysaTixItemState> = selectionChange

    val maskItemSelected = MutableLiveData<MaskItemState>()
    val maskItemSelectedLiveData: MutableLiveData<MaskItemState> = maskItemSelected

    /**
     * -1 means nothing is selected yet, so the first selectItem call, for index 0, passes the
     * same-position check.
     */
    var selectedIndex = -1

    /**
     * Kotlin runs initializers in declaration order, so zalvevex, the LiveData fields and
     * selectedIndex are already set here. Results are observed on the main thread, so LiveData
     * values can be set directly.
     */
    init {
        val filterDataLoader = FilterDataLoader(zalvevex)
        val subscriber = filterDataLoader.loadFilterData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Loading emissions are skipped, and a finished result with null data or null
                // filters publishes nothing.
                if (!it.isLoading()) {
                    it.data?.filters?.let { list ->
                        val viewStateList = list.map { FilterItemViewState(it) }
                        // The list must be published before any selectItem call, because
                        // getViewState dereferences the current value with !!.
                        val filterViewState = FilterViewState(0, viewStateList)
                        viewState.value = filterViewState
                        filterViewState.viewStateListMask.firstOrNull()?.let {
                            // The default selection is not marked as requested.
                            selectItem(0, it, false)
                        }

                        // Select the filter asked for in the request data, if it is in the list
                        requestData?.let { data ->
                            data.filterId?.let { filterId ->
                                val tempList = getViewState().viewStateListMask
                                // If the requested id belongs to item 0, selectItem returns early
                                // because that index is already selected, so no requested event is
                                // sent. An id that is not in the list leaves item 0 selected.
                                val index = tempList.indexOfFirst {
                                    it.filter.id == filterId
                                }
                                val itemViewState = tempList.getOrNull(index)
                                if (index != -1 && itemViewState != null) {
                                    selectItem(index, itemViewState, true)
                                }
                            }
                        }
                    }
                }
            }, { throwable ->
                // Errors go to the listener set by the application, if there is one
                if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            })
        // Keeping the subscription lets onCleared stop a load that is still running.
        disposables.addDisposable(subscriber)
    }

    fun getViewState(): FilterViewState {
        // Throws if called before the first list is published.
        val temp = viewState.value!!
        return FilterViewState(
            temp.changedPosition,
            temp.viewStateListMask
        )
    }

    /**
     * A repeated position emits nothing. Example: moving from 0 to 3 sets selectedIndex to 3 and
     * flags only item 3. It then emits a change carrying last 0 and new 3, followed by the chosen
     * item.
     */
    fun selectItem(position: Int, maskItemViewState: FilterItemViewState, isRequestedFilter: Boolean) {
        val last = selectedIndex
        if (position == last) return
        selectedIndex = position
        val viewState = getViewState()

        val list = viewState.viewStateListMask
        list.forEachIndexed { index, maskItemViewState ->
            maskItemViewState.isSelected = index == position
        }

        // The selection change is set before maskItemSelected, so the list update reaches
        // observers first.
        selectionChange.value = CysaTixItemState(viewState, last, selectedIndex, isRequestedFilter)

        maskItemSelected.value = MaskItemState(maskItemViewState)
    }

    override fun onCleared() {
        // Subscriptions are disposed before zalvevex.
        disposables.disposeSafely()
        zalvevex.dispose()
        super.onCleared()
    }
}
