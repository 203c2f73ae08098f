package com.elvalia.stickerlibdata.domain;

import io.reactivex.CompletableSource;


import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class DomainMapper implements Function {
    /**
     * Set once at construction and never reassigned; the class holds no other state.
     */
    public final Function1 function;

    public DomainMapper(Function1 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // The cast makes a result that is not an CompletableSource fail here with ClassCastException.
        return (CompletableSource) this.function.invoke(obj);
    }
}
