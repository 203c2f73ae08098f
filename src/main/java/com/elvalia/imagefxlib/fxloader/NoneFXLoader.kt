package com.elvalia.imagefxlib.fxloader

import com.elvalia.imagefxlib.zalvevex.FXItem
import io.reactivex.Observable

/**
 * The none item has nothing to load: its state is complete at once and shows no overlay.
 */
class NoneFXLoader {

    fun loadFX(fxItem: FXItem): Observable<FXLoadState> {
        return Observable.just(FXLoadState.FXLocalState(fxItem))
    }
}
