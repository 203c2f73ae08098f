/*
 * Backs an image-styling screen. It loads the source image into bitmapState, lists the available
 * magic styles, and downloads the style the user selects. The init block runs two pipelines side
 * by side. A coroutine reuses a cached decode or samples the original and saves a JPG copy, while
 * an Rx subscription to MagicDataLoader rebuilds the list on every emission, but only after the
 * bitmap has reached Success. selectMagicItem marks one list entry, cancels the previous download
 * and streams MagicDownloadSource states into selectedItemState, keeping the dialog flag the UI
 * set through setProStatus. All Rx subscriptions live in disposables, which onCleared clears.
 */
package com.elvalia.magiclib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bitmap.util.BitmapUtils
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.japperlib.data.Status
import com.elvalia.magiclib.downloader.MagicDownloadSource
import com.elvalia.magiclib.downloader.MagicDownloaderRepository
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.downloader.client.MagicDownloaderClient
import com.elvalia.magiclib.magiclibdata.data.model.ProType
import com.elvalia.magiclib.magiclibdata.repository.MagicDataLoader
import com.elvalia.magiclib.ui.magic.ItemViewState
import com.elvalia.magiclib.ui.magic.MagicFragmentViewState
import com.elvalia.magiclib.ui.magic.MagicImageFragmentSavedState
import com.elvalia.magiclib.ui.magic.MagicItemViewState
import com.elvalia.magiclib.ui.magic.NoneItemViewState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import branemex.BraneMex
import magicdata.MagicDataProvider
import com.elvalia.magiclib.R
import java.io.File

/**
 * savedState is read and also written: onToggleSelected stores modPosition, and the init block
 * stores the path of a newly saved cache file. deepLinkItemId marks the list entry whose styleId
 * matches it.
 */
