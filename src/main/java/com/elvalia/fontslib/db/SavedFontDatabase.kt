/*
 * Abstract Room database that exposes the DAO for saved fonts.
 */
package com.elvalia.fontslib.db

import androidx.room.RoomDatabase
import app.font.SavedFontDao

abstract class SavedFontDatabase : RoomDatabase() {

    abstract fun getSavedFontDao(): SavedFontDao
}
