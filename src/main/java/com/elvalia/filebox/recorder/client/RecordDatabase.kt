/*
 * Declares the Room database holding RecordEntity rows at schema version 3, exposing RecordDao.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [RecordEntity::class],
    version = 3,
    autoMigrations = []
)
abstract class RecordDatabase : RoomDatabase() {
    abstract fun getDao(): RecordDao
}
