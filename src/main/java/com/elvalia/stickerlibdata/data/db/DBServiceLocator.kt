/*
 * Builds one Room database on first use and returns the same instance on every later call. If no
 * migration path exists, Room drops and recreates the tables, and this class then clears the
 * stored preferences so they don't outlive the wiped data.
 */
package com.elvalia.stickerlibdata.data.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences

object DBServiceLocator {

    val DB_NAME = "stickerkeyboardcom.elvalia.stickerlibdata.db"

    private var evnoRixDatabase: EvnoRixDatabase? = null

    fun getDatabase(
        context: Context
    ): EvnoRixDatabase {

        // Only the first caller's context is used, through its application context, so no
        // shorter-lived context is kept.
        if (evnoRixDatabase == null) {
            evnoRixDatabase =
                Room.databaseBuilder(
                    context.applicationContext,
                    EvnoRixDatabase::class.java,
                    DB_NAME
                )
                    .fallbackToDestructiveMigration()
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            super.onDestructiveMigration(db)
                            EvnoRixPreferences(context.applicationContext).clearAllData()
                        }
                    })
                    .build()
        }

        return evnoRixDatabase!!
    }
}
