/*
 * Saves a font id as a FontId row through the saved-font DAO; the returned Completable subscribes
 * on the IO scheduler.
 */
package com.elvalia.fontslib.preferences

import com.elvalia.fontslib.db.SavedFontDatabase
import io.reactivex.Completable
import app.font.FontId
import io.reactivex.schedulers.Schedulers

class FontMarketPreferences constructor(val database: SavedFontDatabase) {

    fun saveFontId(fontId: String): Completable {
        return database.getSavedFontDao().insert(FontId(fontId))
            .subscribeOn(Schedulers.io())
    }

}
