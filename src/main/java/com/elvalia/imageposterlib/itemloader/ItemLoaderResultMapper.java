package com.elvalia.imageposterlib.itemloader;

import poster.PosterResult;

import app.callback3.Function1;

import com.applovin.impl.v20;

import reactive.ReactiveFunction;

/**
 * Wraps a Function1 as a ReactiveFunction. Each result must be a PosterResult, or the cast throws
 * ClassCastException.
 */
public final class ItemLoaderResultMapper
    implements ReactiveFunction {
    public final Function1 function;

    public ItemLoaderResultMapper(Function1 aFun) {
        super();
        this.function = aFun;
    }

    @Override
    public final Object apply(Object value) {
        return ((PosterResult) v20.b(
            this.function,
            "$tmp0",
            value,
            "p0",
            value));
    }
}
