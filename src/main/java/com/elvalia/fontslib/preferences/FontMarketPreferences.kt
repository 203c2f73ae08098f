package com.elvalia.fontslib.preferences

import com.elvalia.fontslib.db.SavedFontDatabase
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import app.font.FontId

class FontMarketPreferences constructor(val database: SavedFontDatabase) {

    /**
     * The raw string is wrapped in FontId as given; nothing here rejects empty or duplicate ids.
     */
    fun saveFontId(fontId: String): CompletableSubscribeOn {
        return database.savedFontDao().insertFontId(FontId(fontId))
            .f(jo.a_2.c)
    }

}
