/*
 * Builds the editor's preset list. Each preset from TextStylePresets is wrapped as a PresetItem
 * and passed through PresetFontsPreloader. The collected results are published once to presets on
 * the main thread.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ext.addDisposable
import app.fonts.data.FontRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import app.schedulers.SchedulerHolder
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import com.elvalia.texteditorlib.ui.view.preset.TextStylePresets
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class TextEditorPresetsViewModel(application: Application) : AndroidViewModel(application) {

    private val presetLoader = TextStylePresets(application)
    val fontManager = FontRepository.getInstance(application)
    private val disposables = CompositeDisposable()

    val presets = MutableLiveData<List<PresetItemViewState>>()

    init {

        val presetFonts = presetLoader.presets.map {
            PresetItemViewState.PresetItem(it)
        }

        val disposable = Observable.fromIterable(presetFonts)
            .flatMap { baseItemViewState ->
                PresetFontsPreloader(this)(baseItemViewState)
            }
            .toList()
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presets.value = it
            }

        disposables.addDisposable(disposable)
    }

    override fun onCleared() {
        // clear disposes a load that is still running, so no late result is set after the model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }
}
