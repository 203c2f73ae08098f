/*
 * View model that loads the collections named in a fragment's arguments and exposes them as
 * StickerCollectionViewState through stateLiveData. setArguments builds a stream from
 * StickerCollectionFetchSource and switches it to the main thread. Each emitted list then goes to
 * ArgumentsLoadedCallback, and errors go to ArgumentsErrorCallback. The subscription is kept in
 * the base class's compositeDisposable.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import net.elvalia.stickerkeyboardlib.ui.EvnoRixViewModel
import app.data.resource.Resource
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.domain.ClearableCollectionPredicate
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionFetchSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import stickerlibrary.StickerLibrary

class StickerCollectionViewModel(application: Application) : EvnoRixViewModel(application) {

  /**
   * Also read by ArgumentsLoadedCallback to tell which new collections the user has already seen.
   */
  val preferences = EvnoRixPreferences(application)
  val repository = StickerLibrary.getInstance(application.applicationContext)

  val stateLiveData = MutableLiveData<StickerCollectionViewState>()

  /**
   * Lists the category page's collections (bundled, stored, being fetched or downloaded) into
   * stateLiveData; the server's collections not stored yet are fetched.
   */
  @Suppress("UNCHECKED_CAST")
  fun setArguments(arguments: CollectionFragmentArguments) {
    val usecase = repository.stickerCollectionUsecase
    val metadataList = arguments.collectionMetadataList
    // Captures these arguments, so span count and new-collection flags come from this call, not
    // later ones.
    val loaded = ArgumentsLoadedCallback(this, arguments)
    // Each call adds another subscription, and earlier ones keep writing into the same
    // stateLiveData until compositeDisposable is cleared.
    compositeDisposable.add(
      Observable.create(
        StickerCollectionFetchSource(metadataList, usecase.stickerCollectionRepository, ClearableCollectionPredicate(metadataList, usecase))
      )
        .map { it as List<Resource<StickerCollection>> }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ loaded(it) }, { ArgumentsErrorCallback(it) })
    )
  }
}
