/*
 * RxJava Function that hands the stored Function1 and each item to v20.b and casts the result to
 * GlitchResult. A result of any other type throws ClassCastException.
 */
package com.elvalia.filebox.core.sync;

import app.callback3.Function1;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import stream.GlitchResult;

public final class SyncMapper implements Function {
    public final Function1 function;

    public SyncMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return (GlitchResult) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