internal class MagicImageViewModel(
    app: Application,
    val savedState: MagicImageFragmentSavedState,
    deepLinkItemId: String?
) : AndroidViewModel(app) {
    private val application = app
    /**
     * Holds the loader subscription, every download subscription and every bitmap-save
     * subscription, so clearing it in onCleared stops all of them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written in two places: each loader emission replaces the whole list, and selectMagicItem
     * republishes the same list with new selection flags.
     */
    val magicListState = MutableLiveData<MagicFragmentViewState>()
    /**
     * Null means no download state is pending. That is the case at start and after
     * hideDownloadDialog, and it is the only case in which a new emission is stored without
     * inheriting a dialog flag.
     */
    val selectedItemState = MutableLiveData<DownloadState?>()
    /**
     * selectMagicItem cancels this client's current call directly, so only one download request
     * runs at a time.
     */
    private val downloader = MagicDownloaderRepository(
        MagicDownloaderClient(application),
        BraneMex(application, savedState.cachePrefix)
    )
    /**
     * Lazy, so the saver is built only when the init block has to write a fresh cache copy.
     */
    private val bitmapSaver by lazy {
        BitmapSaver(application)
    }
    /**
     * Replaced by the uid of each ReadyState and passed into the next MagicDownloadSource.
     */
    var uid: String = ""
    /**
     * Starts as Empty and is set once by the init coroutine, to Success or Error. List building
     * suspends until it sees Success.
     */
    private val bitmapState = MutableStateFlow<MagicBitmapState>(MagicBitmapState.Empty)
    val bitmapStateFlow = bitmapState.asStateFlow()

    /**
     * The latest list-building coroutine. It is kept so the next loader emission can cancel it.
     */
    private var listJob: Job? = null

    private var downloadDisposable: Disposable? = null

    /**
     * The number of items in the latest list whose pro flag is true. An item with a null flag does
     * not count.
     */
    private val proItemCountState = MutableStateFlow(0)
    val proItemCountFlow = proItemCountState.asStateFlow()

    /**
     * Starts as PAYWALL and is overwritten by each loader emission that carries a non-null
     * proType.
     */
    var proType = ProType.PAYWALL
    /**
     * Read once at construction. Later writes to savedState.modPosition do not change it, so the
     * init block preselects the saved style with the mod position that applied when the ViewModel
     * was created.
     */
    val styleIndex = savedState.modPosition

    /**
     * Returns null when the list has not loaded yet or no entry is selected.
     */
    fun findSelectedViewState(): ItemViewState? {
        return magicListState.value?.itemViewStateList?.firstOrNull {
            it.isSelected
        }
    }

    /**
     * Every entry is re-flagged: only entries whose styleId equals the chosen one end up selected.
     * For example, choosing B in [None, A, B] clears A and sets selectedItemIndex to 2. If several
     * entries share that styleId, the index of the last one is kept.
     */
    fun selectMagicItem(
        itemViewState: ItemViewState,
        shouldScrollToPosition: Boolean,
        modPosition: Int
    ) {
        magicListState.value?.let {
            val viewStateList = it.itemViewStateList
            // Stays -1 when no entry matches.
            var selectedPosition = -1
            viewStateList.forEachIndexed { index, viewState ->
                viewState.isSelected = viewState.styleId == itemViewState.styleId
                if (viewState.isSelected) {
                    selectedPosition = index
                }
            }

            // The entries are mutated in place but wrapped in a new state object, so LiveData
            // observers receive a fresh value.
            magicListState.value = MagicFragmentViewState(
                magicListLoadingStatus = it.magicListLoadingStatus,
                itemViewStateList = viewStateList,
                selectedItemIndex = selectedPosition,
                scrollToPosition = shouldScrollToPosition
            )
        }

        // Cancels the client's in-flight call so an earlier selection stops downloading. Its
        // subscription is disposed and removed from disposables.
        downloadDisposable?.let { disposables.remove(it) }
        downloadDisposable = null
        val currentCall = downloader.magicDownloaderClient.call
        // Cancels only a call that exists and is not already cancelled.
        if (currentCall?.isCanceled() == false) {
            currentCall.cancel()
        }
        // Only mod position 1 gives the "pro" tag for MagicDownloadSource. Every other position
        // passes the same alternative value.
        val from = when (modPosition) {
            1 -> "pro"
            else -> ""
        }
        // The none entry starts no download and reports NoNeedState with the dialog flag cleared.
        when (itemViewState) {
            is NoneItemViewState -> selectedItemState.value = DownloadState.NoNeedState(false)
            is MagicItemViewState -> {
                // The bitmap is captured at selection time and handed to the download source.
                val currentBitmap = bitmapState.value.bitmap
                val disposable =
                    Observable.create(
                        MagicDownloadSource(
                            downloader,
                            itemViewState.magicItem,
                            from,
                            uid,
                            currentBitmap
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Remembering this uid lets the next selection's download source
                            // receive it.
                            if (it is DownloadState.ReadyState) {
                                uid = it.uid
                            }
                            // When a state already exists, the new emission takes over its dialog
                            // flag. For example, a StartedState showing the dialog followed by a
                            // ReadyState gives a ReadyState that still shows the dialog. When the
                            // value is null, the emission is stored as it is.
                            selectedItemState.value =
                                selectedItemState.value?.let { downloadState ->
                                    when (it) {
                                        is DownloadState.ErrorState -> it.copy(dialogShowing = downloadState.isDialogShowing)
                                        is DownloadState.ReadyState -> it.copy(dialogShowing = downloadState.isDialogShowing)
                                        is DownloadState.StartedState -> DownloadState.StartedState(
                                            dialogShowing = downloadState.isDialogShowing,
                                            magicItem = it.magicItem,
                                        )

                                        is DownloadState.NoNeedState -> DownloadState.NoNeedState(
                                            dialogShowing = downloadState.isDialogShowing,
                                        )
                                    }
                                } ?: it
                        }
                // Stored so the next selection can remove this subscription before starting its
                // own.
                downloadDisposable = disposable
                disposables.add(disposable)
            }
        }
    }

    /**
     * Changes only the dialog flag and keeps the state's variant and data. A null state stays
     * null.
     */
    fun setProStatus(isDialogShowing: Boolean) {
        selectedItemState.value = selectedItemState.value?.let { downloadState ->
            when (downloadState) {
                is DownloadState.ErrorState -> downloadState.copy(dialogShowing = isDialogShowing)
                is DownloadState.ReadyState -> downloadState.copy(dialogShowing = isDialogShowing)
                is DownloadState.StartedState -> DownloadState.StartedState(
                    dialogShowing = isDialogShowing,
                    magicItem = downloadState.magicItem,
                )

                is DownloadState.NoNeedState -> DownloadState.NoNeedState(
                    dialogShowing = isDialogShowing,
                )
            }
        }
    }

    /**
     * The download's state has been dealt with (its dialog shown and gone, its effect taken): it
     * is cleared, so a redelivered state neither shows the dialog nor applies the effect again,
     * and the next selection starts from no state.
     */
    fun hideDownloadDialog() {
        selectedItemState.value = null
    }

    /**
     * Reselects the selected item with the chosen style mod (toggle index).
     */
    fun onToggleSelected(toggleIndex: Int) {
        savedState.modPosition = toggleIndex
        findSelectedViewState()?.let { selectMagicItem(it, false, toggleIndex) }
    }

    /**
     * Turns the Rx save into a suspend call. It resumes with the saved path on success, and with
     * null on an error result or a stream failure. Each resume is skipped when the caller's
     * coroutine is no longer active. The subscription joins disposables so onCleared stops it.
     */
    private suspend fun saveInitialBitmapToFile(bitmap: Bitmap): String? =
        suspendCoroutine { cont ->
            val observer = bitmapSaver.createSaveObservable(
                BitmapSaveRequest(
                    bitmap = bitmap,
                    imageFileExtension = ImageFileExtension.JPG,
                    directory = R.string.directory
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Resume only while the waiting coroutine is still active.
                    if (it.isSuccess()) {
                        if (cont.context.isActive) cont.resume(it.data?.savedPath)
                    } else if (it.isError()) {
                        if (cont.context.isActive) cont.resume(null)
                    }
                }) {
                    if (cont.context.isActive) cont.resume(null)
                }
            disposables.add(observer)
        }

    /**
     * Starts two independent pipelines: the bitmap decode in a coroutine and the style-list loader
     * in an Rx subscription.
     */
    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // An existing cache file is decoded directly. When there is none, or it fails to
                // decode, the original is sampled down to maxSize and a copy is saved.
                val bitmapCachePath = savedState.cacheFilePath
                val cachedBitmap =
                    if (bitmapCachePath?.isNotEmpty() == true && File(bitmapCachePath).exists()) {
                        BitmapFactory.decodeFile(bitmapCachePath)
                    } else {
                        null
                    }
                if (cachedBitmap != null && cachedBitmap.isRecycled.not()) {
                    bitmapState.value = MagicBitmapState.Success(cachedBitmap)
                } else {
                    val sampledBitmap =
                        BitmapUtils.decodeSampledBitmap(savedState.maxSize, savedState.filePath)
                    if (sampledBitmap == null || sampledBitmap.isRecycled) {
                        bitmapState.value = MagicBitmapState.Error
                    } else {
                        val savedCacheFilePath = saveInitialBitmapToFile(bitmap = sampledBitmap)
                        // On a successful save, the new cache path is written into savedState, so
                        // a later ViewModel built from this saved state decodes the cached copy
                        // instead. A failed save leaves the old path in place, yet the bitmap is
                        // still published as Success.
                        if (savedCacheFilePath != null) {
                            savedState.cacheFilePath = savedCacheFilePath
                        }
                        bitmapState.value = MagicBitmapState.Success(sampledBitmap)
                    }
                }
            }
        }
        // MagicDataLoader emits resources with a status, a proType and the magic items. Each
        // emission is delivered on the main thread.
        val repository = MagicDataProvider.getInstance(app).dataHolder.repository
        val disposable = MagicDataLoader(repository)
        val observable = Observable.create(disposable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                resource.data?.proType?.let { proType = it }
                // Runs once per loader emission, so each emission rebuilds the whole list; a later
                // emission drops an earlier one still waiting for the bitmap, so it can't land last.
                listJob?.cancel()
                // Waiting for Success also guarantees that the init block has already written any
                // new cache path, which the none entry below reads.
                listJob = viewModelScope.launch {
                    bitmapState.first { it is MagicBitmapState.Success }
                    val applicationContext = application.applicationContext
                    val itemViewStateList =
                        arrayListOf<ItemViewState>(NoneItemViewState(savedState.cacheFilePath))
                    var proCount = 0
                    resource.data?.magicItems?.forEach {
                        if (it.pro == true) { proCount++ }
                        // The deep-link item is flagged as selected here, yet the published state
                        // below still carries selectedItemIndex -1 and no scroll.
                        itemViewStateList.add(
                            MagicItemViewState(
                                magicItem = it,
                                isAlsoOpenWithDeepLink = it.styleId == deepLinkItemId,
                                isSelected = it.styleId == deepLinkItemId
                            )
                        )
                    }
                    // For example, items with pro flags true, false, true give a count of 2.
                    viewModelScope.launch {
                        proItemCountState.value = proCount
                    }
                    magicListState.value = MagicFragmentViewState(
                        magicListLoadingStatus = resource.status,
                        itemViewStateList = itemViewStateList,
                        selectedItemIndex = -1,
                        scrollToPosition = false
                    )

                    val targetMagicStyle = savedState.styleId

                    // Preselection happens only on a SUCCESS emission and only when savedState
                    // holds a styleId. The first matching entry is selected and scrolled to,
                    // unless it is a MagicItemViewState that reports itself locked for this
                    // context.
                    if (resource.status == Status.SUCCESS && targetMagicStyle != null) {
                        val foundIndex =
                            itemViewStateList.indexOfFirst { it.styleId == targetMagicStyle }
                        val foundViewState = itemViewStateList.getOrNull(foundIndex)
                        if (foundIndex != -1 && foundViewState != null &&
                            (foundViewState !is MagicItemViewState || foundViewState.isLocked(
                                applicationContext
                            ).not())
                        ) {
                            val modPosition = styleIndex
                            selectMagicItem(foundViewState, true, modPosition)
                        }
                    }
                }
            }
        disposables.add(observable)
    }

    /**
     * Clearing disposables ends the loader, download and save subscriptions. viewModelScope
     * coroutines are cancelled by the framework when the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
