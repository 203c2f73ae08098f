/*
 * Declares a source of filtered previews: createPreview turns a bitmap and a filter model into a
 * Single of FilteredBitmapData, and isSupported reports whether a given filter model is handled.
 */
package com.elvalia.imagefilterlib.data.preview.provider;

import android.graphics.Bitmap;

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel;

import filterresult.FilteredBitmapData;
import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface PreviewProvider {
    @NotNull
    Single<FilteredBitmapData> createPreview(Bitmap bitmap, @NotNull BaseFilterModel baseFilterModel);

    boolean isSupported(@NotNull BaseFilterModel baseFilterModel);
}
