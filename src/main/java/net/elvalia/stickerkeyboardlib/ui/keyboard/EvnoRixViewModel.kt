/*
 * Loads sticker categories into a view state for the keyboard UI and works out which categories
 * should carry a "new" badge. The constructor decides whether a service refresh is due from the
 * stored update time and passes that flag, wrapped in a BooleanRefPredicate, to a TaskDispatcher
 * alongside the category repository. The resulting observable runs on the computation scheduler,
 * and each emitted Resource is turned into an EvnoRixViewState on the main thread. The
 * subscription is kept in the inherited compositeDisposable.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import com.elvalia.japperlib.data.Status
import com.elvalia.fontslib.repository.TaskDispatcher
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.domain.BooleanRefPredicate
import com.elvalia.stickerlibdata.domain.StickerCategoryUsecase
import io.reactivex.internal.operators.observable.ObservableCreate
import kotlin.jvm.internal.Ref
import net.elvalia.stickerkeyboardlib.ui.EvnoRixViewModel as BaseViewModel
import app.data.resource.Resource
import app.ext.addDisposable
import app.schedulers.SchedulerHolder
import stickerlibrary.StickerLibrary

class EvnoRixViewModel(application: Application) :
    BaseViewModel(application) {

    val stickerLibrary: StickerLibrary = StickerLibrary.getInstance(application.applicationContext)

    var selectedIndex = -1
    val stateLiveData = MutableLiveData<EvnoRixViewState>()
    val positionLiveData = MutableLiveData<Int>()

    init {
        val stickerCategoryUsecase = stickerLibrary.stickerCategoryUsecase
        // Set when the last service update is older than the allowed interval.
        val isUpdateRequired = Ref.BooleanRef()
        // The stored time is in epoch milliseconds, the same unit as System.currentTimeMillis.
        val serviceUpdateTime = stickerCategoryUsecase.evnoRixPreferences.getServiceUpdateTime()
        // The comparison is strict, so an age exactly equal to CACHE_DURATION_MILLIS leaves the
        // flag false.
        if (System.currentTimeMillis() - serviceUpdateTime > StickerCategoryUsecase.CACHE_DURATION_MILLIS) {
            isUpdateRequired.element = true
        }
        val repositoryHandler = BooleanRefPredicate(isUpdateRequired)
        // The flag is read once here, so later changes to the stored update time do not affect
        // this subscription.
        val disposable = ObservableCreate<Resource<List<StickerCategory>>>(
            TaskDispatcher(2, repositoryHandler, stickerCategoryUsecase.stickerCategoryRepository)
        )
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resource ->
                    stateLiveData.value = EvnoRixViewState(
                        remoteStickerCategoryResource = resource,
                        newBadgeCategories = when (resource.status) {
                            Status.SUCCESS -> {
                                // A category is badged only if at least one of its collections is
                                // marked new and has not been seen yet. For example, with
                                // collections A (new, seen) and B (new, unseen), the category id
                                // is included. The code expects data to be non-null whenever the
                                // status is SUCCESS.
                                resource.data!!.map { stickerCategory ->
                                    Pair(
                                        stickerCategory.categoryId,
                                        stickerCategory.collectionMetadataList.any { collectionMetadata ->
                                            collectionMetadata.isNew && !stickerLibrary.preferences.isNewCollectionSeen(
                                                collectionMetadata.collectionId
                                            )
                                        }
                                    )

                                }.filter { it.second }.map { it.first }
                            }
                            // Error and loading states produce no badges, so the UI shows none
                            // until a successful load.
                            Status.ERROR -> arrayListOf()
                            Status.LOADING -> arrayListOf()
                        }
                    )
                },
                {}
            )
        // Registering the disposable with the base class lets the subscription be disposed
        // together with the base view model's other disposables.
        compositeDisposable.addDisposable(disposable)
    }
}
