/*
 * Wraps a Function1 as an RxJava Function: apply passes the function, the input and the labels
 * "$tmp0" and "p0" to v20.b and casts the result by variant.
 */
package com.elvalia.doubleexposurelib.ui;

import results.PosterResult;
import results.PreviewResult;

import app.callback3.Function1;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

public final class SyvaVexMapper implements Function {
    // Selects which mapping this instance performs.
    public final int variant;
    public final Function1 function;

    public SyvaVexMapper(int variant, Function1 function1) {
        this.variant = variant;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        // 0 casts to PosterResult, 1 to Integer, and every other variant to PreviewResult; the
        // cast throws ClassCastException on a non-null result of another type.
        switch (variant) {
            case 0:
                return (PosterResult) v20.b(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Integer) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (PreviewResult) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
