/*
 * Holds the font detail model and publishes screen state through LiveData. download() runs the
 * repository's font download on an IO thread and, on the main thread, wraps each emission in a new
 * state that keeps the current detail model. A coroutine re-sends the current state each time the
 * pro flow emits true, so observers redraw. Rx subscriptions gather in one container that is
 * disposed in onCleared.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import pro.AppProChecker
import app.fonts.data.FontRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import app.ext.addDisposable

class FontMarketDetailViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Must be assigned before download() runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var marketDetailModel: MarketDetailModel.Font

    val downloadManager = FontRepository.getInstance(app)

    val compositeDisposable = CompositeDisposable()

    val viewState = MutableLiveData<FontMarketDetailViewState>()

    init {
        // Re-emit the current state once the app becomes pro so observers refresh.
        viewModelScope.launch {
            AppProChecker.isAppProAsFlow(app)
                .filter { isPurchased -> isPurchased }
                .collectLatest {
                    // Setting the same object again still notifies observers; if no state exists
                    // yet, nothing is sent.
                    viewState.value?.let { viewState.value = it }
                }
        }
    }

    fun download() {
        val items = marketDetailModel.marketItem.fontItemList
        val disposable = downloadManager.downloadFonts(items)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Needs a state set beforehand, or the !! throws; only the download result
                // changes.
                val marketDetailModelLocal = viewState.value!!.marketDetailModel
                viewState.value = FontMarketDetailViewState(marketDetailModelLocal, it)
            }
        // Kept so that onCleared can dispose it.
        compositeDisposable.addDisposable(disposable)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
