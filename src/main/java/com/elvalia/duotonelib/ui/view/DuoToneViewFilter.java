/*
 * RxJava Predicate whose test passes its Function1 and the input to v20.b and unboxes the Boolean
 * result; a null result throws NullPointerException.
 */
package com.elvalia.duotonelib.ui.view;

import com.applovin.impl.v20;

import app.callback3.Function1;

import io.reactivex.functions.Predicate;

public final class DuoToneViewFilter implements Predicate {
    public final Function1 function;

    public DuoToneViewFilter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final boolean test(Object obj) {
        return (Boolean) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
