/*
 * Adapts a Function1 to RxJava's Function: apply passes the stored function and the incoming value
 * to v20.b and casts what comes back to Integer.
 */
package com.elvalia.imageposterlib.gpuimage;

import app.callback3.Function1;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

public final class IntegerResultMapper implements Function {
    public final Function1 function;

    public IntegerResultMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return (Integer) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
