/*
 * RxJava Function that hands the stored Function1 and each item to v20.b and casts the result to
 * RecordEntity. A result of any other type throws ClassCastException.
 */
package com.elvalia.filebox.recorder.client;

import app.callback3.Function1;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

public final class RecordEntityMapper implements Function {
    public final Function1 function;

    public RecordEntityMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return (RecordEntity) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
