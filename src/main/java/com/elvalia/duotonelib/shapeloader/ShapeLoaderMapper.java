/*
 * Wraps a Function1 as an RxJava Function: apply passes the function, the input and the labels
 * "$tmp0" and "p0" to v20.b, then casts the result according to variant.
 */
package com.elvalia.duotonelib.shapeloader;

import io.reactivex.ObservableSource;

import com.applovin.impl.v20;

import app.callback3.Function1;

import io.reactivex.functions.Function;

public final class ShapeLoaderMapper implements Function {
    // Selects which mapping this instance performs.
    public final int variant;
    public final Function1 function;

    public ShapeLoaderMapper(int variant, Function1 function1) {
        this.variant = variant;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        // 0 casts to ItemLoadResult.LoadedItem, 1 to Integer, and any other value, such as 2, to
        // ObservableSource; a non-null result of another type throws ClassCastException.
        switch (variant) {
            case 0:
                return (ItemLoadResult.LoadedItem) v20.b(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Integer) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (ObservableSource) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
