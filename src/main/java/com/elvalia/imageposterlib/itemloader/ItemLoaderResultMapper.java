package com.elvalia.imageposterlib.itemloader;

import io.reactivex.ObservableSource;

import app.callback3.Function1;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

/**
 * Wraps a Function1 as a Function. Each result must be a PosterResult, or the cast throws
 * ClassCastException.
 */
public final class ItemLoaderResultMapper
    implements Function {
    public final Function1 function;

    public ItemLoaderResultMapper(Function1 aFun) {
        super();
        this.function = aFun;
    }

    @Override
    public final Object apply(Object value) {
        return ((ObservableSource) v20.b(
            this.function,
            "$tmp0",
            value,
            "p0",
            value));
    }
}
