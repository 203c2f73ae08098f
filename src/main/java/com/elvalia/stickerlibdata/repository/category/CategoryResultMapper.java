package com.elvalia.stickerlibdata.repository.category;

import ao.r_2;

import com.applovin.impl.v20;

import do_.i_2;

import app.callback3.l_2;

public final class CategoryResultMapper implements i_2 {
    public final l_2 function;

    public CategoryResultMapper(l_2 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // A result that is not an r_2 fails at this cast with ClassCastException.
        return (r_2) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
