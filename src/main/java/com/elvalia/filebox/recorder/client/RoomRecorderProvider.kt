/*
 * Hands out one process-wide Recorder, building the Room database and RoomRecorder on the first
 * getRecorder call and returning the cached instance afterwards. The database drops and recreates
 * its table whenever no migration path exists, on upgrade or downgrade. RecordDatabaseCallback
 * reports each such drop as an SQLWarning through LyrebirdErrorReporter's listener.
 */
package com.elvalia.filebox.recorder.client

import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.Room
import java.net.UnknownHostException
import java.sql.SQLWarning
import recorder.Recorder

object RoomRecorderProvider {

    /**
     * This stays null until the first getRecorder call. Later calls reuse it, so the context from
     * that first call fixes the database file name.
     */
    private var instance: RoomRecorder? = null

    fun getRecorder(context: Context): Recorder {
        if (instance == null) {
            // The file name is derived from the package name. For example, package "a.b" gives
            // "a.b_box_db_v2".
            val builder = Room.databaseBuilder(
                context, RecordDatabase::class.java, "${context.packageName}_box_db_v2"
            )
            builder.addCallback(RecordDatabaseCallback())
            // Fall back to a destructive migration, also on downgrade
            builder.fallbackToDestructiveMigrationOnDowngrade()
            // No migrations are added, so opening a file stored at an older version drops
            // record_entity through dropAllTables and recreates it empty.
            builder.fallbackToDestructiveMigration()
            val database = builder.build()

            instance = RoomRecorder(
                mapper = RecordMapper(),
                roomRecorderDatabase = database
            )
        }
        return instance!!
    }

    class RecordDatabaseCallback : RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: androidx.sqlite.db.SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            // The version is read at callback time and placed into the warning's message.
            val dbVersion = db.version
            val warning: Throwable = SQLWarning(
                "Database fallback happened. $dbVersion "
            )
            if (warning !is UnknownHostException) {
                // A missing listener is only logged; listener?.onError then does nothing, so no
                // report is sent.
                if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                val listener = com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener
                listener?.onError(warning)
            }
        }
    }
}
