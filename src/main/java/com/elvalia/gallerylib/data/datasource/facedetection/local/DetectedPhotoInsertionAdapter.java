/*
 * Room adapter that writes one face-detection record into detected_photos, replacing any row that
 * clashes on a unique or primary key; bind fills the four placeholders in column order.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DetectedPhotoInsertionAdapter extends EntityInsertionAdapter {
    protected DetectedPhotoInsertionAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
        // The entity must be a FaceDetectionDaoItem, or the cast throws ClassCastException.
        FaceDetectionDaoItem faceDetectionDaoItem = (FaceDetectionDaoItem) entity;
        String filePath = faceDetectionDaoItem.getFilePath();
        // A null path is bound as SQL NULL rather than passed to bindString.
        if (filePath == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, filePath);
        }
        supportSQLiteStatement.bindLong(2, faceDetectionDaoItem.getImageId());
        supportSQLiteStatement.bindLong(3, faceDetectionDaoItem.getFaceCount());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        supportSQLiteStatement.bindLong(4, faceDetectionDaoItem.isFaceSmall() ? 1 : 0);
    }
}
