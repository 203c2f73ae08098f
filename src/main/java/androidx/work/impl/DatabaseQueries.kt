package androidx.work.impl

import androidx.sqlite.db.SupportSQLiteDatabase

/** Query helper shared by the generated database classes. */
object DatabaseQueries {
    /**
     * Runs [sql] on [db] and closes the cursor at once, then tells whether [db] is still inside a
     * transaction. Callers run VACUUM only when this returns false.
     */
    @JvmStatic
    fun runQuery(db: SupportSQLiteDatabase, sql: String): Boolean {
        db.query(sql).close()
        return db.inTransaction()
    }
}
