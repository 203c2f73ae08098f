/*
 * Builds the sticker market list state from two RxJava streams and publishes it through
 * stickerState. The market stream delivers the whole catalogue, which is filtered, merged with any
 * download still loading from the previous list, and published as a whole-list event. The fetching
 * stream delivers per-market download status, which is written into the matching item in place and
 * published with that item's index. Both handlers read stickerState.value on the main thread. The
 * value is seeded with an empty event and only ever set to non-null events. Both subscriptions are
 * held in one CompositeDisposable that is released in onCleared.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import com.elvalia.adlib.AdManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.domain.BooleanFlagPredicate
import com.elvalia.stickerlibdata.domain.StickerMarketUsecase
import stickerlibrary.StickerLibrary as StickerDependencies
import app.ext.addDisposable
import app.ext.disposeSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import pro.AppProChecker
import app.data.resource.Resource

internal class StickersMarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    /**
     * Starts as an empty event with position -1, so the first observer sees an empty list and the
     * !! reads below find a value.
     */
    val stickerState = MutableLiveData<StickerMarketItemChangedEvent>().apply {
        value = StickerMarketItemChangedEvent()
    }

    init {
        val stickerDependencies = StickerDependencies.getInstance(app.applicationContext)

        val stickerMarketUsecase = stickerDependencies.stickerMarketUsecase

        // A mutable holder shares the flag with the predicate object. It stays false unless the
        // cache has expired.
        val shouldFetchFromWeb = Ref.BooleanRef()

        // Requests a web fetch only when the time since the last recorded market update is longer
        // than CACHE_DURATION_MILLIS.
        if ((System.currentTimeMillis() - stickerMarketUsecase.evnoRixPreferences.getMarketServiceUpdateTime()) > StickerMarketUsecase.CACHE_DURATION_MILLIS) {
            shouldFetchFromWeb.element = true
        }

        val marketDisposable = stickerMarketUsecase.stickerMarketRepository
            .stickerMarketObserver(BooleanFlagPredicate(shouldFetchFromWeb))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val currentStickerViewStateEvent = stickerState.value!!

                // Checked on every emission. A missing AdManager raises IllegalStateException
                // inside this subscriber.
                val adManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")

                // When set, only free stickers are listed
                val contentUnlocked =
                    !adManager.isInterstitialReady() && !AppProChecker.isAppPro(getApplication<Application>())

                val newMarketItemViewStateList = mutableListOf<StickersMarketItemViewState>()

                // If the payload has no data, the result is an empty list, and that empty list
                // still replaces the current one.
                it.data?.forEach { newMarketEntity ->

                    // Download state is carried over only while it is still loading
                    val cachedNotIdle =
                        currentStickerViewStateEvent.itemViewStateList.firstOrNull { p ->
                            p.marketItem.marketGroupId == newMarketEntity.marketGroupId
                        }
                            ?.downloadFetchingData
                            ?.takeIf { d ->
                                d.status == Status.LOADING
                            }

                    // When contentUnlocked is true, entries that are not FREE are dropped.
                    // Otherwise every entry is kept.
                    if (contentUnlocked) {
                        if (newMarketEntity.getAvailableType() == AvailableType.FREE) {
                            newMarketItemViewStateList.add(
                                StickersMarketItemViewState(
                                    newMarketEntity,
                                    cachedNotIdle
                                )
                            )
                        }
                    } else {
                        newMarketItemViewStateList.add(
                            StickersMarketItemViewState(
                                newMarketEntity,
                                cachedNotIdle
                            )
                        )
                    }
                }

                // Only the list reaches the event, and the status goes no further than this
                // Resource. An ERROR emission must carry a non-null error.
                val newResource = when (it.status) {
                    Status.LOADING -> Resource.loading(newMarketItemViewStateList.toList())
                    Status.SUCCESS -> Resource.success(newMarketItemViewStateList.toList())
                    Status.ERROR -> Resource.error(
                        it.error!!,
                        newMarketItemViewStateList.toList()
                    )
                }

                // -1 tells the fragment to redraw every row.
                stickerState.value =
                    StickerMarketItemChangedEvent(-1, newResource.data ?: mutableListOf())
            }
        disposables.addDisposable(marketDisposable)

        val fetchingDisposable = stickerDependencies.fetchingMarketCacheController
            .getFetchingStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val stickerListViewState = stickerState.value!!
                    val list = stickerListViewState.itemViewStateList

                    var modifiedIndex = -1

                    // Items are matched by market id. If several items change, the index of the
                    // last one is reported. Only a change of status counts, so a repeated LOADING
                    // emission neither replaces the stored data nor posts an event.
                    list.forEachIndexed { index, item ->
                        if (item.marketItem.marketGroupId == it.data?.marketId) {
                            if (item.downloadFetchingData?.status != it.status) {
                                // This mutates an item object that the adapter's list also holds,
                                // so the row's new state is already in place before
                                // notifyItemChanged runs.
                                item.downloadFetchingData = it
                                modifiedIndex = index
                            }
                        }
                    }

                    // The same list is reposted together with the index. For example, a change at
                    // index 4 posts the event (4, list), and the fragment refreshes only that row.
                    if (modifiedIndex != -1) {
                        stickerState.value =
                            StickerMarketItemChangedEvent(modifiedIndex, list)
                    }
                },
                { }
            )
        disposables.addDisposable(fetchingDisposable)
    }

    /**
     * Disposing here stops both streams from writing to stickerState once the view model is gone.
     */
    override fun onCleared() {
        disposables.disposeSafely()
        super.onCleared()
    }
}
