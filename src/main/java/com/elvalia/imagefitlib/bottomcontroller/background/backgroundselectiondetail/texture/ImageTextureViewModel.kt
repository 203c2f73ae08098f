/*
 * Loads the texture list once at creation and publishes it through viewState and categoryState,
 * restoring a saved texture selection after a SUCCESS result. selectTexture first records the new
 * index through setSelectedIndex, which marks items and emits selectionChangeState. It then
 * produces a TextureLoadState: directly for NONE and ASSET items, or through remoteLoader for
 * REMOTE items. applyTextureResult stores that state on the matching items, republishes viewState,
 * and emits selectionEvent when a completed load lands on the selected item. Every subscription
 * goes into one CompositeDisposable, which onCleared disposes together with zalvevex.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imagefitlib.ImageFitFragmentSavedState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.BackgroundLoaderCallback
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.BackgroundLoaderHelper
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.RemoteTextureLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureDataLoader
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewState
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.data.Status
import filebox.holder.FileBoxHolder
import io.reactivex.disposables.CompositeDisposable
import zalvevex.facade.ZalvevexDataSource
import io.reactivex.Observable
import app.ext.disposeSafely
import app.schedulers.SchedulerHolder
import app.texture.TextureSelectionChange
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ImageTextureViewModel(app: Application, val savedState: ImageFitFragmentSavedState) :
    AndroidViewModel(app) {

    private val zalvevex: Zalvevex

    private val assetLoader: BackgroundLoaderHelper
    /**
     * Used only for REMOTE-origin items, where it supplies the load states.
     */
    private val remoteLoader: RemoteTextureLoader
    private val noneLoader: BackgroundLoaderCallback

    /**
     * Holds the initial load subscription and every per-selection subscription, so onCleared can
     * end them all at once.
     */
    private val disposables: CompositeDisposable

    /**
     * Rebuilt on each load result and after every texture load state; getViewState reads it with
     * !!, so it must be set before selection calls.
     */
    val viewState = MutableLiveData<ImageTextureViewState>()

    val categoryState = MutableLiveData<ImageTextureCategoryViewState>()

    /**
     * Emitted on each setSelectedIndex call, carrying both the previous and the new index.
     */
    val selectionChangeState = MutableLiveData<TextureSelectionChange>()
    /**
     * Emitted only when a completed load matches the currently selected position.
     */
    val selectionEvent = MutableLiveData<PositionedTextureItemViewState>()

    /**
     * Position in viewStateListTexture; -1 means nothing is selected.
     */
    private var selectedIndex = -1

    /**
     * One shared instance is passed to every item built from the load result.
     */
    private val defaultSelectionState = TextureItemViewConfiguration()

    init {

        // The file box gets a seven-day span in milliseconds (604,800,000) and the EXTERNAL
        // directory type; both the data source and remoteLoader use it.
        val fileBox = createFileBox(
            app,
            FileBoxConfig(
                TimeUnit.DAYS.toMillis(7),
                DirectoryType.EXTERNAL
            )
        )

        val context = app.applicationContext
        val zalvevexDataSource = ZalvevexDataSource(context, fileBox, Gson())
        zalvevex = Zalvevex(zalvevexDataSource)

        val dataLoader = TextureDataLoader(zalvevex)
        val fileBoxHolder = FileBoxHolder(fileBox)

        assetLoader = BackgroundLoaderHelper()
        remoteLoader = RemoteTextureLoader(fileBoxHolder)
        noneLoader = BackgroundLoaderCallback()

        val compositeDisposable = CompositeDisposable()
        disposables = compositeDisposable

        // Loading runs on the computation scheduler and results are handled on the main thread,
        // because LiveData.value must be set there.
        val disposable = dataLoader
            .loadTextureData()
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->

                val itemList = mutableListOf<TextureItemViewState>()

                // A null data produces an empty list; each model becomes a new item.
                result.data?.textureDataModelList?.forEach {
                    val item = ImageTextureItemViewState(it, textureItemViewConfiguration = defaultSelectionState)
                    itemList.add(item)
                }

                // Reapplies any current selection to the rebuilt list, so a selection made before
                // a later emission stays marked.
                itemList.forEachIndexed { index, item ->
                    item.isSelected = index == selectedIndex
                }

                val status = result.status
                // A changed position of -1 marks this as a whole-list publish, not a single
                // changed item.
                viewState.value = ImageTextureViewState(-1, itemList, status)
                // Falls back to an empty wrapper, so observers always receive one.
                categoryState.value = ImageTextureCategoryViewState(result.data ?: TextureDataWrapper.empty())

                //restore state
                if (status == Status.SUCCESS) {
                    // The saved textureId is matched against the items' textureId. Restore runs only
                    // after a SUCCESS status and only if some listed item has that id.
                    if (savedState.backgroundModelSavedState.textureId != null) {
                        // Reads back the state that was published just above.
                        val state = getViewState().viewStateListTexture
                        val position = state.indexOfFirst {
                            it.textureDataModel.texture.textureId == savedState.backgroundModelSavedState.textureId
                        }
                        if (position != -1) {
                            val item = state.getOrNull(position)
                            item?.let {
                                // Restores through selectTexture, so the restored item is also
                                // loaded and produces a selectionEvent once completed.
                                val model = PositionedTextureItemViewState(position, it)
                                selectTexture(model)
                            }
                        }
                    }
                }
            }

        compositeDisposable.add(disposable)
    }

    /**
     * Only the wrapper object is new: the list is the same instance, so item changes made through
     * it (isSelected, textureLoadResult) show up in the published state. Throws if called before
     * the first load result arrives.
     */
    fun getViewState(): ImageTextureViewState {
        val data = viewState.value!!
        return ImageTextureViewState(data.changedPosition, data.viewStateListTexture, data.status)
    }

    /**
     * Order matters: selectedIndex is updated before the load starts, so applyTextureResult can
     * compare the finished item's position with it.
     */
    fun selectTexture(textureModel: PositionedTextureItemViewState) {

        val itemState = textureModel.textureItemViewState
        // An empty model clears the selection and loads nothing.
        if (itemState.textureDataModel.isEmpty()) {
            setSelectedIndex(-1)
            return
        }

        // if already selected
        if (textureModel.position == selectedIndex) {
            // Reselecting the same position does nothing: there is no reload and no
            // selectionChangeState event.
            return
        }

        setSelectedIndex(textureModel.position)

        val origin = itemState.textureDataModel.origin
        when (origin) {
            Origin.NONE -> {
                // A NONE item must be a NoneTextureItemViewState, or the cast throws. It is
                // wrapped as a cached state and sent through the same schedulers, so the result
                // arrives asynchronously on the main thread like the other branches.
                val texture = (itemState as NoneTextureItemViewState).textureDataModel.texture

                val state = TextureLoadState.CachedState(texture)
                disposables.add(
                    Observable.just(state).subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(::applyTextureResult)
                )
            }

            Origin.ASSET -> {
                val texture = (itemState as ImageTextureItemViewState).textureDataModel.texture
                // An ASSET texture needs no loader and is reported as completed at once.
                val state = TextureLoadState.CompletedState(texture)
                disposables.add(
                    Observable.just(state).subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(::applyTextureResult)
                )
            }

            Origin.REMOTE -> {
                val texture = (itemState as ImageTextureItemViewState).textureDataModel.texture
                // Every state emitted by the remote load is passed through applyTextureResult.
                disposables.add(
                    remoteLoader
                        .loadTexture(texture)
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::applyTextureResult)
                )
            }

            else -> {

            }
        }

    }

    /**
     * Marks items on the shared list in place but does not republish viewState. For example,
     * moving from 2 to 5 emits the change (state, 2, 5).
     */
    private fun setSelectedIndex(index: Int) {

        val prevIndex = selectedIndex
        selectedIndex = index
        val currentViewState = getViewState()

        currentViewState.viewStateListTexture.forEachIndexed { position, textureItemViewState ->
            textureItemViewState.isSelected = position == selectedIndex
        }

        selectionChangeState.value = TextureSelectionChange(
            currentViewState,
            prevIndex,
            selectedIndex
        )
    }

    /**
     * The load state is attached to every item with a matching textureId; changedIdx ends as the
     * last match, or stays -1 if none match.
     */
    private fun applyTextureResult(loadState: TextureLoadState) {

        val currentState = getViewState()

        val states = currentState.viewStateListTexture
        var changedIdx = -1
        states.forEachIndexed { index, state ->
            if (state.textureDataModel.texture.textureId == loadState.textureItem.textureId) {
                state.textureLoadResult = loadState
                changedIdx = index
            }
        }

        // Republished so observers can refresh the item at changedPosition.
        viewState.value = ImageTextureViewState(
            changedPosition = changedIdx,
            viewStateListTexture = states,
            status = currentState.status
        )

        // If the user has moved on, for example selecting 3 while 1 was still loading, 1's result
        // updates the list but does not fire selectionEvent.
        if (loadState.isCompleted) {
            if (changedIdx == selectedIndex) {
                selectionEvent.value = PositionedTextureItemViewState(selectedIndex, states[changedIdx])
            }
        }
    }

    /**
     * Cancels outstanding loads and releases zalvevex before the base class clears.
     */
    override fun onCleared() {
        disposables.disposeSafely()
        zalvevex.dispose()
        super.onCleared()
    }
}
