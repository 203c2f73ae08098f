package com.elvalia.stickerlibdata.repository.category;

import io.reactivex.ObservableSource;


import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class CategoryResultMapper implements Function {
    public final Function1 function;

    public CategoryResultMapper(Function1 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // A result that is not an ObservableSource fails at this cast with ClassCastException.
        return (ObservableSource) this.function.invoke(obj);
    }
}
