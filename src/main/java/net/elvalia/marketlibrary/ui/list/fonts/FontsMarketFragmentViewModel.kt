/*
 * Loads the font market list once, when the view model is created, and publishes it as a
 * FontsMarketFragmentViewState in state, starting from an empty LOADING resource. Market items are
 * emitted on an IO thread and mapped on the main thread, and non-free items are dropped in some
 * cases. download attaches each download result to the matching item and posts the same state
 * object again. All subscriptions are held in one CompositeDisposable, which onCleared disposes.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import com.elvalia.adlib.AdManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.repository.FontMarketRepository
import io.reactivex.ObservableOnSubscribe
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.japperlib.data.Status
import app.ext.addDisposable
import app.fonts.data.FontRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import app.data.resource.Resource
import subscription.isPro

class FontsMarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val dataManager = FontRepository.getInstance(app)

    private val disposables = CompositeDisposable()
    val state = MutableLiveData<FontsMarketFragmentViewState>()

    init {
        state.value = FontsMarketFragmentViewState(
            fontMarketListResource = Resource(
                Status.LOADING,
                mutableListOf<FontsMarketItemViewState>(),
                null
            )
        )

        // Each emission from the repository replaces the whole list state, so LOADING, SUCCESS and
        // ERROR can arrive as successive values.
        val listDisposable = Observable.create(ObservableOnSubscribe<Resource<List<MarketItem>>> { FontMarketRepository.emitMarkets(it, dataManager.remoteRepository) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val adManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                // Only FREE items are kept when no interstitial is ready and the user is not pro;
                // with an ad ready, or for a pro user, paid items stay in the list.
                val isOnlyFree = adManager.isInterstitialReady().not() && getApplication<Application>().isPro().not()
                val items = mutableListOf<FontsMarketItemViewState>().apply {
                    it.data?.forEach {
                        if (isOnlyFree && it.marketAvailableType != AvailableType.FREE) return@forEach
                        add(FontsMarketItemViewState(it))
                    }
                }
                // The status is copied, but the data is always the filtered list, so an ERROR
                // state still carries whatever items came with it.
                val newResource = when (it.status) {
                    Status.SUCCESS -> Resource<List<FontsMarketItemViewState>>(Status.SUCCESS, items.toList(), null)
                    Status.ERROR -> Resource<List<FontsMarketItemViewState>>(Status.ERROR, items.toList(), it.error!!)
                    Status.LOADING -> Resource<List<FontsMarketItemViewState>>(Status.LOADING, items.toList(), null)
                }

                state.value = FontsMarketFragmentViewState(
                    fontMarketListResource = newResource
                )
            }
        disposables.addDisposable(listDisposable)
    }

    fun download(marketDetailModel: MarketDetailModel.Font) {
        val downloadDisposable = dataManager.downloadFonts(marketDetailModel.marketItem.fontItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Entries are matched by marketGroupId; if none matches, the result is dropped.
                val itemViewState = state.value!!.fontMarketListResource.data?.firstOrNull { fontViewState ->
                    fontViewState.marketItem.marketGroupId == marketDetailModel.marketItem.marketGroupId
                }

                itemViewState?.multipleFontDownloadResponse = it
                // Setting the same object again still notifies observers, which lets the fragment
                // redraw the item whose field was changed in place.
                state.value = state.value!!
            }
        disposables.addDisposable(downloadDisposable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
