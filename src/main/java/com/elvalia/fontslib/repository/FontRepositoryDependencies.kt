/*
 * Holds the font data loader, the typeface loader and the saved font store that FontListSource and
 * the font detail path read from.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.loader.typeface.TypeFaceLoader
import com.elvalia.fontslib.preferences.FontMarketPreferences as SavedFontStore
import app.fonts2.FontsRepository

class FontRepositoryDependencies(
    val fontsDataLoader: FontsRepository,
    val fontTypeFaceLoader: TypeFaceLoader,
    val fontMarketPreferences: SavedFontStore
)
