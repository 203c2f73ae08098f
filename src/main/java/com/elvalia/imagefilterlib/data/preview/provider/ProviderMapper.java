/*
 * An RxJava Function that hands each argument, along with the stored Invokable, to v20.b and casts
 * the result to a type chosen by the selector.
 */
package com.elvalia.imagefilterlib.data.preview.provider;

import callback.Invokable;

import com.applovin.impl.v20;
import com.elvalia.imageposterlib.ui.ImagePosterFragment;

import io.reactivex.functions.Function;

import results.PosterResult;

import uimodel.FilterItemUiModel;

public final class ProviderMapper implements Function {
    public final int selector;
    public final Invokable function;

    public ProviderMapper(int selector, Invokable function) {
        this.selector = selector;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(final Object obj) {
        Invokable function = this.function;
        // Selector 0 casts to FilterItemUiModel; every other value casts to PosterResult, and a
        // result of another type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return (FilterItemUiModel) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                ImagePosterFragment.Companion companion = ImagePosterFragment.companion;
                return (PosterResult) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
