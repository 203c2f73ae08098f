/*
 * Adapts a stored Function1 to RxJava's Function. apply hands that function and the incoming value
 * to v20.b and returns the outcome as an ObservableSource.
 */
package com.elvalia.imageposterlib.gpuimage;

import io.reactivex.ObservableSource;

import app.callback3.Function1;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

/**
 * Wraps a Function1 as a Function whose output is cast to PosterResult.
 */
public final class SingleResultMapper
    implements Function {
    public final Function1 function;

    public SingleResultMapper(Function1 aFun) {
        super();
        this.function = aFun;
    }

    @Override
    public final Object apply(Object value) {
        // Any result that is not an ObservableSource makes this cast throw ClassCastException.
        return ((ObservableSource) v20.b(
            this.function,
            "$tmp0",
            value,
            "p0",
            value));
    }
}
