/*
 * Holds the editor's font list and tracks which font is selected. At construction it subscribes to
 * a font list source on the computation scheduler and passes each emitted resource to
 * FontItemsUpdater on the main thread. The selection methods change the flags on the items already
 * in fontItems and then publish that same list again. getFontItems expects fontItems to have a
 * value, so selection must wait until the first list has arrived.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ext.addDisposable
import app.fonts.data.FontRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import app.schedulers.SchedulerHolder
import com.elvalia.fontslib.repository.FontListSource
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.data.resource.Resource
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontDetailRequest

class TextEditorFontsViewModel(application: Application) : AndroidViewModel(application) {

    val fontItems = MutableLiveData<List<FontItemViewState>>()

    private val fontManager = FontRepository.getInstance(application)
    private val disposables = CompositeDisposable()

    init {
        val disposable = Observable.create(FontListSource(fontManager.localRepository))
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The cast is unchecked for the list's element type.
                FontItemsUpdater(this)(it as Resource<List<FontItem>>)
            }

        disposables.addDisposable(disposable)
    }

    fun selectItem(fontItemViewState: FontItemViewState) {
        // Every item equal to the argument is marked selected and all others are cleared; if no
        // item is equal, none stays selected.
        getFontItems().forEach { item ->
            item.isSelected = fontItemViewState == item
        }
        // Assigning the same list again makes observers see the changed flags.
        fontItems.value = getFontItems()
    }

    fun selectFontData(fontData: TextStyleFontData) {
        val found = getFontItems().firstOrNull {
            // Items are matched by font id. If both fontItem values are null, the ids are both
            // null and compare equal, so the first item with no font item gets selected.
            it.textStyleFontData.fontItem?.fontId == fontData.fontItem?.fontId
        }

        found?.let {
            selectItem(found)
        }
    }

    /**
     * The finished fetch of one font's detail (the font file through the file box), on the main
     * thread.
     */
    fun fetchFontDetail(fontDetailRequest: FontDetailRequest) =
        fontManager.fetchFontDetail(fontDetailRequest)
            .filter { !it.isLoading() }
            .take(1)
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun getFontItems(): List<FontItemViewState> {
        // Throws NullPointerException if no list has been published yet.
        return fontItems.value!!
    }
}
