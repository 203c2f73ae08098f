/*
 * Defines the Room row stored in the detected_photos table. It is keyed by photo path, so each
 * path holds at most one detection result.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "detected_photos")
data class FaceDetectionDaoItem(
    @PrimaryKey @ColumnInfo(name = "photo_path") val filePath: String,
    @ColumnInfo(name = "image_id") val imageId: Long,
    @ColumnInfo(name = "face_count") val faceCount: Int,
    @ColumnInfo(name = "is_face_small") val isFaceSmall: Boolean
)
