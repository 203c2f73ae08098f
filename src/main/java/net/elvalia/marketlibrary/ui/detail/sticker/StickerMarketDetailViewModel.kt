/*
 * Holds the sticker detail screen's state in LiveData. initialize stores the item and subscribes
 * to the repository's shared download stream, copying matching updates into viewState, and
 * download starts the fetch. viewState must already hold a value before progress arrives, because
 * each update copies the existing value. The subscription is disposed in onCleared.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import pro.AppProChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.ext.disposeSafely
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import stickerlibrary.StickerLibrary

class StickerMarketDetailViewModel(app: Application) : AndroidViewModel(app) {

    internal val application = app
    internal lateinit var marketDetailModel: MarketDetailModel.Sticker
    private val compositeDisposable = CompositeDisposable()
    private val stickerMarketRepository = StickerLibrary.getInstance(app.applicationContext).stickerMarketUsecase.stickerMarketRepository

    val viewState = MutableLiveData<StickerMarketDetailFragmentViewState>()

    init {

        viewModelScope.launch {

            AppProChecker
                .isAppProAsFlow(application)
                .filter {
                    // Only true values pass, so losing pro status triggers nothing.
                    it == true
                }
                .collectLatest {
                    // Re-emit the current state so observers refresh once the app turns pro
                    val currentState = viewState.value ?: return@collectLatest
                    viewState.value = currentState
                }
        }
    }

    fun initialize(marketDetailModel: MarketDetailModel.Sticker) {

        this.marketDetailModel = marketDetailModel
        val downloadDisposable = stickerMarketRepository.stickerFetchingDataSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            {
                // The subject carries progress for all market groups, so only updates whose
                // marketId matches this item's group are applied.
                if (it.data?.marketId == marketDetailModel.marketItem.marketGroupId) {
                    viewState.value = viewState.value!!.copy(downloadFetchingData = it)
                }
            },
            {

            }
        )

        compositeDisposable.add(
            downloadDisposable
        )
    }

    override fun onCleared() {
        compositeDisposable.disposeSafely()
        super.onCleared()
    }

    fun download() {
        // marketDetailModel is lateinit, so initialize must run before download, including the
        // call triggered by the reward.
        stickerMarketRepository.downloadStickers(marketDetailModel.marketItem)
    }
}
