/*
 * Adapts a stored Function1 to an RxJava Function: apply hands the function, the input and the
 * labels "$tmp0" and "p0" to v20.b, then casts what comes back.
 */
package com.elvalia.doubleexposurelib.maskloader;

import com.applovin.impl.v20;

import app.callback3.Function1;

import io.reactivex.functions.Function;

public final class MaskLoaderMapper implements Function {
    // Selects which mapping this instance performs.
    public final int variant;
    public final Function1 function;

    public MaskLoaderMapper(int variant, Function1 function1) {
        this.variant = variant;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        // Variant 0 casts the result to MaskResult.HdrMaskResult, and every other value, such as
        // 1, casts to Iterable; a non-null result of another type throws ClassCastException.
        switch (variant) {
            case 0:
                return (MaskResult.HdrMaskResult) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (Iterable) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
