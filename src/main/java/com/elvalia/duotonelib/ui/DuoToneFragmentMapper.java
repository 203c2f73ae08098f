/*
 * RxJava Function that hands its Function1 and the input, labelled "$tmp0" and "p0", to v20.b and
 * casts the result to ObservableSource, so apply must get back an observable or null.
 */
package com.elvalia.duotonelib.ui;

import com.applovin.impl.v20;

import app.callback3.Function1;

import io.reactivex.functions.Function;

import io.reactivex.ObservableSource;

public final class DuoToneFragmentMapper implements Function {
    public final Function1 function;

    public DuoToneFragmentMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return (ObservableSource) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
