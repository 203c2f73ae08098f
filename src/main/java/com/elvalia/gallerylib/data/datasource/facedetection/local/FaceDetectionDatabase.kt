/*
 * Declares the Room database that holds only the face detection table, at schema version 1. It
 * exposes that table's DAO and a shared slot for one instance.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [FaceDetectionDaoItem::class], version = 1, exportSchema = false)
abstract class FaceDetectionDatabase: RoomDatabase() {

    abstract fun getFaceDetectionDao(): FaceDetectionDao

    companion object {

        @Volatile
        var INSTANCE: FaceDetectionDatabase? = null
    }
}
