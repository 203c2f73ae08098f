package com.elvalia.imagefxlib.fxloader

import com.elvalia.imagefxlib.zalvevex.FXItem
import io.reactivex.Observable

/**
 * An asset fx needs no download: its state is complete at once, and the overlay view reads the
 * file from the app's assets.
 */
class AssetFXLoader {

    fun loadFX(fxItem: FXItem): Observable<FXLoadState> {
        return Observable.just(FXLoadState.FXAssetState(fxItem))
    }
}
