package app.room

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomFtsTriggerUtil {
    /**
     * Query the cursor of SQL.
     *
     * @param db The database
     * @param sqLiteQuery The query
     */
    @JvmStatic
    fun queryCursor(db: RoomDatabase, sqLiteQuery: RoomSQLiteQuery): Cursor =
        db.query(sqLiteQuery, null)

    /**
     * Drop all FTS content sync triggers.
     *
     * @param db The SQLite database
     */
    @JvmStatic
    fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
        // Names are collected first, and triggers are dropped only after the cursor is closed.
        val existingTriggers = mutableListOf<String>()
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                existingTriggers.add(cursor.getString(0))
            }
        }
        for (trigger in existingTriggers) {
            // Only triggers whose names carry the Room FTS content-sync prefix are dropped. All
            // other triggers are kept.
            if (!trigger.startsWith("room_fts_content_sync_")) continue
            db.execSQL("DROP TRIGGER IF EXISTS $trigger")
        }
    }
}
