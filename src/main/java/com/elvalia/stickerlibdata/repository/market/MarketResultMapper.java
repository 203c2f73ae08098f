package com.elvalia.stickerlibdata.repository.market;

import io.reactivex.SingleSource;


import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class MarketResultMapper implements Function {
    public final Function1 function;

    public MarketResultMapper(Function1 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // The cast rejects a result that is not a SingleSource with ClassCastException, and null passes
        // through.
        return (SingleSource) this.function.invoke(obj);
    }
}
