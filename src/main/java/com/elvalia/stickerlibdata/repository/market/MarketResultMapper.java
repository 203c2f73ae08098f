package com.elvalia.stickerlibdata.repository.market;

import ao.y_2;

import com.applovin.impl.v20;

import do_.i_2;

import app.callback3.l_2;

public final class MarketResultMapper implements i_2 {
    public final l_2 function;

    public MarketResultMapper(l_2 function) {
        this.function = function;
    }

    // Passes the input on to the wrapped function.
    @Override
    public final Object apply(Object obj) {
        // The cast rejects a result that is not a y_2 with ClassCastException, and null passes
        // through.
        return (y_2) v20.b(this.function, "$tmp0", obj, "p0", obj);
    }
}
