/*
 * Adapts a Kotlin Function1 to RxJava's Function: apply hands the input to the wrapped function
 * and casts the result to List, so a non-List result fails with ClassCastException.
 */
package com.elvalia.stickerlibdata.repository.category;


import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CategoryListMapper implements Function {
    public final Function1 function;

    public CategoryListMapper(Function1 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        return (List) this.function.invoke(obj);
    }
}
