/*
 * Suspend-style access to face-detection records by photo path: each method takes a Continuation
 * and resumes it with a count, one item, or Unit after an insert.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface FaceDetectionDao {
    Object countByPath(@NotNull String path, @NotNull Continuation<? super Integer> continuation);

    Object findByPath(@NotNull String path, @NotNull Continuation<? super FaceDetectionDaoItem> continuation);

    Object insert(@NotNull FaceDetectionDaoItem faceDetectionDaoItem, @NotNull Continuation<? super Unit> continuation);
}
