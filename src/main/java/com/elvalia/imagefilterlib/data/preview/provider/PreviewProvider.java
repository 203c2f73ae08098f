package com.elvalia.imagefilterlib.data.preview.provider;

import android.graphics.Bitmap;

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel;

import io.reactivex.internal.operators.single.SingleCreate;

import org.jetbrains.annotations.NotNull;

public interface PreviewProvider {
    @NotNull
    SingleCreate createPreview(Bitmap bitmap, @NotNull BaseFilterModel baseFilterModel);

    boolean isSupported(@NotNull BaseFilterModel baseFilterModel);
}
