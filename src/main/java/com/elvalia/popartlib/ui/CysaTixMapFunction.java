package com.elvalia.popartlib.ui;

import io.reactivex.ObservableSource;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import app.callback3.Function1;

public final class CysaTixMapFunction implements Function {
    public final Function1 function;

    public CysaTixMapFunction(Function1 function1) {
        this.function = function1;
    }

    // Passes the value on to the wrapped function and casts its result.
    @Override
    public final Object apply(Object obj) {
        CysaTixFragment.Companion companion = CysaTixFragment.Companion;
        // A null result passes the cast. A non-null result of another type throws
        // ClassCastException here, not in the caller.
        return (ObservableSource) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
