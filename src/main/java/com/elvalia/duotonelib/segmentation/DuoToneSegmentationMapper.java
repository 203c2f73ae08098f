/*
 * RxJava Function that passes its stored Function1 and the input, with the labels "$tmp0" and
 * "p0", to v20.b and casts the result to Integer.
 */
package com.elvalia.duotonelib.segmentation;

import com.applovin.impl.v20;

import app.callback3.Function1;

import io.reactivex.functions.Function;

public final class DuoToneSegmentationMapper implements Function {
    public final Function1 function;

    public DuoToneSegmentationMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return (Integer) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
